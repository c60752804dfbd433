/*
 * Checks scraping and stored rows against the backend at Backend.URL and the app's database. The
 * first test gathers the local broadcasts that ScrapUtils sends, one per video-path call, and
 * compares each one's action and hd/sd extras. The second test feeds hand-written HTML to
 * VideoLinksScrapAdapter. The third test calls DBUtils and reads the tables back with raw SQL
 * through number.
 */
package calrora.leanin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Test;
import org.litepal.tablemanager.Connector;

import backend.Backend;
import calrora.leanin.app.data.AppSharedPreferences;
import calrora.leanin.app.model.Pack;
import calrora.leanin.app.model.Video;
import calrora.leanin.app.model.VideoLink;
import calrora.leanin.app.model.config.ConfigScrapHost;
import calrora.leanin.app.support.Variables;
import calrora.leanin.app.utils.DBUtils;
import calrora.leanin.app.utils.ScrapUtils;
import calrora.leanin.app.widget.VideoLinksScrapAdapter;

/** The rules jobs 8 to 10 rest on: scraping host and links pages, the my-list and history rows. */
public class ScrapTest extends AppTestCase {

    @Test
    public void scrapUtilsFindsHdAndSdBySubstringAndByPosition() throws Exception {
        // The host rules come from the config stored by loadConfig: rule 0 is used with the
        // substring search and rule 1 with the position search.
        loadConfig();
        List<ConfigScrapHost> rules = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(app))
                .getRealtimeDatabase().getConfig().getScraprule().getHosts();
        List<String> got = new ArrayList<>();
        // Each broadcast is recorded as "action hd sd", so the success and error cases can be told
        // apart in a single list.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction() + " " + intent.getStringExtra("hd") + " " + intent.getStringExtra("sd"));
            }
        };
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(app);
        // The receiver is registered for the error action too, so failed lookups are counted and
        // the waits can finish.
        lbm.registerReceiver(receiver, new IntentFilter(Variables.kGetVideoPath));
        lbm.registerReceiver(receiver, new IntentFilter(Variables.kGetVideoPathError));
        String flow = Backend.URL + "/vh/flow/p3-1";
        String media = Backend.URL + "/media/";

        // These two calls run asynchronously and their broadcasts may arrive in either order, so
        // they are checked later with containsAll and not by index.
        ScrapUtils.getVideoPath(app, flow, Variables.kGetVideoPath, rules.get(0));
        ScrapUtils.getVideoPath_position(app, Backend.URL + "/vh/reel/p3-1", Variables.kGetVideoPath, rules.get(1));
        // Waiting here before each further call fixes where the next broadcast lands: the fallback
        // at index 2, then the no-match at 3.
        waitUntil(() -> got.size() == 2);
        // No 1080 address: HD falls back to SD.
        ScrapUtils.getVideoPath(app, flow, Variables.kGetVideoPath, rule("\"file\":\"([^\"]+)\"", "1080", "360"));
        waitUntil(() -> got.size() == 3);
        // The flow page has no source tags: nothing matches.
        ScrapUtils.getVideoPath_position(app, flow, Variables.kGetVideoPath, rule("<source src=\"([^\"]+)\"", "0", "1"));
        waitUntil(() -> got.size() == 4);
        // Nothing listens on port 1: both fetches fail.
        ScrapUtils.getVideoPath(app, "http://localhost:1/vh/flow/p3-1", Variables.kGetVideoPath, rules.get(0));
        ScrapUtils.getVideoPath_position(app, "http://localhost:1/vh/reel/p3-1", Variables.kGetVideoPath, rules.get(1));
        // The two failed fetches may come back in either order, but both land at indexes 4 and 5.
        waitUntil(() -> got.size() == 6);

        String path = Variables.kGetVideoPath;
        assertTrue(got.containsAll(Arrays.asList(
                path + " " + media + "flow/p3-1-720.mp4 " + media + "flow/p3-1-360.mp4",
                path + " " + media + "reel/p3-1-720.mp4 " + media + "reel/p3-1-360.mp4")));
        // With no 1080 match, the HD extra repeats the SD address.
        assertEquals(path + " " + media + "flow/p3-1-360.mp4 " + media + "flow/p3-1-360.mp4", got.get(2));
        // The no-match case and both failed fetches are broadcast on the error action with no
        // extras, so getStringExtra reads null for each.
        assertEquals(Collections.nCopies(3, Variables.kGetVideoPathError + " null null"), got.subList(3, 6));
    }

    @Test
    public void linksAreNumberedWithSchemeAndWithoutTheExceptedText() throws Exception {
        loadConfig();
        // Three anchors carry data-url; the href-only anchor is skipped. The HD and SD badge spans
        // are stripped from the labels.
        String html = "<config><a data-url=\"//localhost/one\"><span>HD</span>One</a><a href=\"/x\">Skipped</a>"
                + "<a data-url=\"localhost/two\">Two</a>"
                + "<a data-url=\"http://localhost/three\"><span>SD</span>Three</a></config>";
        List<String> links = new ArrayList<>();
        Element config = Jsoup.parse(html).selectFirst("config");
        for (VideoLink l : new VideoLinksScrapAdapter().fromElement(config).getLinks()) {
            links.add(l.getLabel() + " " + l.getUrl());
        }
        assertEquals(Arrays.asList("#Link 1 One https://localhost/one", "#Link 2 Two https://localhost/two",
                "#Link 3 Three http://localhost/three"), links);
    }

    @Test
    public void myListTogglesAndHistoryKeepsOneRow() throws Exception {
        Gson gson = new Gson();
        Pack pack = gson.fromJson(backend.data().getAsJsonArray("packs").get(0), Pack.class);
        // The first call adds the pack and returns true; the row is found under uid "1".
        assertTrue(DBUtils.updateMylist(pack));
        assertEquals(1, number("select count(*) from dbmylist where uid = ?", "1"));
        // The same call on a pack already listed removes it and returns false, which leaves the
        // table empty.
        assertFalse(DBUtils.updateMylist(pack));
        assertEquals(0, number("select count(*) from dbmylist"));

        DBUtils.updateHistory(gson.fromJson("{\"title\":\"Episode 1\",\"uri\":\"/watch/p1-1\"}", Video.class));
        // update_at is forced to 1 so the next call can be shown to refresh it.
        Connector.getDatabase().execSQL("update dbhistory set update_at = ?", new Object[] {1});
        // The same uri with a new title still leaves one row, with update_at raised. The stored
        // videos text still contains "Episode 1" and not the new title.
        DBUtils.updateHistory(gson.fromJson("{\"title\":\"Renamed\",\"uri\":\"/watch/p1-1\"}", Video.class));
        assertEquals(1, number("select count(*) from dbhistory"));
        assertTrue(number("select update_at from dbhistory") > 1);
        assertEquals(1, number("select count(*) from dbhistory where videos like ?", "%Episode 1%"));
    }

    /**
     * Builds a type 0 rule on the "/vh/" host path. It passes the same pattern to both pattern
     * arguments and takes the hd and sd markers as given.
     */
    private static ConfigScrapHost rule(String search, String hd, String sd) {
        return new ConfigScrapHost("/vh/", 0, search, search, hd, sd);
    }

    /**
     * longForQuery returns the first column of the first row as a long, which suits both count(*)
     * and a single update_at.
     */
    private static long number(String sql, String... args) {
        return DatabaseUtils.longForQuery(Connector.getDatabase(), sql, args);
    }
}
