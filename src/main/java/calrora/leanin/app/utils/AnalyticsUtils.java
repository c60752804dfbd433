/*
 * Reports screen views to two analytics backends: the Activity overload logs a Firebase
 * select-content event, and the Fragment overload sends a screen view through the application's
 * default Google Analytics tracker.
 */
package calrora.leanin.app.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import calrora.leanin.app.AXApplication;

public class AnalyticsUtils {
    public static void send(Activity activity, String screenName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();

        // The item id is fixed at "0", so events differ only by the screen name given as item
        // name.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "0");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void send(Fragment fragment, String screenName) {
        // The fragment must be attached, since its host activity supplies the application.
        AXApplication application = (AXApplication) fragment.getActivity().getApplication();
        Tracker t = application.getDefaultTracker();

        // The tracker keeps this screen name for later hits until it is set again.
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
