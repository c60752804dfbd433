/*
 * Binds the fragment_list layout: a LinearLayout root that includes a toolbar, a no-data view and
 * the ad banner, followed by a SwipeRefreshLayout around a FastScrollRecyclerView. Each include
 * has its own child binding, owned through setContainedBinding. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings forward to the children in the order toolbar, noData, ad.
 * All three children are observed and each has its own bit in mDirtyFlags, while bit 8 marks a
 * full invalidation.
 */
package calrora.leanin.app.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import calrora.leanin.app.R;

public class FragmentListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static  {
        // Six slots: 0 the root, 1 to 3 the includes in declared order, 4 the swipe layout, and 5
        // the list.
        sIncludes = new IncludedLayouts(6);
        // All three includes sit directly under the root (index 0). In order, the toolbar maps to
        // slot 1, the no-data view to slot 2 and the banner to slot 3.
        sIncludes.setIncludes(0, new String[]{"ui_toolbar", "ui_view_no_data", "ad_banner"}, new int[]{1, 2, 3}, new int[]{R.layout.ui_toolbar, R.layout.ui_view_no_data, R.layout.ad_banner});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe, 4);
        sViewsWithIds.put(R.id.list, 5);
    }

    @Nullable
    public final AdBannerBinding ad;
    @NonNull
    public final FastScrollRecyclerView list;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    public final UiViewNoDataBinding noData;
    @NonNull
    public final SwipeRefreshLayout swipe;
    @Nullable
    public final UiToolbarBinding toolbar;

    public FragmentListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observed local fields: ad as 0, noData as 1 and toolbar as 2, matching the switch
        // in onFieldChange.
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ad = (AdBannerBinding) bindings[3];
        setContainedBinding(this.ad);
        this.list = (FastScrollRecyclerView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noData = (UiViewNoDataBinding) bindings[2];
        setContainedBinding(this.noData);
        this.swipe = (SwipeRefreshLayout) bindings[4];
        this.toolbar = (UiToolbarBinding) bindings[1];
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Runs last, because invalidateAll forwards to toolbar, noData and ad.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bits 1, 2 and 4 belong to ad, noData and toolbar, and 8 is the next free bit.
            // Example: invalidateAll followed by a noData change gives 8 | 2 = 10.
            this.mDirtyFlags = 8;
        }
        this.toolbar.invalidateAll();
        this.noData.invalidateAll();
        this.ad.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Short-circuits: toolbar is asked first, and ad is asked only when neither earlier child
        // has pending work.
        return this.toolbar.hasPendingBindings() || this.noData.hasPendingBindings() || this.ad.hasPendingBindings();
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.noData.setLifecycleOwner(lifecycleOwner);
        this.ad.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId selects the child whose change was reported; an id outside 0 to 2 returns
     * false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAd((AdBannerBinding) object, fieldId);
            case 1:
                return onChangeNoData((UiViewNoDataBinding) object, fieldId);
            case 2:
                return onChangeToolbar((UiToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeAd(AdBannerBinding ad, int fieldId) {
        // Only field id 0 counts, and only then is the bit for ad set.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeNoData(UiViewNoDataBinding noData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeToolbar(UiToolbarBinding toolbar, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 4 is the toolbar's. From 0 this gives 4, and with an earlier ad change it gives
            // 1 | 4 = 5.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // Cleared under the lock before the children run, in the same order used by
            // invalidateAll.
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.noData);
        executeBindingsOn(this.ad);
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the root carries the fragment_list tag; a null tag also fails.
        if ("layout/fragment_list_0".equals(view.getTag())) {
            return new FragmentListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
