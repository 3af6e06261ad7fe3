/*
 * Zero-argument block that either queues a selector-launch failure report on a password-creation
 * controller's executor (action 0) or calls d() on a back-press dispatcher (any other action),
 * returning UnitValue.
 */
package app.tasks

import androidx.activity.OnBackPressedDispatcher
import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController

import functions.NullaryBlock

import kotlin.jvm.internal.Lambda

import app.coroutine.UnitValue

class ActionFunction(
    val target: Any?,
    val action: Int
) : Lambda<Any?>(0), NullaryBlock {

    override fun invoke(): UnitValue {
        when (action) {
            0 -> {
                val it = target as CredentialProviderCreatePasswordController
                // ViewRunnable action 0 builds the exception and calls onLoginFailure only when
                // the executor runs the task.
                it.executor.execute(ViewRunnable(it, 0))
                return UnitValue
            }
            else -> {
                (target as OnBackPressedDispatcher).d()
                return UnitValue
            }
        }
    }
}
