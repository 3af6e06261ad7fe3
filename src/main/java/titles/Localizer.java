package titles;

import elmelio.ui.games.SavedBoardGame;

/**
 * Saved-game titles: how one is shown, and the check a new name must pass before a game is
 * stored under it. A game stored under a category keeps it at the front of its title, as
 * "[Category] Name"; a title without that prefix has no category.
 */
public final class Localizer {
    /** The title as shown; a game with no title shows "". */
    public static String translate(String title) {
        return getDisplayName(title);
    }

    /**
     * A blank name is refused. Otherwise the game takes the trimmed name as its title, behind the
     * category prefix when a category is given.
     */
    public static boolean validate(SavedBoardGame game, String category, String name) {
        if (name == null || name.trim().length() == 0) {
            return false;
        }
        game.Title = category == null || category.trim().length() == 0
                ? name.trim() : "[" + category.trim() + "] " + name.trim();
        return true;
    }

    /** The title without its category prefix; "" for no title. */
    public static String getDisplayName(String title) {
        if (title == null) {
            return "";
        }
        String category = getCategory(title);
        return category == null ? title : title.substring(category.length() + 3);
    }

    /** The category a title carries, or null when it has none. */
    public static String getCategory(String title) {
        if (title == null || !title.startsWith("[")) {
            return null;
        }
        int end = title.indexOf("] ");
        return end < 2 ? null : title.substring(1, end);
    }
}
