/*
 * Shows VideoLink entries in a RecyclerView where row 0 is a message row and every later row is a
 * clickable link row. getItemViewType picks the type by position, and onCreateViewHolder inflates
 * the layout for that type. The holder keeps one generic binding and casts it to whichever
 * generated type the row uses. Taps on link rows go back to the owning fragment as the row's list
 * index.
 */
package calrora.leanin.app.widget;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import calrora.leanin.app.R;
import calrora.leanin.app.databinding.UiListMsgBinding;
import calrora.leanin.app.databinding.UiListVideoBinding;
import calrora.leanin.app.listener.RecyclerViewCallbackListener;
import calrora.leanin.app.model.VideoLink;

import java.util.List;

public class LinksListAdapter
    extends RecyclerView.Adapter<LinksListAdapter.RecyclerItemViewHolder>
    implements View.OnClickListener
{

    /**
     * The owning fragment must implement RecyclerViewCallbackListener, since onClick casts it; it
     * also supplies the activity for the color lookup.
     */
    private Fragment target;
    /**
     * Held by reference; the entry at index 0 is always rendered with the message layout.
     */
    private List<VideoLink> data;

    public LinksListAdapter(Fragment target, List<VideoLink> data)
    {
        this.target = target;
        this.data = data;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view;
        // Here i is the view type from getItemViewType, not a position: 0 gives the message layout
        // and 1 the link layout.
        if(i==0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ui_list_msg, viewGroup, false);
        }else{
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ui_list_video, viewGroup, false);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder viewHolder, int i)
    {

        VideoLink item = data.get(i);

        // Only link rows get a tag and click listener, so the message row never reaches onClick.
        if(viewHolder.getItemViewType()==1){
            viewHolder.getBinding().getRoot().setTag(i);
            viewHolder.getBinding().getRoot().setOnClickListener(this);
            viewHolder.getBinding().title.setText(item.getLabel());

        }else{
            viewHolder.getMsgBinding().title.setText(item.getLabel());
            // Setting LinkMovementMethod makes the TextView hold its text as a Spannable, which
            // lets the cast on the next line succeed and makes links in the label tappable.
            viewHolder.getMsgBinding().title.setMovementMethod(LinkMovementMethod.getInstance());
            Spannable spans = (Spannable) viewHolder.getMsgBinding().title.getText();
            // Colors only the first character, so the label needs at least one character for the
            // range 0 to 1.
            spans.setSpan(new ForegroundColorSpan(ContextCompat.getColor(target.getActivity(), R.color.toolbarTextColor)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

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

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return 0;
        }else{
            return 1;
        }
    }

    public static class RecyclerItemViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public RecyclerItemViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        public UiListMsgBinding getMsgBinding() {
            return (UiListMsgBinding) binding;
        }

        public UiListVideoBinding getBinding() {
            return (UiListVideoBinding) binding;
        }

    }

}
