package com.google.android.gms.games;

/**
 * Stand-in for Play Games Services v2 (play-services-games-v2) authentication result.
 */
public class AuthenticationResult {
    private final boolean authenticated;

    public AuthenticationResult(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }
}
