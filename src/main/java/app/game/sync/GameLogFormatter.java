package app.game.sync;

import elmelio.games.board.PersonalOnlineInfo;
import elmelio.ui.games.GameManager;

/**
 * One line of the sign-in log: the time, the sign-in e-mail and the player's name.
 */
public final class GameLogFormatter {
    private GameLogFormatter() {
    }

    public static String format(GameManager controller) {
        PersonalOnlineInfo stats = controller.getStats();
        return new java.util.Date() + ";" + stats.email + ";" + stats.DisplayName + "\n";
    }
}
