/*
 * LitePal record with the same size, count, offset and update_at fields as DBPack and DBVideo, but
 * with a videos string in place of packs and no type or uid field. DataSupport maps each private
 * field to a column and persists the row, storing 0 for any int that is never set.
 */
package calrora.leanin.app.model.db;

import org.litepal.crud.DataSupport;

public class DBRecentRelease extends DataSupport {

  private int size;
  private int count;
  private int offset;
  private String videos;
  private long update_at;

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
