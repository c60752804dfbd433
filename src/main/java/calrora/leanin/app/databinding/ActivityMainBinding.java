/*
 * Binds activity_main, whose root LinearLayout includes ui_tab_bottom as the nested binding tab.
 * The parent treats tab as local field 0 and merges its state into its own: invalidateAll() and
 * hasPendingBindings() also consult tab, and executeBindings() runs tab's pending bindings after
 * clearing its own flags.
 */
package calrora.leanin.app.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import calrora.leanin.app.R;

/** Binding for activity_main: the ui_tab_bottom include in slot 1. */
public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        sIncludes = new IncludedLayouts(2);
        // Root view 0 includes ui_tab_bottom at slot 1, so the bindings array passed to
        // mapBindings has 2 entries with the root at slot 0.
        sIncludes.setIncludes(0, new String[]{"ui_tab_bottom"}, new int[]{1}, new int[]{R.layout.ui_tab_bottom});
    }

    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    public final UiTabBottomBinding tab;
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one local field, id 0, which onFieldChange maps to tab.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tab = (UiTabBottomBinding) bindings[1];
        // Marks this binding as the container of tab.
        setContainedBinding(this.tab);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks this binding's own rebind; bit 1 is kept for changes reported from tab.
            mDirtyFlags = 2L;
        }
        tab.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return tab.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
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
                return onChangeTab((UiTabBottomBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTab(UiTabBottomBinding tab, int fieldId) {
        // Only field id 0, the whole-object change, marks this binding dirty; other field ids are
        // ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 records that tab changed; the next executeBindings() clears it.
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Own flags are cleared first, then tab's pending bindings run inside this same pass.
        executeBindingsOn(tab);
    }
}
