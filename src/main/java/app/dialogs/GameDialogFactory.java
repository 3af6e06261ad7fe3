/*
 * Chooses how a GameDialog is built. An online game with an owner gets the data argument, plus a
 * DialogCallback only in spec mode. Every other case gets neither, whatever dm holds.
 */
package app.dialogs;

import android.content.Context;

import ads.AdPreferences;
import app.callbacks.DialogCallback;
import app.checkers.game.CheckersGameController;
import app.checkers.game.GameAchievements;
import app.data.CollectionUtils;
import app.gamedialog.GameDialog;
import elmelio.ui.games.GameDialogBase;

public final class GameDialogFactory extends GameDialogBase {

    public static final int defaultMode;

    static {
        defaultMode = 0;
    }

    public static GameDialog createGameDialog(Context ctx, GameAchievements owner, CheckersGameController controller, int options, boolean isOnline, CollectionUtils dm) {
        if (isOnline && owner != null) {
            if (AdPreferences.specMode) {
                DialogCallback dc = new DialogCallback(controller, owner);
                return new GameDialog(ctx, controller, options, dm, dc);
            }
            return new GameDialog(ctx, controller, options, dm, null);
        }

        return new GameDialog(ctx, controller, options, null, null);
    }

    protected GameDialogFactory() {
        // The base is built with null and zeros; the static factory method needs no instance.
        super(null, 0, 0);
    }
}
