// Stand-in for Play services Ads' AdView (com.google.android.gms.ads), which no registry here
// serves: no ad service is rebuilt, so loadAd shows a plain "Ad" banner of the ad size, reports
// it loaded, and a tap on it reports onAdLeftApplication as a click leaving the app would.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
  private AdSize adSize;
  private String adUnitId;
  private AdListener adListener;

  public AdView(Context context) {
    super(context);
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  /** The placeholder runs nothing, so destroying it only lets its listener go. */
  public void destroy() {
    adListener = null;
  }

  public void loadAd(AdRequest request) {
    Log.i("AdView", "loadAd " + adUnitId + " test devices " + request.testDevices);
    float density = getResources().getDisplayMetrics().density;
    TextView banner = new TextView(getContext());
    banner.setText("Ad");
    banner.setGravity(Gravity.CENTER);
    banner.setTextColor(Color.WHITE);
    banner.setBackgroundColor(Color.GRAY);
    banner.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (adListener != null) adListener.onAdLeftApplication();
      }
    });
    removeAllViews();
    // An unset ad size fails here with a NullPointerException. The library throws
    // IllegalStateException when the size or unit id is missing.
    addView(banner, new LayoutParams(Math.round(adSize.width * density), Math.round(adSize.height * density), Gravity.CENTER));
    if (adListener != null) adListener.onAdLoaded();
  }
}
