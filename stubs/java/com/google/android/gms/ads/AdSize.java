// Stand-in for Play services Ads' AdSize (com.google.android.gms.ads), which no registry here
// serves: a banner size in dp.
package com.google.android.gms.ads;

public final class AdSize {
  public static final AdSize BANNER = new AdSize(320, 50);

  final int width;
  final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
