/*
 * Shows the app's version name and code and, only when isReview() is true, builds two lists from
 * the remote config's Prprads section: text buttons from its links and image rows from its apps.
 * Tapping a row opens its URL through ACTION_VIEW, but only if the URL contains "http:" or
 * "https:". The binding is inflated in onCreateView and filled in initView, which init reaches
 * after sending an analytics event.
 */
package calrora.leanin.app.app.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import calrora.leanin.app.R;
import calrora.leanin.app.abstracts.BaseFragment;
import calrora.leanin.app.data.AppSharedPreferences;
import calrora.leanin.app.databinding.FragmentAboutBinding;
import calrora.leanin.app.databinding.UiLinksImageBinding;
import calrora.leanin.app.databinding.UiLinksTxtBinding;
import calrora.leanin.app.model.config.AdItem;
import calrora.leanin.app.utils.AnalyticsUtils;
import calrora.leanin.app.utils.LogHelper;
import calrora.leanin.app.utils.StringUtils;

public class AXAboutFragment extends BaseFragment{

    public final String TAG = LogHelper.makeLogTag(AXAboutFragment.class);
    /**
     * Binding to fragment_about, set in onCreateView; initView reads it, so initView must run
     * after the view has been created.
     */
    public FragmentAboutBinding b;

    public static AXAboutFragment newInstance() { return new AXAboutFragment(); }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        b = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false);
        return b.getRoot();
    }

    @Override
    protected void init() {
        AnalyticsUtils.send(this, TAG);

        initView();

    }

    @Override
    protected void initView() {

        AppSharedPreferences asp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getContext()));

        // The version is the name followed by the code in parentheses; for example, name 1.2 and
        // code 7 give "1.2 (7)".
        b.txtVersion.setText(StringUtils.getVersionName(getContext()) + " (" + String.valueOf(StringUtils.getVersionCode(getContext())) + ")");

        // The links section is kept only when isReview() is true and the links list is non-empty;
        // otherwise its container and divider are both hidden.
        if(asp.isReview() && asp.getRealtimeDatabase().getConfig().getPrprads().getLinks().size() != 0){
            for(final AdItem item : asp.getRealtimeDatabase().getConfig().getPrprads().getLinks()){
                // Items missing either text or a URL are skipped, so a list made only of such
                // items leaves the section visible but empty.
                if(!TextUtils.isEmpty(item.getText()) && !TextUtils.isEmpty(item.getUrl())) {
                    // Each row is inflated with no parent, then attached to wrapLinks by addView.
                    UiLinksTxtBinding r = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.ui_links_txt, null, false);
                    b.wrapLinks.addView(r.getRoot());
                    r.btn.setText(item.getText());
                    r.btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This is a substring test anywhere in the URL, so a URL with no
                            // scheme does nothing when tapped.
                            if(item.getUrl().indexOf("http:") != -1 || item.getUrl().indexOf("https:") != -1) {
                                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
                            }
                        }
                    });
                }
            }
        }else{
            b.wrapLinks.setVisibility(View.GONE);
            b.dividerLinks.getRoot().setVisibility(View.GONE);
        }



        // Unlike links, the apps container is never hidden here; when isReview() is false or the
        // list is empty, it simply gets no rows.
        if(asp.isReview() && asp.getRealtimeDatabase().getConfig().getPrprads().getApps().size() != 0){
            for(final AdItem item : asp.getRealtimeDatabase().getConfig().getPrprads().getApps()){
                // An app row also needs an image URL, on top of text and a URL.
                if(!TextUtils.isEmpty(item.getText()) && !TextUtils.isEmpty(item.getUrl()) && !TextUtils.isEmpty(item.getImage())) {
                    UiLinksImageBinding r = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.ui_links_image, null, false);
                    b.wrapAds.addView(r.getRoot());
                    r.txt.setText(item.getText());
                    // No error placeholder is given for a failed image load.
                    Glide.with(getContext()).load(item.getImage()).error(null).into(r.img);
                    r.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(item.getUrl().indexOf("http:") != -1 || item.getUrl().indexOf("https:") != -1) {
                                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
                            }
                        }
                    });
                }
            }
        }

    }



}
