// Stand-in for LitePal (org.litepal), which no registry here serves: the entry point the
// application calls once; the settings and the database live in tablemanager.Connector.
package org.litepal;

import android.content.Context;

import org.litepal.tablemanager.Connector;

public class LitePal {

  /** Reads assets/litepal.xml; the database itself opens on first use. */
  public static void initialize(Context context) {
    Connector.init(context);
  }
}
