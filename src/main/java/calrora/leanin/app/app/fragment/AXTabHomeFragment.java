/*
 * Shows a tabbed pager of the week's packs, loading one list of up to 200 packs from either a
 * local database cache or the network. getData looks up the cached row for type "week" at offset
 * 0. A fresh row is decoded from JSON and passed straight to fetchData; a stale row is deleted and
 * an API request is made instead. A successful response goes through saveCache, which stores the
 * list and then calls fetchData, so both paths end in initView building one tab per adapter page.
 * Screen orientation is locked while a request is in flight and released again on success, on
 * retry or on error.
 */
package calrora.leanin.app.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import calrora.leanin.app.R;
import calrora.leanin.app.abstracts.BaseFragment;
import calrora.leanin.app.data.AppSharedPreferences;
import calrora.leanin.app.databinding.FragmentMylistBinding;
import calrora.leanin.app.listener.TabOnPageChangeListener;
import calrora.leanin.app.model.Pack;
import calrora.leanin.app.model.Packs;
import calrora.leanin.app.model.db.DBPack;
import calrora.leanin.app.net.APIClient;
import calrora.leanin.app.net.APISubscriber;
import calrora.leanin.app.utils.AnalyticsUtils;
import calrora.leanin.app.utils.DialogUtils;
import calrora.leanin.app.utils.LogHelper;
import calrora.leanin.app.utils.TimeUtils;
import calrora.leanin.app.widget.PagerHomeAdapter;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import retrofit2.Response;

import rx.Subscriber;

public class AXTabHomeFragment extends BaseFragment implements TabHost.OnTabChangeListener {
    /**
     * Set in onCreateView; initView and onTabChanged read it, so the view must exist before either
     * runs.
     */
    public FragmentMylistBinding b;
    public final int LOAD_MAX = 200;
    public final String TAG = LogHelper.makeLogTag(AXTabHomeFragment.class);
    public List<Pack> data;
    public final String type = "week";
    public List<Pack> dataMylist;
    private Activity activity;
    /**
     * The value is compared before it is incremented, so an unsuccessful empty reply is retried at
     * -1, 0 and 1 (three retries), and the fourth such reply shows the error toast; a non-empty
     * reply puts it back to -1.
     */
    private int retryCount = -1;

    public AXTabHomeFragment() {
    }

    public static AXTabHomeFragment newInstance() {
        return new AXTabHomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        b = DataBindingUtil.inflate(inflater, R.layout.fragment_mylist, container, false);
        return b.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void init() {
        AnalyticsUtils.send(this, TAG);
        getData(LOAD_MAX, 0);
    }

    protected void fetchData(final List<Pack> _data) {
        data = _data;
        DialogUtils.dismissProgress();
        // Releases the orientation lock that getData sets before a network request; on a cache hit
        // no lock was set, so this only asks for unspecified orientation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        initView();
    }

    @Override
    protected void initView() {
        // data stays null until fetchData has run, so an earlier call builds nothing.
        if (data == null) {
            return;
        }
        final PagerHomeAdapter adapter = new PagerHomeAdapter(activity, getChildFragmentManager(), data);
        final TabWidget widget = b.getRoot().findViewById(android.R.id.tabs);

        b.tab.pager.setAdapter(adapter);
        b.tab.tabhost.setup();

        // Each tab's tag is its page index as a string, which onTabChanged parses back into a
        // pager position.
        for (int i = 0; i < adapter.getCount(); i++) {
            b.tab.tabhost.addTab(
                    b.tab.tabhost.newTabSpec(String.valueOf(i))
                            .setIndicator(adapter.getTabView(i))
                            .setContent(android.R.id.tabcontent)
            );
        }
        // Pager swipes move the tab host through this listener, and tab clicks move the pager
        // through onTabChanged, so the two stay in step.
        b.tab.pager.setOnPageChangeListener(new TabOnPageChangeListener(b.tab.tabhost, widget, b.tab.indicator));
        b.tab.tabhost.setOnTabChangedListener(this);
        widget.setLayoutMode(TabWidget.LAYOUT_MODE_OPTICAL_BOUNDS);
        // Turns Calendar's Sunday=1 to Saturday=7 into Monday=1 to Sunday=7: Monday gives
        // (2+5)%7+1 = 1, Sunday gives (1+5)%7+1 = 7, and that index becomes the selected tab.
        int dayOfWeek = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        b.tab.tabhost.setCurrentTab(dayOfWeek);
    }

    protected Subscriber<Response<Packs>> response() {
        return new APISubscriber<Packs>(activity) {
            @Override
            protected void onSuccess() {
                // A missing or empty list is treated as failure, and only a reply whose success
                // flag is "false" gets another try.
                if (response.body().getPacks() == null || response.body().getPacks().size() == 0) {
                    if (response.body().getSuccess().equals("false") && retryCount++ < 2) {
                        // Progress and orientation are reset before calling getData again, because
                        // getData shows the progress dialog and locks orientation once more.
                        DialogUtils.dismissProgress();
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        getData(LOAD_MAX, 0);
                    } else {
                        responseError();
                    }
                    return;
                }
                retryCount = -1;
                saveCache(response.body().getPacks());
            }

            @Override
            protected void onCommonError() {
                responseError();
            }
        };
    }

    protected void getData(int limit, int offset) {
        try {
            // Offset here is always 0 from init, the same offset saveCache writes, so a saved list
            // is found on the next load.
            String cond = "type = '" + type + "' and offset = '" + String.valueOf(offset) + "'";
            DBPack dbPack = DataSupport.where(cond).findFirst(DBPack.class);
            if (dbPack != null) {
                // Age in seconds since the row was saved, checked against the configured
                // day-of-week cache limit.
                long cacheAge = (System.currentTimeMillis() - dbPack.getUpdateAt()) / 1000;
                AppSharedPreferences appSP = new AppSharedPreferences(
                        PreferenceManager.getDefaultSharedPreferences(activity)
                );
                if (appSP.getRealtimeDatabase().getConfig().getCache().getDayOfWeek() >= cacheAge) {
                    LogHelper.d(TAG, "cache (" + cacheAge + ") sec " + cond);
                    Type listType = new TypeToken<List<Pack>>() {
                    }.getType();
                    List<Pack> packs = new Gson().fromJson(dbPack.getPacks(), listType);
                    fetchData(packs);
                    return;
                } else {
                    dbPack.delete();
                    LogHelper.d(TAG, "delete cache: " + cond);
                }
            }
        } catch (Exception e) {
            // Any failure during the cache lookup is printed, and the code falls through to the
            // network request.
            System.out.println(e);
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        DialogUtils.showProgress(activity);
        Map<String, String> params = new HashMap();
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("sort", "id");
        params.put("order", "ASC");
        subscriptions.add(APIClient.getPacksDayOfWeek(params, response()));
    }

    private void saveCache(final List<Pack> _data) {
        DBPack dbPack = new DBPack();
        dbPack.setPacks(new Gson().toJson(_data));
        dbPack.setSize(_data.size());
        dbPack.setCount(_data.size());
        // Offset is fixed at 0 because this fragment only requests the first page.
        dbPack.setOffset(0);
        dbPack.setType(type);
        dbPack.setUpdateAt(TimeUtils.getCurrentTimeMillis());
        dbPack.save();
        fetchData(_data);
    }

    private void responseError() {
        Toast.makeText(activity, R.string.error_network, Toast.LENGTH_LONG).show();
        DialogUtils.dismissProgress();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onTabChanged(String s) {
        // s is the index tag set in initView, so tab i selects page i.
        b.tab.pager.setCurrentItem(Integer.valueOf(s));
    }
}
