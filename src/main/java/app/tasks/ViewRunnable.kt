/*
 * Runnable that performs one action on its target, chosen by a code. Code 0 reports a
 * selector-launch failure to a password-creation controller's callback and is the task that
 * ActionFunction posts.
 */
package app.tasks

import androidx.core.widget.ContentLoadingProgressBar
import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController

import io.appmetrica.analytics.impl.y0_2

import auth.LoginCallbacks

import errors.UnknownCreateCredentialException

import moves.MoveQueue

import yads.i23

// Runs a single action on [target], chosen by [action].
class ViewRunnable(
    val target: Any?,
    val action: Int
) : Runnable {

    override fun run() {
        // Codes 1 to 4 each call one method on the target. Any code other than 0 to 4 hides a
        // ContentLoadingProgressBar with visibility 8, which is View.GONE.
        when (action) {
            0 -> ((target as CredentialProviderCreatePasswordController).callback as LoginCallbacks).onLoginFailure(
                UnknownCreateCredentialException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.")
            )
            1 -> (target as com.monetization.ads.exo.source.dash.i_2).h()
            2 -> (target as y0_2).o()
            3 -> (target as MoveQueue).advance()
            4 -> (target as i23).a()
            else -> (target as ContentLoadingProgressBar).setVisibility(8)
        }
    }
}
