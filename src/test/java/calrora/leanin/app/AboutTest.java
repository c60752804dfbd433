/*
 * Checks the about tab of the main screen: it shows the version and, while the config's review
 * flag is on, the config's links and apps; the first link opens the backend's help page in a VIEW
 * intent.
 */
package calrora.leanin.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;

import backend.Backend;
import calrora.leanin.app.app.AXMainActivity;
import calrora.leanin.app.app.fragment.AXAboutFragment;

/** Job 11: the about tab's version, and in review mode the config's links and apps. */
public class AboutTest extends AppTestCase {

    @Test
    public void showsTheVersionLinksAndApps() throws Exception {
        AXAboutFragment about = about(openMain());
        assertEquals(Arrays.asList("1.0 (1)", "Help", "Contact", "Example Reader"), texts(about.b.getRoot()));

        about.b.wrapLinks.getChildAt(0).findViewById(R.id.btn).performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Backend.URL + "/help", open.getDataString());
    }

    @Test
    public void outOfReviewShowsNoLinks() throws Exception {
        // Turns off the review flag under key 1_0 in the served config before the main screen
        // opens and reads it.
        backend.config().getAsJsonObject("flags").getAsJsonObject("review").addProperty("1_0", false);
        AXAboutFragment about = about(openMain());
        assertEquals(View.GONE, about.b.wrapLinks.getVisibility());
        assertEquals(Arrays.asList("1.0 (1)"), texts(about.b.getRoot()));
    }

    /**
     * FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so position 4
     * is the fifth tab.
     */
    private static AXAboutFragment about(AXMainActivity main) {
        return (AXAboutFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + main.b.tab.pager.getId() + ":4");
    }
}
