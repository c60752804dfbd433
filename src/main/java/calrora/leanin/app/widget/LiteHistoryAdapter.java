/*
 * Binds Video history entries to one compact row layout that shows a title and a pack button. The
 * row and its pack button are both tagged with the row index and share one click listener, which
 * passes the tapped view and index to the owning fragment.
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
import calrora.leanin.app.databinding.UiListVideoWithPackLiteBinding;
import calrora.leanin.app.listener.RecyclerViewCallbackListener;
import calrora.leanin.app.model.Video;

import java.util.List;

public class LiteHistoryAdapter
    extends RecyclerView.Adapter<LiteHistoryAdapter.RecyclerItemViewHolder>
    implements View.OnClickListener
{

    /**
     * Must implement RecyclerViewCallbackListener; onClick casts it without a check.
     */
    private Fragment target;
    private List<Video> data;

    public LiteHistoryAdapter(Fragment target, List<Video> data)
    {
        this.target = target;
        this.data = data;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ui_list_video_with_pack_lite, viewGroup, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder viewHolder, int i)
    {

        Video item = data.get(i);

        viewHolder.getBinding().title.setText(item.getTitle());
        viewHolder.getBinding().btnPack.setText(item.getPackTitle());
        // Both tags hold the same index, so only the view passed to the callback tells a
        // pack-button tap from a row tap.
        viewHolder.getBinding().btnPack.setTag(i);
        viewHolder.getBinding().btnPack.setOnClickListener(this);
        // Tags are set again on every bind, so a reused holder reports its current row rather than
        // an old one.
        viewHolder.getBinding().getRoot().setTag(i);
        viewHolder.getBinding().getRoot().setOnClickListener(this);

    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    /**
     * The tag is the adapter position at bind time, stored as an Integer and unboxed by the cast.
     */
    @Override
    public void onClick(View view) {
        ((RecyclerViewCallbackListener) target).itemClickCallBack(view, (Integer) view.getTag());
    }

    public static class RecyclerItemViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public RecyclerItemViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        public UiListVideoWithPackLiteBinding getBinding() {
            return (UiListVideoWithPackLiteBinding) binding;
        }

    }

}
