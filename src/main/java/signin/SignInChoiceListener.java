/*
 * Handles a pick in the sign-in choice menu. The menu is dismissed first, then the item position
 * is mapped to an account type and sign-in starts for that type.
 */
package signin;

import app.game.sync.AccountInfo;
import elmelio.damasi.DamasiAppActivity;
import menu.DialogBuilder;
import menu.MenuListener;

/**
 * The sign-in choice menu (Play Games, Google, guest): starts the chosen sign-in and closes the
 * menu.
 */
public final class SignInChoiceListener implements MenuListener {
    public final DamasiAppActivity activity;
    public final DialogBuilder builder;

    public SignInChoiceListener(DamasiAppActivity activity, DialogBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onItemSelected(int position, int resId) {
        builder.dismiss();
        AccountInfo.AccountType type;
        // Position 0 is Play Games and 1 is Google. Any other position falls back to anonymous
        // guest sign-in, including positions out of range. resId is not consulted.
        switch (position) {
            case 0:
                type = AccountInfo.AccountType.GoogleGames;
                break;
            case 1:
                type = AccountInfo.AccountType.Google;
                break;
            default:
                type = AccountInfo.AccountType.Anonymous;
                break;
        }
        activity.getAccountInfo().signIn(type, null);
    }
}
