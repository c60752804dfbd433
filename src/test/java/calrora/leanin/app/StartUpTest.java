/*
 * Starts the launcher activity against the backend and checks where it goes next and what it wrote
 * to the default shared preferences. Each case edits the backend's live config before starting:
 * left unchanged, without newVersionCode, with a newer newVersionCode, or with the server stopped.
 * launch returns the next started intent. The dialog and failure cases build the activity
 * themselves and poll, because they must look before there is a next screen or when none ever
 * comes.
 */
package calrora.leanin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calrora.leanin.app.app.AXMainActivity;
import calrora.leanin.app.app.AXRobotActivity;
import calrora.leanin.app.data.AppSharedPreferences;

/** Job 1: the launcher reads the remote config, stores it with this version's flags, moves on. */
public class StartUpTest extends AppTestCase {

    /**
     * Each call wraps the same default preferences afresh, so it reads what the launcher wrote.
     */
    private AppSharedPreferences prefs() {
        return new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(app));
    }

    @Test
    public void storesTheConfigAndOpensTheMainScreen() throws Exception {
        Intent next = launch(new Intent(app, AXRobotActivity.class));

        assertEquals(AXMainActivity.class.getName(), next.getComponent().getClassName());
        AppSharedPreferences sp = prefs();
        // The ad list and the flags are read back as stored, not from the backend's answer.
        assertEquals(3, sp.getRealtimeDatabase().getConfig().getAds().size());
        assertTrue(sp.isReview());
        assertTrue(sp.isAdFlg());
        assertFalse(sp.isMust());
        assertFalse(sp.isNewVersion());
        assertEquals(86400, sp.getAdHideTime());
    }

    @Test
    public void aConfigStillWithoutTheVersionCodeGoesOnAfterThreeTries() throws Exception {
        // With newVersionCode removed, the launcher still ends on the main screen and isNewVersion
        // stays false.
        backend.config().getAsJsonObject("config").remove("newVersionCode");
        Intent next = launch(new Intent(app, AXRobotActivity.class));

        assertEquals(AXMainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(prefs().isNewVersion());
    }

    @Test
    public void aNewerVersionAsksFirstAndCloseGoesOn() throws Exception {
        // A newVersionCode of 2 marks a newer version, which holds the launcher at a dialog.
        backend.config().getAsJsonObject("config").addProperty("newVersionCode", 2);
        Robolectric.buildActivity(AXRobotActivity.class).setup();
        // The dialog appears only after the stored flag is set, and settle lets it finish showing.
        waitUntil(() -> prefs().isNewVersion());
        settle();

        // No next screen is started while the dialog waits for an answer.
        assertNull(nextStarted());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The texts come in view order: title, content, then the Close and OK buttons.
        assertEquals("[A new version is available., Faster start and a new search screen., Close, OK]",
                texts(dialog.getWindow().getDecorView()).toString());
        ((MaterialDialog) dialog).getActionButton(DialogAction.NEGATIVE).performClick();
        // Close, the negative button, still moves on to the main screen.
        assertEquals(AXMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFailedFetchShowsTheNetworkErrorAndStays() throws Exception {
        // With the server stopped, the config fetch fails and the launcher shows a toast instead.
        backend.stop();
        Robolectric.buildActivity(AXRobotActivity.class).setup();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        settle();

        assertEquals(app.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        // The launcher stays put and starts no next screen.
        assertNull(nextStarted());
    }
}
