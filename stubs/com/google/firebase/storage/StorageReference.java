/*
 * Reads and writes go straight to the FirebaseStorage object map under its lock, with none of the
 * progress, pause or cancel that a Firebase UploadTask offers.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Cloud Storage for Firebase (firebase-storage) reference. Operations complete at
 * once against the in-memory bucket. putBytes returns the finished upload as a plain Task of
 * its snapshot.
 */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append('/');
                }
                sb.append(part);
            }
        }
        return new StorageReference(storage, sb.toString());
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    public Task<StorageMetadata> getMetadata() {
        synchronized (storage) {
            byte[] data = storage.objects.get(path);
            if (data == null) {
                return Tasks.forException(StorageException.notFound());
            }
            return Tasks.forResult(new StorageMetadata(this, data.length));
        }
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        synchronized (storage) {
            byte[] data = storage.objects.get(path);
            if (data == null) {
                return Tasks.forException(StorageException.notFound());
            }
            if (data.length > maxDownloadSizeBytes) {
                return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN,
                        "the maximum allowed buffer size was exceeded."));
            }
            return Tasks.forResult(data.clone());
        }
    }

    public Task<UploadTask.TaskSnapshot> putBytes(byte[] bytes) {
        synchronized (storage) {
            storage.objects.put(path, bytes.clone());
        }
        return Tasks.forResult(new UploadTask.TaskSnapshot(new StorageMetadata(this, bytes.length)));
    }

    @Override
    public String toString() {
        return "gs://memory/" + path;
    }
}
