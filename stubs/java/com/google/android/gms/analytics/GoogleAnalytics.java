// Stand-in for Play services Analytics (com.google.android.gms.analytics), which no registry here
// serves: no analytics service is rebuilt; trackers log what they are given.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
  private static final GoogleAnalytics instance = new GoogleAnalytics();

  public static GoogleAnalytics getInstance(Context context) {
    return instance;
  }

  public Tracker newTracker(String trackingId) {
    return new Tracker(trackingId);
  }
}
