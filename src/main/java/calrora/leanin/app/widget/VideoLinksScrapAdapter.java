/*
 * Turns a scraped page element into a list of video links, driven by a scrape rule read from the
 * app's stored remote config each time it runs. The rule gives the selector for link elements, the
 * attribute holding each URL, and a selector for child text to strip from each label. query()
 * supplies the selector that picks the element handed to fromElement.
 */
package calrora.leanin.app.widget;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ekchang.jsouper.ElementAdapter;

import calrora.leanin.app.AXApplication;
import calrora.leanin.app.data.AppSharedPreferences;
import calrora.leanin.app.model.VideoLink;
import calrora.leanin.app.model.VideoLinks;
import calrora.leanin.app.utils.LogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VideoLinksScrapAdapter extends ElementAdapter<VideoLinks> {

    /**
     * Builds the video links from the scraped element using the configured scrap rule.
     */
    @Override
    public VideoLinks fromElement(Element element) throws IOException {

        AppSharedPreferences sp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(AXApplication.getInstance()));

        String attr = sp.getRealtimeDatabase().getConfig().getScraprule().getLink();
        String text_except = sp.getRealtimeDatabase().getConfig().getScraprule().getText_except();

        Elements atags = element.select(sp.getRealtimeDatabase().getConfig().getScraprule().getSelector());

        List<VideoLink> data = new ArrayList<>();

        // Counts only the elements kept, so elements skipped for an empty attribute leave no gaps:
        // labels run "#Link 1", "#Link 2", and so on.
        int links = 1;
        for (Element a: atags){
            String link = a.attr(attr);
            if (TextUtils.isEmpty(link)) continue;
            // Links without a scheme are completed as https
            if (!link.startsWith("http:") && !link.startsWith("https:")){
                if (link.startsWith("//")) link = "https:"+link;
                else link = "https://"+link;
            }
            String text = a.text();
            String _exc = a.select(text_except).text();
            // The combined text of every child matching the except rule is removed from the label
            // wherever that exact text appears.
            text = text.replace(_exc, "");

            LogHelper.i("hoge",attr+": "+text+", "+link);
            data.add(new VideoLink("#Link "+String.valueOf(links)+" "+text, link));
            links++;
        }


        return new VideoLinks(data);
    }

    @Override
    public String query() {
        return "config";
    }
}
