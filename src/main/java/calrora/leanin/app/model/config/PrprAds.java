/*
 * Two lists of AdItem that Gson reads from the "apps" and "links" keys under Config.prprads;
 * either list is null if its key is missing, and the getters return the stored lists themselves.
 */
package calrora.leanin.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrprAds {
  @SerializedName("apps") private List<AdItem> apps;
  @SerializedName("links") private List<AdItem> links;

  public PrprAds() {
  }

  public PrprAds(List<AdItem> apps, List<AdItem> links) {
    this.apps = apps;
    this.links = links;
  }

  public List<AdItem> getApps() {
    return apps;
  }

  public List<AdItem> getLinks() {
    return links;
  }
}
