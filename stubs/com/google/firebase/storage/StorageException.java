/*
 * In this stub the exception extends Exception directly. In the Firebase SDK it extends
 * FirebaseException.
 */
package com.google.firebase.storage;

/**
 * Stand-in for Cloud Storage for Firebase (firebase-storage) exception.
 */
public class StorageException extends Exception {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int errorCode;

    StorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    static StorageException notFound() {
        return new StorageException(ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.");
    }

    public int getErrorCode() {
        return errorCode;
    }
}
