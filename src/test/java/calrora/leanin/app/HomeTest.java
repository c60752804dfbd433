/*
 * Checks the home tab once its data has loaded. Its tab host must have eight tabs with today's
 * weekday selected, and each tab's page must list that day's packs. The dbpack table must keep one
 * "week" row holding all ten packs. Tapping the second row on tab 1's page must request the video
 * list screen for the pack with uid 9.
 */
package calrora.leanin.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.litepal.tablemanager.Connector;

import calrora.leanin.app.app.AXMainActivity;
import calrora.leanin.app.app.AXWrapActivity;
import calrora.leanin.app.app.fragment.AXTabHomeFragment;
import calrora.leanin.app.app.fragment.AXWeekPackListFragment;
import calrora.leanin.app.model.Pack;

/** Job 3: the home tab caches the week's packs, splits them by weekday, selects today, opens a pack. */
public class HomeTest extends AppTestCase {

    @Test
    public void weekdayTabsHoldTheirPacksAndAPackOpensItsEpisodes() throws Exception {
        AXMainActivity main = openMain();
        AXTabHomeFragment home = (AXTabHomeFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + main.b.tab.pager.getId() + ":0");
        waitUntil(() -> home.data != null);

        TabHost tabs = home.b.tab.tabhost;
        assertEquals(8, tabs.getTabWidget().getTabCount());
        // Calendar numbers Sunday as 1, so Monday (2) gives (2+5)%7+1 = 1, Saturday (7) gives
        // 12%7+1 = 6 and Sunday gives 6%7+1 = 7; tab 0 is never today's tab.
        assertEquals((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1, tabs.getCurrentTab());
        assertEquals(Arrays.asList("Moonlit Bakery"), page(home, 0));
        assertEquals(Arrays.asList("Paper Comets", "Signal from Aster"), page(home, 1));
        assertEquals(Arrays.asList("Harbor of Small Lights", "Northbound Express"), page(home, 3));
        assertEquals(Arrays.asList("Tin Soldier Academy"), page(home, 7));

        String sql = "select packs from dbpack where type = ?";
        try (Cursor c = Connector.getDatabase().rawQuery(sql, new String[] {"week"})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(10, new Gson().fromJson(c.getString(0), Pack[].class).length);
        }

        // Tapping tab 1 again lays out its page before a row is clicked; the returned rows are not
        // needed.
        page(home, 1);
        // Child 1 is the page's second row, "Signal from Aster", which is expected to carry uid 9.
        week(home, 1).list.getChildAt(1).performClick();
        Intent next = nextStarted();
        assertEquals(AXWrapActivity.MODE_VIDEO_LIST, next.getStringExtra(AXWrapActivity.MODE));
        Pack pack = new Gson().fromJson(next.getStringExtra("data"), Pack.class);
        assertEquals(9, pack.getUid());
        assertEquals("Signal from Aster", pack.getTitle());
    }

    /** The rows of a weekday's page, after tapping its tab. */
    private static List<String> page(AXTabHomeFragment home, int tab) throws Exception {
        // page reads the pager fragment at the same index as the tapped tab, so tab and pager item
        // must line up.
        home.b.tab.tabhost.getTabWidget().getChildTabViewAt(tab).performClick();
        settle();
        return rows(week(home, tab).list);
    }

    private static AXWeekPackListFragment week(AXTabHomeFragment home, int item) {
        ViewPager pager = home.b.tab.pager;
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<item>" form, so a
        // page is found only after the pager has created it.
        return (AXWeekPackListFragment) home.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + item);
    }
}
