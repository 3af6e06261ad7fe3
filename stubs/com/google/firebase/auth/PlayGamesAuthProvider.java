package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication (firebase-auth) Play Games provider.
 */
public class PlayGamesAuthProvider {
    public static final String PROVIDER_ID = "playgames.google.com";

    private PlayGamesAuthProvider() {
    }

    public static AuthCredential getCredential(String serverAuthCode) {
        return new AuthCredential(PROVIDER_ID, serverAuthCode);
    }
}
