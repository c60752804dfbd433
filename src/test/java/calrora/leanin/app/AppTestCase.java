package calrora.leanin.app;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.litepal.tablemanager.Connector;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import calrora.leanin.app.app.AXMainActivity;
import calrora.leanin.app.app.AXRobotActivity;
import calrora.leanin.app.app.AXWrapActivity;
import calrora.leanin.app.utils.DialogUtils;

/**
 * The host's part shared by the tests: the backend stand-in up, the storage permission granted,
 * activities opened as the system would, and the main looper run while the app's threads work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;
    protected Backend backend;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before each test, so the launcher does not stop to ask for it. A test that wants
        // the request must deny the permission first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend = Backend.start();
    }

    @After
    public void stopHost() {
        // Each test gets a fresh backend from startHost.
        backend.stop();
        // The app's one progress dialog outlives the test's activities.
        DialogUtils.progress = null;
    }

    /** Runs the main looper while the app's threads work, until done holds; fails after 20 s. */
    protected static void waitUntil(Callable<Boolean> done) throws Exception {
        // The deadline is real time: 20000 ms on the wall clock, whatever the looper's clock
        // shows.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            // done is checked before each pass, so a condition that already holds returns without
            // running the looper.
            shadowOf(Looper.getMainLooper()).idleFor(50, MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Runs the main looper a little while the app's threads work, for a state that must not change. */
    protected static void settle() throws Exception {
        // This never fails. Twenty passes give 1 s of looper time and at least 200 ms of real
        // time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        // Each call removes the oldest started intent, so a second call returns the next one, or
        // null.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the launcher with the given extras and waits until it opens the main screen. */
    protected Intent launch(Intent extras) throws Exception {
        Robolectric.buildActivity(AXRobotActivity.class, extras).setup();
        final Intent[] next = new Intent[1];
        // The one-slot array carries the intent out of the lambda, which can capture only
        // effectively final locals.
        waitUntil(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The main screen, opened from the launcher as the system would. */
    protected AXMainActivity openMain() throws Exception {
        Intent next = launch(new Intent(app, AXRobotActivity.class));
        assertNotNull(next);
        // Built with the launcher's own intent, so whatever extras it put there reach the main
        // screen.
        return Robolectric.buildActivity(AXMainActivity.class, next).setup().get();
    }

    /** The launcher run once, so that the remote config is stored. */
    protected void loadConfig() throws Exception {
        // The started intent is dropped here, and the main screen is never opened.
        launch(new Intent(app, AXRobotActivity.class));
    }

    /** The wrap screen in a mode, with its data given as the app gives it (JSON). */
    protected AXWrapActivity openWrap(String mode, Object data) {
        Intent intent = new Intent(app, AXWrapActivity.class)
                .putExtra(AXWrapActivity.MODE, mode)
                .putExtra("data", new Gson().toJson(data));
        return Robolectric.buildActivity(AXWrapActivity.class, intent).setup().get();
    }

    /** Opens an activity the app started, as the system would. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The rows of an app table that match the selection, given its '?' values. */
    protected static long count(String table, String selection, String... args) {
        // A null selection counts every row of the table.
        return DatabaseUtils.queryNumEntries(Connector.getDatabase(), table, selection, args);
    }

    /** Each laid-out row of a list, as its visible texts joined by " | ". */
    protected static List<String> rows(RecyclerView list) {
        // RecyclerView creates child views only for the rows it lays out. A 1080 by 20000 px area
        // fits every row of a short list; rows past 20000 px are left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" | ", texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** The visible texts of a view and its children, in order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is not visible is skipped along with all of its children. Empty texts are
        // skipped too.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        // Depth first, so a parent's own text comes before its children's.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
