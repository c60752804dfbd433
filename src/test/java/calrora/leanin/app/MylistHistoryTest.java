package calrora.leanin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;

import calrora.leanin.app.app.AXMainActivity;
import calrora.leanin.app.app.AXWrapActivity;
import calrora.leanin.app.app.fragment.AXHistoryFragmentAX;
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
        nextMillis();
        DBUtils.updateMylist(new Gson().fromJson(pack(0), Pack.class));
        DBUtils.updateHistory(episode(0, 0));
        nextMillis();
        DBUtils.updateHistory(episode(1, 2));

        AXMainActivity main = openMain();
        AXTabMylistFragment tab = (AXTabMylistFragment) page(main.getSupportFragmentManager(), main.b.tab.pager, 3);
        AXMylistFragment mylist = (AXMylistFragment) page(tab.getChildFragmentManager(), tab.b.tab.pager, 0);
        AXHistoryFragmentAX history = (AXHistoryFragmentAX) page(tab.getChildFragmentManager(), tab.b.tab.pager, 1);
        waitUntil(() -> rows(mylist.list).size() == 2 && rows(history.list).size() == 2);
        assertEquals(Arrays.asList("Paper Comets", "The Lantern Keeper"), rows(mylist.list));
        assertEquals(Arrays.asList("Episode 3 | The Lantern Keeper", "Episode 1 | Paper Comets"), rows(history.list));

        mylist.list.getChildAt(1).performClick();
        assertOpens(AXWrapActivity.MODE_VIDEO_LIST, "\"title\":\"The Lantern Keeper\"");
        history.list.getChildAt(1).performClick();
        assertOpens(AXWrapActivity.MODE_LINKS_LIST, "\"full_title\":\"Paper Comets Episode 1\"");
        history.list.getChildAt(0).findViewById(R.id.btn_pack).performClick();
        assertOpens(AXWrapActivity.MODE_VIDEO_LIST, "\"plot_summary\":\"A girl inherits");
    }

    private void assertOpens(String mode, String json) {
        Intent next = nextStarted();
        assertEquals(mode, next.getStringExtra(AXWrapActivity.MODE));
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
        JsonObject v = p.getAsJsonArray("episodes").get(i).getAsJsonObject().deepCopy();
        String title = p.get("title").getAsString();
        v.addProperty("full_title", title + " " + v.get("title").getAsString());
        v.addProperty("pack_title", title);
        v.add("pack", p);
        return new Gson().fromJson(v, Video.class);
    }

    /** Lets the clock move on, so the next row is stamped later. */
    private static void nextMillis() throws Exception {
        long now = System.currentTimeMillis();
        waitUntil(() -> System.currentTimeMillis() > now);
    }
}
