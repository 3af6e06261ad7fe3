package com.google.firebase.storage;

/**
 * Stand-in for Cloud Storage for Firebase (firebase-storage) upload: only its snapshot type.
 */
public class UploadTask {
    private UploadTask() {
    }

    public static class TaskSnapshot {
        private final StorageMetadata metadata;

        TaskSnapshot(StorageMetadata metadata) {
            this.metadata = metadata;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }

        public long getBytesTransferred() {
            return metadata.getSizeBytes();
        }
    }
}
