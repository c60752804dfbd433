/*
 * Drives the search fragment on the main screen's tab and the separate search screen through
 * Robolectric, using the backend's pack data. Rows are read back as their visible texts. Clicks
 * are checked through the intent of the next started activity, whose "data" extra holds the Gson
 * JSON of the clicked Release or Pack. Text searches run asynchronously, so each one is awaited by
 * polling the fragment's data field.
 */
package calrora.leanin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import calrora.leanin.app.app.AXMainActivity;
import calrora.leanin.app.app.AXSearchActivity;
import calrora.leanin.app.app.AXWrapActivity;
import calrora.leanin.app.app.fragment.AXSearchFragment;
import calrora.leanin.app.model.Pack;
import calrora.leanin.app.model.config.Release;
import calrora.leanin.app.support.Variables;

/** Job 5: the search tab's seasons and text search, and the search screen with its search view. */
public class SearchTest extends AppTestCase {
    /**
     * The season rows shown when there is no query, newest year first.
     */
    private static final List<String> SEASONS = Arrays.asList("2025", "2024", "2023");

    @Test
    public void seasonsWithoutAQueryAndPacksForAQuery() throws Exception {
        AXMainActivity main = openMain();
        // A FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
        // position 2 is the third tab.
        AXSearchFragment search = (AXSearchFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + main.b.tab.pager.getId() + ":2");
        assertEquals(SEASONS, rows(search.list));
        // The second row, 2024, opens the wrap screen in pack-list mode with a Release whose label
        // is "2024" and whose only year is 2024.
        search.list.getChildAt(1).performClick();
        Intent season = nextStarted();
        assertEquals(AXWrapActivity.MODE_PACK_LIST, season.getStringExtra(AXWrapActivity.MODE));
        Release release = new Gson().fromJson(season.getStringExtra("data"), Release.class);
        assertEquals("2024", release.getLabel());
        assertEquals(Arrays.asList(2024), release.getYears());

        search.b.input.setText("light");
        // Enter submits the typed text; data stays null until the answer comes.
        search.b.input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> search.data != null);
        // The match ignores case and may fall inside a word, so "light" finds both "Lights" and
        // "Starlight".
        assertEquals(Arrays.asList("Harbor of Small Lights", "Salt and Starlight"), rows(search.list));
        search.list.getChildAt(1).performClick();
        Intent pack = nextStarted();
        assertEquals(AXWrapActivity.MODE_VIDEO_LIST, pack.getStringExtra(AXWrapActivity.MODE));
        assertEquals("Salt and Starlight", new Gson().fromJson(pack.getStringExtra("data"), Pack.class).getTitle());

        // The reset broadcast clears the input and brings back the season rows; settle lets the
        // main looper deliver it.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(Variables.kSearchViewReset));
        settle();
        assertEquals("", search.b.input.getText().toString());
        assertEquals(SEASONS, rows(search.list));
    }

    @Test
    public void theSearchScreenTakesVoiceAndSubmittedQueriesAndClosesWithItsView() throws Exception {
        loadConfig();
        AXSearchActivity screen = open(AXSearchActivity.class, new Intent(app, AXSearchActivity.class));
        settle();
        MaterialSearchView view = screen.b.searchView;
        assertEquals(SEASONS, rows(screen.child.list));

        // A voice result with two candidates: only the first, "comet", is put into the search
        // view.
        Intent voice = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("comet", "comment")));
        shadowOf(screen).callOnActivityResult(MaterialSearchView.REQUEST_VOICE, Activity.RESULT_OK, voice);
        assertEquals(Arrays.asList("comet"), texts(view));
        settle();
        // Voice input fills the text without searching, so no result data has arrived yet.
        assertNull(screen.child.data);

        ((TextView) view.findFocus()).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Submitting from the focused editor runs the search, and "comet" matches only "Paper
        // Comets".
        waitUntil(() -> screen.child.data != null);
        assertEquals(Arrays.asList("Paper Comets"), rows(screen.child.list));

        assertFalse(screen.isFinishing());
        // Closing the search view finishes the whole screen.
        view.closeSearch();
        assertTrue(screen.isFinishing());
    }
}
