/*
 * LitePal record that keeps a packs string alongside a type string, three int values (size, count
 * and offset) and update_at. Each private field becomes a column, and DataSupport handles storage.
 * The class checks nothing, so values are saved exactly as callers set them, and an int that is
 * never set is stored as 0.
 */
package calrora.leanin.app.model.db;

import org.litepal.crud.DataSupport;

public class DBPack extends DataSupport {

  private int size;
  private int count;
  private int offset;
  private String type;
  private String packs;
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

  public void setPacks(String packs) {
    this.packs = packs;
  }

  public void setType(String type) {
    this.type = type;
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

  public String getPacks() {
    return packs;
  }

  public String getType() {
    return type;
  }

  public long getUpdateAt() {
    return update_at;
  }
}
