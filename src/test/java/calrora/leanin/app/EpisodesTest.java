/*
 * Checks the first pack's episode list with slowTime set to 60000 in the remote config. At first
 * only the header row shows, and the three episode rows appear once the main looper's clock has
 * moved 60 seconds ahead. The header's my-list button is tapped twice, checking both its label and
 * the dbmylist table, and tapping an episode row must request its links screen.
 */
package calrora.leanin.app;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;

import calrora.leanin.app.app.AXWrapActivity;
import calrora.leanin.app.app.fragment.AXVideoListFragment;

/** Job 7: a pack's episodes under its header, after the configured delay; the my-list button. */
public class EpisodesTest extends AppTestCase {
    /**
     * Row texts are joined by " | ", and the header ends with the separator so that either button
     * label can be appended.
     */
    private static final String HEADER = "Back | Paper Comets | Ongoing | 2025 | TV | Adventure, Comedy"
            + " | Two couriers race folded-paper comets across a city of rooftops. | ";

    @Test
    public void listsTheEpisodesAndTogglesMyList() throws Exception {
        // The config is changed before loadConfig so that the launcher stores the new value.
        backend.config().getAsJsonObject("config").getAsJsonObject("numbers").addProperty("slowTime", 60000);
        loadConfig();
        JsonObject pack = backend.data().getAsJsonArray("packs").get(0).getAsJsonObject();
        AXWrapActivity wrap = openWrap(AXWrapActivity.MODE_VIDEO_LIST, pack);
        AXVideoListFragment f = (AXVideoListFragment) wrap.getSupportFragmentManager()
                .findFragmentByTag(AXWrapActivity.MODE_VIDEO_LIST);
        settle();
        assertEquals(Arrays.asList(HEADER + "Add to my list"), rows(f.list));

        // idleFor moves the looper's clock 60 seconds, past the configured delay, without waiting
        // that long in real time.
        shadowOf(Looper.getMainLooper()).idleFor(60, SECONDS);
        waitUntil(() -> rows(f.list).size() == 4);
        assertEquals(Arrays.asList(HEADER + "Add to my list", "Episode 1", "Episode 2", "Episode 3"), rows(f.list));
        assertEquals(1, count("dbvideo", "uid = ? and videos like ?", "1", "%Episode 3%"));

        f.list.getChildAt(0).findViewById(R.id.btn_mylist).performClick();
        assertEquals(HEADER + "Remove from my list", rows(f.list).get(0));
        assertEquals(1, count("dbmylist", "uid = ? and pack like ?", "1", "%Paper Comets%"));
        f.list.getChildAt(0).findViewById(R.id.btn_mylist).performClick();
        assertEquals(HEADER + "Add to my list", rows(f.list).get(0));
        // A null selection counts every row, so 0 means the second tap emptied the table.
        assertEquals(0, count("dbmylist", null));

        // Child 2 is the second episode row, after the header at child 0.
        f.list.getChildAt(2).performClick();
        Intent links = nextStarted();
        assertEquals(AXWrapActivity.MODE_LINKS_LIST, links.getStringExtra(AXWrapActivity.MODE));
        assertTrue(links.getStringExtra("data").contains("\"full_title\":\"Paper Comets Episode 2\""));
    }
}
