// Stand-in for Play services Analytics' Tracker (com.google.android.gms.analytics), which no
// registry here serves: logs the hits it is given and sends nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
  private final String trackingId;
  private String screenName;

  Tracker(String trackingId) {
    this.trackingId = trackingId;
  }

  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  public void send(Map<String, String> hit) {
    Log.i("Tracker", trackingId + " screen=" + screenName + " " + hit);
  }
}
