// Stand-in for LitePal's ClusterQuery (org.litepal.crud), which no registry here serves: the
// query DataSupport.where returns.
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.tablemanager.Connector;

import java.util.Arrays;

public class ClusterQuery {
  private final String[] conditions;

  ClusterQuery(String[] conditions) {
    this.conditions = conditions;
  }

  /** The first matching row (lowest id) as a new object, or null. Values go as parameters. */
  public <T> T findFirst(Class<T> cls) {
    String where = conditions.length > 0 ? conditions[0] : null;
    String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    try (Cursor c = Connector.getDatabase().query(Connector.table(cls), null, where, args, null, null, "id", "1")) {
      return c.moveToFirst() ? DataSupport.read(c, cls) : null;
    }
  }
}
