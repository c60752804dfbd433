// Stand-in for Play services Ads' AdListener (com.google.android.gms.ads), which no registry here
// serves.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdLoaded() {
  }

  /** A tap on the banner, which would open the ad outside the app. */
  public void onAdLeftApplication() {
  }
}
