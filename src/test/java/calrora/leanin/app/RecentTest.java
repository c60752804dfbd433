/*
 * Checks the recent tab's rows and how it caches them in dbrecentrelease. The expected rows are
 * built from the backend's data: every episode of every pack, sorted on updated_at in descending
 * order. Caching is checked by renaming pack 8 in the backend. A page still within its lifetime
 * keeps the old title. Once ageTheCachedPage has stamped the page past its lifetime, the new title
 * shows, with still one cached row. The last test recreates the main screen and expects the same
 * fragment object to show the renamed title.
 */
package calrora.leanin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.litepal.tablemanager.Connector;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import calrora.leanin.app.app.AXMainActivity;
import calrora.leanin.app.app.AXRobotActivity;
import calrora.leanin.app.app.AXWrapActivity;
import calrora.leanin.app.app.fragment.AXRecentReleaseFragment;
import calrora.leanin.app.model.Pack;
import calrora.leanin.app.model.Video;

/** Job 4: the recent episodes, newest first, cached for their lifetime; a row opens its links or its pack. */
public class RecentTest extends AppTestCase {

    @Test
    public void rowsComeNewestFirstAndOpenTheirLinksOrPack() throws Exception {
        AXRecentReleaseFragment recent = recent();
        List<String[]> episodes = new ArrayList<>();
        for (JsonElement p : backend.data().getAsJsonArray("packs")) {
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("episodes")) {
                JsonObject o = e.getAsJsonObject();
                // Each entry pairs the episode's updated_at text with its row as the list shows
                // it, "episode title | pack title".
                episodes.add(new String[] {o.get("updated_at").getAsString(),
                        o.get("title").getAsString() + " | " + p.getAsJsonObject().get("title").getAsString()});
            }
        }
        // Comparing b to a sorts the stamps as strings with the largest first.
        episodes.sort((a, b) -> b[0].compareTo(a[0]));
        List<String> expected = new ArrayList<>();
        for (String[] e : episodes) expected.add(e[1]);
        // 32 is the count of episodes across all packs in the backend's data.
        assertEquals(32, expected.size());
        assertEquals(expected, rows(recent.list));

        // The top row, the newest episode, is expected to be Episode 2 of Signal from Aster at
        // /watch/p9-2.
        recent.list.getChildAt(0).performClick();
        Intent links = nextStarted();
        assertEquals(AXWrapActivity.MODE_LINKS_LIST, links.getStringExtra(AXWrapActivity.MODE));
        Video video = new Gson().fromJson(links.getStringExtra("data"), Video.class);
        assertEquals("Signal from Aster Episode 2", video.getFullTitle());
        assertEquals(Backend.URL + "/watch/p9-2", video.getUri());

        recent.list.getChildAt(0).findViewById(R.id.btn_pack).performClick();
        Intent pack = nextStarted();
        assertEquals(AXWrapActivity.MODE_VIDEO_LIST, pack.getStringExtra(AXWrapActivity.MODE));
        assertEquals("Signal from Aster", new Gson().fromJson(pack.getStringExtra("data"), Pack.class).getTitle());
    }

    /** Rule: the page is fetched and cached, used within its lifetime, fetched again after it. */
    @Test
    public void thePageIsCachedForItsLifetime() throws Exception {
        assertEquals("Episode 2 | Signal from Aster", rows(recent().list).get(0));
        // A null selection counts all rows: the whole page is kept as a single row.
        assertEquals(1, count("dbrecentrelease", null));

        // Pack index 8 is Signal from Aster; renaming it changes only what the next fetch returns.
        backend.data().getAsJsonArray("packs").get(8).getAsJsonObject().addProperty("title", "Signal from Vega");
        // A main screen opened again within the lifetime is expected to show the cached, old
        // title.
        assertEquals("Episode 2 | Signal from Aster", rows(recent().list).get(0));

        ageTheCachedPage();
        assertEquals("Episode 2 | Signal from Vega", rows(recent().list).get(0));
        assertEquals(1, count("dbrecentrelease", null));
    }

    /** The tab's fragment is retained: turned with the screen, it fetches the page for its new view. */
    @Test
    public void aTurnedScreenFetchesThePageAgain() throws Exception {
        ActivityController<AXMainActivity> main = Robolectric.buildActivity(AXMainActivity.class,
                launch(new Intent(app, AXRobotActivity.class))).setup();
        AXRecentReleaseFragment recent = recent(main.get());
        backend.data().getAsJsonArray("packs").get(8).getAsJsonObject().addProperty("title", "Signal from Vega");
        ageTheCachedPage();

        main.recreate();
        // The same fragment object must come back from recreate, and its new view must show the
        // title fetched after the cache was aged.
        assertSame(recent, recent(main.get()));
        assertEquals("Episode 2 | Signal from Vega", rows(recent.list).get(0));
    }

    /** Stamps the cached page an hour and a second old, past its lifetime. */
    private static void ageTheCachedPage() {
        Connector.getDatabase().execSQL("update dbrecentrelease set update_at = ?",
                new Object[] {System.currentTimeMillis() - 3601 * 1000L});
    }

    private AXRecentReleaseFragment recent() throws Exception {
        return recent(openMain());
    }

    /** The recent tab of a main screen, once its rows have come. */
    private AXRecentReleaseFragment recent(AXMainActivity main) throws Exception {
        AXRecentReleaseFragment recent = (AXRecentReleaseFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + main.b.tab.pager.getId() + ":1");
        // A non-null data field marks that the rows have come; item 1 in the tag is the recent
        // tab.
        waitUntil(() -> recent.data != null);
        return recent;
    }
}
