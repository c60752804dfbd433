// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry here serves: reads the database over its REST form from the URL in the system property
// firebase.database.url (default http://localhost:18080, the backend stand-in).
package com.google.firebase.database;

public class FirebaseDatabase {
  private static final FirebaseDatabase instance = new FirebaseDatabase();

  public static FirebaseDatabase getInstance() {
    return instance;
  }

  /** The root of the database at the URL set now. */
  public DatabaseReference getReference() {
    return new DatabaseReference(System.getProperty("firebase.database.url", "http://localhost:18080"));
  }
}
