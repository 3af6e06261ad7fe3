package app.settings;

import android.content.Context;

import app.checkers.game.CheckersGameController;
import app.dialogs.OnlineGame;
import app.menu.DialogBuilder;
import app.menu.OptionListener;
import elmelio.damasi.R;

/**
 * The chat dialog's settings button: a menu that turns the chat on or off (IsChatEnabledKey,
 * which the message handler reads before showing an opponent's chat).
 */
public final class GameOpener {
    private GameOpener() {
    }

    public static void open(Context context, final CheckersGameController controller, OnlineGame game) {
        final boolean enabled = controller.prefs.getBoolean("IsChatEnabledKey", true);
        DialogBuilder db = new DialogBuilder(context);
        db.addOption(enabled ? R.string.term_menu_disable_chat : R.string.term_menu_enable_chat, false, false);
        db.setOptionListener(new OptionListener() {
            @Override
            public final void onOptionSelected(int gIndex, int optionId) {
                controller.prefs.edit().putBoolean("IsChatEnabledKey", !enabled).commit();
            }
        });
    }
}
