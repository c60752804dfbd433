/*
 * LitePal model that extends DataSupport, so each instance maps to a table row whose columns come
 * from its private fields and is saved through the inherited methods. The three text fields and
 * the two numbers are set only by callers, and the class performs no checks.
 */
package calrora.leanin.app.model.db;

import org.litepal.crud.DataSupport;

public class DBHistory extends DataSupport {

  private String uri;
  private String pack;
  private String videos;
  private long update_at;
  private int duration;

  public void setUri(String uri) {
    this.uri = uri;
  }

  public void setPack(String pack) {
    this.pack = pack;
  }

  public void setVideos(String videos) {
    this.videos = videos;
  }

  /**
   * The setter and getter use camelCase, but the stored field, and so the column LitePal derives
   * from it, is update_at; queries must use that column name.
   */
  public void setUpdateAt(long update_at) {
    this.update_at = update_at;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public String getUri() {
    return uri;
  }

  public String getPack() {
    return pack;
  }

  public String getVideos() {
    return videos;
  }

  public long getUpdateAt() {
    return update_at;
  }

  public int getDuration() {
    return duration;
  }
}
