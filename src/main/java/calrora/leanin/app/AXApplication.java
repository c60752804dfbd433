/*
 * Keeps the running Application in a static field for getInstance(), starts LitePal when the app
 * is created, and builds one Analytics tracker lazily on first request.
 */
package calrora.leanin.app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.litepal.LitePal;

public class AXApplication extends Application {

    private static AXApplication instance;
    private Tracker tracker;

    public static AXApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this assignment runs.
        instance = this;
        LitePal.initialize(this);
    }

    /**
     * The Analytics tracker for ga_tracking_id, made on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        // Because the method is synchronized, concurrent first calls share one tracker.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return tracker;
    }
}
