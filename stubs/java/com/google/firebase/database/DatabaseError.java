// Stand-in for Firebase's DatabaseError (com.google.firebase.database), which no registry here
// serves: why a read failed.
package com.google.firebase.database;

public class DatabaseError {
  private final String message;

  DatabaseError(String message) {
    this.message = message;
  }

  public DatabaseException toException() {
    return new DatabaseException(message);
  }
}
