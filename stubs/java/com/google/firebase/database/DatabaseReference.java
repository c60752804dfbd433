// Stand-in for Firebase's DatabaseReference (com.google.firebase.database), which no registry here
// serves: a one-time read of the whole database as JSON (GET <url>/.json).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DatabaseReference {
  private static final OkHttpClient client = new OkHttpClient();
  private final String url;

  DatabaseReference(String url) {
    this.url = url;
  }

  /** Reads off the main thread, then calls the listener on the main thread. */
  public void addListenerForSingleValueEvent(final ValueEventListener listener) {
    final Handler main = new Handler(Looper.getMainLooper());
    client.newCall(new Request.Builder().url(url + "/.json").build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, final IOException e) {
        main.post(new Runnable() {
          @Override
          public void run() {
            listener.onCancelled(new DatabaseError(String.valueOf(e.getMessage())));
          }
        });
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        try {
          if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " from " + url);
          final DataSnapshot snapshot = new DataSnapshot(response.body().string());
          main.post(new Runnable() {
            @Override
            public void run() {
              listener.onDataChange(snapshot);
            }
          });
        } catch (IOException e) {
          onFailure(call, e);
        } finally {
          response.close();
        }
      }
    });
  }
}
