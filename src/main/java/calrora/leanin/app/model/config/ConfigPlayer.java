/*
 * Holds three strings that Gson reads from the keys packageName, playerUrl and scheme; each
 * instance is one element of Config.player, and any field may be null when its key is absent.
 */
package calrora.leanin.app.model.config;

import com.google.gson.annotations.SerializedName;

public class ConfigPlayer {
  @SerializedName("packageName") private String packageName;
  @SerializedName("playerUrl") private String playerUrl;
  @SerializedName("scheme") private String scheme;

  public ConfigPlayer() {
  }

  public ConfigPlayer(String packageName, String playerUrl, String scheme) {
    this.packageName = packageName;
    this.playerUrl = playerUrl;
    this.scheme = scheme;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getPlayerUrl() {
    return playerUrl;
  }

  public String getScheme() {
    return scheme;
  }
}
