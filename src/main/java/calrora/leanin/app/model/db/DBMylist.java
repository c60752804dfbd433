/*
 * LitePal record holding an int uid, a pack string and an update_at long. The primitive fields
 * stay 0 until they are set, and DataSupport provides persistence for each instance.
 */
package calrora.leanin.app.model.db;

import org.litepal.crud.DataSupport;

public class DBMylist extends DataSupport {
  private int uid;
  private String pack;
  private long update_at;

  public void setUid(int uid) {
    this.uid = uid;
  }

  public void setPack(String pack) {
    this.pack = pack;
  }

  public void setUpdateAt(long update_at) {
    this.update_at = update_at;
  }

  public int getUid() {
    return uid;
  }

  public String getPack() {
    return pack;
  }

  public long getUpdateAt() {
    return update_at;
  }
}
