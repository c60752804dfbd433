/*
 * LitePal record that stores a uri string with a links string and an update_at long. DataSupport
 * supplies saving, querying and deleting, and each private field becomes a column.
 */
package calrora.leanin.app.model.db;

import org.litepal.crud.DataSupport;

public class DBLink extends DataSupport {
  private String uri;
  private String links;
  private long update_at;

  public void setUri(String uri) {
    this.uri = uri;
  }

  public void setLinks(String links) {
    this.links = links;
  }

  public void setUpdateAt(long update_at) {
    this.update_at = update_at;
  }

  public String getUri() {
    return uri;
  }

  public String getLinks() {
    return links;
  }

  public long getUpdateAt() {
    return update_at;
  }
}
