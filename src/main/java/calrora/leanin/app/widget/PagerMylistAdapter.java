/*
 * A two-page pager that pairs the my-list fragment with the history fragment, with tab views
 * labeled from the mylist_label array. Position 0 is my list; every other position gives history.
 */
package calrora.leanin.app.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import calrora.leanin.app.R;
import calrora.leanin.app.app.fragment.AXHistoryFragment;
import calrora.leanin.app.app.fragment.AXMylistFragment;

public class PagerMylistAdapter
    extends FragmentPagerAdapter
{

    private Activity activity;

    public PagerMylistAdapter(Activity activity, FragmentManager fm)
    {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i)
    {

        if(i == 0) {
            return AXMylistFragment.newInstance();
        }else{
            return AXHistoryFragment.newInstance();
        }

    }

    @Override
    public int getCount()
    {
        return 2;
    }

    public View getTabView(int i) {

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // mylist_label needs at least two entries, indexed by page position.
        CharSequence[] labels = activity.getResources().getTextArray(R.array.mylist_label);
        // Root is null, so the tab view is returned unattached.
        View menuView = layoutInflater.inflate(R.layout.ui_tab, null, true);
        ((TextView) menuView.findViewById(R.id.label)).setText(labels[i].toString());

        return menuView;

    }

}
