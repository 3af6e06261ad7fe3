package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database (firebase-database) value listener.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
