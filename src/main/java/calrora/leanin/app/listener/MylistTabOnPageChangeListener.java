package calrora.leanin.app.listener;

import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

/**
 * The my-list tabs follow their pager the same way as the other tabs.
 */
public class MylistTabOnPageChangeListener extends TabOnPageChangeListener {

    /**
     * indicator may be null; then only the tab selection follows the pager.
     */
    public MylistTabOnPageChangeListener(TabHost tabHost, TabWidget tabWidget, View indicator) {
        super(tabHost, tabWidget, indicator);
    }
}
