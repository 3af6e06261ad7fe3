/*
 * Pairs a game controller with the activity it serves, so both can be passed on as one value.
 */
package elmelio.ui.games;

import android.app.Activity;

public final class BoardBinding {

    public BoardBinding(GameManager controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    public final GameManager controller;
    public final Activity activity;
}
