/*
 * Shows a single list fragment chosen by a mode string. Callers pass a mode constant and the item
 * as JSON through openWithData. init() parses that JSON with Gson into the model the mode expects
 * (Pack, Release or Video), hands it to a new fragment, sends an analytics event and places the
 * fragment in the wrap container. When a child activity returns result code 5, this activity
 * passes that code on to its own caller and finishes.
 */
package calrora.leanin.app.app;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;

import calrora.leanin.app.R;
import calrora.leanin.app.app.fragment.AXLinksListFragment;
import calrora.leanin.app.app.fragment.AXReleasePackListFragment;
import calrora.leanin.app.app.fragment.AXVideoListFragment;
import calrora.leanin.app.databinding.ActivityWrapBinding;
import calrora.leanin.app.model.Pack;
import calrora.leanin.app.model.Video;
import calrora.leanin.app.model.config.Release;
import calrora.leanin.app.utils.AnalyticsUtils;

public class AXWrapActivity extends FragmentActivity {
    /**
     * Intent extra key for the mode; its values are the three MODE_ constants below, which init()
     * switches on.
     */
    public static final String MODE = "mode";
    public static final String MODE_VIDEO_LIST = "mode_video_list";
    public static final String MODE_PACK_LIST = "mode_pack_list";
    public static final String MODE_LINKS_LIST = "mode_links_list";
    public ActivityWrapBinding b;
    private String data;
    private String mode;
    private Fragment fragment;

    /**
     * data has to be JSON of the model the mode expects: Pack for the video list, Release for the
     * pack list and Video for the links list.
     */
    public static void openWithData(Activity activity, String mode, String data) {
        Intent intent = new Intent(activity, AXWrapActivity.class);
        intent.putExtra(MODE, mode);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_back);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back slides this screen out to the right, the reverse of the pull-in-right animation
        // used when it opens.
        overridePendingTransition(R.anim.pull_in_front, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        b = DataBindingUtil.setContentView(this, R.layout.activity_wrap);
        mode = getIntent().getStringExtra(MODE);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 5 is passed on, since this activity sets the same code and finishes, so a
        // chain of these screens closes back to the first caller. The result is still forwarded to
        // the fragment afterwards.
        if(resultCode == 5) {
            setResult(5);
            finish();
        }
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.baseBgColor));
        }
        data = getIntent().getStringExtra("data");
        fragment = null;

        // A null mode makes the string switch throw NullPointerException, and a mode matching no
        // case leaves fragment null for the replace below.
        switch (mode) {
            case MODE_VIDEO_LIST: {
                // video list
                fragment = new AXVideoListFragment();
                Pack item = new Gson().fromJson(data, Pack.class);
                ((AXVideoListFragment) fragment).setData(item);
                AnalyticsUtils.send(this,"video_list_"+item.getTitle());
            }
                break;
            case MODE_PACK_LIST: {
                // pack list
                fragment = new AXReleasePackListFragment();
                Release item = new Gson().fromJson(data, Release.class);
                ((AXReleasePackListFragment) fragment).setData(item);
                AnalyticsUtils.send(this,"pack_list_"+item.getLabel());
            }
                break;
            case MODE_LINKS_LIST: {
                // links list
                fragment = new AXLinksListFragment();
                Video item = new Gson().fromJson(data, Video.class);
                ((AXLinksListFragment) fragment).setData(item);
                AnalyticsUtils.send(this,"links_list_"+item.getFullTitle());
            }
                break;
        }

        // The mode string also serves as the fragment's tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.wrap, fragment, mode).commit();
    }
}
