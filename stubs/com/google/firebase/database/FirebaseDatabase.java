package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): one
 * in-memory database per process, so two players in the same process really exchange data.
 * Values are JSON-like (Map, String, Long, Double, Boolean); listeners are called on the main
 * thread, as the real SDK does.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final MemoryStore store = new MemoryStore();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(store, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(store, MemoryStore.normalize(path));
    }
}
