package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication (firebase-auth) user: uid, display name, provider.
 */
public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String providerId;

    FirebaseUser(String uid, String displayName, String providerId) {
        this.uid = uid;
        this.displayName = displayName;
        this.providerId = providerId;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The SDK's FirebaseUser gives "firebase" here; this stub gives the sign-in provider.
     */
    public String getProviderId() {
        return providerId;
    }

    public boolean isAnonymous() {
        return "anonymous".equals(providerId);
    }
}
