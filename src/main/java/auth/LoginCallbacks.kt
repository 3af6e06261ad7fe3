package auth

import ads.Callback
import elmelio.damasi.DamasiAppActivity

/**
 * Runs on the main screen after start-up and after each new game; target is the activity.
 */
class LoginCallbacks(var target: Any?):Callback {
    constructor() : this(null)

    /**
     * Re-lays out the board and unlocks the app when the game allows it. Any failure, including a
     * null board or game, is printed and never rethrown.
     */
    override fun call(view: Any?) {
        val activity = this.target as DamasiAppActivity
        try {
            activity.boardView!!.requestLayout()
            if (activity.controller!!.shouldUnlock()) {
                activity.unlockApp()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
