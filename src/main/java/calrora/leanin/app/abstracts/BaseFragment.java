package calrora.leanin.app.abstracts;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import calrora.leanin.app.R;
import calrora.leanin.app.databinding.FragmentListBinding;
import calrora.leanin.app.utils.LogHelper;

import rx.subscriptions.CompositeSubscription;

/**
 * Base fragment that inflates the shared list layout and stops its subscriptions when the view
 * goes away.
 */
public abstract class BaseFragment extends Fragment {
  public final String TAG = LogHelper.makeLogTag(BaseFragment.class);
  public FragmentListBinding b;
  public final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The retained instance survives configuration changes, so its fields stay set across
    // rotation.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    b = DataBindingUtil.inflate(inflater, R.layout.fragment_list, container, false);
    return b.getRoot();
  }


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after the host activity exists, so subclasses can reach getActivity() inside init().
    init();
  }

  @Override
  public void onDestroyView() {
    // Clearing here drops pending results before they can touch views that no longer exist. The
    // composite itself stays usable, so a retained instance can subscribe again for its new view.
    subscriptions.clear();
    super.onDestroyView();
  }

  protected void init() { }

  protected void updateView() {
  }

  protected void initView() {
  }
}
