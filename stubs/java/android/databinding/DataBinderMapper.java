// Stands in for the Android data-binding runtime (android.databinding), which no registry here serves.
package android.databinding;

import android.view.View;

/** Maps layout ids to binding classes and root tags to layout ids. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);
}
