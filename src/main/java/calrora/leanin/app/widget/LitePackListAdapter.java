/*
 * Lists Pack entries by title in a compact row and supplies section labels to a fast-scroll
 * RecyclerView. A row tap sends the row index to the owning fragment through
 * RecyclerViewCallbackListener. getSectionName gives the scroller bubble the first character of
 * the title.
 */
package calrora.leanin.app.widget;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import calrora.leanin.app.R;
import calrora.leanin.app.databinding.UiListPackLiteBinding;
import calrora.leanin.app.listener.RecyclerViewCallbackListener;
import calrora.leanin.app.model.Pack;

import java.util.List;

public class LitePackListAdapter
    extends RecyclerView.Adapter<LitePackListAdapter.RecyclerItemViewHolder>
    implements View.OnClickListener, FastScrollRecyclerView.SectionedAdapter
{

    /**
     * Cast to RecyclerViewCallbackListener in onClick, so the fragment must implement it.
     */
    private Fragment target;
    private List<Pack> data;

    public LitePackListAdapter(Fragment target, List<Pack> data)
    {
        this.target = target;
        this.data = data;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ui_list_pack_lite, viewGroup, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder viewHolder, int i)
    {

        Pack item = data.get(i);

        viewHolder.getBinding().title.setText(item.getTitle());
        // The tag is reset on each bind, so a reused row reports its current index.
        viewHolder.getBinding().getRoot().setTag(i);
        viewHolder.getBinding().getRoot().setOnClickListener(this);

    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    @Override
    public void onClick(View view) {
        ((RecyclerViewCallbackListener) target).itemClickCallBack(view, (Integer) view.getTag());
    }

    /**
     * Returns the first character of the pack title; for example "Autumn" gives "A". The title
     * must be non-null and non-empty, because substring(0,1) throws on an empty string.
     */
    @NonNull
    @Override
    public String getSectionName(int i) {
        return data.get(i).getTitle().substring(0,1);
    }

    public static class RecyclerItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * The field is typed as the generated binding, so getBinding needs no cast.
         */
        private UiListPackLiteBinding binding;

        public RecyclerItemViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        public UiListPackLiteBinding getBinding() {
            return binding;
        }

    }

}
