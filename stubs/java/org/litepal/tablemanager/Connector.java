// Stand-in for LitePal's Connector (org.litepal.tablemanager), which no registry here serves:
// reads assets/litepal.xml and opens the SQLite database with a table per mapped class.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Connector {
  private static Context context;
  private static String dbName = "litepal";
  private static int version = 1;
  private static final List<String> classes = new ArrayList<>();
  private static SQLiteDatabase db;

  /** Called by LitePal.initialize: reads dbname, version and the mapping classes. */
  public static synchronized void init(Context c) {
    context = c.getApplicationContext();
    // A new start (a new application under a test host) opens its own database afresh.
    if (db != null && db.isOpen()) db.close();
    db = null;
    classes.clear();
    try (InputStream in = context.getAssets().open("litepal.xml")) {
      XmlPullParser p = Xml.newPullParser();
      p.setInput(in, "UTF-8");
      for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
        if (e != XmlPullParser.START_TAG) continue;
        String value = p.getAttributeValue(null, "value");
        switch (p.getName()) {
          case "dbname": dbName = value; break;
          case "version": version = Integer.parseInt(value); break;
          case "mapping": classes.add(p.getAttributeValue(null, "class")); break;
        }
      }
    } catch (Exception e) {
      throw new RuntimeException("litepal.xml", e);
    }
  }

  /**
   * The open database, created on first use at getExternalFilesDir(null)/databases/<dbname>.db
   * (litepal.xml's external storage), with any missing table.
   */
  public static synchronized SQLiteDatabase getDatabase() {
    if (db != null && db.isOpen()) return db;
    String name = dbName.endsWith(".db") ? dbName : dbName + ".db";
    // Always under external files here; LitePal keeps the database in internal storage unless
    // litepal.xml asks for external.
    File file = new File(new File(context.getExternalFilesDir(null), "databases"), name);
    file.getParentFile().mkdirs();
    SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(file, null);
    // A single file with no write-ahead log, so copying it (DBFileHelper) copies every row.
    d.disableWriteAheadLogging();
    try {
      // Only missing tables are created; unlike LitePal, a higher version changes no columns of an
      // existing table.
      for (String c : classes) {
        Class<?> cls = Class.forName(c);
        StringBuilder sql = new StringBuilder("create table if not exists " + table(cls)
            + " (id integer primary key autoincrement");
        for (Field f : columns(cls)) sql.append(", ").append(column(f)).append(' ').append(type(f.getType()));
        d.execSQL(sql.append(')').toString());
      }
    } catch (ClassNotFoundException e) {
      throw new RuntimeException(e);
    }
    d.setVersion(version);
    return db = d;
  }

  /** Table of a model class: its lower-cased simple name. */
  public static String table(Class<?> cls) {
    return cls.getSimpleName().toLowerCase();
  }

  /** Column of a field: its lower-cased name. */
  public static String column(Field f) {
    return f.getName().toLowerCase();
  }

  /** The non-static fields of a model class and its superclasses below DataSupport. */
  public static List<Field> columns(Class<?> cls) {
    List<Field> fields = new ArrayList<>();
    for (Class<?> c = cls; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
        f.setAccessible(true);
        fields.add(f);
      }
    }
    return fields;
  }

  private static String type(Class<?> t) {
    return t.isPrimitive() || Number.class.isAssignableFrom(t) ? "integer" : "text";
  }
}
