package categories;

import elmelio.ui.games.GameManager;

/**
 * Remembers the category last chosen in the save dialog, so the next save offers it again.
 */
public final class CategoryListener {
    public final GameManager settings;

    public CategoryListener(GameManager settings) {
        this.settings = settings;
    }

    public final void onCategoryChosen(String category) {
        settings.prefs.edit().putString("SavedGamesLastCategoryKey2", category).commit();
    }
}
