/*
 * Checks an episode's links screen in four cases: a player installed, no player, the "1_0" review
 * flag turned off, and an address with no links. openLinks opens the wrap screen in links mode
 * with a hand-built episode and waits for the warning row and two link rows. dialogTexts reads the
 * texts of the latest dialog that is showing. Each test runs loadConfig first, so the remote
 * config is stored before the screen opens.
 */
package calrora.leanin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import calrora.leanin.app.app.AXWrapActivity;
import calrora.leanin.app.app.fragment.AXLinksListFragment;

/** Job 8: an episode's links under the warning row, and what a tap on one does. */
public class LinksTest extends AppTestCase {
    private static final String WARNING =
            "⚠ The links below lead to other sites; videos play in an external player.";

    @Test
    public void handsTheHdAddressToTheInstalledPlayer() throws Exception {
        loadConfig();
        PackageInfo player = new PackageInfo();
        player.packageName = "org.example.player";
        // With a package installed under this name, the tap below is expected to send an intent to
        // its PlayerActivity.
        shadowOf(app.getPackageManager()).installPackage(player);
        AXLinksListFragment f = openLinks("/watch/p1-2");
        assertEquals(Arrays.asList(WARNING, "#Link 1 Flow", "#Link 2 Reel"), rows(f.list));
        // The fetched links are expected in dblink under the episode's full uri.
        assertEquals(1, count("dblink", "uri = ? and links like ?", Backend.URL + "/watch/p1-2", "%/vh/reel/p1-2%"));

        // Child 1 is the first link row, after the warning at child 0.
        f.list.getChildAt(1).performClick();
        Intent[] play = new Intent[1];
        waitUntil(() -> (play[0] = nextStarted()) != null);
        assertEquals("org.example.player.PlayerActivity", play[0].getComponent().getClassName());
        assertEquals(Backend.URL + "/media/flow/p1-2-720.mp4", play[0].getStringExtra("url"));
        assertEquals("Paper Comets Episode 2", play[0].getStringExtra("title"));
        assertTrue(play[0].getBooleanExtra("native", false));
        // Playing the episode records it once in dbhistory under its uri.
        assertEquals(1, count("dbhistory", "uri = ?", Backend.URL + "/watch/p1-2"));
    }

    @Test
    public void withNoPlayerTheChoiceDialogShows() throws Exception {
        loadConfig();
        AXLinksListFragment f = openLinks("/watch/p1-2");
        // Child 2 is the second link; with no player installed the tap is expected to bring a
        // dialog instead of an intent.
        f.list.getChildAt(2).performClick();
        waitUntil(() -> dialogTexts().contains("Get the player"));
        assertEquals(Arrays.asList("Search the web for this episode", "Get the player"), dialogTexts());
    }

    @Test
    public void outOfReviewATapSearchesTheWeb() throws Exception {
        // The flag is changed in the backend's config before loadConfig stores it. With it false,
        // a tap starts a web search whose q parameter is the episode's full title.
        backend.config().getAsJsonObject("flags").getAsJsonObject("review").addProperty("1_0", false);
        loadConfig();
        AXLinksListFragment f = openLinks("/watch/p1-2");
        f.list.getChildAt(1).performClick();
        Intent search = nextStarted();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("Paper Comets Episode 2", search.getData().getQueryParameter("q"));
    }

    @Test
    public void withNoLinksTheReportDialogShows() throws Exception {
        loadConfig();
        // No rows are waited for here: this address is expected to give no links, so the test
        // waits for the report dialog instead.
        openWrap(AXWrapActivity.MODE_LINKS_LIST, video("/watch/gone"));
        waitUntil(() -> dialogTexts().contains("Report by email"));
        assertTrue(dialogTexts().contains("Paper Comets Episode 2"));
    }

    /** Episode 2 of the first pack as the API sends it, at the given uri. */
    private JsonObject video(String uri) {
        JsonObject pack = backend.data().getAsJsonArray("packs").get(0).getAsJsonObject();
        JsonObject v = new JsonObject();
        v.addProperty("uid", 102);
        v.addProperty("title", "Episode 2");
        v.addProperty("full_title", "Paper Comets Episode 2");
        v.addProperty("pack_title", "Paper Comets");
        v.addProperty("uri", Backend.URL + uri);
        v.add("pack", pack);
        return v;
    }

    private AXLinksListFragment openLinks(String uri) throws Exception {
        AXWrapActivity wrap = openWrap(AXWrapActivity.MODE_LINKS_LIST, video(uri));
        AXLinksListFragment f = (AXLinksListFragment) wrap.getSupportFragmentManager()
                .findFragmentByTag(AXWrapActivity.MODE_LINKS_LIST);
        // Three rows means the warning and both links have been laid out.
        waitUntil(() -> rows(f.list).size() == 3);
        return f;
    }

    private static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog gives an empty list, so waitUntil can poll before any
        // dialog shows.
        return d == null || !d.isShowing() ? Arrays.asList() : texts(d.getWindow().getDecorView());
    }
}
