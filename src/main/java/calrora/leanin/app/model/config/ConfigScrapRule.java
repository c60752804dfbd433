/*
 * Holds three strings and a list of ConfigScrapHost entries that Gson reads from the Config
 * "scraprule" key. The JSON key text_except maps to the field of the same name. The hosts list is
 * returned by reference and is null when the key is absent, so code that iterates over it must
 * check first.
 */
package calrora.leanin.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigScrapRule {
  @SerializedName("selector") private String selector;
  @SerializedName("link") private String link;
  @SerializedName("text_except") private String text_except;
  @SerializedName("hosts") private List<ConfigScrapHost> hosts;

  public ConfigScrapRule() {
  }

  public ConfigScrapRule(String selector, String link, String text_except,
      List<ConfigScrapHost> hosts) {
    this.selector = selector;
    this.link = link;
    this.text_except = text_except;
    this.hosts = hosts;
  }

  public String getSelector() {
    return selector;
  }

  public String getLink() {
    return link;
  }

  public String getText_except() {
    return text_except;
  }

  public List<ConfigScrapHost> getHosts() {
    return hosts;
  }
}
