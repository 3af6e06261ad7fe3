package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database (firebase-database) query: listeners on one path of
 * the in-memory store.
 */
public class Query {
    /**
     * Offers no ordering, filtering or limits, so every listener sees the whole path.
     */
    final MemoryStore store;
    final String path;

    Query(MemoryStore store, String path) {
        this.store = store;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        store.addValueListener(path, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        store.addValueListener(path, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        store.addChildListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        store.removeListener(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        store.removeListener(listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(store, path);
    }
}
