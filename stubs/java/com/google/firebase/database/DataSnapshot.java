// Stand-in for Firebase's DataSnapshot (com.google.firebase.database), which no registry here
// serves: the JSON read, mapped onto a class by Gson.
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {
  private final String json;

  DataSnapshot(String json) {
    this.json = json;
  }

  public <T> T getValue(Class<T> valueType) {
    return new Gson().fromJson(json, valueType);
  }
}
