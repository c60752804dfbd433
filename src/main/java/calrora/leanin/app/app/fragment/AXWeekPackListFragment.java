/*
 * Shows a fixed list of week packs passed in through setData, with pull-to-refresh and the update
 * button turned off.
 */
package calrora.leanin.app.app.fragment;

import android.view.View;

import calrora.leanin.app.abstracts.PackListFragment;
import calrora.leanin.app.model.Pack;
import calrora.leanin.app.utils.LogHelper;

import java.util.List;

public class AXWeekPackListFragment extends PackListFragment {
    public final String TAG = LogHelper.makeLogTag(AXWeekPackListFragment.class);

    public AXWeekPackListFragment() {
    }

    public void setData(List<Pack> _data) {
        data = _data;
        // count is the list's size; refresh below leaves data and count as they are and resets
        // only the scroll counters.
        count = _data.size();
    }

    @Override
    protected void refresh() {
        adapter = null;
        totalItemCount = 0;
        visibleItemCount = 0;
        pastVisiblesItems = 0;
    }

    @Override
    protected void init() {
        type = TYPE_BASE_WEEK;
        b.noData.btnUpdate.setVisibility(View.GONE);
        swipe.setEnabled(false);
        refresh();
        // Renders the list supplied through setData.
        updateView();
        super.init();
    }
}
