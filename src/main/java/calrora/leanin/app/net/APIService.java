/*
 * Declares the Retrofit GET endpoints for season, weekday, search, episode, recent-episode,
 * season-year and video-link lookups. Each returns an Rx Observable of the raw Retrofit Response,
 * so subscribers such as APISubscriber can branch on the HTTP status code themselves.
 */
package calrora.leanin.app.net;

import calrora.leanin.app.model.Packs;
import calrora.leanin.app.model.VideoLinks;
import calrora.leanin.app.model.Videos;
import calrora.leanin.app.model.config.Release;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface APIService {
    /**
     * Each map entry becomes one query parameter, so an entry k→v appends k=v to the request.
     */
    @GET("get_animes_season")
    Observable<Response<Packs>> getPackRelease(@QueryMap Map<String, String> options);

    @GET("get_animes_day_of_week")
    Observable<Response<Packs>> getPacksDayOfWeek(@QueryMap Map<String, String> options);

    @GET("get_search_animes")
    Observable<Response<Packs>> getSearchAnimes(@QueryMap Map<String, String> options);

    @GET("get_episodes")
    Observable<Response<Videos>> getVideos(@QueryMap Map<String, String> options);

    @GET("get_episodes_recent")
    Observable<Response<Videos>> getRecentVideos(@QueryMap Map<String, String> options);

    @GET("get_season_years")
    Observable<Response<List<Release>>> getSeasonYears();

    /**
     * The argument replaces the whole relative path; Retrofit percent-encodes path values by
     * default, so a slash inside it does not start a new segment.
     */
    @GET("{uri}")
    Observable<Response<VideoLinks>> getVideoLinks(@Path("uri") String options);


}
