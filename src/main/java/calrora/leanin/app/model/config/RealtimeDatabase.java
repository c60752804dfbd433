/*
 * Pairs a Config with a Flags object, which Gson reads from the "config" and "flags" keys of one
 * JSON node. RealtimeDatabaseBase wraps this type, and either field is null when its key is
 * absent.
 */
package calrora.leanin.app.model.config;

import com.google.gson.annotations.SerializedName;

import calrora.leanin.app.model.flags.Flags;

public class RealtimeDatabase {
  @SerializedName("config") private Config config;
  @SerializedName("flags") private Flags flags;

  public RealtimeDatabase() {
  }

  public RealtimeDatabase(Config config, Flags flags) {
    this.config = config;
    this.flags = flags;
  }

  public Config getConfig() {
    return config;
  }

  public Flags getFlags() {
    return flags;
  }
}
