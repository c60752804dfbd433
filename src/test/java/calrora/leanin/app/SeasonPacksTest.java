package calrora.leanin.app;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.litepal.tablemanager.Connector;

import calrora.leanin.app.app.AXWrapActivity;
import calrora.leanin.app.app.fragment.AXReleasePackListFragment;
import calrora.leanin.app.model.config.Release;

/** Job 6: the wrap screen in pack mode lists a season's packs by title, cached for their lifetime. */
public class SeasonPacksTest extends AppTestCase {

    @Test
    public void listsTheYearsPacksByTitleUnderItsLabel() throws Exception {
        loadConfig();
        // The 2024 packs come sorted by title, A to Z.
        AXReleasePackListFragment season = season(2024);
        assertEquals(Arrays.asList("Clockwork Garden", "Northbound Express", "Rainy Day Detectives",
                "Salt and Starlight", "Tin Soldier Academy"), rows(season.list));
        assertEquals(View.VISIBLE, season.b.toolbar.getRoot().getVisibility());
        assertEquals("2024", season.b.toolbar.title.getText().toString());
    }

    /** Rule: the page is fetched and cached, used within its lifetime, fetched again after it. */
    @Test
    public void thePageIsCachedForItsLifetime() throws Exception {
        loadConfig();
        List<String> before = Arrays.asList("Moonlit Bakery", "Orchard Knights", "The Quiet Dragon");
        assertEquals(before, rows(season(2023).list));
        assertEquals(1, cached());

        // Pack 11 is "Orchard Knights". The live change stays hidden while the cache holds.
        backend.data().getAsJsonArray("packs").get(11).getAsJsonObject().addProperty("title", "Orchard Riders");
        assertEquals(before, rows(season(2023).list));

        // Only the 2023 season's rows, typed "release_<year>", are aged, by one second past an
        // hour.
        Connector.getDatabase().execSQL("update dbpack set update_at = ? where type = ?",
                new Object[] {System.currentTimeMillis() - 3601 * 1000L, "release_2023"});
        assertEquals(Arrays.asList("Moonlit Bakery", "Orchard Riders", "The Quiet Dragon"), rows(season(2023).list));
        // The refetch replaces the cached row rather than adding one.
        assertEquals(1, cached());
    }

    /** The pack list of a newly opened wrap screen for a year, once its rows have come. */
    private AXReleasePackListFragment season(int year) throws Exception {
        Release release = new Release(String.valueOf(year), Arrays.asList(year));
        AXWrapActivity wrap = openWrap(AXWrapActivity.MODE_PACK_LIST, release);
        AXReleasePackListFragment season = (AXReleasePackListFragment) wrap.getSupportFragmentManager()
                .findFragmentByTag(AXWrapActivity.MODE_PACK_LIST);
        waitUntil(() -> season.data != null);
        return season;
    }

    private static long cached() {
        return count("dbpack", "type = ?", "release_2023");
    }
}
