/*
 * Describes one entry of ConfigScrapRule.hosts, with Gson mapping the snake_case JSON keys
 * straight onto fields of the same name. The class only stores what it receives: each string is
 * null when its key is missing, and the object cannot be changed after it is built.
 */
package calrora.leanin.app.model.config;

import com.google.gson.annotations.SerializedName;

public class ConfigScrapHost {
  @SerializedName("host") private String host;
  /**
   * Primitive int, so an absent "type" key reads as 0 rather than null; an explicit 0 and a
   * missing key look the same.
   */
  @SerializedName("type") private int type;
  @SerializedName("hd_search") private String hd_search;
  @SerializedName("sd_search") private String sd_search;
  @SerializedName("hd_match") private String hd_match;
  @SerializedName("sd_match") private String sd_match;

  public ConfigScrapHost() {
  }

  /**
   * Five of the six parameters are Strings, so their order must match the field order or values
   * land in the wrong field silently.
   */
  public ConfigScrapHost(String host, int type, String hd_search, String sd_search, String hd_match,
      String sd_match) {
    this.host = host;
    this.type = type;
    this.hd_search = hd_search;
    this.sd_search = sd_search;
    this.hd_match = hd_match;
    this.sd_match = sd_match;
  }

  public String getHost() {
    return host;
  }

  public int getType() {
    return type;
  }

  public String getHd_search() {
    return hd_search;
  }

  public String getSd_search() {
    return sd_search;
  }

  public String getHd_match() {
    return hd_match;
  }

  public String getSd_match() {
    return sd_match;
  }
}
