/*
 * Provides a full-screen search in which a MaterialSearchView sits over an AXSearchFragment. Each
 * submitted query goes to the fragment's onSearch and is sent to analytics as "search_" plus the
 * query, and closing the search view finishes the activity. The search view opens 100 ms after
 * setup, and voice results arriving in onActivityResult are written into the query field without
 * being submitted.
 */
package calrora.leanin.app.app;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import calrora.leanin.app.R;
import calrora.leanin.app.app.fragment.AXSearchFragment;
import calrora.leanin.app.databinding.ActivitySearchBinding;
import calrora.leanin.app.utils.AnalyticsUtils;

import java.util.ArrayList;

public class AXSearchActivity extends FragmentActivity {

    public AXSearchFragment child;
    public ActivitySearchBinding b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = DataBindingUtil.setContentView(this, R.layout.activity_search);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only successful voice-recognition results, and any other request falls through
        // to the superclass. The first match, the recognizer's top result, fills the query field,
        // and false keeps it from being submitted.
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    b.searchView.setQuery(searchWrd, false);
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.baseBgColor));
        }

        b.searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                child.onSearch(query);
                AnalyticsUtils.send(AXSearchActivity.this, "search_"+query);
                // Returning true marks the submit as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the search view's default handling.
                return false;
            }
        });

        b.searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
                // Closing the search view is the way this screen ends.
                finish();
            }
        });

        b.searchView.setVoiceSearch(false);
        b.searchView.setCursorDrawable(R.drawable.custom_cursor);

        // Showing the search view is posted to run 100 ms later, after init() and onCreate have
        // returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                b.searchView.showSearch();
            }
        }, 100);

        // child is assigned here, synchronously, while the search view only opens later from the
        // posted task, so a submit finds it already set.
        child = new AXSearchFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.wrap, child, "search").commit();
    }
}
