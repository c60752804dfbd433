/*
 * Builds a tab host and a view pager for the my-list screen, with one tab per page of
 * PagerMylistAdapter and no data loading of its own. Swipes on the pager are passed to the tab
 * host through MylistTabOnPageChangeListener, and tab clicks move the pager through onTabChanged.
 * Unlike the home tabs, no starting tab is chosen.
 */
package calrora.leanin.app.app.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import calrora.leanin.app.R;
import calrora.leanin.app.abstracts.BaseFragment;
import calrora.leanin.app.databinding.FragmentMylistBinding;
import calrora.leanin.app.listener.MylistTabOnPageChangeListener;
import calrora.leanin.app.utils.AnalyticsUtils;
import calrora.leanin.app.utils.LogHelper;
import calrora.leanin.app.widget.PagerMylistAdapter;

public class AXTabMylistFragment extends BaseFragment implements TabHost.OnTabChangeListener {
    public FragmentMylistBinding b;
    public final String TAG = LogHelper.makeLogTag(AXTabMylistFragment.class);

    public AXTabMylistFragment() {
    }

    public static AXTabMylistFragment newInstance() {
        return new AXTabMylistFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        b = DataBindingUtil.inflate(inflater, R.layout.fragment_mylist, container, false);
        return b.getRoot();
    }

    @Override
    protected void init() {
        AnalyticsUtils.send(this, TAG);
        // The view is built at once, since the adapter needs no fetched data.
        initView();
    }

    @Override
    protected void initView() {
        final PagerMylistAdapter adapter = new PagerMylistAdapter(getActivity(), getChildFragmentManager());
        final TabWidget widget = b.getRoot().findViewById(android.R.id.tabs);
        b.tab.pager.setAdapter(adapter);
        b.tab.tabhost.setup();

        // Each tag is the tab's index as a string, so onTabChanged can turn it back into a pager
        // position.
        for (int i = 0; i < adapter.getCount(); i++) {
            b.tab.tabhost.addTab(
                    b.tab.tabhost.newTabSpec(String.valueOf(i))
                            .setIndicator(adapter.getTabView(i))
                            .setContent(android.R.id.tabcontent)
            );
        }
        b.tab.pager.setOnPageChangeListener(new MylistTabOnPageChangeListener(b.tab.tabhost, widget, b.tab.indicator));
        b.tab.tabhost.setOnTabChangedListener(this);
    }

    @Override
    public void onTabChanged(String s) {
        // s is the tag given in initView, so tab i selects page i.
        b.tab.pager.setCurrentItem(Integer.valueOf(s));
    }
}
