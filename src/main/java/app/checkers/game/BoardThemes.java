package app.checkers.game;

import android.content.Context;

import checkers.GameRegistry;

/**
 * The board themes under the name the main screen and the board view use: the one
 * checkers.GameRegistry store, reached as get or getInstance.
 */
public final class BoardThemes {
    private BoardThemes() {
    }

    public static GameRegistry get(Context context) {
        return GameRegistry.getInstance(context);
    }

    public static GameRegistry getInstance(Context context) {
        return GameRegistry.getInstance(context);
    }
}
