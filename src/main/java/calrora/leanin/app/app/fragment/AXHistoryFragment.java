/*
 * Lists viewing history from the local "dbhistory" table, newest first, in pages of LOAD_MAX rows,
 * using the list state inherited from AXVideoListFragment. Each onResume clears that state and the
 * adapter; getData then starts load on a worker thread and turns on the swipe spinner. load counts
 * the table, reads one page, rebuilds each Video with its Pack from the JSON columns, and posts
 * the page to the UI thread. There it is merged into data, and updateView either shows the empty
 * panel or creates or updates the adapter. A tap on the pack button opens that pack's video list;
 * any other tap opens the video's links.
 */
package calrora.leanin.app.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;

import calrora.leanin.app.R;
import calrora.leanin.app.app.AXWrapActivity;
import calrora.leanin.app.model.Pack;
import calrora.leanin.app.model.Video;
import calrora.leanin.app.utils.DBUtils;
import calrora.leanin.app.utils.LogHelper;
import calrora.leanin.app.utils.NoDataSetuper;
import calrora.leanin.app.widget.LiteHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.litepal.tablemanager.Connector;

public class AXHistoryFragment extends AXVideoListFragment {

    public final String TAG =  LogHelper.makeLogTag(AXHistoryFragment.class);
    public final String DB_NAME = "dbhistory";
    /**
     * Rows read per query; refresh always asks for the first page, at offset 0.
     */
    public final int LOAD_MAX = 20;

    /**
     * Set in onAttach and used for the layout manager, the empty panel and posting back to the UI
     * thread; it stays null if the context is not an Activity.
     */
    private Activity activity;

    public static AXHistoryFragment newInstance() { return new AXHistoryFragment(); }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        if (c instanceof Activity) {
            activity = (Activity) c;
        }
    }


    @Override
    protected void refresh() {
        // A null data marks the next page to arrive as the first one, which the merge check in
        // load relies on.
        adapter = null;
        totalItemCount = 0;
        visibleItemCount = 0;
        pastVisiblesItems = 0;
        count = 0;
        size = 0;
        data = null;
        // Detaching and nulling the adapter makes updateView build a new one through initList
        // instead of updating the old list.
        list.setAdapter(null);
        lm = null;

        updateAd();
        getData(LOAD_MAX, 0);
    }

    @Override
    protected void getData(int limit, int offset) {
        // load returns at once; the spinner is turned on through a post, so it is set on a later
        // UI pass.
        load(limit, offset);
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
            }
        });
    }


    @Override
    public void onResume() {
        // Each resume re-reads the table, so history entries changed while another screen was open
        // appear when this one returns.
        refresh();
        super.onResume();
    }



    //
    // Init
    //

    @Override
    protected void init() {
        initDivider();
        NoDataSetuper.set(activity, nob, NoDataSetuper.MODE_HISTORY);
    }

    @Override
    protected void initList() {
        adapter =  new LiteHistoryAdapter(this, data);
        list.setAdapter(adapter);
        lm = new LinearLayoutManager(activity);
        list.setLayoutManager(lm);
    }


    @Override
    protected void updateView() {
        lock = false;
        if(swipe != null) {
            swipe.post(new Runnable() {
                @Override
                public void run() {
                    swipe.setRefreshing(false);
                }
            });
        }

        // count is the number of rows loaded so far, not the table size; zero means the first page
        // came back empty or its query failed.
        if(count == 0){
            nob.getRoot().setVisibility(View.VISIBLE);
            swipe.setVisibility(View.GONE);
            return;
        }
        nob.getRoot().setVisibility(View.GONE);
        swipe.setVisibility(View.VISIBLE);

        if(adapter == null) {
            initList();
        }else{
            updateList();
        }

    }


    //
    // load DB (to Background Thread)
    //

    protected void load(final int limit, final int offset){
        final List<Video> loaded = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor c=null;
                try {
                    // size holds the table's total row count and is written from the worker
                    // thread.
                    size = (int) DatabaseUtils.queryNumEntries(Connector.getDatabase(), DB_NAME);

                    // Sorting by update_at descending puts the latest entries first; for example,
                    // limit 20 with offset 40 reads the third page.
                    String sql = "select * from " + DB_NAME + " order by update_at desc limit " + String.valueOf(limit) + " offset " + String.valueOf(offset);
                    c = Connector.getDatabase().rawQuery(sql, null);
                    if(c.moveToFirst()) {
                        do {
                            Pack p  = new Gson().fromJson(c.getString(c.getColumnIndex("pack")),Pack.class);
                            Video v = new Gson().fromJson(c.getString(c.getColumnIndex("videos")),Video.class);
                            // A row whose pack JSON parses to null is deleted from history, yet
                            // its video is still added to this page, without a pack.
                            if(p == null) {
                                DBUtils.deleteHistory(v);
                            }else {
                                v.setPack(p);
                            }
                            loaded.add(v);
                        } while (c.moveToNext());
                    }
                }catch (Exception e){
                    // On any failure, the rows parsed so far are kept and still posted by the
                    // finally block.
                    e.printStackTrace();
                }finally {
                    if(c != null) c.close();
                    // Posting runs even after a failure, so updateView always clears the spinner;
                    // activity has to be attached by then.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The first page replaces the data, later pages are appended to it. A
                            // load that a refresh or another load has overtaken is dropped.
                            if (data == null ? offset != 0 : data.size() != offset) return;
                            // Example: data holds 20 rows and a load with offset 20 appends its
                            // rows, while a stale load with offset 0 arriving now would have been
                            // dropped.
                            if (data == null) {
                                data = loaded;
                            }else{
                                data.addAll(loaded);
                            }
                            count = data.size();
                            updateView();
                        }
                    });
                }
            }
        }).start();
    }




    @Override
    public void itemClickCallBack(View v, final int position) {


        if(v.getId() == R.id.btn_pack){
            // Videos loaded without a pack make the pack button do nothing.
            if(data.get(position).getPack() != null) {
                AXWrapActivity.openWithData(activity, AXWrapActivity.MODE_VIDEO_LIST, new Gson().toJson(data.get(position).getPack()));
            }
        }else {
            // The tapped video is kept in the inherited selectedVideo field and passed to the next
            // screen as JSON.
            selectedVideo = data.get(position);
            AXWrapActivity.openWithData(activity, AXWrapActivity.MODE_LINKS_LIST, new Gson().toJson(selectedVideo));
        }

    }




}
