/*
 * Resolves the root and the eight id'd views of ui_list_video_header, two Buttons and six
 * TextViews, once at construction and exposes them as final fields. The static id-to-slot table
 * fixes where each view lands in the array that mapBindings fills, and the constructor reads those
 * slots back with casts. No variables or observed fields exist, so the dirty flag only tracks
 * whether a rebind was asked for.
 */
package calrora.leanin.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import calrora.leanin.app.R;

/** Binding for ui_list_video_header. */
public class UiListVideoHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 8 follow the order below; slot 0 is the root, so the array needs 9 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.status, 3);
        sViewsWithIds.put(R.id.released, 4);
        sViewsWithIds.put(R.id.atype, 5);
        sViewsWithIds.put(R.id.genre, 6);
        sViewsWithIds.put(R.id.expand_text_view, 7);
        sViewsWithIds.put(R.id.btn_mylist, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Button btnBack;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView released;
    @NonNull
    public final TextView atype;
    @NonNull
    public final TextView genre;
    @NonNull
    public final TextView expandTextView;
    @NonNull
    public final Button btnMylist;
    private long mDirtyFlags = -1L;

    public UiListVideoHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 9 covers the root plus the eight mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each cast must match the slot given in sViewsWithIds. Changing the table without these
        // lines puts the wrong view in a field or throws ClassCastException.
        this.btnBack = (Button) bindings[1];
        this.title = (TextView) bindings[2];
        this.status = (TextView) bindings[3];
        this.released = (TextView) bindings[4];
        this.atype = (TextView) bindings[5];
        this.genre = (TextView) bindings[6];
        this.expandTextView = (TextView) bindings[7];
        this.btnMylist = (Button) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
