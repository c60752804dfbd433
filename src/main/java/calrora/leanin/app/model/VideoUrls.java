/*
 * Result of scraping a host page: whether it worked and the SD and HD stream addresses, fixed in
 * the constructor and only read afterwards.
 */
package calrora.leanin.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The stream addresses scraped from a link's host page.
 */
public class VideoUrls {
  @SerializedName("success") private boolean success;
  @SerializedName("sd") private String sd;
  @SerializedName("hd") private String hd;

  public VideoUrls(boolean success, String sd, String hd) {
    this.success = success;
    this.sd = sd;
    this.hd = hd;
  }

  public boolean isSuccess() {
    return success;
  }

  public String getSd() {
    return sd;
  }

  public String getHd() {
    return hd;
  }
}
