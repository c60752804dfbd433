/*
 * Holds the title TextView of a lite pack list row, located by resource id inside a root
 * LinearLayout. The layout has no variables, includes or observed fields. The dirty word only
 * records that a pass is due: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it without writing to any view. Callers therefore set the title through the public field.
 * The inflate and bind factories produce the binding, and bind checks the root tag first.
 */
package calrora.leanin.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import calrora.leanin.app.R;

public class UiListPackLiteBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Null because this layout includes nothing.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits stay set until the constructor's invalidateAll narrows the word to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Title is slot 1 and the root LinearLayout is slot 0, which is why mapBindings is given a
        // count of 2.
        sViewsWithIds.put(R.id.title, 1);
    }

    public UiListPackLiteBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Cleared only after mapBindings has used the tag to locate the root.
        this.mboundView0.setTag(null);
        this.title = (TextView)bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // The one bit stands for a full refresh.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as set, and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized(this) {
            // The pass only resets the flag under the lock; afterwards hasPendingBindings returns
            // false.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static UiListPackLiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiListPackLiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (UiListPackLiteBinding)DataBindingUtil.inflate(inflater, R.layout.ui_list_pack_lite, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UiListPackLiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiListPackLiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent and routed through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.ui_list_pack_lite, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static UiListPackLiteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiListPackLiteBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws for an untagged view or for one from a different layout.
        if (!"layout/ui_list_pack_lite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new UiListPackLiteBinding(bindingComponent, view);
        }
    }
}
