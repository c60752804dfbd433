/*
 * Checks the my-list tab's two pages, saved packs and watched episodes, both with the newest row
 * first, and what a tap on each row opens. Rows are written through DBUtils before the main screen
 * opens, with nextMillis between writes so their stamps differ. The second test writes 21 history
 * rows, then scrolls the history list to its end. It expects the 21st row to load and reach the
 * adapter as one inserted item. Pages are found by the pager's fragment tags, first in the main
 * screen, then in the my-list tab's child fragment manager.
 */
package calrora.leanin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;

import calrora.leanin.app.app.AXMainActivity;
import calrora.leanin.app.app.AXWrapActivity;
import calrora.leanin.app.app.fragment.AXHistoryFragment;
import calrora.leanin.app.app.fragment.AXMylistFragment;
import calrora.leanin.app.app.fragment.AXTabMylistFragment;
import calrora.leanin.app.model.Pack;
import calrora.leanin.app.model.Video;
import calrora.leanin.app.utils.DBUtils;

/** Jobs 9 and 10: the my-list tab's saved packs and watched episodes, newest first. */
public class MylistHistoryTest extends AppTestCase {

    @Test
    public void listsSavedPacksAndWatchedEpisodesNewestFirst() throws Exception {
        DBUtils.updateMylist(new Gson().fromJson(pack(1), Pack.class));
        // Without a new millisecond between writes the two rows could share a stamp, and the
        // newest-first order could not be checked.
        nextMillis();
        DBUtils.updateMylist(new Gson().fromJson(pack(0), Pack.class));
        DBUtils.updateHistory(episode(0, 0));
        nextMillis();
        // episode(1, 2) is the third episode of pack 1 and is written last, so "Episode 3 | The
        // Lantern Keeper" is expected at the top.
        DBUtils.updateHistory(episode(1, 2));

        AXMainActivity main = openMain();
        // Item 3 of the main pager is the my-list tab; inside it, item 0 holds the saved packs and
        // item 1 the history.
        AXTabMylistFragment tab = (AXTabMylistFragment) page(main.getSupportFragmentManager(), main.b.tab.pager, 3);
        AXMylistFragment mylist = (AXMylistFragment) page(tab.getChildFragmentManager(), tab.b.tab.pager, 0);
        AXHistoryFragment history = (AXHistoryFragment) page(tab.getChildFragmentManager(), tab.b.tab.pager, 1);
        waitUntil(() -> rows(mylist.list).size() == 2 && rows(history.list).size() == 2);
        assertEquals(Arrays.asList("Paper Comets", "The Lantern Keeper"), rows(mylist.list));
        assertEquals(Arrays.asList("Episode 3 | The Lantern Keeper", "Episode 1 | Paper Comets"), rows(history.list));

        // Child 1 of the saved list is The Lantern Keeper, saved first and so shown last.
        mylist.list.getChildAt(1).performClick();
        assertOpens(AXWrapActivity.MODE_VIDEO_LIST, "\"title\":\"The Lantern Keeper\"");
        history.list.getChildAt(1).performClick();
        assertOpens(AXWrapActivity.MODE_LINKS_LIST, "\"full_title\":\"Paper Comets Episode 1\"");
        // The pack button on the top history row is expected to open that row's pack, The Lantern
        // Keeper, instead of its links.
        history.list.getChildAt(0).findViewById(R.id.btn_pack).performClick();
        assertOpens(AXWrapActivity.MODE_VIDEO_LIST, "\"plot_summary\":\"A girl inherits");
    }

    /** Rule: scrolled to the end of its first 20 rows, a list loads the next and tells its adapter of each. */
    @Test
    public void theHistoryPagesOnToItsLastRow() throws Exception {
        JsonObject v = new Gson().toJsonTree(episode(0, 0)).getAsJsonObject();
        // i runs from 0 to 20, giving 21 rows with distinct uris, one more than the first page of
        // 20.
        for (int i = 0; i <= 20; i++) {
            v.addProperty("uri", "/watch/row" + i);
            DBUtils.updateHistory(new Gson().fromJson(v, Video.class));
        }
        AXMainActivity main = openMain();
        AXTabMylistFragment tab = (AXTabMylistFragment) page(main.getSupportFragmentManager(), main.b.tab.pager, 3);
        AXHistoryFragment history = (AXHistoryFragment) page(tab.getChildFragmentManager(), tab.b.tab.pager, 1);
        // The observer is registered only after the first 20 rows have loaded, so it counts only
        // the later insert.
        waitUntil(() -> history.adapter != null && history.data.size() == 20);
        int[] inserted = {0};
        history.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int n) {
                inserted[0] += n;
            }
        });

        // The list is laid out 500 pixels high and scrolled by far more than its content, so it
        // comes to rest at its last row.
        history.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        history.list.layout(0, 0, 1080, 500);
        history.list.scrollBy(0, 1000000);
        waitUntil(() -> history.data.size() == 21);
        assertEquals(1, inserted[0]);
    }

    private void assertOpens(String mode, String json) {
        Intent next = nextStarted();
        assertEquals(mode, next.getStringExtra(AXWrapActivity.MODE));
        // The data string is also the failure message, so a mismatch shows the whole JSON.
        assertTrue(next.getStringExtra("data"), next.getStringExtra("data").contains(json));
    }

    private static Fragment page(FragmentManager fm, ViewPager pager, int item) {
        return fm.findFragmentByTag("android:switcher:" + pager.getId() + ":" + item);
    }

    private JsonObject pack(int i) {
        return backend.data().getAsJsonArray("packs").get(i).getAsJsonObject();
    }

    /** An episode of a pack from the data, as the API sends it. */
    private Video episode(int pack, int i) {
        JsonObject p = pack(pack);
        // deepCopy leaves the episode inside the backend's data unchanged by the fields added
        // below.
        JsonObject v = p.getAsJsonArray("episodes").get(i).getAsJsonObject().deepCopy();
        String title = p.get("title").getAsString();
        // The full title joins the pack and episode titles, e.g. "Paper Comets" and "Episode 1"
        // give "Paper Comets Episode 1".
        v.addProperty("full_title", title + " " + v.get("title").getAsString());
        v.addProperty("pack_title", title);
        v.add("pack", p);
        return new Gson().fromJson(v, Video.class);
    }

    /** Lets the clock move on, so the next row is stamped later. */
    private static void nextMillis() throws Exception {
        long now = System.currentTimeMillis();
        // waitUntil also runs the main looper while it polls, until the clock has passed now.
        waitUntil(() -> System.currentTimeMillis() > now);
    }
}
