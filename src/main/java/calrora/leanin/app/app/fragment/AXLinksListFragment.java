/*
 * Shows the links for the video given to setData, with a fixed warning row first, and plays the
 * link tapped. After a configured delay, getData uses a DBLink cache entry for the video if it is
 * no older than the cache.links setting in seconds. Otherwise it asks the API, retrying up to
 * twice on an empty or failed reply and caching a good one. When isReview() is true, a tap matches
 * the link URL against the scrape-rule hosts and starts ScrapUtils, whose result returns by local
 * broadcast. A found hd or sd path, or else the page URL itself, goes to the first configured
 * player app that is installed; otherwise a web video search for the title is offered.
 */
package calrora.leanin.app.app.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import calrora.leanin.app.R;
import calrora.leanin.app.abstracts.ListFragment;
import calrora.leanin.app.data.AppSharedPreferences;
import calrora.leanin.app.model.Video;
import calrora.leanin.app.model.VideoLink;
import calrora.leanin.app.model.VideoLinks;
import calrora.leanin.app.model.VideoUrls;
import calrora.leanin.app.model.config.ConfigPlayer;
import calrora.leanin.app.model.config.ConfigScrapHost;
import calrora.leanin.app.model.db.DBLink;
import calrora.leanin.app.net.APIClient;
import calrora.leanin.app.net.APISubscriber;
import calrora.leanin.app.support.Variables;
import calrora.leanin.app.utils.AnalyticsUtils;
import calrora.leanin.app.utils.DBUtils;
import calrora.leanin.app.utils.DialogUtils;
import calrora.leanin.app.utils.LogHelper;
import calrora.leanin.app.utils.NoDataSetuper;
import calrora.leanin.app.utils.PlayerUtils;
import calrora.leanin.app.utils.ScrapUtils;
import calrora.leanin.app.utils.TimeUtils;
import calrora.leanin.app.widget.LinksListAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Lists the playable links of a video.
 */

public class AXLinksListFragment extends ListFragment<VideoLink> {

    public final String TAG = LogHelper.makeLogTag(AXLinksListFragment.class);

    //
    // Properties
    // real data
    //
    public Video video;
    /**
     * The link last tapped; getVideoLink and playWeb read its URL, so they run only after a tap.
     */
    private VideoLink selectedVideoLink;

    private Activity activity;


    //
    // construction
    //
    public void setData(Video video){
        // init and getData read this; if it is still null, no title is set and getData ends with a
        // toast and the empty panel.
        this.video = video;
    }


    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        if (c instanceof Activity) {
            activity = (Activity) c;
        }
    }

    @Override
    public void onResume() {
        // Releases any orientation lock left by getVideoLink when the screen comes back.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // A scrape still pending when the screen goes away reports to no one.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
        // LocalBroadcastManager ignores a receiver that is not registered, so this also holds when
        // no link was ever tapped.
        lbm.unregisterReceiver(apiGetVideosPathComplete);
        lbm.unregisterReceiver(apiGetVideosPathError);
        super.onDestroy();
    }




    //
    // load data
    //
    @Override
    protected void getData(int limit, int offset) {
        updateAd();


            try{
                DBLink dbLink = DataSupport.where("uri = ?", video.getUri()).findFirst(DBLink.class);
                if (dbLink != null) {
                    long now = System.currentTimeMillis();

                    // Age in whole seconds by integer division; for example, an entry saved 90,500
                    // ms ago gives 90.
                    long cacheAge = (now - dbLink.getUpdateAt()) / 1000;

                    AppSharedPreferences asp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(activity));
                    // With cache.links at 300, a 90-second-old entry is used, while one 301
                    // seconds old is deleted and the code falls through to the API.
                    if (asp.getRealtimeDatabase().getConfig().getCache().getLinks() >= cacheAge) {
                        LogHelper.d(TAG, "cache (" + cacheAge + ") sec -> VideoLinks");
                        Type listType = new TypeToken<List<VideoLink>>() {}.getType();
                        List<VideoLink> links = new Gson().fromJson(dbLink.getLinks(), listType);
                        // fetchData shows the cached list, and the return skips both the network
                        // call and super.getData.
                        fetchData(links);
                        return;
                    } else {
                        dbLink.delete();
                        LogHelper.d(TAG, "delete cache: -> VideoLinks");
                    }
                }
            }catch(Exception e){
                // Any failure here, including a null video, just falls through to the network path
                // below.
                System.out.println(e);
            }



        if(video != null) {
            // Both schemes are replaced by "//", so the request carries a scheme-relative URI; the
            // subscription is kept in subscriptions.
            subscriptions.add(APIClient.getVideoLinks(video.getUri().replaceAll("http://","//").replaceAll("https://","//"), responseVideoLinks()));
        }else{
            Toast.makeText(activity, R.string.no_search, Toast.LENGTH_LONG).show();
            if (video != null) {
                DialogUtils.doReportDeletedVideo(activity, video).show();
            }
            noData();
        }

        // Runs after a request is started or the empty panel is shown; the cache-hit path returns
        // before reaching it.
        super.getData(limit, offset);
    }



    //
    // Init
    //
    @Override
    protected void init() {
        AnalyticsUtils.send(this, TAG);

        initDivider();
        NoDataSetuper.set(activity, nob, NoDataSetuper.MODE_LINKS);

        if (video != null) {
            nob.title.setText(video.getFullTitle());
            initToolbar(video.getTitle());
        }

        initList();


        // Get Fragment Data after the configured delay
        DialogUtils.showProgress(getContext());
        // The first getData runs only after getSlowTime milliseconds, with a progress dialog shown
        // until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismissProgress();
                getData(0, 0);
            }
        }, new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getContext())).getRealtimeDatabase().getConfig().getNumbers().getSlowTime());

    }

    @Override
    protected void initList() {
        // Pull-to-refresh is disabled, so the list changes only through getData and its retries.
        b.swipe.setEnabled(false);

        if(data == null)  data = new ArrayList<>();

        // The warning row has a null URL and sits at index 0, so real links start at position 1.
        data.add(0, new VideoLink(getString(R.string.play_warning), null));

        adapter = new LinksListAdapter(this, data);
        super.initList();
    }


    private void fetchData(List<VideoLink> d){
        // The +1 counts the warning row that initList puts at index 0; for example, 5 links give a
        // size and count of 6. The adapter is cleared so the list is built again around d.
        size = d.size() + 1;
        count = d.size() + 1;
        adapter = null;
        data = d;
        updateView();
    }


    private void saveCache(List<VideoLink> links){
        DBLink d = new DBLink();
        d.setUri(video.getUri());
        d.setLinks(new Gson().toJson(links));
        d.setUpdateAt(TimeUtils.getCurrentTimeMillis());
        // The entry is saved before the list is shown, so opening this video again within the
        // cache window skips the API.
        d.save();
        fetchData(links);
    }


    //
    // http
    //
    protected Subscriber<Response<VideoLinks>> responseVideoLinks() {
        return new APISubscriber<VideoLinks>(activity) {
            @Override
            protected void onSuccess() {
                // A null body, a null list or an empty list all count as a failure and go through
                // the retry path.
                if(response.body() == null || response.body().getLinks() == null || response.body().getLinks().size() == 0) {
                    LogHelper.e(AXLinksListFragment.this.TAG, "Data Empty");
                    responseError();
                }else{
                    // Resetting the counter gives a later failure its full two retries again.
                    retryCount =  -1;
                    saveCache(response.body().getLinks());
                }
            }

            @Override
            protected void onCommonError() {
               responseError();
            }
        };
    }

    /**
     * Counts failed link requests starting from -1: failures one and two call getData again, and
     * the third shows the toast, the report dialog and the empty panel.
     */
    private int retryCount = -1;
    private void responseError(){
        retryCount++;
        if(retryCount < 2) {
            getData(0, 0);
        }else{
            Toast.makeText(activity, R.string.no_search, Toast.LENGTH_LONG).show();
            if (video != null) {
                DialogUtils.doReportDeletedVideo(activity, video).show();
            }
            noData();
        }
    }


    //
    // callback
    //
    private BroadcastReceiver apiGetVideosPathComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The scrape result comes as "sd" and "hd" string extras; either one may be missing,
            // in which case it is null.
            videoLinkCheck(new VideoUrls(true, intent.getStringExtra("sd"), intent.getStringExtra("hd")));
        }
    };

    private BroadcastReceiver apiGetVideosPathError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            playWeb();
        }
    };

    /**
     * Fallback that passes the page URL, not a media path, to the player with native set to false.
     * Before that it clears the dialog, the orientation lock and both receivers; afterwards it
     * records the video in history.
     */
    private void playWeb(){
        DialogUtils.dismissProgress();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
        lbm.unregisterReceiver(apiGetVideosPathComplete);
        lbm.unregisterReceiver(apiGetVideosPathError);
        openPlayerApp(selectedVideoLink.getUrl(), false);
        DBUtils.updateHistory(video);

    }

    //
    // personal
    //
    private int retryPlayCount = -1;
    /**
     * hd is preferred over sd, and when both are empty the code falls back to playWeb. An
     * unsuccessful result re-runs getVideoLink, with the counter starting at -1 as for retryCount,
     * so two retries happen before the third failure goes to playWeb.
     */
    private void videoLinkCheck(VideoUrls videoUrls){

        if(videoUrls.isSuccess()) {
            String sd =  videoUrls.getSd();
            String hd =  videoUrls.getHd();

            if(TextUtils.isEmpty(sd) && TextUtils.isEmpty(hd)) {
                playWeb();
                return;
            }

            if(!TextUtils.isEmpty(hd)){
                openPlayerApp(hd, true);
            }else{
                openPlayerApp(sd, true);
            }

            retryPlayCount = -1;

            DBUtils.updateHistory(video);

            // The receivers are dropped so a late broadcast cannot start a second player.
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
            lbm.unregisterReceiver(apiGetVideosPathComplete);
            lbm.unregisterReceiver(apiGetVideosPathError);

            DialogUtils.dismissProgress();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }else{
            retryPlayCount++;
            if(retryPlayCount < 2) {
                DialogUtils.dismissProgress();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                getVideoLink();
            }else{
                playWeb();
            }
        }
    }



    protected void getVideoLink(){
        // Orientation stays locked while scraping; the result paths in videoLinkCheck and playWeb
        // unlock it again.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        DialogUtils.showProgress(activity);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
        // A retry registers again, so the earlier registration is dropped first.
        lbm.unregisterReceiver(apiGetVideosPathComplete);
        lbm.unregisterReceiver(apiGetVideosPathError);
        lbm.registerReceiver(apiGetVideosPathComplete, new IntentFilter(Variables.kGetVideoPath));
        lbm.registerReceiver(apiGetVideosPathError, new IntentFilter(Variables.kGetVideoPathError));

        List<ConfigScrapHost> sh = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(activity)).getRealtimeDatabase().getConfig().getScraprule().getHosts();

        // The first host that occurs anywhere in the link URL is used, so config order decides
        // between overlapping hosts. Type 0 calls getVideoPath; any other type calls
        // getVideoPath_position.
        for(ConfigScrapHost o : sh){
            if(selectedVideoLink.getUrl().indexOf(o.getHost()) != -1){
                LogHelper.i(TAG, "hoge: Rule: " + o.getHost());
                LogHelper.i(TAG, "hoge: tyle: " + o.getType());
                LogHelper.i(TAG, "hoge: Url: " + selectedVideoLink.getUrl());
               if(o.getType() == 0){
                  // Both scrape calls report to the kGetVideoPath action, which matches the
                  // completion receiver registered above.
                  ScrapUtils.getVideoPath(activity, selectedVideoLink.getUrl(), Variables.kGetVideoPath, o);
               }else{
                   ScrapUtils.getVideoPath_position(activity, selectedVideoLink.getUrl(), Variables.kGetVideoPath, o);
               }
                return;
            }
        }
        // With no matching host, nothing is scraped and the page URL goes straight to the player.
        playWeb();
    }



    private void openPlayerApp(final String url, final boolean nativeFlg){
        LogHelper.i(TAG, url);
        final AppSharedPreferences sp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getContext()));

        // Players are tried in config order; the first installed one gets the URL after a
        // getSlowTime delay, and the method returns.
        for(final ConfigPlayer cp : sp.getRealtimeDatabase().getConfig().getPlayer()){
            if(PlayerUtils.isPlayerInstall(getContext(), cp.getPackageName())){

                DialogUtils.showProgress(getContext());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.dismissProgress();
                        // The player is started by explicit class name, taken from getScheme, with
                        // the URL, full title and native flag as extras; if that activity cannot
                        // be found, the network error toast is shown.
                        Intent i = new Intent(Intent.ACTION_MAIN).putExtra("url", url).putExtra("title", video.getFullTitle()).putExtra("native", nativeFlg).setAction(Intent.CATEGORY_LAUNCHER).setClassName(cp.getPackageName(), cp.getScheme());
                        try {
                            getActivity().startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), R.string.error_network, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, sp.getRealtimeDatabase().getConfig().getNumbers().getSlowTime());
                return;
            }
        }

        // No configured player is installed: the dialog's first item opens a web video search for
        // the full title, and any other item opens the first player's getPlayerUrl.
        DialogUtils.selectPlayActionNoInstall(getContext()).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                LogHelper.i(TAG, position + ", " + text);
                if (position == 0) {
                    Uri u = Uri.parse("https://www.google.com/search?q=" + Uri.encode(video.getFullTitle()) + "&tbm=vid");
                    Intent i = new Intent(Intent.ACTION_VIEW,u);
                    startActivity(i);
                } else {
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sp.getRealtimeDatabase().getConfig().getPlayer().get(0).getPlayerUrl())));
                }
            }
        }).show();
    }



    //
    // Callbacks
    //
    @Override
    public void itemClickCallBack(View v, final int position) {

        // position indexes data directly, so position 0 is the warning row.
        selectedVideoLink =  data.get(position);

        AppSharedPreferences asp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(activity));

        // When isReview() is false, nothing is scraped or played; the tap opens a web video search
        // for the full title instead.
        if(!asp.isReview()) {
            Uri u = Uri.parse("https://www.google.com/search?q=" + Uri.encode(video.getFullTitle()) + "&tbm=vid");
            Intent i = new Intent(Intent.ACTION_VIEW,u);
            startActivity(i);
        }else{
            getVideoLink();
        }
    }


}
