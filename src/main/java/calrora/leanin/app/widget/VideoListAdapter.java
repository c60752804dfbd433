/*
 * Feeds a RecyclerView with a detail screen for one pack. Position 0 is a header built from the
 * pack's fields, and every later position is a video row showing its title. Each clickable view is
 * tagged with its adapter position and sends clicks to the owning fragment, which must implement
 * RecyclerViewCallbackListener. Section names for the fast-scroll bubble come from the video
 * titles.
 */
package calrora.leanin.app.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import calrora.leanin.app.AXApplication;
import calrora.leanin.app.R;
import calrora.leanin.app.data.AppSharedPreferences;
import calrora.leanin.app.databinding.UiListSimpleBinding;
import calrora.leanin.app.databinding.UiListVideoHeaderBinding;
import calrora.leanin.app.listener.RecyclerViewCallbackListener;
import calrora.leanin.app.model.Pack;
import calrora.leanin.app.model.Video;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.RecyclerItemViewHolder>
        implements View.OnClickListener, FastScrollRecyclerView.SectionedAdapter {

    /**
     * Index 0 fills the header slot and is never shown as a video, so getItemCount includes it and
     * the real videos start at index 1.
     */
    private List<Video> data;
    private Context context = AXApplication.getInstance().getApplicationContext();
    /**
     * Cast to RecyclerViewCallbackListener on every click, so a fragment that doesn't implement it
     * throws ClassCastException.
     */
    private Fragment target;
    private Pack pack;
    private AppSharedPreferences sp;

    public VideoListAdapter(Fragment target, Pack pack, List<Video> data) {
        this.target = target;
        this.pack = pack;
        this.data = data;
        sp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Holds the binding for either layout; callers must pick the getter that matches the view
     * type, or the cast fails.
     */
    public static class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public RecyclerItemViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public UiListVideoHeaderBinding getHeaderBinding() {
            return (UiListVideoHeaderBinding) binding;
        }

        public UiListSimpleBinding getBinding() {
            return (UiListSimpleBinding) binding;
        }
    }

    @Override
    public VideoListAdapter.RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // View type 0 comes from getItemViewType for position 0 only.
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_list_video_header, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_list_simple, parent, false);
        }
        // Replaces the inflated params so each row spans the list's width and wraps its content
        // height.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerItemViewHolder holder, int position) {

        // Read for every position, but the header branch draws only from pack.
        final Video video = data.get(position);

        if (holder.getItemViewType() == 0) {
            holder.getHeaderBinding().title.setText(pack.getTitle());

            // A "Completed" status gets the divider color as its background; any other status
            // keeps the layout's default.
            if ("Completed".equals(pack.getStatus())) {
                holder.getHeaderBinding().status.setBackgroundColor(ContextCompat.getColor(context, R.color.dividerColor));
            }
            // String.valueOf turns a null field into the text "null", so the empty checks below
            // hide those views.
            holder.getHeaderBinding().status.setText(String.valueOf(pack.getStatus()));
            holder.getHeaderBinding().released.setText(String.valueOf(pack.getReleased()));
            holder.getHeaderBinding().atype.setText(String.valueOf(pack.getAtype()));
            holder.getHeaderBinding().genre.setText(String.valueOf(pack.getGenre()));
            if (TextUtils.isEmpty(pack.getStatus())) holder.getHeaderBinding().status.setVisibility(View.GONE);
            if (TextUtils.isEmpty(pack.getReleased())) holder.getHeaderBinding().released.setVisibility(View.GONE);
            if (TextUtils.isEmpty(pack.getAtype())) holder.getHeaderBinding().atype.setVisibility(View.GONE);
            if (TextUtils.isEmpty(pack.getGenre())) holder.getHeaderBinding().genre.setVisibility(View.GONE);
            holder.getHeaderBinding().expandTextView.setText(pack.getPlotSummary());

            // The mylist button's text, background and text color switch together on the pack's
            // current mylist flag.
            if (pack.isMylist()) {
                holder.getHeaderBinding().btnMylist.setText(context.getString(R.string.remove_mylist));
                holder.getHeaderBinding().btnMylist.setBackground(context.getResources().getDrawable(R.drawable.button_remove_mylist));
                holder.getHeaderBinding().btnMylist.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                holder.getHeaderBinding().btnMylist.setText(context.getString(R.string.add_mylist));
                holder.getHeaderBinding().btnMylist.setBackground(context.getResources().getDrawable(R.drawable.button_add_mylist));
                holder.getHeaderBinding().btnMylist.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            }
            // Both header buttons are tagged with position 0, so the callback must tell them apart
            // by the view it receives.
            holder.getHeaderBinding().btnMylist.setTag(position);
            holder.getHeaderBinding().btnMylist.setOnClickListener(this);

            holder.getHeaderBinding().btnBack.setTag(position);
            holder.getHeaderBinding().btnBack.setOnClickListener(this);

        } else {
            holder.getBinding().title.setText(video.getTitle());

            // The whole row is clickable, and its tag gives the listener the index into data.
            holder.getBinding().getRoot().setTag(position);
            holder.getBinding().getRoot().setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View v) {
        ((RecyclerViewCallbackListener) target).itemClickCallBack(v, (Integer) v.getTag());
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        // The header has no title to show, so the fast-scroll bubble is blank while it is in view.
        if (position == 0) {
            return "";
        } else {
            return data.get(position).getTitle();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
