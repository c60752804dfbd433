/*
 * Shows the user's saved packs from the local dbmylist table, newest update_at first, in pages of
 * LOAD_MAX rows. Each onResume calls refresh, which clears the paging counters, adapter and data
 * and then asks getData for the first page. getData starts load and shows the swipe spinner. load
 * reads the rows on a worker thread and hands the decoded packs back to the UI thread, where they
 * are appended to data before updateView redraws.
 */
package calrora.leanin.app.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.google.gson.Gson;

import calrora.leanin.app.abstracts.PackListFragment;
import calrora.leanin.app.model.Pack;
import calrora.leanin.app.utils.LogHelper;
import calrora.leanin.app.utils.NoDataSetuper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.tablemanager.Connector;

public class AXMylistFragment extends PackListFragment {

    public final String TAG = LogHelper.makeLogTag(AXMylistFragment.class);

    public final int LOAD_MAX = 20;
    public final String DB_NAME = "dbmylist";

    /**
     * Set in onAttach only when the context is an Activity; load needs it to get back onto the UI
     * thread.
     */
    private Activity activity;

    public static AXMylistFragment newInstance() {
        return new AXMylistFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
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
        // Setting the now-null adapter empties the visible list before the new page arrives.
        list.setAdapter(adapter);
        lm = null;
        updateAd();
        getData(LOAD_MAX, 0);
    }


    @Override
    protected void getData(final int limit, final int offset) {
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
        refresh();
        super.onResume();
    }


    @Override
    protected void init() {
        type = TYPE_BASE_MYLIST;

        NoDataSetuper.set(activity, nob, NoDataSetuper.MODE_MYLIST);
        super.init();
    }


    protected void load(final int limit, final int offset) {
        final List<Pack> tmp = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {

                Cursor cursor = null;
                try {
                    // size is the row count of the whole table, not just of this page.
                    size = (int) DatabaseUtils.queryNumEntries(
                            Connector.getDatabase(),
                            DB_NAME
                    );

                    // With limit 20 and offset 20 this reads rows 21 to 40 of the table, ordered
                    // by update_at descending.
                    String sql = "select * from " + DB_NAME + " order by " + "update_at" + " desc " + "limit " + String.valueOf(limit) + " offset " + String.valueOf(offset);

                    cursor = Connector.getDatabase().rawQuery(sql, null);

                    if (cursor.moveToFirst()) {
                        do {
                            // Each row's pack column holds a Pack as JSON.
                            Pack pack = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("pack")), Pack.class);
                            tmp.add(pack);
                        } while (cursor.moveToNext());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                    // Posted from finally, so the UI update runs even when the query throws; tmp
                    // is then empty, and only count and the view are refreshed.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // data is null after refresh, so the first page replaces it and later
                            // pages are appended.
                            if (data == null) {
                                data  = tmp;
                            } else {
                                data.addAll(tmp);
                            }

                            count = data.size();
                            updateView();
                        }
                    });
                }
            }
        }).start();
    }

}
