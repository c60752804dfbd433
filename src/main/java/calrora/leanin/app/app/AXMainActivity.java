/*
 * Hosts the main tabbed screen by pairing a ViewPager, filled by PagerAppAdapter, with a TabHost
 * that gets one tab per adapter page, using the ids "0", "1" and so on so that a tab id parses
 * back to its page index. Selecting a tab moves the pager through onTabChanged, and swiping the
 * pager moves the tab host through TabOnPageChangeListener. While the activity is alive, it
 * listens on the local broadcast bus for notification requests and shows each one as a dialog. The
 * receiver is registered from onCreate and unregistered in onDestroy, which also backs up the
 * database file first.
 */
package calrora.leanin.app.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;

import calrora.leanin.app.R;
import calrora.leanin.app.databinding.ActivityMainBinding;
import calrora.leanin.app.listener.TabOnPageChangeListener;
import calrora.leanin.app.support.Variables;
import calrora.leanin.app.utils.DBFileHelper;
import calrora.leanin.app.utils.DialogUtils;
import calrora.leanin.app.utils.LogHelper;
import calrora.leanin.app.widget.PagerAppAdapter;

public class AXMainActivity extends AppCompatActivity implements TabHost.OnTabChangeListener {

    public final String TAG = LogHelper.makeLogTag(AXMainActivity.class);
    public ActivityMainBinding b;
    /**
     * Index of the last selected tab, kept up to date by onTabChanged so the third tab's click
     * listener can tell a repeat tap from a switch.
     */
    private int currentTabPosition = 0;

    private BroadcastReceiver showNotify = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "url" extra gets a plain title and body dialog; one with a url
            // gets the variant that also carries the link.
            if(intent.getStringExtra("url") == null) {
                DialogUtils.notify(AXMainActivity.this, intent.getStringExtra("title"), intent.getStringExtra("body")).show();
            } else {
                DialogUtils.notifyUrl(AXMainActivity.this, intent.getStringExtra("title"), intent.getStringExtra("body"), intent.getStringExtra("url")).show();
            }
        }
    };

    /**
     * Starts this screen for a result with request code 0 and replaces the default transition with
     * the pull-in and push-out animations; AXRobotActivity opens the main screen this way.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, AXMainActivity.class);
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.pull_in_front, R.anim.push_out_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before the content view is set, so this comes ahead
        // of the binding below.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        // Setting the status bar colour needs API 21, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.baseBgColor));
        }

        b = DataBindingUtil.setContentView(this, R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        init();
    }

    @Override
    protected void onDestroy() {
        // The database file is backed up on every destroy, before the receiver is removed and
        // before the superclass teardown.
        DBFileHelper helper = new DBFileHelper(this);
        helper.backup();
        deleteCast();
        super.onDestroy();
    }

    private void initCast() {
        LocalBroadcastManager.getInstance(this).registerReceiver(showNotify, new IntentFilter(Variables.kShowNotification));
    }

    private void deleteCast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(showNotify);
    }

    private void init() {
        initCast();
        initView();
    }

    private void initView() {
        PagerAppAdapter adpt = new PagerAppAdapter(this, getSupportFragmentManager());

        TabWidget widget = findViewById(android.R.id.tabs);
        b.tab.pager.setAdapter(adpt);
        b.tab.tabhost.setup();

        // Each tab id is its page index as a string, which onTabChanged turns back into an int
        // with Integer.valueOf.
        for (int i = 0; i < adpt.getCount(); i++) {
            TabHost.TabSpec spec = b.tab.tabhost.newTabSpec(String.valueOf(i)).setIndicator(adpt.getTabView(i)).setContent(android.R.id.tabcontent);
            b.tab.tabhost.addTab(spec);
        }
        b.tab.pager.setOnPageChangeListener(new TabOnPageChangeListener(b.tab.tabhost, widget, null));
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        b.tab.pager.setOffscreenPageLimit(5);
        b.tab.tabhost.setOnTabChangedListener(this);

        widget.setLayoutMode(TabWidget.LAYOUT_MODE_OPTICAL_BOUNDS);
        // Replaces the click handling on the third tab's view (index 2). Tapping it while it is
        // already current broadcasts kSearchViewReset, and in either case the pager jumps to page
        // 2 without animation. This assumes the adapter yields at least three tabs, since
        // getChildAt(2) returns null otherwise.
        b.tab.tabhost.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentTabPosition == 2) {
                    LocalBroadcastManager.getInstance(AXMainActivity.this).sendBroadcast(new Intent(Variables.kSearchViewReset));
                }
                b.tab.pager.setCurrentItem(2, false);
            }
        });
    }

    @Override
    public void onTabChanged(String tabId) {
        // For example, tab id "2" selects page 2; passing false skips the scroll animation between
        // pages.
        currentTabPosition = Integer.valueOf(tabId);
        b.tab.pager.setCurrentItem(Integer.valueOf(tabId), false);
    }

}
