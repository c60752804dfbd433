// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging), which no
// registry here serves: a push message's data, as key-value pairs.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
  private final Map<String, String> data;

  private RemoteMessage(Map<String, String> data) {
    this.data = data;
  }

  public Map<String, String> getData() {
    return data;
  }

  public static class Builder {
    private final Map<String, String> data = new HashMap<>();

    /** to: the address the message is sent to. */
    public Builder(String to) {
    }

    public Builder addData(String key, String value) {
      data.put(key, value);
      return this;
    }

    public RemoteMessage build() {
      return new RemoteMessage(data);
    }
  }
}
