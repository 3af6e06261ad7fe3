package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage): one in-memory
 * bucket per process, holding byte arrays by path.
 */
public class FirebaseStorage {
    private static FirebaseStorage instance;

    final Map<String, byte[]> objects = new HashMap<>();

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }
}
