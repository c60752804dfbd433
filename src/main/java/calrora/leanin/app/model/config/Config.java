/*
 * Top-level settings object that Gson fills from the JSON object under the "config" key read by
 * RealtimeDatabase. It nests AdNumbers, CacheTime, ConfigScrapRule and PrprAds, plus lists of
 * Release and ConfigPlayer. Any field can be null because a missing key leaves it unset. The
 * getters return the stored references themselves, so a caller that changes a returned list
 * changes this object, and shuffleAds reorders ads in place.
 */
package calrora.leanin.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class Config {
  @SerializedName("newVersionCode") private Integer newVersionCode;
  @SerializedName("updateFeatures") private String updateFeatures;
  @SerializedName("updateUrl") private String updateUrl;
  @SerializedName("originalUrl") private String originalUrl;

  /**
   * This is the only field the class changes after construction, through shuffleAds.
   */
  @SerializedName("ads") private List<String> ads;
  @SerializedName("irregularDomain") private List<String> irregularDomain;
  @SerializedName("scraprule") private ConfigScrapRule scraprule;
  @SerializedName("numbers") private AdNumbers numbers;
  @SerializedName("release") private List<Release> release;
  @SerializedName("cache") private CacheTime cache;
  @SerializedName("player") private List<ConfigPlayer> player;
  @SerializedName("prprads") private PrprAds prprads;

  public Config() {
  }

  /**
   * Parameter order differs from field order; for example, newVersionCode is the tenth argument
   * here but the first field declared.
   */
  public Config(List<String> ads, List<String> irregularDomain, ConfigScrapRule scraprule,
      AdNumbers numbers, List<Release> release, CacheTime cache, String updateFeatures,
      String updateUrl, String originalUrl, Integer newVersionCode, List<ConfigPlayer> player,
      PrprAds prprads) {
    this.newVersionCode = newVersionCode;
    this.updateFeatures = updateFeatures;
    this.updateUrl = updateUrl;
    this.originalUrl = originalUrl;
    this.ads = ads;
    this.irregularDomain = irregularDomain;
    this.scraprule = scraprule;
    this.numbers = numbers;
    this.release = release;
    this.cache = cache;
    this.player = player;
    this.prprads = prprads;
  }

  /**
   * Reorders ads in place with Collections.shuffle and its default random source; a null list is
   * skipped, and an empty or single-element list stays as it is. An unmodifiable list passed to
   * the constructor would make shuffle throw UnsupportedOperationException.
   */
  public void shuffleAds() {
    if (ads != null) {
      Collections.shuffle(ads);
    }
  }

  public Integer getNewVersionCode() {
    return newVersionCode;
  }

  public String getUpdateFeatures() {
    return updateFeatures;
  }

  public String getUpdateUrl() {
    return updateUrl;
  }

  public String getOriginalUrl() {
    return originalUrl;
  }

  /**
   * Returns the live list, so callers see whatever order the latest shuffleAds call left.
   */
  public List<String> getAds() {
    return ads;
  }

  public List<String> getIrregularDomain() {
    return irregularDomain;
  }

  public List<Release> getRelease() {
    return release;
  }

  public AdNumbers getNumbers() {
    return numbers;
  }

  public ConfigScrapRule getScraprule() {
    return scraprule;
  }

  public CacheTime getCache() {
    return cache;
  }

  public List<ConfigPlayer> getPlayer() {
    return player;
  }

  public PrprAds getPrprads() {
    return prprads;
  }
}
