/*
 * LitePal record that adds an int uid to the size, count, offset, videos and update_at fields also
 * found in DBRecentRelease, with DataSupport mapping each private field to a column. Primitive
 * fields default to 0 when not set, so a row saved without a call to setUid carries uid 0.
 */
package calrora.leanin.app.model.db;

import org.litepal.crud.DataSupport;

public class DBVideo extends DataSupport {

  private int uid;
  private int size;
  private int count;
  private int offset;
  private String videos;
  private long update_at;

  public void setUid(int uid) {
    this.uid = uid;
  }

  public void setSize(int size) {
    this.size = size;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public void setVideos(String videos) {
    this.videos = videos;
  }

  public void setUpdateAt(long update_at) {
    this.update_at = update_at;
  }

  public int getUid() {
    return uid;
  }

  public int getSize() {
    return size;
  }

  public int getCount() {
    return count;
  }

  public int getOffset() {
    return offset;
  }

  public String getVideos() {
    return videos;
  }

  public long getUpdateAt() {
    return update_at;
  }
}
