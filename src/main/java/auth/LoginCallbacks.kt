package auth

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

/**
 * target is cast to a different type in each callback, so each method works only on an instance
 * built with the matching target: a route set, the activity, or account info.
 */
class LoginCallbacks(var target: Any?):Callback,CredentialResultCallback {
    constructor() : this(null)

    fun unregisterRoute(route:NetworkRoute) {
        val routes = target as LinkedHashSet<NetworkRoute>
        synchronized(this) {
            routes.remove(route)
        }
    }

    /**
     * Re-lays out the board and unlocks the app when the game allows it. Any failure, including a
     * null board or game, is printed and never rethrown.
     */
    override fun onViewReady(view: Any?) {
        val activity = this.target as DamasiAppActivity
        try {
            activity.boardView!!.requestLayout()
            if (activity.game!!.shouldUnlock()) {
                activity.unlockApp()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun onLoginFailed(e: Any) {
        e as CredentialException
        DebugLog.showMessage((this.target as AccountInfo).context, "Failed to Google login.")
    }
    /**
     * Credentials of any other type are ignored without notice. A parse or setup failure goes to
     * onLoginError, and the sign-in outcome is reported later through GoogleSignInListener.
     */
    fun onGoogleIdToken(token: Any) {
        val response = token as CredentialResult;
        val accountInfo = this.target as AccountInfo
        val credential = response.credential;
        if (credential is TypedCredential && credential.type.equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
            try {
                val googleIdTokenCredential  = IdTokenCredential.fromData(credential.data);
                val authCredential =
                    GoogleAuthProvider.getCredential(googleIdTokenCredential.idToken, null);
                accountInfo.auth.signInWithCredential(authCredential)
                    .addOnCompleteListener(GoogleSignInListener(accountInfo));
            } catch (e:Exception) {
                accountInfo.onLoginError(e.message)
            }
        }
    }
}
