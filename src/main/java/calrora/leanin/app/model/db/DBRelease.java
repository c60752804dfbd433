/*
 * LitePal record holding only a seasons string and an update_at long, each stored as a column
 * through DataSupport.
 */
package calrora.leanin.app.model.db;

import org.litepal.crud.DataSupport;

public class DBRelease extends DataSupport {

  private String seasons;
  private long update_at;

  public void setSeasons(String seasons) {
    this.seasons = seasons;
  }

  public void setUpdateAt(long update_at) {
    this.update_at = update_at;
  }

  public String getSeasons() {
    return seasons;
  }

  public long getUpdateAt() {
    return update_at;
  }
}
