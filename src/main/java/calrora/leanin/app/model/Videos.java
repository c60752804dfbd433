package calrora.leanin.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of episodes. success is the text "true" or "false"; size counts all matches, count the
 * episodes in this page.
 */
public class Videos {
  /**
   * Compare with the text "true", not a boolean. Missing fields leave size and count at 0 and
   * videos null.
   */
  @SerializedName("success") private String success;
  @SerializedName("size") private int size;
  @SerializedName("count") private int count;
  @SerializedName("videos") private List<Video> videos;

  public String getSuccess() {
    return success;
  }

  public int getSize() {
    return size;
  }

  public int getCount() {
    return count;
  }

  public List<Video> getVideos() {
    return videos;
  }
}
