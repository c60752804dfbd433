package calrora.leanin.app.listener;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

/**
 * Keeps the tabs in step with the pager: a selected page selects its tab, and while the pager
 * scrolls the indicator (when given) slides under the tabs, as wide as the tab it covers.
 */
public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private final TabHost tabHost;
    private final TabWidget tabWidget;
    private final View indicator;

    public TabOnPageChangeListener(TabHost tabHost, TabWidget tabWidget, View indicator) {
        this.tabHost = tabHost;
        this.tabWidget = tabWidget;
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Without an indicator only onPageSelected does any work.
        if (indicator == null) return;
        View tab = tabWidget.getChildTabViewAt(position);
        // If there is no tab view at this position, there is nothing to measure.
        if (tab == null) return;
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        // setLayoutParams requests a layout, so it runs only when the width changes, not on every
        // scroll frame.
        if (lp.width != tab.getWidth()) {
            lp.width = tab.getWidth();
            indicator.setLayoutParams(lp);
        }
        // For example, a tab at left 200 and width 100 at offset 0.5 gives 250, halfway toward the
        // next tab.
        indicator.setTranslationX(tab.getLeft() + positionOffset * tab.getWidth());
    }

    @Override
    public void onPageSelected(int position) {
        tabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
