/*
 * Fetches a web page with OkHttp and extracts HD and SD stream addresses using regexes from a
 * ConfigScrapHost rule. The result comes back as a local broadcast, not as a return value. Both
 * public methods follow the same flow: pick a client by scheme, enqueue the request, scan the body
 * with both patterns, let each quality fall back to the other, then broadcast. They differ only in
 * how a match is chosen: getVideoPath selects by substring and getVideoPath_position by occurrence
 * index.
 */
package calrora.leanin.app.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import calrora.leanin.app.model.config.ConfigScrapHost;
import calrora.leanin.app.net.APIClient;
import calrora.leanin.app.support.Variables;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ScrapUtils
{

    /**
     * Fetches the page at url and extracts HD and SD stream addresses with the rule's regexes. The
     * result arrives as a local broadcast: action "actions" with extras "sd" and "hd", or
     * Variables.kGetVideoPathError when neither is found or the fetch fails. Both extras are set
     * whenever either is found.
     */
    public static void getVideoPath(Context context, String url, final String actions, final ConfigScrapHost rule)
    {
        Request request = new Request.Builder().url(url).get().build();
        OkHttpClient client = APIClient.serviceDirectHttps();
        if(url.indexOf("http://")!=-1){
            client = APIClient.serviceDirectHttp();
        }

        // enqueue returns at once and OkHttp runs the callbacks on its own worker thread.
        // LocalBroadcastManager later delivers the broadcast to receivers on the main thread.
        client.newCall(request).enqueue(new Callback()
        {
            // A network failure sends the error action, as a page without either address does.
            @Override
            public void onFailure(Call call, IOException e)
            {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Variables.kGetVideoPathError));
            }

            @Override
            public void onResponse(Call call, Response response)
                throws IOException
            {

                // onResponse runs for any HTTP status, so an error page body is still scanned;
                // string() reads the whole body into memory.
                String source = response.body().string().trim();

                String hd_search = rule.getHd_search();
                String sd_search = rule.getSd_search();

                // Each pattern needs at least one capture group, because group(1) is read for
                // every match.
                Pattern hd_pattern = Pattern.compile(hd_search);
                Pattern sd_pattern = Pattern.compile(sd_search);

                Matcher hd_matcher = hd_pattern.matcher(source);
                Matcher sd_matcher = sd_pattern.matcher(source);

                String hd = null;
                String sd = null;

                // Every match whose first group contains the rule's match text overwrites hd, so
                // the last qualifying match wins. For example, with match text "720" and groups
                // "a/480.mp4", "b/720.mp4", "c/720.mp4", hd ends as the checked form of
                // "c/720.mp4".
                while (hd_matcher.find()) {
                    if(hd_matcher.group(1).indexOf(rule.getHd_match())!=-1){
                        hd = StringUtils.uriCheck(hd_matcher.group(1));
                    }
                }

                while (sd_matcher.find()) {
                    if(sd_matcher.group(1).indexOf(rule.getSd_match())!=-1){
                        sd = StringUtils.uriCheck(sd_matcher.group(1));
                    }
                }

                if(sd == null && hd == null){
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Variables.kGetVideoPathError));
                    return;
                }

                if(hd == null){
                    hd = sd;
                }

                if(sd == null){
                    sd = hd;
                }

                Intent in = new Intent(actions);
                in.putExtra("sd", sd);
                in.putExtra("hd", hd);
                LocalBroadcastManager.getInstance(context).sendBroadcast(in);

            }
        });

    }

    /**
     * Works like getVideoPath, but the rule's hd and sd match fields hold zero-based occurrence
     * indexes instead of substrings. It sends the same broadcasts with the same fallback between
     * qualities.
     */
    public static void getVideoPath_position(Context context, String url, final String actions, final ConfigScrapHost rule)
    {
        Request request = new Request.Builder().url(url).get().build();
        OkHttpClient client = APIClient.serviceDirectHttps();
        if(url.indexOf("http://")!=-1){
            client = APIClient.serviceDirectHttp();
        }

        client.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Variables.kGetVideoPathError));
            }

            @Override
            public void onResponse(Call call, Response response)
                throws IOException
            {

                String source = response.body().string().trim();

                String hd_search = rule.getHd_search();
                String sd_search = rule.getSd_search();

                Pattern hd_pattern = Pattern.compile(hd_search);
                Pattern sd_pattern = Pattern.compile(sd_search);

                Matcher hd_matcher = hd_pattern.matcher(source);
                Matcher sd_matcher = sd_pattern.matcher(source);

                String hd = null;
                String sd = null;

                int hd_index = 0;
                while (hd_matcher.find()) {
                    // The match field is parsed on every iteration, so a non-integer value throws
                    // NumberFormatException from onResponse and nothing is broadcast. With "1" and
                    // three matches, only the second match is kept; an index below zero or past
                    // the last match leaves hd null.
                    if(hd_index==Integer.parseInt(rule.getHd_match())) {
                        hd = StringUtils.uriCheck(hd_matcher.group(1));
                    }
                    hd_index++;
                }

                int sd_index = 0;
                while (sd_matcher.find()) {
                    if(sd_index==Integer.parseInt(rule.getSd_match())) {
                        sd = StringUtils.uriCheck(sd_matcher.group(1));
                    }
                    sd_index++;
                }

                if(sd == null && hd == null){
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Variables.kGetVideoPathError));
                    return;
                }

                if(hd == null){
                    hd = sd;
                }

                if(sd == null){
                    sd = hd;
                }

                Intent in = new Intent(actions);
                in.putExtra("sd", sd);
                in.putExtra("hd", hd);
                LocalBroadcastManager.getInstance(context).sendBroadcast(in);

            }
        });

    }

}
