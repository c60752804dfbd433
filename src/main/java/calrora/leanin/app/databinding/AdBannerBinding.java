/*
 * Holds direct references to the views of the ad_banner layout: a root RelativeLayout, a
 * LinearLayout, and four RelativeLayout wrappers that each hold one Button. The static inflate and
 * bind methods create an instance. Its constructor walks the view tree once through sViewsWithIds
 * and stores each view in a final field. No variables are bound, so invalidateAll,
 * hasPendingBindings and executeBindings only set, report and clear a single dirty flag.
 */
package calrora.leanin.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import calrora.leanin.app.R;

public class AdBannerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static  {
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for
        // the root, so the ids take slots 1 to 9, which matches the size 10 passed in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wrap_ad, 1);
        sViewsWithIds.put(R.id.wrap_b0, 2);
        sViewsWithIds.put(R.id.btn_b0, 3);
        sViewsWithIds.put(R.id.wrap_b1, 4);
        sViewsWithIds.put(R.id.btn_b1, 5);
        sViewsWithIds.put(R.id.wrap_b2, 6);
        sViewsWithIds.put(R.id.btn_b2, 7);
        sViewsWithIds.put(R.id.wrap_b3, 8);
        sViewsWithIds.put(R.id.btn_b3, 9);
    }

    @NonNull
    public final Button btnB0;
    @NonNull
    public final Button btnB1;
    @NonNull
    public final Button btnB2;
    @NonNull
    public final Button btnB3;
    /**
     * Nonzero means a rebind is pending. Every read and write of it happens inside
     * synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout wrapAd;
    @NonNull
    public final RelativeLayout wrapAdRect;
    @NonNull
    public final RelativeLayout wrapB0;
    @NonNull
    public final RelativeLayout wrapB1;
    @NonNull
    public final RelativeLayout wrapB2;
    @NonNull
    public final RelativeLayout wrapB3;

    public AdBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the count of observed local fields; it is zero here because no
        // child binding is watched.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnB0 = (Button) bindings[3];
        this.btnB1 = (Button) bindings[5];
        this.btnB2 = (Button) bindings[7];
        this.btnB3 = (Button) bindings[9];
        this.wrapAd = (LinearLayout) bindings[1];
        // Slot 0 is the root view itself. Its layout tag is cleared once it has been found, and
        // setRootTag below then registers this binding on the root.
        this.wrapAdRect = (RelativeLayout) bindings[0];
        this.wrapAdRect.setTag(null);
        this.wrapB0 = (RelativeLayout) bindings[2];
        this.wrapB1 = (RelativeLayout) bindings[4];
        this.wrapB2 = (RelativeLayout) bindings[6];
        this.wrapB3 = (RelativeLayout) bindings[8];
        setRootTag(root);
        // Runs last, so every field is assigned before the first rebind is requested.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces the -1 set by the constructor rather than ORing into it, which leaves only
            // bit 1 set.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Clears the pending flag under the lock; there are no view updates to apply.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AdBannerBinding) DataBindingUtil.inflate(inflater, R.layout.ad_banner, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag before the binding is built.
        return bind(inflater.inflate(R.layout.ad_banner, null, false), bindingComponent);
    }

    @NonNull
    public static AdBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdBannerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag for this layout. Any other tag, including null, throws, and
        // the message includes the tag that was found.
        if ("layout/ad_banner_0".equals(view.getTag())) {
            return new AdBannerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
