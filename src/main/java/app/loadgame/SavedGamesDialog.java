package app.loadgame;

import android.app.Activity;

import java.util.List;

import categories.CategoryListener;

import elmelio.damasi.R;
import elmelio.ui.games.dialogs.TextInputDialog;
import elmelio.utility.TextInputListener;

/**
 * The save dialog: asks for the game's name (prefilled with its title) and stores it under the
 * given category, which is also remembered for the next save.
 */
public final class SavedGamesDialog {
    public static void show(Activity activity, String title, final String category, List<String> categories,
                            final NameCallback callback, final CategoryListener categoryListener) {
        TextInputDialog.show(activity, R.string.term_menu_save_game, R.string.term_button_cancel, R.string.label_save,
                null, new TextInputListener() {
                    @Override
                    public void onInput(String text) {
                        if (categoryListener != null) {
                            categoryListener.onCategoryChosen(category);
                        }
                        callback.onRename(text, category);
                    }
                }, title);
    }
}
