package calrora.leanin.app.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of "prprads" apps or links: its text, the address it opens and, for apps, an image.
 */
public class AdItem {
  @SerializedName("text") private String text;
  @SerializedName("url") private String url;
  /**
   * Only app entries carry an image; Gson leaves it null for link entries.
   */
  @SerializedName("image") private String image;

  public AdItem() {
  }

  public String getText() {
    return text;
  }

  public String getUrl() {
    return url;
  }

  public String getImage() {
    return image;
  }
}
