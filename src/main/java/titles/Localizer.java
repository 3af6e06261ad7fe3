package titles;

import elmelio.ui.games.SavedBoardGame;

/**
 * Saved-game titles: how one is shown, and the check a new name must pass before a game is
 * stored under it.
 */
public final class Localizer {
    /** The title as shown; a game with no title shows "". */
    public static String translate(String title) {
        return title == null ? "" : title;
    }

    /**
     * A blank name is refused. Otherwise the game takes the trimmed name as its title.
     */
    public static boolean validate(SavedBoardGame game, String category, String name) {
        if (name == null || name.trim().length() == 0) {
            return false;
        }
        game.Title = name.trim();
        return true;
    }
}
