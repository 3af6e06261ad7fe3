package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication (firebase-auth) sign-in result.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
