/*
 * Lists the videos of one pack, with a header row at position 0 that holds the my-list button.
 * getData first looks for a cached row keyed by pack uid and offset. It decodes that row if it is
 * younger than the configured video cache age and deletes it otherwise; on a miss it posts the API
 * request after a configured delay. Responses are stored by saveCache and then merged by
 * fetchData, which either replaces the header-only list or appends a page before updateView builds
 * or refreshes the adapter. Item clicks go back, toggle my-list membership, or open the chosen
 * video's links.
 */
package calrora.leanin.app.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import calrora.leanin.app.R;
import calrora.leanin.app.abstracts.ListFragment;
import calrora.leanin.app.app.AXWrapActivity;
import calrora.leanin.app.data.AppSharedPreferences;
import calrora.leanin.app.model.Pack;
import calrora.leanin.app.model.Video;
import calrora.leanin.app.model.Videos;
import calrora.leanin.app.model.db.DBMylist;
import calrora.leanin.app.model.db.DBVideo;
import calrora.leanin.app.net.APIClient;
import calrora.leanin.app.net.APISubscriber;
import calrora.leanin.app.support.Variables;
import calrora.leanin.app.utils.AnalyticsUtils;
import calrora.leanin.app.utils.DBUtils;
import calrora.leanin.app.utils.LogHelper;
import calrora.leanin.app.utils.TimeUtils;
import calrora.leanin.app.widget.VideoListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import retrofit2.Response;

import rx.Subscriber;

public class AXVideoListFragment extends ListFragment<Video> {
    public Pack pack;
    public Context context;
    public Video selectedVideo;
    public final int LOAD_MAX = 1200;
    public final String TAG = LogHelper.makeLogTag(AXVideoListFragment.class);
    /**
     * Works as in the home tabs: an unsuccessful empty reply is retried at -1, 0 and 1, three
     * retries, before the no-data message appears.
     */
    private int retryCount = -1;

    public AXVideoListFragment() {
    }

    /**
     * Stores the pack whose uid keys both the cache lookup and the request; while it is null,
     * refresh and getData load nothing.
     */
    public void setData(Pack _data) {
        pack = _data;
    }

    @Override
    protected void refresh() {
        // Clears the paging counters and the list so the next load starts again at offset 0; with
        // data set to null, initList starts a new list holding just the header.
        adapter = null;
        totalItemCount = 0;
        visibleItemCount = 0;
        pastVisiblesItems = 0;
        count = 0;
        size = 0;
        data = null;
        list.setAdapter(null);
        lm = null;
        initList();
        if (pack != null) {
            getData(LOAD_MAX, 0);
        }
    }

    @Override
    protected void getData(final int limit, final int offset) {
        // Runs even when pack is null, before the early return.
        updateAd();
        if (pack == null) {
            return;
        }

        try {
            // Cache rows are per pack and per offset, matching the offset saveCache writes from
            // totalItemCount.
            String cond = "uid = '" + String.valueOf(pack.getUid()) + "' and offset = '" + String.valueOf(offset) + "'";
            DBVideo dbVideo = DataSupport.where(cond).findFirst(DBVideo.class);
            if (dbVideo != null) {
                // Seconds since the row was saved, checked against the configured video cache
                // limit.
                long cacheAge = (System.currentTimeMillis() - dbVideo.getUpdateAt()) / 1000;
                AppSharedPreferences appSP = new AppSharedPreferences(
                        PreferenceManager.getDefaultSharedPreferences(getActivity())
                );
                if (appSP.getRealtimeDatabase().getConfig().getCache().getVideos() >= cacheAge) {
                    LogHelper.d(TAG, "cache (" + cacheAge + ") sec " + cond);
                    Type listType = new TypeToken<List<Video>>() {
                    }.getType();
                    List<Video> videos = new Gson().fromJson(dbVideo.getVideos(), listType);
                    fetchData(videos, dbVideo.getSize(), dbVideo.getCount());
                    return;
                } else {
                    dbVideo.delete();
                    LogHelper.d(TAG, "delete cache: " + cond);
                }
            }
        } catch (Exception e) {
            // Lookup errors are printed, and the request below is made instead.
            System.out.println(e);
        }

        final Map<String, String> params = new HashMap();
        params.put("uid", String.valueOf(pack.getUid()));
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("sort", "title");
        params.put("order", "ASC");

        // The request waits for the configured slow time, which Handler.postDelayed takes as
        // milliseconds; the Handler uses the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                subscriptions.add(APIClient.getVideos(params, response()));
            }
        }, new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getContext()))
                .getRealtimeDatabase()
                .getConfig()
                .getNumbers()
                .getSlowTime());

        // Runs right away, before the delayed request is sent.
        super.getData(limit, offset);
    }

    @Override
    protected void init() {
        AnalyticsUtils.send(this, TAG);
        initDivider();
        context = getContext();
        // refresh below sets data to null again, and initList then builds a new list.
        data = new ArrayList<>();

        try {
            // Reads my-list membership from the database on each init. pack must already be set,
            // otherwise the exception is only printed and the flag stays unchanged.
            DBMylist dbMylist = DataSupport.where("uid = ?", String.valueOf(pack.getUid())).findFirst(DBMylist.class);
            if (dbMylist == null) {
                pack.setMylist(false);
            } else {
                pack.setMylist(true);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        // refresh starts the first load with getData(LOAD_MAX, 0) when pack is set.
        refresh();
        super.init();
    }

    @Override
    protected void initList() {
        if (pack != null) {
            if (data == null) {
                data = new ArrayList<>();
            }

            // Puts a placeholder video at index 0 to act as the header row, so indexes in data
            // match adapter positions.
            data.add(0, new Video(0, null, null));
            adapter = new VideoListAdapter(this, pack, data);
        }
        super.initList();
    }

    @Override
    protected void updateView() {
        if (swipe != null) {
            swipe.post(new Runnable() {
                @Override
                public void run() {
                    swipe.setRefreshing(false);
                }
            });
        }
        lock = false;
        // adapter is null after refresh, or after fetchData has replaced a header-only list, so a
        // new adapter is built around the new data; otherwise updateList is used on the current
        // one.
        if (adapter == null) {
            initList();
        } else {
            updateList();
        }
    }

    private void fetchData(final List<Video> _data, final int size, final int count) {
        this.size = size;
        this.count = count;
        // Example: after refresh, data is [header]; a first page of 50 videos takes the size-1
        // branch, which replaces data and nulls the adapter, and updateView then calls initList,
        // which puts a new header in front for 51 rows.
        if (data == null) {
            data = _data;
        } else if (data.size() == 1) {
            // only the header row is present, rebuild the list
            adapter = null;
            data = _data;
        } else {
            data.addAll(_data);
        }
        updateView();
    }

    private void saveCache(final List<Video> _data, final int size, final int count) {
        DBVideo dbVideo = new DBVideo();
        dbVideo.setUid(pack.getUid());
        dbVideo.setVideos(new Gson().toJson(_data));
        dbVideo.setSize(size);
        dbVideo.setCount(count);
        // The stored offset is totalItemCount at save time, the same value a retry passes to
        // getData.
        dbVideo.setOffset(totalItemCount);
        dbVideo.setUpdateAt(TimeUtils.getCurrentTimeMillis());
        dbVideo.save();

        fetchData(_data, size, count);
    }

    protected Subscriber<Response<Videos>> response() {
        return new APISubscriber<Videos>(getContext()) {
            @Override
            protected void onSuccess() {
                if (response.body().getVideos() == null || response.body().getVideos().size() == 0) {
                    LogHelper.e(TAG, "Data Empty");
                    if (response.body().getSuccess().equals("false") && retryCount++ < 2) {
                        // Retries reuse totalItemCount as the offset; no progress dialog or
                        // orientation lock is involved here.
                        getData(LOAD_MAX, totalItemCount);
                    } else {
                        responseNoData();
                    }
                    return;
                }
                retryCount = -1;
                saveCache(response.body().getVideos(), response.body().getSize(), response.body().getCount());
            }

            @Override
            protected void onCommonError() {
                responseError();
            }
        };
    }

    private void responseNoData() {
        // Pull-to-refresh is turned off because the pack has no videos.
        b.swipe.setEnabled(false);
        Toast.makeText(context, getString(R.string.has_no_videos, pack.getTitle()), Toast.LENGTH_LONG).show();
        noData();
    }

    private void responseError() {
        Toast.makeText(context, R.string.error_network, Toast.LENGTH_LONG).show();
        noData();
    }

    @Override
    public void itemClickCallBack(final View v, final int i) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            getActivity().onBackPressed();
        } else if (id == R.id.btn_mylist) {
            // The value DBUtils.updateMylist returns becomes the pack's new membership flag.
            pack.setMylist(DBUtils.updateMylist(pack));
            // update item btn-mylist
            adapter.notifyItemChanged(0);
            // others update
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Variables.kUpdateMylist));
        } else {
            // Because the header sits at index 0, the clicked position indexes data directly.
            selectedVideo = data.get(i);
            selectedVideo.setPack(pack);
            // The video, with its pack attached, is passed as JSON to AXWrapActivity in links-list
            // mode.
            AXWrapActivity.openWithData(getActivity(), AXWrapActivity.MODE_LINKS_LIST, new Gson().toJson(selectedVideo));
        }
    }
}
