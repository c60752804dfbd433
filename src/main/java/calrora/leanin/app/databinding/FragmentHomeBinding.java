/*
 * Binds the fragment_home layout: a CoordinatorLayout root holding an included ui_tab_week layout
 * and a ViewPager. The included layout has its own UiTabWeekBinding, exposed as tab. Invalidating,
 * checking for pending work, setting the lifecycle owner and executing are each forwarded to tab
 * after this binding handles its own flags. tab is the one observed local field, with id 0; its
 * change reports set bit 1, and invalidateAll sets bit 2.
 */
package calrora.leanin.app.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import calrora.leanin.app.R;

public class FragmentHomeBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static  {
        // Three slots: 0 is the root, 1 the included tab layout, and 2 the pager.
        sIncludes = new IncludedLayouts(3);
        // Include index 0 places the tab layout directly under the root view, in slot 1.
        sIncludes.setIncludes(0, new String[]{"ui_tab_week"}, new int[]{1}, new int[]{R.layout.ui_tab_week});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 2);
    }

    private long mDirtyFlags;
    @NonNull
    public final ViewPager pager;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @Nullable
    public final UiTabWeekBinding tab;

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, tab, which onFieldChange routes to onChangeTab as id 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // The root's layout tag is cleared once mapped, and setRootTag then ties this binding to
        // the root view.
        this.rootLayout.setTag(null);
        this.pager = (ViewPager) bindings[2];
        this.tab = (UiTabWeekBinding) bindings[1];
        setContainedBinding(this.tab);
        setRootTag(root);
        // Called after tab is assigned, because invalidateAll forwards to it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }
        this.tab.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding has no flags of its own set; the answer is then whatever
        // tab reports.
        return this.tab.hasPendingBindings();
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.tab.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTab((UiTabWeekBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTab(UiTabWeekBinding tab, int fieldId) {
        // Any field id other than 0 is ignored and returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // The OR keeps an earlier full-rebind bit: from 2 this gives 3, and from 0 it gives 1.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // Cleared under the lock before tab's bindings run, so a later change report sets a
            // new bit.
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.tab);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentHomeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/fragment_home_0".equals(view.getTag())) {
            return new FragmentHomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
