/*
 * Root wrapper that Gson fills from a JSON object whose "AndroidAnimex" key holds the
 * RealtimeDatabase; Gson ignores other top-level keys by default.
 */
package calrora.leanin.app.model.config;

import com.google.gson.annotations.SerializedName;

public class RealtimeDatabaseBase {
  @SerializedName("AndroidAnimex") private RealtimeDatabase AndroidAnimex;

  public RealtimeDatabaseBase() {
  }

  public RealtimeDatabaseBase(RealtimeDatabase database) {
    this.AndroidAnimex = database;
  }

  public RealtimeDatabase getAndroidAnimex() {
    return AndroidAnimex;
  }
}
