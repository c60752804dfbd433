/*
 * Looks up the TabHost, ViewPager and indicator view of ui_tab_mylist by id once, at construction,
 * and exposes them with the root as final fields. The indicator is kept as a plain View, so any
 * view type under that id fits its cast. No expressions are bound, so the dirty flag only tracks
 * requested rebinds.
 */
package calrora.leanin.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import calrora.leanin.app.R;

/** Binding for ui_tab_mylist. */
public class UiTabMylistBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabhost, 1);
        sViewsWithIds.put(R.id.pager, 2);
        // Slots 1 to 3 hold tabhost, pager and indicator; with the root in slot 0, the array needs
        // 4 entries.
        sViewsWithIds.put(R.id.indicator, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TabHost tabhost;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final View indicator;
    private long mDirtyFlags = -1L;

    public UiTabMylistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabhost = (TabHost) bindings[1];
        this.pager = (ViewPager) bindings[2];
        this.indicator = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the single dirty bit and schedules a rebind, which here only resets it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
