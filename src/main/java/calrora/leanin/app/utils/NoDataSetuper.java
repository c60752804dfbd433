/*
 * Fills a shared empty-state view (icon, title, message and update button) with the resources for
 * one screen, picked by a mode string. Callers pass one of the MODE_ constants, and the binding is
 * changed in place with nothing returned.
 */
package calrora.leanin.app.utils;

import android.content.Context;
import android.view.View;

import calrora.leanin.app.R;
import calrora.leanin.app.databinding.UiViewNoDataBinding;

public class NoDataSetuper
{

    public static final String MODE_MYLIST = "mylist";
    public static final String MODE_HISTORY = "history";
    public static final String MODE_SEARCH = "search";
    public static final String MODE_RELEASE = "release";
    public static final String MODE_LINKS = "links";

    /**
     * Compares mode against each constant with equals. A null mode therefore throws
     * NullPointerException, and an unknown string leaves the binding untouched. Every branch sets
     * the button label, but only the search, release and links branches hide the button. The other
     * two never set visibility, so a binding hidden by an earlier call stays hidden.
     */
    public static void set(Context context, UiViewNoDataBinding binding, String mode)
    {

        if (mode.equals(MODE_MYLIST)) {

            binding.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heart));
            binding.title.setText(context.getString(R.string.mylist));
            binding.content.setText(context.getString(R.string.no_mylist));
            binding.btnUpdate.setText(context.getString(R.string.update));

        } else if (mode.equals(MODE_HISTORY)) {

            binding.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock));
            binding.title.setText(context.getString(R.string.history));
            binding.content.setText(context.getString(R.string.no_history));
            binding.btnUpdate.setText(context.getString(R.string.update));

        } else if (mode.equals(MODE_SEARCH)) {

            binding.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_search));
            binding.title.setText(context.getString(R.string.search));
            binding.content.setText(context.getString(R.string.no_search));
            binding.btnUpdate.setText(context.getString(R.string.update));
            binding.btnUpdate.setVisibility(View.GONE);

        } else if (mode.equals(MODE_RELEASE)) {

            binding.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_calendar));
            binding.title.setText(context.getString(R.string.release));
            // Release mode reuses the no-search message text.
            binding.content.setText(context.getString(R.string.no_search));
            binding.btnUpdate.setText(context.getString(R.string.update));
            binding.btnUpdate.setVisibility(View.GONE);

        } else if (mode.equals(MODE_LINKS)) {

            // Links mode shows the same icon, title and message as search mode; only the mode
            // string differs.
            binding.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_search));
            binding.title.setText(context.getString(R.string.search));
            binding.content.setText(context.getString(R.string.no_search));
            binding.btnUpdate.setText(context.getString(R.string.update));
            binding.btnUpdate.setVisibility(View.GONE);

        }


    }

}
