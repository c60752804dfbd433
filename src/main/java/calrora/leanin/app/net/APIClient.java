/*
 * Turns each API call into a subscription: a public method asks the lazily built Retrofit service
 * for an Observable and hands it to subscribe, which runs the request on an IO thread and delivers
 * to the subscriber on the main thread. The returned Subscription lets a caller unsubscribe once
 * it no longer wants the result. Two plain OkHttpClients, also built on first use, are handed out
 * separately for direct page fetches.
 */
package calrora.leanin.app.net;

import com.ekchang.jsouper.Jsouper;

import calrora.leanin.app.AXApplication;
import calrora.leanin.app.R;
import calrora.leanin.app.model.Packs;
import calrora.leanin.app.model.VideoLinks;
import calrora.leanin.app.model.Videos;
import calrora.leanin.app.widget.VideoLinksScrapAdapter;

import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jsoup.JsoupConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The API calls: each runs on an IO thread and delivers to the subscriber on the main thread.
 * The base URL is the api_base_url setting.
 */
public class APIClient {

    private static APIService service;
    private static OkHttpClient directHttps;
    private static OkHttpClient directHttp;

    /**
     * Synchronized so that threads calling at once build one Retrofit and all share the same
     * service.
     */
    private static synchronized APIService service() {
        if (service == null) {
            // Retrofit asks converter factories in the order they are added, so the Jsoup one is
            // consulted before Gson.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AXApplication.getInstance().getString(R.string.api_base_url))
                    // The links page is HTML, scraped into VideoLinks; everything else is JSON.
                    .addConverterFactory(JsoupConverterFactory.create(new Jsouper.Builder()
                            .add(VideoLinks.class, new VideoLinksScrapAdapter())
                            .build()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            service = retrofit.create(APIService.class);
        }
        return service;
    }

    /**
     * subscribeOn moves the network work off the calling thread; observeOn makes onNext, onError
     * and onCompleted run on the main thread, where views may be touched.
     */
    private static <T> Subscription subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The result comes wrapped in Response, so the subscriber sees the HTTP status along with the
     * parsed Packs.
     */
    public static Subscription getPacksDayOfWeek(Map<String, String> options, Subscriber<Response<Packs>> subscriber) {
        return subscribe(service().getPacksDayOfWeek(options), subscriber);
    }

    public static Subscription getPackRelease(Map<String, String> options, Subscriber<Response<Packs>> subscriber) {
        return subscribe(service().getPackRelease(options), subscriber);
    }

    public static Subscription getSearchAnimes(Map<String, String> options, Subscriber<Response<Packs>> subscriber) {
        return subscribe(service().getSearchAnimes(options), subscriber);
    }

    public static Subscription getVideos(Map<String, String> options, Subscriber<Response<Videos>> subscriber) {
        return subscribe(service().getVideos(options), subscriber);
    }

    public static Subscription getRecentVideos(Map<String, String> options, Subscriber<Response<Videos>> subscriber) {
        return subscribe(service().getRecentVideos(options), subscriber);
    }

    /**
     * uri is the episode's address without its scheme ("//host/path"), sent as one path segment.
     */
    public static Subscription getVideoLinks(String uri, Subscriber<Response<VideoLinks>> subscriber) {
        return subscribe(service().getVideoLinks(uri), subscriber);
    }

    /**
     * The client ScrapUtils fetches https host pages with.
     */
    public static synchronized OkHttpClient serviceDirectHttps() {
        // Made on the first call and reused afterwards; it is separate from the client Retrofit
        // builds for itself.
        if (directHttps == null) directHttps = new OkHttpClient();
        return directHttps;
    }

    /**
     * The client ScrapUtils fetches plain http host pages with.
     */
    public static synchronized OkHttpClient serviceDirectHttp() {
        if (directHttp == null) directHttp = new OkHttpClient();
        return directHttp;
    }
}
