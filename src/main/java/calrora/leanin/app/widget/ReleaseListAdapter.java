/*
 * Displays Release entries as single-line rows and reports taps to the owning fragment by list
 * index. Each bind sets the label, tags the row with its position and attaches the adapter as the
 * click listener. onClick casts the fragment to RecyclerViewCallbackListener and forwards the view
 * and index.
 */
package calrora.leanin.app.widget;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import calrora.leanin.app.R;
import calrora.leanin.app.databinding.UiListSimpleBinding;
import calrora.leanin.app.listener.RecyclerViewCallbackListener;
import calrora.leanin.app.model.config.Release;

import java.util.List;

public class ReleaseListAdapter
    extends RecyclerView.Adapter<ReleaseListAdapter.RecyclerItemViewHolder>
    implements View.OnClickListener
{

    /**
     * Must implement RecyclerViewCallbackListener, or onClick throws ClassCastException.
     */
    private Fragment target;
    /**
     * Held by reference; changes to it show up only after the adapter is notified.
     */
    private List<Release> data;

    public ReleaseListAdapter(Fragment target, List<Release> data)
    {
        this.target = target;
        this.data = data;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ui_list_simple, viewGroup, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder viewHolder, int i)
    {

        Release item = data.get(i);
        viewHolder.getBinding().title.setText(item.getLabel());
        viewHolder.getBinding().getRoot().setTag(i);
        viewHolder.getBinding().getRoot().setOnClickListener(this);

    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    /**
     * view.getTag() holds the Integer set in onBindViewHolder, and the cast unboxes it.
     */
    @Override
    public void onClick(View view) {
        ((RecyclerViewCallbackListener) target).itemClickCallBack(view, (Integer) view.getTag());
    }

    public static class RecyclerItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Typed as the generic binding and cast in getBinding, which relies on onCreateViewHolder
         * always inflating ui_list_simple.
         */
        private ViewDataBinding binding;

        public RecyclerItemViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        public UiListSimpleBinding getBinding() {
            return (UiListSimpleBinding) binding;
        }

    }

}
