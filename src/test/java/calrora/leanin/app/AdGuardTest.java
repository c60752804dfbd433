/*
 * Checks the ad guard on the recent-release tab: banner clicks are counted, also across restarts
 * through the check file, and the fourth click sets adHide, hides the banner and writes the lock
 * time. Later starts keep the lock until that time is more than a day old. Tapping guard button B0
 * and then B3 locks the ads the same way.
 */
package calrora.leanin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import calrora.leanin.app.app.AXRobotActivity;
import calrora.leanin.app.app.fragment.AXRecentReleaseFragment;
import calrora.leanin.app.data.AppSharedPreferences;
import calrora.leanin.app.utils.CheckFileHelper;

/** Job 12: the banner on a list screen, and the guard that hides ads after repeated clicks. */
public class AdGuardTest extends AppTestCase {

    @Test
    public void fourAdClicksLockTheAdsForAdHideTime() throws Exception {
        AXRecentReleaseFragment recent = recentWithBanner();
        assertEquals(View.VISIBLE, recent.adb.wrapAd.getVisibility());
        // Click 1; each reload puts up a new banner, so clicks 2 to 4 come after reloads, one of
        // them after a restart.
        banner(recent).performClick();
        reload(recent).performClick();
        // A new start reads the clicks back from the check file.
        launch(new Intent(app, AXRobotActivity.class));
        reload(recent).performClick();
        assertFalse(prefs().isAdHide());
        reload(recent).performClick();

        assertTrue(prefs().isAdHide());
        assertEquals(View.GONE, recent.adb.wrapAd.getVisibility());
        long locked = Long.parseLong(CheckFileHelper.loadLockFile(app));
        // The lock file holds the lock time in milliseconds, written within the last minute.
        assertTrue(System.currentTimeMillis() - locked < 60000);

        launch(new Intent(app, AXRobotActivity.class));
        assertTrue(prefs().isAdHide());
        // Backdates the lock by 86401 seconds, one second more than a day, so the next start lifts
        // it.
        CheckFileHelper.saveLockFile(String.valueOf(locked - 86401 * 1000L), app);
        launch(new Intent(app, AXRobotActivity.class));
        assertFalse(prefs().isAdHide());
    }

    @Test
    public void twoTapsOnTheGuardButtonsLockTheAds() throws Exception {
        AXRecentReleaseFragment recent = recentWithBanner();
        // performClick does nothing without a listener, so wait until the guard button is wired.
        waitUntil(() -> recent.adb.btnB0.hasOnClickListeners());
        recent.adb.btnB0.performClick();
        assertFalse(prefs().isAdHide());
        recent.adb.btnB3.performClick();

        assertTrue(prefs().isAdHide());
        assertEquals(View.GONE, recent.adb.wrapAd.getVisibility());
        assertTrue(CheckFileHelper.loadLockFile(app).length() > 0);
    }

    /** The recent tab of the main screen, once its banner has loaded. */
    private AXRecentReleaseFragment recentWithBanner() throws Exception {
        AXRecentReleaseFragment recent = null;
        for (Fragment f : openMain().getSupportFragmentManager().getFragments()) {
            if (f instanceof AXRecentReleaseFragment) recent = (AXRecentReleaseFragment) f;
        }
        banner(recent);
        return recent;
    }

    /** The loaded banner's view, once there. */
    private static View banner(AXRecentReleaseFragment recent) throws Exception {
        ViewGroup wrap = recent.adb.wrapAd;
        // The banner is the first child of the first child of wrapAd; wait until both levels
        // exist.
        waitUntil(() -> wrap.getChildCount() > 0 && ((ViewGroup) wrap.getChildAt(0)).getChildCount() > 0);
        return ((ViewGroup) wrap.getChildAt(0)).getChildAt(0);
    }

    /** A new banner, as the list builds on coming back to it. */
    private static View reload(AXRecentReleaseFragment recent) throws Exception {
        // Request code 0 and null data, as on returning from another screen, which makes the list
        // load a new banner.
        recent.onActivityResult(0, 0, null);
        return banner(recent);
    }

    private AppSharedPreferences prefs() {
        // Built fresh each time so it reads the values stored now.
        return new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(app));
    }
}
