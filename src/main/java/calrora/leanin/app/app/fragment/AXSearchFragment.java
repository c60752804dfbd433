/*
 * Runs a pack search screen that lists the configured releases instead of results until a query is
 * entered. Pressing Enter in the input hides the keyboard and calls onSearch, which resets paging
 * and loads the first page through getData. getData serves a fresh DBPack cache row keyed by
 * "search_" plus the query and the offset, or else calls APIClient.getSearchAnimes. Scrolling down
 * to the end requests the next page while more results remain. A local broadcast, registered in
 * init and removed in onDestroyView, puts the release list back. Item taps open either a release's
 * pack list or a result's video list, depending on whether a query is set.
 */
package calrora.leanin.app.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import calrora.leanin.app.R;
import calrora.leanin.app.abstracts.PackListFragment;
import calrora.leanin.app.app.AXWrapActivity;
import calrora.leanin.app.data.AppSharedPreferences;
import calrora.leanin.app.databinding.FragmentSearchBinding;
import calrora.leanin.app.model.Pack;
import calrora.leanin.app.model.db.DBPack;
import calrora.leanin.app.net.APIClient;
import calrora.leanin.app.support.Variables;
import calrora.leanin.app.utils.AnalyticsUtils;
import calrora.leanin.app.utils.LogHelper;
import calrora.leanin.app.utils.NoDataSetuper;
import calrora.leanin.app.widget.ReleaseListAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class AXSearchFragment extends PackListFragment {

    public final String TAG = LogHelper.makeLogTag(AXSearchFragment.class);

    /**
     * Binding for fragment_search; onCreateView takes the list, swipe and no-data views from it.
     */
    public FragmentSearchBinding b;
    /**
     * Empty while the release list is shown; itemClickCallBack uses this to decide what a position
     * indexes.
     */
    private String query;


    public static AXSearchFragment newInstance() {
        return new AXSearchFragment();
    }


    public void onSearch(String query) {
        // Empty input and a repeat of the current query are ignored, so pressing Enter twice does
        // not reload.
        if (TextUtils.isEmpty(query)) return;
        if (!TextUtils.isEmpty(this.query) && this.query.equals(query)) return;

        this.query = query;

        totalItemCount = 0;
        visibleItemCount = 0;
        pastVisiblesItems = 0;
        count = 0;
        size = 0;
        adapter = null;
        data = null;

        getData(LOAD_MAX, 0);
        // The swipe layout is disabled while the release list is shown, so it is turned back on
        // for results.
        swipe.setEnabled(true);
        swipe.setRefreshing(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false);

        list = b.list;
        swipe = b.swipe;
        swipe.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        nob = b.noData;
        b.toolbar.getRoot().setVisibility(View.GONE);

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    visibleItemCount = lm.getChildCount();
                    totalItemCount = lm.getItemCount();
                    pastVisiblesItems = lm.findFirstVisibleItemPosition();

                    // For example, 8 visible children starting at position 12, with 20 items,
                    // gives 20 >= 20. If data holds 20 of 45 results, lock is set and the page at
                    // offset 20 is requested. lock blocks repeat requests until it is cleared.
                    if (!lock && data != null && (visibleItemCount + pastVisiblesItems) >= totalItemCount && data.size() < size) {
                        lock = true;
                        getData(LOAD_MAX, totalItemCount);
                    }
                }
            }
        });

        if (swipe != null) {
            swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }

        return b.getRoot();
    }


    @Override
    public void onDestroyView() {
        deleteCast();
        super.onDestroyView();
    }


    @Override
    protected void getData(int limit, int offset) {
        // The cache key includes the query, so each search term is cached separately.
        type = "search_" + query;

        // select cache packs
        try {
            // f is used only in the log messages; the lookup itself passes type and offset as
            // bound arguments.
            String f = "type = '" + type + "' and offset = '" + String.valueOf(offset) + "'";

            DBPack db = DataSupport.where("type = ? and offset = ?", type, String.valueOf(offset)).findFirst(DBPack.class);
            if (db != null) {
                // dbの最終更新からの経過時間 (sec)
                long now = System.currentTimeMillis();
                long last = db.getUpdateAt();
                long diff = (now - last) / 1000;

                // dbの有効期限取得
                AppSharedPreferences preferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getActivity()));
                // Freshness limit in seconds, taken from the search cache setting; a row exactly
                // that old is still used, and an older one is deleted.
                int expired = preferences.getRealtimeDatabase().getConfig().getCache().getSearch();
                if (expired >= diff) {
                    // cacheを返す
                    LogHelper.d(TAG, "cache (" + diff + ") sec " + f);
                    Type type = new TypeToken<List<Pack>>() {}.getType();
                    String packs = db.getPacks();
                    Gson gson = new Gson();
                    fetchData(gson.fromJson(packs, type), db.getSize(), db.getCount());
                    return;
                } else {
                    // cacheを削除
                    db.delete();
                    LogHelper.d(TAG, "delete cache: " + f);
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }

        // create option map
        Map<String, String> map = new HashMap<>();
        map.put("query",  query);
        map.put("limit",  String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        map.put("sort",   "id");
        map.put("order",  "ASC");

        subscriptions.add(
                APIClient.getSearchAnimes(
                        map, response()));

        super.getData(limit, offset);
    }


    @Override
    protected void init() {
        // initialize cast
        initCast();

        AnalyticsUtils.send(this, TAG);
        type = TYPE_BASE_SEARCH;

        NoDataSetuper.set(getContext(), nob, NoDataSetuper.MODE_SEARCH);

        b.input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down Enter event is handled; returning true consumes it, and other
                // keys go on to the input.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

                    // ソフトキーボードを非表示にする
                    InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    onSearch(b.input.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Starts the screen on the release list with an empty query.
        initReleaseView();

        super.init();
    }


    private void initReleaseView() {
        // ReleaseListAdapterセット
        AppSharedPreferences preferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getContext()));
        // This adapter is kept in a local variable, so the inherited adapter field is left as it
        // was.
        ReleaseListAdapter adapter = new ReleaseListAdapter(this, preferences.getRealtimeDatabase().getConfig().getRelease());
        // lm is also what the scroll listener reads when paging.
        lm = new LinearLayoutManager(getContext());

        list.setAdapter(adapter);
        list.setLayoutManager(lm);

        nob.getRoot().setVisibility(View.GONE);
        swipe.setVisibility(View.VISIBLE);

        // 検索バー、クエリ初期化
        b.input.setText("");
        // Resetting query lets the same term be searched again after the release list returns,
        // since onSearch skips only a query equal to the stored one.
        query = "";
        // Pull-to-refresh stays off while the release list is shown.
        swipe.setEnabled(false);
        swipe.setRefreshing(false);
    }


    private void initCast() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        manager.registerReceiver(searchViewReset, new IntentFilter(Variables.kSearchViewReset));
    }


    private void deleteCast() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        manager.unregisterReceiver(searchViewReset);
    }


    /**
     * Fired by a local broadcast with action Variables.kSearchViewReset; it clears the input and
     * the query and shows the release list again.
     */
    private BroadcastReceiver searchViewReset = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // ReleaseListAdapterセット
            initReleaseView();
        }
    };


    @Override
    public void itemClickCallBack(View v, int position) {
        // With no query, position indexes the configured release list; otherwise it indexes the
        // loaded packs in data.
        if (TextUtils.isEmpty(query)) {
            AppSharedPreferences preferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getContext()));
            AXWrapActivity.openWithData(getActivity(), AXWrapActivity.MODE_PACK_LIST, new Gson().toJson(preferences.getRealtimeDatabase().getConfig().getRelease().get(position)));
        } else {
            AXWrapActivity.openWithData(getActivity(), AXWrapActivity.MODE_VIDEO_LIST, new Gson().toJson(data.get(position)));
        }
    }

}
