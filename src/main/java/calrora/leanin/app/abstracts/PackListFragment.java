/*
 * Loads Pack rows from an API into the paged list and caches each page. response() builds the
 * subscriber: a non-empty reply is saved as a DBPack row tagged with type, offset and time, then
 * passed to fetchData, which sets size and count, extends data and calls updateView. An empty
 * reply whose success field is "false" is fetched again with the same skip before the fragment
 * gives up. Other empty replies and errors show a toast and the empty view. Tapping a row opens
 * the video list screen with that Pack as JSON.
 */
package calrora.leanin.app.abstracts;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import calrora.leanin.app.R;
import calrora.leanin.app.app.AXWrapActivity;
import calrora.leanin.app.model.Pack;
import calrora.leanin.app.model.Packs;
import calrora.leanin.app.model.db.DBPack;
import calrora.leanin.app.net.APISubscriber;
import calrora.leanin.app.utils.LogHelper;
import calrora.leanin.app.utils.TimeUtils;
import calrora.leanin.app.widget.LitePackListAdapter;

import java.util.List;

import retrofit2.Response;

import rx.Subscriber;

public abstract class PackListFragment extends ListFragment<Pack> {
  public final String TAG = LogHelper.makeLogTag(PackListFragment.class);
  public final int LOAD_MAX = 100;
  /**
   * Type tags saved with each cache row; week and mylist also turn off the fast-scroll thumb.
   */
  public static final String TYPE_BASE_SEARCH = "search";
  public static final String TYPE_BASE_MYLIST = "mylist";
  public static final String TYPE_BASE_WEEK = "week";
  public static final String TYPE_BASE_RELEASE = "release";
  public String type;
  private Activity activity;
  private int retryCount = -1;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Kept only when the context is an Activity; the subscriber and the toasts use it.
    if (context instanceof Activity) activity = (Activity) context;
  }

  @Override
  protected void init() {
    initDivider();
    super.init();
  }

  @Override
  protected void initList() {
    // isEmpty covers a null type before the equals calls.
    if (!TextUtils.isEmpty(type) && (type.equals(TYPE_BASE_WEEK) || type.equals(TYPE_BASE_MYLIST))) list.setThumbEnabled(false);
    adapter = new LitePackListAdapter(this, data);
    list.setAdapter(adapter);
    lm = new LinearLayoutManager(activity);
    list.setLayoutManager(lm);
  }

  /**
   * The first page becomes data itself, and later pages are appended to it.
   */
  protected void fetchData(List<Pack> packs, int size, int count) {
    this.size = size;
    this.count = count;
    if (data == null) data = packs;
    else data.addAll(packs);
    updateView();
  }

  private void saveCache(List<Pack> packs, int size, int count) {
    DBPack pack = new DBPack();
    pack.setPacks(new Gson().toJson(packs));
    pack.setSize(size);
    pack.setCount(count);
    // The offset is totalItemCount: 0 after refresh, or the row count at the time a scroll asked
    // for this page.
    pack.setOffset(totalItemCount);
    pack.setType(type);
    pack.setUpdateAt(TimeUtils.getCurrentTimeMillis());
    pack.save();
    fetchData(packs, size, count);
  }

  protected Subscriber<Response<Packs>> response() {
    return new APISubscriber<Packs>(activity) {
      @Override
      protected void onSuccess() {
        // A null or empty list counts as no data.
        if (response.body().getPacks() == null || response.body().getPacks().size() == 0) {
          LogHelper.e(TAG, "Data Empty");
          // retryCount starts at -1, so the test passes at -1, 0 and 1 and fails at 2: three
          // retries, then responseNoData. Only a non-empty reply sets it back to -1.
          if (response.body().getSuccess().equals("false") && retryCount++ < 2)
            getData(LOAD_MAX, totalItemCount);
          else responseNoData();
        } else {
          retryCount = -1;
          saveCache(response.body().getPacks(), response.body().getSize(), response.body().getCount());
        }
      }

      @Override
      protected void onCommonError() {
        responseError();
      }
    };
  }

  protected void responseNoData() {
    Toast.makeText(activity, R.string.no_search, Toast.LENGTH_SHORT).show();
    noData();
  }

  protected void responseError() {
    Toast.makeText(activity, R.string.error_network, Toast.LENGTH_LONG).show();
    noData();
  }

  @Override
  public void itemClickCallBack(View view, int position) {
    // The clicked Pack is passed to the next screen as JSON.
    AXWrapActivity.openWithData(getActivity(), AXWrapActivity.MODE_VIDEO_LIST, new Gson().toJson(data.get(position)));
  }
}
