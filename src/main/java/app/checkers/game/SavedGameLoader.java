/*
 * Sets the saved game's own side and player mode from the chosen colour and stored settings, then
 * loads it into the game screen.
 */
package app.checkers.game;

import elmelio.damasi.R;
import elmelio.ui.games.ColorCallback;
import elmelio.ui.games.SavedBoardGame;

import elmelio.games.board.FigureColor;

import app.ui2.MessageDialog;

/**
 * Resumes a saved game after the player chose a colour.
 */
public final class SavedGameLoader implements ColorCallback {

    public SavedGameLoader(GameScreen gameScreen, SavedBoardGame savedBoardGame) {
        this.holder = gameScreen;
        this.payload = savedBoardGame;
    }

    @Override
    public void onColorChosen(FigureColor pieceColor) {
        GameScreen gameScreen = (GameScreen) this.holder;
        SavedBoardGame savedGame = (SavedBoardGame) this.payload;
        savedGame.MyColorIsWhite = pieceColor == FigureColor.WHITE;
        // Single-player comes from the stored preference and defaults to true when that preference
        // was never saved.
        savedGame.IsSinglePlayer = gameScreen.settings.prefs.getBoolean("IsSinglePlayer", true);
        try {
            gameScreen.loadGame(savedGame);
        } catch (Exception e) {
            // Any exception from loading is reported only through this dialog; it is not printed
            // or rethrown.
            MessageDialog.showWithResources(gameScreen.gameActivity, R.string.term_error_header, R.string.term_error_message_imposible_load_game, R.string.term_button_cancel);
        }
    }

    public final Object payload;
    public final Object holder;
}
