/*
 * Launches the app at AXRobotActivity against a local Backend and acts as the system and the user:
 * the loop idles the main looper, grants each new permission request, and builds whatever activity
 * the app starts next, until the main screen's home tab shows its current weekday list or 60
 * seconds pass. It then prints the screen, its tab labels and the list rows, and stops the backend
 * whether or not that worked.
 */
package calrora.leanin.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;
import calrora.leanin.app.app.AXMainActivity;
import calrora.leanin.app.app.AXRobotActivity;
import calrora.leanin.app.app.fragment.AXTabHomeFragment;
import calrora.leanin.app.app.fragment.AXWeekPackListFragment;

/**
 * Runs the app from its launcher against the backend stand-in, doing what the system and a user
 * would: grants the storage permission when asked, opens each activity the app starts, and lets
 * the main looper run while the app's threads work, until the main screen shows its home tab.
 * Then prints what the screens show. Run with mvn -q test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity current = Robolectric.buildActivity(AXRobotActivity.class).setup().get();
            System.out.println("started " + current.getClass().getSimpleName());
            ShadowActivity.PermissionsRequest answered = null;
            // Deadline in wall time; on timeout the loop ends and print shows whatever screen was
            // reached.
            long end = System.currentTimeMillis() + 60_000;
            while (!homeShown(current) && System.currentTimeMillis() < end) {
                // Runs main-looper tasks due within the next 100 ms of looper time.
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
                // Compared by identity, so each request is answered once even though
                // getLastRequestedPermission keeps returning it.
                if (asked != null && asked != answered) {
                    // The user allows it; the system then reports the result to the activity.
                    answered = asked;
                    shadowOf(app).grantPermissions(asked.requestedPermissions);
                    // One result per requested permission, all granted, in the same order.
                    int[] granted = new int[asked.requestedPermissions.length];
                    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                    // Robolectric only records the request, so the result the system would send is
                    // delivered by hand.
                    current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                    System.out.println("granted " + Arrays.toString(asked.requestedPermissions));
                }
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    // asSubclass throws ClassCastException if the started component is not an
                    // Activity.
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    // setup takes the new activity through its start-up so it is running before
                    // the next check.
                    current = Robolectric.buildActivity(cls, next).setup().get();
                    System.out.println("opened " + cls.getSimpleName());
                }
                // A real sleep gives the app's background threads time to finish work that the
                // looper then delivers.
                Thread.sleep(20);
            }
            print(current);
        } finally {
            backend.stop();
        }
    }

    private static AXTabHomeFragment home(Activity activity) {
        if (!(activity instanceof AXMainActivity)) return null;
        for (Fragment f : ((AXMainActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof AXTabHomeFragment) return (AXTabHomeFragment) f;
        }
        return null;
    }

    /** The week list on the home tab's current weekday page. */
    private static AXWeekPackListFragment visibleWeek(AXTabHomeFragment home) {
        ViewPager pager = home.b.tab.pager;
        // The weekday pages are child fragments of the home tab, tagged by FragmentPagerAdapter as
        // "android:switcher:<pager id>:<position>".
        Fragment f = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        return f instanceof AXWeekPackListFragment ? (AXWeekPackListFragment) f : null;
    }

    private static boolean homeShown(Activity activity) {
        AXTabHomeFragment home = home(activity);
        if (home == null || home.data == null) return false;
        AXWeekPackListFragment week = visibleWeek(home);
        // Needs a home tab with data set and a visible week list; an empty weekday (count 0)
        // counts as shown, since it has no rows to wait for.
        return week != null && week.list != null && (week.list.getChildCount() > 0 || week.count == 0);
    }

    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName());
        AXTabHomeFragment home = home(activity);
        if (home == null) return;
        System.out.println("tabs: " + tabs(((AXMainActivity) activity).b.tab.tabhost));
        System.out.println("weekday tabs: " + tabs(home.b.tab.tabhost));
        AXWeekPackListFragment week = visibleWeek(home);
        System.out.println("rows:");
        // A null week prints only the "rows:" heading.
        for (int i = 0; week != null && i < week.list.getChildCount(); i++) {
            System.out.println("  " + String.join(" | ", AppTestCase.texts(week.list.getChildAt(i))));
        }
    }

    /** The tab labels, the current one in brackets. */
    private static String tabs(TabHost host) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < host.getTabWidget().getTabCount(); i++) {
            String label = String.join(" ", AppTestCase.texts(host.getTabWidget().getChildTabViewAt(i)));
            // For example, three tabs with the second current give "A | [B] | C".
            labels.add(i == host.getCurrentTab() ? "[" + label + "]" : label);
        }
        return String.join(" | ", labels);
    }
}
