// Stand-in for LitePal's DataSupport (org.litepal.crud), which no registry here serves: the
// models' base class, saving and deleting their fields as one row of their table.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;

public class DataSupport {
  /** Id of the row this object was read from or saved to; 0 while unsaved. Not a column. */
  private transient long baseObjId;

  /** conditions[0] is a where clause, the rest its '?' values. */
  public static ClusterQuery where(String... conditions) {
    return new ClusterQuery(conditions);
  }

  /** Inserts the fields as a new row, or updates the row this object came from. */
  public synchronized boolean save() {
    ContentValues values = new ContentValues();
    try {
      for (Field f : Connector.columns(getClass())) {
        Object v = f.get(this);
        String col = Connector.column(f);
        // Numbers are stored as long, dropping a float's or double's fraction; LitePal stores
        // those as real.
        if (v == null) values.putNull(col);
        else if (v instanceof Number) values.put(col, ((Number) v).longValue());
        else values.put(col, v.toString());
      }
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
    String table = Connector.table(getClass());
    if (baseObjId > 0) {
      return Connector.getDatabase().update(table, values, "id = ?", new String[] {String.valueOf(baseObjId)}) > 0;
    }
    long id = Connector.getDatabase().insert(table, null, values);
    if (id > 0) baseObjId = id;
    return id > 0;
  }

  /** Removes the row of this object; returns the number of rows deleted. */
  public synchronized int delete() {
    if (baseObjId <= 0) return 0;
    int n = Connector.getDatabase().delete(Connector.table(getClass()), "id = ?", new String[] {String.valueOf(baseObjId)});
    baseObjId = 0;
    return n;
  }

  /** A new instance of cls filled from the cursor's current row. */
  static <T> T read(Cursor c, Class<T> cls) {
    try {
      T o = cls.getDeclaredConstructor().newInstance();
      for (Field f : Connector.columns(cls)) {
        int i = c.getColumnIndex(Connector.column(f));
        Class<?> t = f.getType();
        if (i < 0 || c.isNull(i)) {
          if (!t.isPrimitive()) f.set(o, null);
        } else if (t == int.class || t == Integer.class) f.set(o, c.getInt(i));
        else if (t == long.class || t == Long.class) f.set(o, c.getLong(i));
        else f.set(o, c.getString(i));
      }
      if (o instanceof DataSupport) ((DataSupport) o).baseObjId = c.getLong(c.getColumnIndex("id"));
      return o;
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }
}
