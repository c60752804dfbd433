/*
 * Lists the packs of one release, which is set through setData, sorted by title. getData builds a
 * per-release type key from the release's years. It first looks for a fresh DBPack row for that
 * key and offset; a hit is handed to fetchData, and otherwise APIClient.getPackRelease is called
 * with the year filter. init titles the toolbar from the release label and starts loading through
 * refresh.
 */
package calrora.leanin.app.app.fragment;

import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import calrora.leanin.app.abstracts.PackListFragment;
import calrora.leanin.app.data.AppSharedPreferences;
import calrora.leanin.app.model.Pack;
import calrora.leanin.app.model.config.Release;
import calrora.leanin.app.model.db.DBPack;
import calrora.leanin.app.net.APIClient;
import calrora.leanin.app.utils.AnalyticsUtils;
import calrora.leanin.app.utils.LogHelper;
import calrora.leanin.app.utils.NoDataSetuper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class AXReleasePackListFragment extends PackListFragment {

    public final String TAG = LogHelper.makeLogTag(AXReleasePackListFragment.class);

    /**
     * Must be set before the fragment loads; while it is null, getData reports an error and
     * requests nothing.
     */
    private Release release;

    public void setData(Release release) {
        this.release = release;
    }


    @Override
    protected void getData(int limit, int offset) {
        if (release == null) {
            responseError();
            return;
        }

        String years = String.valueOf(release.getYears());
        // Drops the first and last characters of the string form, so "[a, b]" becomes "a, b"; a
        // string form shorter than two characters makes substring throw.
        String year = years.substring(1, years.length() - 1);
        // This replaces the TYPE_BASE_RELEASE value set in init and keys the cache per release.
        type = "release_" + year;

        // select cache packs
        try {
            // Cache rows match both type and offset, so each release and each page is stored
            // separately.
            String f = "type = '" + type + "' and offset = '" + String.valueOf(offset) + "'";

            DBPack db = DataSupport.where(f).findFirst(DBPack.class);
            if (db != null) {
                // dbの最終更新からの経過時間 (sec)
                long now = System.currentTimeMillis();
                long last = db.getUpdateAt();
                long diff = (now - last) / 1000;

                // dbの有効期限取得
                AppSharedPreferences preferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getActivity()));
                // Freshness limit in seconds, taken from the getPeriodAnimes setting; a row
                // exactly as old as the limit is still used, and an older one is deleted.
                int expired = preferences.getRealtimeDatabase().getConfig().getCache().getPeriodAnimes();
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
            // A failed cache read falls through to the network request.
            System.out.println(e);
        }

        // create option map
        Map<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        map.put("sort", "title");
        map.put("order", "ASC");
        map.put("year", year);

        subscriptions.add(
                APIClient.getPackRelease(
                        map, response()));

        super.getData(limit, offset);
    }


    @Override
    protected void init() {
        AnalyticsUtils.send(this, TAG);

        // getData later replaces this with the per-release key.
        type = TYPE_BASE_RELEASE;
        NoDataSetuper.set(getContext(), nob, NoDataSetuper.MODE_RELEASE);

        // toolbarセット
        if (release != null) {
            nob.title.setText(release.getLabel());
            initToolbar(release.getLabel());
        }

        refresh();

        super.init();
    }

}
