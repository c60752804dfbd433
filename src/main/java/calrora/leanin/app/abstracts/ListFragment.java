/*
 * Shows a paged, pull-to-refresh list with an optional banner ad, and leaves the fetching itself
 * to subclasses. Scrolling down to the end while fewer than size rows are held sets lock and calls
 * getData, with LOAD_MAX as the limit and the current item total as the skip. The fetching side
 * fills data, size and count and then calls updateView, which clears lock and either builds the
 * list for the first page or notifies the appended rows. refresh resets all paging state and loads
 * again from skip 0. updateAd builds the banner; an ad click that leaves the app, or two taps on
 * its corner buttons, can write a lock file and turn ads off in preferences.
 */
package calrora.leanin.app.abstracts;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import calrora.leanin.app.AXApplication;
import calrora.leanin.app.R;
import calrora.leanin.app.data.AppSharedPreferences;
import calrora.leanin.app.databinding.AdBannerBinding;
import calrora.leanin.app.databinding.FragmentListBinding;
import calrora.leanin.app.databinding.UiViewNoDataBinding;
import calrora.leanin.app.listener.RecyclerViewCallbackListener;
import calrora.leanin.app.utils.CheckFileHelper;
import calrora.leanin.app.utils.LogHelper;

import java.io.IOException;
import java.util.List;

public abstract class ListFragment<T> extends BaseFragment implements View.OnClickListener, RecyclerViewCallbackListener {
  /**
   * totalItemCount is also the skip that the scroll listener passes to getData, and the old row
   * count that updateList counts new rows from; refresh sets all three to zero.
   */
  public int totalItemCount;
  public int visibleItemCount;
  public int pastVisiblesItems;
  public RecyclerView.Adapter adapter;
  public LinearLayoutManager lm;
  /**
   * Taps on any of the four corner buttons add to this one counter, and block runs once it reaches
   * two.
   */
  private int blockCount = 0;

  public final int LOAD_MAX = 200;
  /**
   * size is the total number of rows the source reports, and scroll loading stops once data holds
   * that many; count decides between the list and the empty view in updateView.
   */
  public int size = 0;
  public int count = 0;
  /**
   * Stays null until the first page arrives, which keeps the scroll listener from asking for more.
   */
  public List<T> data = null;
  /**
   * Set while a page request is outstanding and cleared in updateView, so repeated scroll events
   * start only one request.
   */
  public boolean lock = false;
  public FastScrollRecyclerView list;
  public FragmentListBinding b;
  public UiViewNoDataBinding nob;
  public AdBannerBinding adb;
  public SwipeRefreshLayout swipe;

  /**
   * Inflates the layout here instead of through the base version, then keeps the child views that
   * the other methods use.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    b = DataBindingUtil.inflate(inflater, R.layout.fragment_list, container, false);

    // Assign views and listener
    list = b.list;
    swipe = b.swipe;
    swipe.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
    nob = b.noData;
    adb = b.ad;

    // for ad
    adb.wrapAd.setVisibility(View.GONE);

    // hide toolbar
    b.toolbar.getRoot().setVisibility(View.GONE);

    // List
    list.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls (positive dy) look for the end of the list.
        if (0 < dy) {
          visibleItemCount = lm.getChildCount();
          totalItemCount = lm.getItemCount();
          pastVisiblesItems = lm.findFirstVisibleItemPosition();
          // Example: 200 rows loaded and 10 visible from position 190 give 190 + 10 >= 200, so
          // with size 350 the next call asks for LOAD_MAX rows skipping 200. Once data.size()
          // reaches size, no more requests are made.
          if (!lock
              && data != null
              && (visibleItemCount + pastVisiblesItems) >= totalItemCount
              && data.size() < size) {
            // Locked before the request so that scroll events during the fetch do not ask for the
            // same page again.
            lock = true;
            getData(LOAD_MAX, totalItemCount);
          }
        }
      }
    });

    // Swipe
    if (swipe != null) {
      swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
          refresh();
        }
      });
    }
    return b.getRoot();
  }

  /**
   * Every activity result rebuilds the banner, so updateAd reads the ad flags from preferences
   * again.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Destroys and clears the old banner so updateAd() does not return early and builds a new one.
    if (adb.wrapAd.getChildCount() != 0) {
      ((AdView) adb.wrapAd.getChildAt(0)).destroy();
      adb.wrapAd.removeAllViews();
    }
    updateAd();
  }

  @Override
  protected void init() {
    nob.btnUpdate.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Only the empty view's update button is handled, and it reloads from the start as a swipe
    // does.
    switch (v.getId()) {
      case R.id.btn_update:
        refresh();
        break;
    }
  }

  /**
   * The base version only shows the refresh spinner, posted to the swipe view's queue so that it
   * runs on the UI thread; fetching limit rows after skip is left to overrides.
   */
  protected void getData(int limit, int skip) {
    swipe.post(new Runnable() {
      @Override
      public void run() {
        swipe.setRefreshing(true);
      }
    });
  }

  /**
   * Clearing adapter makes the next updateView build a new list through initList, and clearing
   * data makes the first page replace the old rows instead of extending them.
   */
  protected void refresh() {
    adapter = null;
    totalItemCount = 0;
    visibleItemCount = 0;
    pastVisiblesItems = 0;
    count = 0;
    size = 0;
    data = null;
    // Detaching the adapter empties the screen at once, before the new first page arrives.
    list.setAdapter(null);
    lm = null;
    getData(LOAD_MAX, 0);
  }

  @Override
  public void itemClickCallBack(View view, int position) {
  }

  /**
   * Builds at most one banner. It returns if wrapAd already has a child or the ad flag is off, and
   * when adHide is set it stops before adding the view or requesting an ad.
   */
  protected void updateAd() {
    if (adb.wrapAd.getChildCount() != 0) return;
    final AppSharedPreferences sp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getActivity()));
    if (!sp.isAdFlg()) return;
    final AdView adView = new AdView(getActivity());
    adb.wrapAd.setVisibility(View.VISIBLE);
    adView.setAdSize(AdSize.BANNER);
    adView.setAdUnitId(sp.getCurrentAdId());

    if (sp.isAdHide()) {
      LogHelper.i(TAG, "Ad hidden");
      return;
    }

    // Add ad
    adb.wrapAd.addView(adView);
    // Requests from these registered device ids get test ads instead of live ones.
    final AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("DAD25F561FE84B867D8014B60E8220F3")
        .addTestDevice("79494CBA2620D04CB96E5CE978219F90")
        .addTestDevice("8F2350E8DC7D712B21E47584A1D7C4D2")
        .addTestDevice("61879149214497EEABBEA7BF5B4729E8")
        .addTestDevice("81227BDFC8747BBF5AE68B4E1FEC140F")
        .build();

    // Delay
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // The load starts 300 ms later, after the listener below has been attached.
        adView.loadAd(adRequest);
      }
    }, 300);

    adView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        adb.wrapB0.setVisibility(View.GONE);
        adb.wrapB1.setVisibility(View.GONE);
        adb.wrapB2.setVisibility(View.GONE);
        adb.wrapB3.setVisibility(View.GONE);
        // The listener removes itself first, so the positioning runs once for each loaded ad.
        adb.wrapB0.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @SuppressWarnings("deprecation")
          @Override
          public void onGlobalLayout() {
            adb.wrapB0.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            AXApplication self = AXApplication.getInstance();

            // 320 is the banner width in dp, which the screen density turns into pixels.
            final float RATIO = 320f;
            float density = self.getApplicationContext().getResources().getDisplayMetrics().density;

            float width_b0 = RATIO * density;

            // Example: density 2 and an AdView 720 px wide give width_b0 640, diff 80 and half 40.
            // B0 and B2 then sit at x 40, and B1 and B3 sit at 720 - 40 - wrapper width, the edges
            // of the centred banner.
            float diff = adView.getWidth() - width_b0;
            float half = diff / 2;

            float posB0X = half;
            // All four positions use the width and height of wrapB0.
            float posB1X = adView.getWidth() - half - adb.wrapB0.getWidth();
            float posB2X = half;
            float posB3X = adView.getWidth() - half - adb.wrapB0.getWidth();

            // B2 and B3 move to the bottom edge; B0 and B1 keep their y.
            float posB2Y = adView.getHeight() - adb.wrapB0.getHeight();
            float posB3Y = adView.getHeight() - adb.wrapB0.getHeight();

            adb.wrapB0.setX(posB0X);
            adb.wrapB1.setX(posB1X);
            adb.wrapB2.setX(posB2X);
            adb.wrapB2.setY(posB2Y);
            adb.wrapB3.setX(posB3X);
            adb.wrapB3.setY(posB3Y);

            // All four buttons share blockCheck and so share one tap count.
            adb.btnB0.setOnClickListener(blockCheck);
            adb.btnB1.setOnClickListener(blockCheck);
            adb.btnB2.setOnClickListener(blockCheck);
            adb.btnB3.setOnClickListener(blockCheck);
          }
        });
      }

      // Called when an ad click takes the user out of the app. The banner is hidden, the ad check
      // is updated and compared with its limit, and the check is written out as JSON.
      @Override
      public void onAdLeftApplication() {
        adb.wrapAd.setVisibility(View.GONE);
        adb.wrapB0.setVisibility(View.GONE);
        adb.wrapB1.setVisibility(View.GONE);
        adb.wrapB2.setVisibility(View.GONE);
        adb.wrapB3.setVisibility(View.GONE);

        // updateAdCheck is applied before isAdCheckOver is asked, so this click counts toward the
        // limit.
        sp.edit().resetAdShowIndex().apply();
        sp.edit().updateAdCheck().apply();

        if (sp.isAdCheckOver()) {
          sp.edit().resetAdCheck().apply();
          block();
        } else
          sp.edit().saveAdCheck().apply();

        // save
        String text = new Gson().toJson(sp.getAdCheck());

        // A failed write is only printed; the hiding and blocking steps above have already run.
        try {
          CheckFileHelper.saveTextLocalStorage(text, getContext());
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      // Example: the first tap sets blockCount to 1 and does nothing; the second tap and every
      // later one call block.
      View.OnClickListener blockCheck = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          blockCount++;
          if (2 <= blockCount) block();
        }
      };

      // Writes the current time as the lock file, hides every ad view and sets adHide, so later
      // updateAd calls stop before adding a banner.
      private void block() {
        try {
          CheckFileHelper.saveLockFile(String.valueOf(System.currentTimeMillis()), getContext());
        } catch (IOException e) {
          e.printStackTrace();
        }

        adb.wrapAd.setVisibility(View.GONE);
        adb.wrapB0.setVisibility(View.GONE);
        adb.wrapB1.setVisibility(View.GONE);
        adb.wrapB2.setVisibility(View.GONE);
        adb.wrapB3.setVisibility(View.GONE);
        new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getContext())).edit().updateAdHide(true).apply();
      }
    });
  }

  /**
   * The base version attaches whatever adapter holds; PackListFragment overrides it to create one.
   */
  protected void initList() {
    lm = new LinearLayoutManager(getContext());
    list.setLayoutManager(lm);
    list.setAdapter(adapter);
  }

  protected void updateList() {
    // Notifies only the rows added past the old totalItemCount. For example, with old total 100
    // and data size 200, this notifies positions 100 to 199.
    for (int i=totalItemCount+1; i<=data.size(); i++) adapter.notifyItemInserted(i - 1);
    // totalItemCount still holds the old row count, which is the index of the first new row; with
    // an old total of 100 the list scrolls to position 100.
    list.scrollToPosition(totalItemCount);
  }


  /**
   * Zeroing count makes updateView show the empty view, and zeroing size stops scroll loading.
   */
  protected void noData() {
    count = 0;
    size = 0;
    updateView();
  }

  /**
   * A new LinearLayoutManager is used only for its default orientation, vertical.
   */
  protected void initDivider() {
    DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
        getContext(),
        new LinearLayoutManager(getActivity()).getOrientation()
    );
    mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
    list.addItemDecoration(mDividerItemDecoration);
  }

  /**
   * Ends a load: stops the spinner, clears lock, then shows the empty view when count is 0.
   * Otherwise it shows the list, built by initList on the first page and extended by updateList
   * after that.
   */
  @Override
  protected void updateView() {
    if (swipe != null) {
      swipe.post(new Runnable() {
        @Override
        public void run() {
          swipe.setRefreshing(false);
        }
      });
    }
    lock = false;
    if (count == 0) {
      nob.getRoot().setVisibility(View.VISIBLE);
      swipe.setVisibility(View.GONE);
    } else {
      nob.getRoot().setVisibility(View.GONE);
      swipe.setVisibility(View.VISIBLE);
      if (adapter == null) initList();
      else updateList();
    }
  }

  /**
   * Shows the toolbar that onCreateView hides; its back button hands off to the activity's back
   * handling.
   */
  protected void initToolbar(String title) {
    b.toolbar.getRoot().setVisibility(View.VISIBLE);
    b.toolbar.title.setText(title);
    b.toolbar.btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().onBackPressed();
      }
    });
  }
}
