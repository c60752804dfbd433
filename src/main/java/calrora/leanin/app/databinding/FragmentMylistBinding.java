/*
 * Wraps the my-list fragment layout, whose root LinearLayout holds one included tab layout, and
 * keeps that included binding in step with its own. The static tables tell the base class's
 * mapBindings where the include sits, and the constructor then casts the resulting array slots
 * into fields. The constructor marks everything dirty and schedules a rebind. Invalidation,
 * pending checks, lifecycle owner and binding execution are each passed on to the tab binding
 * after this binding's own flag word is handled, so both refresh together. The inflate and bind
 * factories are the entry points, and bind rejects any view that lacks this layout's root tag.
 */
package calrora.leanin.app.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import calrora.leanin.app.R;

public class FragmentMylistBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final UiTabMylistBinding tab;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 with every bit set, so the binding counts as pending even before the
     * constructor's invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    static {
        // Two bound slots: index 0 is the root LinearLayout and index 1 the tab include.
        // setIncludes records that slot 0 directly contains the ui_tab_mylist include that fills
        // slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sViewsWithIds = null;
        sIncludes.setIncludes(0, new String[]{"ui_tab_mylist"}, new int[]{1}, new int[]{R.layout.ui_tab_mylist});
    }

    public FragmentMylistBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; the tab include is local field 0, which
        // onFieldChange switches on.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag is cleared only after mapBindings has read it, because mapBindings finds
        // bound views by those tags.
        this.mboundView0.setTag(null);
        this.tab = (UiTabMylistBinding) bindings[1];
        setContainedBinding(this.tab);
        setRootTag(root);
        // Leaves only bit 1 set and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so any earlier tab-change bit is folded into the full
            // refresh.
            mDirtyFlags = 0x2L;
        }
        tab.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The tab is checked after the lock is released, so its state is read without holding this
        // binding's monitor.
        if (tab.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is reported as set and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tab.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Any local field id other than 0 returns false, which means no rebind is
                // requested.
                return onChangeTab((UiTabMylistBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTab(UiTabMylistBinding Tab, int fieldId) {
        // Only fieldId 0 sets bit 0 and returns true, telling the base class to schedule a rebind;
        // other field ids change nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the reset happen together under the lock, so a change arriving
            // meanwhile sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing is written to this layout's own views; the pass only pushes the tab include's
        // pending bindings.
        executeBindingsOn(tab);
    }

    @NonNull
    public static FragmentMylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMylistBinding>inflate(inflater, R.layout.fragment_mylist, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMylistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag check still applies.
        return bind(inflater.inflate(R.layout.fragment_mylist, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMylistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMylistBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view with no tag or with another layout's tag fails here; a null tag gives a message
        // ending in "null".
        if (!"layout/fragment_mylist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMylistBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): tab
        flag 1 (0x2L): null
    flag mapping end*/
}
