/*
 * An episode as Gson reads it from the API, or built by hand with just an id, a title and its
 * links-page address.
 */
package calrora.leanin.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * An episode. uri is the address of its links page; pack is the pack it belongs to.
 */
public class Video {
  @SerializedName("uid") private int uid;
  @SerializedName("title") private String title;
  @SerializedName("full_title") private String full_title;
  @SerializedName("pack_title") private String pack_title;
  @SerializedName("uri") private String uri;
  @SerializedName("pack") private Pack pack;

  /**
   * Used when Gson parses; fields stay at their defaults until filled from JSON.
   */
  public Video() {
  }

  /**
   * Leaves full_title, pack_title and pack null; setPack can fill pack afterwards.
   */
  public Video(int uid, String title, String uri) {
    this.uid = uid;
    this.title = title;
    this.uri = uri;
  }

  public String getTitle() {
    return title;
  }

  public String getFullTitle() {
    return full_title;
  }

  public String getPackTitle() {
    return pack_title;
  }

  public String getUri() {
    return uri;
  }

  public Pack getPack() {
    return pack;
  }

  public void setPack(Pack pack) {
    this.pack = pack;
  }
}
