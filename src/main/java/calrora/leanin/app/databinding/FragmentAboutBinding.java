/*
 * Binds the fragment_about layout: a ScrollView root around a LinearLayout that includes three
 * ui_view_divider layouts, plus app, links and ads containers, an icon and a version TextView.
 * Each included layout gets its own UiViewDividerBinding, which this binding owns through
 * setContainedBinding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * all forward to mboundView2, dividerLinks and mboundView4, in that order. Only dividerLinks is
 * observed, as local field 0; its change reports set bit 1 of mDirtyFlags, while invalidateAll
 * sets bit 2.
 */
package calrora.leanin.app.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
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
import android.widget.ScrollView;
import android.widget.TextView;

import calrora.leanin.app.R;

public class FragmentAboutBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static  {
        // Ten slots, matching mapBindings below: slot 0 is the ScrollView, 1 the LinearLayout that
        // holds the includes, 2 to 4 the three dividers, and 5 to 9 the views with ids.
        sIncludes = new IncludedLayouts(10);
        // The includes live inside the view in slot 1 and fill slots 2, 3 and 4 in order, each
        // inflated from ui_view_divider.
        sIncludes.setIncludes(1, new String[]{"ui_view_divider", "ui_view_divider", "ui_view_divider"}, new int[]{2, 3, 4}, new int[]{R.layout.ui_view_divider, R.layout.ui_view_divider, R.layout.ui_view_divider});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wrap_app, 5);
        sViewsWithIds.put(R.id.img_icon, 6);
        sViewsWithIds.put(R.id.txt_version, 7);
        sViewsWithIds.put(R.id.wrap_links, 8);
        sViewsWithIds.put(R.id.wrap_ads, 9);
    }

    /**
     * The divider in slot 3. It is the only divider exposed publicly and the only one watched for
     * changes.
     */
    @Nullable
    public final UiViewDividerBinding dividerLinks;
    @NonNull
    public final ImageView imgIcon;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final UiViewDividerBinding mboundView2;
    @Nullable
    private final UiViewDividerBinding mboundView4;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final TextView txtVersion;
    @NonNull
    public final LinearLayout wrapAds;
    @NonNull
    public final LinearLayout wrapApp;
    @NonNull
    public final LinearLayout wrapLinks;

    public FragmentAboutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: dividerLinks, handled as localFieldId 0 in onFieldChange.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.dividerLinks = (UiViewDividerBinding) bindings[3];
        // Registers the child with this binding right after its cast, before any forwarding call
        // can reach it.
        setContainedBinding(this.dividerLinks);
        this.imgIcon = (ImageView) bindings[6];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (UiViewDividerBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        this.mboundView4 = (UiViewDividerBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        this.txtVersion = (TextView) bindings[7];
        this.wrapAds = (LinearLayout) bindings[9];
        this.wrapApp = (LinearLayout) bindings[5];
        this.wrapLinks = (LinearLayout) bindings[8];
        setRootTag(root);
        // Must come after every assignment, because invalidateAll calls into the three child
        // bindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 marks a full rebind, and bit 1 is left for dividerLinks changes. Example:
            // invalidateAll followed by a change report on field 0 gives 2 | 1 = 3.
            this.mDirtyFlags = 2;
        }
        this.mboundView2.invalidateAll();
        this.dividerLinks.invalidateAll();
        this.mboundView4.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked under the lock. The children are asked afterwards,
        // outside the lock, and the first child with pending work ends the check.
        return this.mboundView2.hasPendingBindings() || this.dividerLinks.hasPendingBindings() || this.mboundView4.hasPendingBindings();
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView2.setLifecycleOwner(lifecycleOwner);
        this.dividerLinks.setLifecycleOwner(lifecycleOwner);
        this.mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDividerLinks((UiViewDividerBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDividerLinks(UiViewDividerBinding dividerLinks, int fieldId) {
        // Only field id 0 of the child marks this binding dirty; any other id returns false and
        // leaves mDirtyFlags unchanged.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // Flags are cleared before the children run, so a change reported while they execute
            // sets a fresh bit instead of being wiped.
            this.mDirtyFlags = 0;
        }
        // The children run in the same order in which they are invalidated.
        executeBindingsOn(this.mboundView2);
        executeBindingsOn(this.dividerLinks);
        executeBindingsOn(this.mboundView4);
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentAboutBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_about, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_about, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/fragment_about_0".equals(view.getTag())) {
            return new FragmentAboutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
