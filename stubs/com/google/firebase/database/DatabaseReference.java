package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Realtime Database (firebase-database) reference to one path of the
 * in-memory store.
 */
public class DatabaseReference extends Query {
    DatabaseReference(MemoryStore store, String path) {
        super(store, path);
    }

    public DatabaseReference child(String pathString) {
        String sub = MemoryStore.normalize(pathString);
        if (sub.isEmpty()) {
            return this;
        }
        return new DatabaseReference(store, path.isEmpty() ? sub : path + "/" + sub);
    }

    /** A new child with a unique key that sorts after the keys pushed before it. */
    public DatabaseReference push() {
        return child(store.nextPushKey());
    }

    public String getKey() {
        if (path.isEmpty()) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getParent() {
        if (path.isEmpty()) {
            return null;
        }
        int i = path.lastIndexOf('/');
        return new DatabaseReference(store, i < 0 ? "" : path.substring(0, i));
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(store, "");
    }

    public Task<Void> setValue(Object value) {
        // Writes at once and returns an already finished task, with no server round trip.
        store.write(path, MemoryStore.toData(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void runTransaction(Transaction.Handler handler) {
        store.transaction(path, handler);
    }

    @Override
    public String toString() {
        return "memory://db/" + path;
    }
}
