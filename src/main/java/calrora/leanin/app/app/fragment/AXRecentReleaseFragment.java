/*
 * Lists recently updated videos, LOAD_MAX at a time, serving each page from a local
 * DBRecentRelease cache when it is fresh and from the API otherwise. refresh clears the paging
 * state and calls getData with offset 0. getData either returns a cached page through fetchData or
 * subscribes to APIClient.getRecentVideos. A non-empty reply goes through saveCache, which stores
 * it and then calls fetchData; fetchData merges into data before updateView shows either the list
 * or the no-data view. Item taps open another screen, passing the chosen video or its pack
 * serialized as JSON.
 */
package calrora.leanin.app.app.fragment;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import calrora.leanin.app.R;
import calrora.leanin.app.abstracts.ListFragment;
import calrora.leanin.app.app.AXWrapActivity;
import calrora.leanin.app.data.AppSharedPreferences;
import calrora.leanin.app.model.Video;
import calrora.leanin.app.model.Videos;
import calrora.leanin.app.model.db.DBRecentRelease;
import calrora.leanin.app.net.APIClient;
import calrora.leanin.app.net.APISubscriber;
import calrora.leanin.app.utils.AnalyticsUtils;
import calrora.leanin.app.utils.LogHelper;
import calrora.leanin.app.utils.NoDataSetuper;
import calrora.leanin.app.utils.TimeUtils;
import calrora.leanin.app.widget.LiteHistoryAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import retrofit2.Response;

import rx.Subscriber;

public class AXRecentReleaseFragment extends ListFragment<Video> {

    public final String TAG = LogHelper.makeLogTag(AXRecentReleaseFragment.class);

    // 最大取得数
    public final int LOAD_MAX = 90;

    /**
     * Last video opened through the links list; it is set only in itemClickCallBack.
     */
    public Video selectedVideo = null;
    /**
     * Counts retries of empty replies; -1 means none yet, and it goes back to -1 after any
     * non-empty reply.
     */
    private int retryCount = -1;


    public static AXRecentReleaseFragment newInstance() {
        return new AXRecentReleaseFragment();
    }


    @Override
    protected void refresh() {
        adapter = null;
        totalItemCount = 0;
        visibleItemCount = 0;
        pastVisiblesItems = 0;
        count = 0;
        size = 0;
        data = null;
        list.setAdapter(adapter);
        lm = null;
        getData(LOAD_MAX, 0);
    }


    @Override
    protected void getData(int limit, int offset) {
        updateAd();

        // select cache recent
        try {
            String f = "offset = '" + String.valueOf(offset) + "'";

            // Cache rows are looked up by offset alone.
            DBRecentRelease db = DataSupport.where(f).findFirst(DBRecentRelease.class);
            if (db != null) {
                // dbの最終更新からの経過時間 (sec)
                long now = System.currentTimeMillis();
                long last = db.getUpdateAt();
                // Age in whole seconds; for example, 125,400 ms since the last save gives 125.
                long diff = (now - last) / 1000;

                // dbの有効期限取得
                AppSharedPreferences preferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getActivity()));
                int expired = preferences.getRealtimeDatabase().getConfig().getCache().getRecentRelease();
                // A page exactly as old as the configured limit still counts as fresh; an older
                // row is deleted so that a new one can be saved after the request.
                if (expired >= diff) {
                    // cacheを返す
                    LogHelper.d(TAG, "cache (" + diff + ") sec " + f);
                    Type type = new TypeToken<List<Video>>() {}.getType();
                    String videos = db.getVideos();
                    Gson gson = new Gson();
                    // A fresh cache hit returns here, so no request is made and super.getData is
                    // not reached on this path.
                    fetchData(gson.fromJson(videos, type), db.getSize(), db.getCount());
                    return;
                } else {
                    // cacheを削除
                    db.delete();
                    LogHelper.d(TAG, "delete cache: " + f);
                }
            }
        } catch (Exception e) {
            // Any failure while reading the cache is printed, and the code falls through to the
            // network request.
            System.out.println(e);
        }

        // create option map
        Map<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        map.put("sort",   "updated_at");
        map.put("order",  "DESC");

        subscriptions.add(
                APIClient.getRecentVideos(
                        map, response()));

        super.getData(limit, offset);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void init() {
        initDivider();
        AnalyticsUtils.send(this, TAG);

        NoDataSetuper.set(getContext(), nob, NoDataSetuper.MODE_SEARCH);

        refresh();

        nob.btnUpdate.setOnClickListener(this);
    }


    @Override
    protected void initList() {
        adapter = new LiteHistoryAdapter(this, data);
        super.initList();
    }


    @Override
    protected void updateView() {
        // Clears the paging lock so that another page can be requested.
        lock = false;

        if (swipe != null) {
            swipe.post(new Runnable() {
                @Override
                public void run() {
                    swipe.setRefreshing(false);
                }
            });
        }

        // count comes from the reply or the cache; zero shows the no-data view and hides the list.
        if (count == 0) {
            nob.getRoot().setVisibility(View.VISIBLE);
            swipe.setVisibility(View.GONE);
        } else {
            nob.getRoot().setVisibility(View.GONE);
            swipe.setVisibility(View.VISIBLE);

            // The adapter is built on the first page and again after refresh or fetchData has
            // dropped it; otherwise the existing one is updated.
            if (adapter == null) {
                initList();
            } else {
                updateList();
            }
        }
    }


    private void fetchData(List<Video> videos, int size, int count) {
        this.size = size;
        this.count = count;
        if (data == null) {
            data = videos;
        } else {
            // When data holds exactly one item, the new page replaces it and a new adapter is
            // built instead of appending.
            if (data.size() == 1) {
                adapter = null;
                data = videos;
            } else {
                data.addAll(videos);
            }
        }
        updateView();
    }


    private void saveCache(List<Video> videos, int size, int count) {
        LogHelper.i(TAG, "totalItemCount: " + String.valueOf(totalItemCount));

        // cacheを保存
        DBRecentRelease db = new DBRecentRelease();

        Gson gson = new Gson();
        db.setVideos(gson.toJson(videos));
        db.setSize(size);
        db.setCount(count);
        // Saved under the current totalItemCount, which refresh resets to 0; getData reads this
        // back as the offset.
        db.setOffset(totalItemCount);
        db.setUpdateAt(TimeUtils.getCurrentTimeMillis());
        db.save();

        fetchData(videos, size, count);
    }


    protected Subscriber<Response<Videos>> response() {
        return new APISubscriber<Videos>(getContext()) {
            @Override
            protected void onSuccess() {
                if (response.body().getVideos() == null || response.body().getVideos().size() == 0) {
                    LogHelper.e(TAG, "Data Empty");

                    // The old value is compared before the increment, so the values -1, 0 and 1
                    // pass. Up to three retries therefore follow an empty reply with success
                    // "false". At 2 the check fails, and retryCount becomes 3 and stays there
                    // until a non-empty reply.
                    if(response.body().getSuccess().equals("false") && retryCount++ < 2){
                        getData(LOAD_MAX, totalItemCount);
                    }else{
                        responseNoData();
                    }

                } else {
                    // A non-empty reply resets the retry counter and is cached before it is shown.
                    retryCount = -1;
                    saveCache(
                            response.body().getVideos(),
                            response.body().getSize(),
                            response.body().getCount());
                }
            }

            @Override
            protected void onCommonError() {
                responseError();
            }
        };
    }


    private void responseNoData() {
        Toast.makeText(getContext(), R.string.no_search, Toast.LENGTH_SHORT).show();
        noData();
    }


    private void responseError() {
        Toast.makeText(getContext(), R.string.error_network, Toast.LENGTH_LONG).show();
        noData();
    }


    @Override
    public void itemClickCallBack(View v, int position) {
        // The pack button opens the video's pack only when the video has one; any other view opens
        // the links list for the video.
        if (v.getId() == R.id.btn_pack) {
            if (data.get(position).getPack() != null) {
                AXWrapActivity.openWithData(getActivity(), AXWrapActivity.MODE_VIDEO_LIST, new Gson().toJson(data.get(position).getPack()));
            }
        } else {
            selectedVideo = data.get(position);
            AXWrapActivity.openWithData(getActivity(), AXWrapActivity.MODE_LINKS_LIST, new Gson().toJson(selectedVideo));
        }
    }

}
