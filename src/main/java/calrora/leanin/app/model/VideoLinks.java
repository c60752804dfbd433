package calrora.leanin.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The links scraped from an episode's links page.
 */
public class VideoLinks {
  @SerializedName("links") private List<VideoLink> links;

  /**
   * The list is kept, not copied, so later changes to it show through.
   */
  public VideoLinks(List<VideoLink> links) {
    this.links = links;
  }

  public List<VideoLink> getLinks() {
    return links;
  }
}
