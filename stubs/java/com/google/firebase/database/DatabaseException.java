// Stand-in for Firebase's DatabaseException (com.google.firebase.database), which no registry here
// serves.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
  public DatabaseException(String message) {
    super(message);
  }
}
