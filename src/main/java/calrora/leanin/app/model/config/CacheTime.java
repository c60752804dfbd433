/*
 * Groups nullable integer values that Gson reads from the JSON keys in each @SerializedName. What
 * each value means, and its units, is decided by the code that reads it, not here. Instances are
 * read-only after construction.
 */
package calrora.leanin.app.model.config;

import com.google.gson.annotations.SerializedName;

public class CacheTime {
  /**
   * Boxed Integer, so an absent key yields null rather than 0; a caller doing arithmetic on a
   * getter result must check for null first.
   */
  @SerializedName("dayOfWeek") private Integer dayOfWeek;
  @SerializedName("videos") private Integer videos;
  @SerializedName("period") private Integer period;
  @SerializedName("periodAnimes") private Integer periodAnimes;
  @SerializedName("recentRelease") private Integer recentRelease;
  @SerializedName("search") private Integer search;
  @SerializedName("links") private Integer links;

  public CacheTime() {
  }

  /**
   * Arguments are assigned in declaration order, and because every parameter is an Integer, a
   * swapped pair compiles without warning.
   */
  public CacheTime(Integer dayOfWeek, Integer videos, Integer period, Integer periodAnimes,
      Integer recentRelease, Integer search, Integer links) {
    this.dayOfWeek = dayOfWeek;
    this.videos = videos;
    this.period = period;
    this.periodAnimes = periodAnimes;
    this.recentRelease = recentRelease;
    this.search = search;
    this.links = links;
  }

  public Integer getDayOfWeek() {
    return dayOfWeek;
  }

  public Integer getVideos() {
    return videos;
  }

  public Integer getPeriod() {
    return period;
  }

  public Integer getPeriodAnimes() {
    return periodAnimes;
  }

  public Integer getRecentRelease() {
    return recentRelease;
  }

  public Integer getSearch() {
    return search;
  }

  public Integer getLinks() {
    return links;
  }
}
