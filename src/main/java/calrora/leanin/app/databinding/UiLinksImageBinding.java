/*
 * Holds references to the image and text views of a links row layout, located by resource id; the
 * layout has no variables or includes. The flag word only records whether a pass is pending:
 * invalidateAll sets it and executeBindings clears it. No view values are ever written here, so
 * callers fill the image and text through the public fields. The factories inflate the layout or
 * wrap an existing view after checking its root tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import calrora.leanin.app.R;

public class UiLinksImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView img;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView txt;
    /**
     * Null because this layout has no include.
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
        // img and txt are found by id into slots 1 and 2; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.txt, 2);
    }

    public UiLinksImageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so onFieldChange has nothing to dispatch and returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.img = (ImageView)bindings[1];
        this.mboundView0 = (LinearLayout)bindings[0];
        // Done after mapBindings has read the tag it needs.
        this.mboundView0.setTag(null);
        this.txt = (TextView)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // A single bit that means a full refresh is pending.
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
        // Any id is reported as set, and the value is ignored since nothing here is bound.
        boolean variableSet = true;
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized(this) {
            // Clearing the word is the whole pass; after it, hasPendingBindings returns false
            // until the next invalidateAll.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static UiLinksImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiLinksImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (UiLinksImageBinding)DataBindingUtil.inflate(inflater, R.layout.ui_links_image, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UiLinksImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiLinksImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Parentless inflation is routed through bind so the tag is checked.
        return bind(inflater.inflate(R.layout.ui_links_image, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static UiLinksImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiLinksImageBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws.
        if (!"layout/ui_links_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new UiLinksImageBinding(bindingComponent, view);
        }
    }
}
