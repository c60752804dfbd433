/*
 * Binds the search fragment layout, which holds an input field, a swipe-to-refresh fast-scroll
 * list and two includes: a toolbar and a no-data view. mapBindings fills a six-slot array in which
 * slots 1 and 2 are the includes and slots 3 to 5 are views found by id. The constructor casts
 * each slot into its field. Each include is tracked as an observed local field with its own dirty
 * bit. Invalidation, pending checks, lifecycle owner and execution are passed to both includes,
 * toolbar first and then no-data. The factories inflate the layout or wrap a view, and the view's
 * root tag must match this layout.
 */
package calrora.leanin.app.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import calrora.leanin.app.R;

public class FragmentSearchBinding extends ViewDataBinding {
    @NonNull
    public final EditText input;
    @NonNull
    public final FastScrollRecyclerView list;
    @Nullable
    public final UiViewNoDataBinding noData;
    @NonNull
    public final SwipeRefreshLayout swipe;
    @Nullable
    public final UiToolbarBinding toolbar;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits are set at the start. Bit 0 is a no-data change, bit 1 a toolbar change and bit 2 a
     * full refresh, so a no-data change followed by a toolbar change leaves 1|2 = 3.
     */
    private long mDirtyFlags = -1L;

    static {
        // Six slots: the root at 0, the toolbar include at 1, the no-data include at 2, and input,
        // swipe and list at 3, 4 and 5, as the id table below assigns.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sViewsWithIds = new SparseIntArray();
        // Both includes sit directly inside slot 0, the root LinearLayout.
        sIncludes.setIncludes(0, new String[]{"ui_toolbar", "ui_view_no_data"}, new int[]{1, 2}, new int[]{R.layout.ui_toolbar, R.layout.ui_view_no_data});
        // Views listed here are matched by resource id rather than by a binding tag.
        sViewsWithIds.put(R.id.input, 3);
        sViewsWithIds.put(R.id.swipe, 4);
        sViewsWithIds.put(R.id.list, 5);
    }

    public FragmentSearchBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed local fields: 0 is noData and 1 is toolbar, matching the switch in
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.input = (EditText)bindings[3];
        this.list = (FastScrollRecyclerView)bindings[5];
        this.mboundView0 = (LinearLayout)bindings[0];
        // Cleared only after mapBindings has used the tags to locate views.
        this.mboundView0.setTag(null);
        this.noData = (UiViewNoDataBinding)bindings[2];
        this.setContainedBinding(this.noData);
        this.swipe = (SwipeRefreshLayout)bindings[4];
        this.toolbar = (UiToolbarBinding)bindings[1];
        this.setContainedBinding(this.toolbar);
        this.setRootTag(root);
        // Sets bit 2, invalidates both includes and schedules the first binding pass.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the word with 4, so any earlier per-include bits are folded into the full
            // refresh.
            this.mDirtyFlags = 4L;
        }

        this.toolbar.invalidateAll();
        this.noData.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Own flags are checked under the lock, and the includes are queried afterwards. The
        // toolbar is checked first, and the first pending one short-circuits.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        } else {
            return this.noData.hasPendingBindings();
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist for this layout; every id is reported as set and the value is
        // dropped.
        boolean variableSet = true;

        return variableSet;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.noData.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // Any id other than 0 or 1 returns false, so no rebind follows.
                return this.onChangeNoData((UiViewNoDataBinding)object, fieldId);
            case 1:
                return this.onChangeToolbar((UiToolbarBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeNoData(UiViewNoDataBinding NoData, int fieldId) {
        // Only fieldId 0 marks bit 0 and returns true, which schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeToolbar(UiToolbarBinding Toolbar, int fieldId) {
        // Follows the same rule as the no-data handler, but uses bit 1.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        synchronized(this) {
            // Read and clear happen in one locked step, so a change arriving during execution
            // lands in fresh bits for the next pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // No view of this layout is written here; execution only pushes the includes' pending
        // bindings, toolbar first.
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.noData);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentSearchBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent and routed through bind so the tag check still runs.
        return bind(inflater.inflate(R.layout.fragment_search, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws for an untagged view or for one from another layout.
        if (!"layout/fragment_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentSearchBinding(bindingComponent, view);
        }
    }
}
