/*
 * Opens a game from the chat dialog's settings button by passing the stored context, the game's
 * controller and the game itself to GameOpener.open.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;

import app.checkers.game.CheckersGameController;
import app.checkers.game.GameAchievements;
import app.settings.GameOpener;
import elmelio.damasi.DamasiAppActivity;

public final class OpenGameClickListener implements View.OnClickListener {

    public final Context context;
    public final OnlineGame game;

    public OpenGameClickListener(GameAchievements game, DamasiAppActivity activity) {
        this.context = activity;
        this.game = game;
    }

    @Override
    public final void onClick(View v) {
        OnlineGame game = this.game;
        CheckersGameController gm = game.controller;
        GameOpener.open(context, gm, game);

    }
}
