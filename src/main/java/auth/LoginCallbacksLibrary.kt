/*
 * Callbacks that share one untyped target, which each method casts to what it needs: a
 * LinkedHashSet of routes for unregisterRoute and an AccountInfo for the login methods. Calling a
 * method on the wrong kind of target therefore throws ClassCastException. A failed credential
 * request only shows a debug message. A Google ID token credential is exchanged for a Firebase
 * credential and signed in, with GoogleSignInListener getting the result.
 */
package auth

// Library part of LoginCallbacks (credential manager and network route callbacks), moved here
// unchanged; this file stays out of the build.

import ads.Callback
import com.google.firebase.auth.GoogleAuthProvider
import common.DebugLog
import credentialerrors.CredentialException
import credentialmanager.CredentialResult
import credentialmanager.CredentialResultCallback
import credentialmanager.TypedCredential
import googleid.IdTokenCredential
import java.util.LinkedHashSet
import app.game.sync.AccountInfo
import app.game.sync.GoogleSignInListener
import elmelio.damasi.DamasiAppActivity
import network.NetworkRoute

class LoginCallbacksLibrary(var target: Any?) {
    fun unregisterRoute(route:NetworkRoute) {
        val routes = target as LinkedHashSet<NetworkRoute>
        synchronized(this) {
            routes.remove(route)
        }
    }

    fun onLoginFailed(e: Any) {
        e as CredentialException
        DebugLog.showMessage((this.target as AccountInfo).context, "Failed to Google login.")
    }
    fun onGoogleIdToken(token: Any) {
        val response = token as CredentialResult;
        val accountInfo = this.target as AccountInfo
        val credential = response.credential;
        // Any other credential type is dropped silently, with neither a sign-in nor an error.
        if (credential is TypedCredential && credential.type.equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
            try {
                val googleIdTokenCredential  = IdTokenCredential.fromData(credential.data);
                val authCredential =
                    GoogleAuthProvider.getCredential(googleIdTokenCredential.idToken, null);
                accountInfo.auth.signInWithCredential(authCredential)
                    .addOnCompleteListener(GoogleSignInListener(accountInfo));
            } catch (e:Exception) {
                // Errors from parsing the token or from starting the sign-in reach the account as
                // the exception message, which may be null.
                accountInfo.onLoginError(e.message)
            }
        }
    }
}
