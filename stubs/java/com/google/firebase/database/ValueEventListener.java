// Stand-in for Firebase's ValueEventListener (com.google.firebase.database), which no registry
// here serves.
package com.google.firebase.database;

public interface ValueEventListener {
  void onDataChange(DataSnapshot dataSnapshot);

  void onCancelled(DatabaseError databaseError);
}
