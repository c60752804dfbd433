package calrora.leanin.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One link of an episode: its label and the address of its host page.
 */
public class VideoLink {
  @SerializedName("label") private String label;
  @SerializedName("url") private String url;

  /**
   * Gson builds through this constructor and leaves absent fields null.
   */
  public VideoLink() {
  }

  public VideoLink(String label, String url) {
    this.label = label;
    this.url = url;
  }

  public String getLabel() {
    return label;
  }

  public String getUrl() {
    return url;
  }
}
