package app.dialogs;

import app.checkers.game.CheckersGameController;
import elmelio.damasi.DamasiAppActivity;

/**
 * Base of the online client: the screen it belongs to, the game controller whose settings and
 * stats it uses, and the buttons of the online dialog (OnlineGameDialog) as methods.
 */
public abstract class GameBase {
    public DamasiAppActivity activity;
    public CheckersGameController controller;
    /** Set once the player's online info has been loaded after sign-in. */
    public boolean loaded;
    /** The current match's key on the server, or null outside a match. */
    public String token;
    /** Applies the opponent's moves while a match runs; null outside one. */
    public GameMessageHandler moveHandler;

    /**
     * True while an online session or a Bluetooth link is open, so matches can be started and
     * messages sent.
     */
    public abstract boolean canAct();

    /** The online dialog's "offline" button: leaves online play for a local game. */
    public abstract void reset();

    /** The online dialog's avatar button: lets the player pick a new avatar. */
    public abstract void cancel();

    public abstract void openLeaderboards();

    public abstract void startSession();

    public abstract void onNextTurn();

    public abstract void showSettingsDialog();
}
