/*
 * Supplies the five top-level pages of the main pager and a custom tab view for each. getItem maps
 * positions 0 to 4 to new fragment instances. getTabView builds a tab from the label at the same
 * position in tab_label_app and the icon in drawables. Both the label array and drawables must
 * have at least five entries, in the pager's order.
 */
package calrora.leanin.app.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import calrora.leanin.app.R;
import calrora.leanin.app.app.fragment.AXAboutFragment;
import calrora.leanin.app.app.fragment.AXRecentReleaseFragment;
import calrora.leanin.app.app.fragment.AXSearchFragment;
import calrora.leanin.app.app.fragment.AXTabHomeFragment;
import calrora.leanin.app.app.fragment.AXTabMylistFragment;

public class PagerAppAdapter
    extends FragmentPagerAdapter
{

    private Activity activity;
    private int[] drawables;

    public PagerAppAdapter(Activity activity, FragmentManager fm)
    {
        super(fm);
        this.activity = activity;

        // Index i holds the tab icon for the page that getItem returns at position i.
        drawables = new int[5];
        drawables[0] = R.drawable.ic_video_selector;
        drawables[1] = R.drawable.ic_clock_selector;
        drawables[2] = R.drawable.ic_search_selector;
        drawables[3] = R.drawable.ic_profile_selector;
        drawables[4] = R.drawable.ic_info_selector;

    }

    @Override
    public Fragment getItem(int i)
    {

        // Any position other than 0 to 3 falls through to the about page. FragmentPagerAdapter
        // calls this only when it has no fragment for that position yet.
        if(i == 0) return AXTabHomeFragment.newInstance();
        else if(i == 1) return AXRecentReleaseFragment.newInstance();
        else if(i == 2) return AXSearchFragment.newInstance();
        else if(i == 3) return AXTabMylistFragment.newInstance();
        else return AXAboutFragment.newInstance();

    }

    @Override
    public int getCount()
    {
        return 5;
    }

    public View getTabView(int i) {

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        CharSequence[] labels = activity.getResources().getTextArray(R.array.tab_label_app);
        // Root is null, so the view is inflated unattached and can be handed to a tab.
        View menuView = layoutInflater.inflate(R.layout.ui_menu_button, null, true);
        ((TextView) menuView.findViewById(R.id.label)).setText(labels[i].toString());
        ((ImageView) menuView.findViewById(R.id.icon)).setImageResource(drawables[i]);

        return menuView;
    }

}
