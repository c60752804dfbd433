/*
 * Splits one list of packs into per-weekday groups and shows each group as a page of
 * AXWeekPackListFragment. The constructor matches each pack's update day against the weekly_id
 * array. getItem gives the group at the same index to a new fragment. getTabView labels tabs from
 * weekly_label, which must line up with weekly_id.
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
import calrora.leanin.app.app.fragment.AXWeekPackListFragment;
import calrora.leanin.app.model.Pack;

import java.util.ArrayList;
import java.util.List;

public class PagerHomeAdapter
    extends FragmentPagerAdapter
{

    private Activity activity;
    /**
     * Holds one inner list per weekly_id entry, in array order; it stays empty when the
     * constructor receives null data.
     */
    public List<List<Pack>> data;
    private int size;

    public PagerHomeAdapter(Activity activity, FragmentManager fm, List<Pack> data)
    {
        super(fm);
        this.activity = activity;

        this.data = new ArrayList<>();
        CharSequence[] labels = activity.getResources().getTextArray(R.array.weekly_id);
        size = labels.length;

        if(data != null) {

            for (int i = 0; i < size; i++) {
                List<Pack> filteredpack = new ArrayList<>();
                for (Pack item : data) {
                    // Uses String.equals against a CharSequence entry, so a match needs the
                    // resource entry to be a plain String. A pack whose day matches no id appears
                    // on no page.
                    if (item.getUpdateDayOfWeek().equals(labels[i])) {
                        filteredpack.add(item);
                    }
                }
                this.data.add(filteredpack);
            }
        }
    }

    @Override
    public Fragment getItem(int i)
    {

        // A new fragment is built for each call and given the group list by reference.
        AXWeekPackListFragment fragment = new AXWeekPackListFragment();
        fragment.setData(data.get(i));

        return fragment;
    }

    @Override
    public int getCount()
    {
        return size;
    }

    public View getTabView(int i) {

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        CharSequence[] labels = activity.getResources().getTextArray(R.array.weekly_label);
        View menuView = layoutInflater.inflate(R.layout.ui_tab, null, true);
        ((TextView) menuView.findViewById(R.id.label)).setText(labels[i].toString());

        return menuView;

    }

}
