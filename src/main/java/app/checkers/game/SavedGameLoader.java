package app.checkers.game;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.ArrayList;

import elmelio.damasi.R;
import elmelio.ui.games.ColorCallback;
import elmelio.ui.games.SavedBoardGame;

import model.PieceColor;

import app.ui2.MessageDialog;

/**
 * Serves two unrelated uses: resuming a saved game after a color choice, and reading work tags.
 * Each method casts the Object fields for its own use.
 */
public final class SavedGameLoader implements ColorCallback {

    public SavedGameLoader(GameScreen gameScreen, SavedBoardGame savedBoardGame) {
        this.holder = gameScreen;
        this.payload = savedBoardGame;
    }

    @Override
    public void onColorChosen(PieceColor pieceColor) {
        GameScreen gameScreen = (GameScreen) this.holder;
        SavedBoardGame savedGame = (SavedBoardGame) this.payload;
        savedGame.MyColorIsWhite = pieceColor == PieceColor.WHITE;
        // Single-player is taken from preferences and defaults to true when the key is absent.
        savedGame.IsSinglePlayer = gameScreen.preferences.prefs.getBoolean("IsSinglePlayer", true);
        try {
            gameScreen.loadGame(savedGame);
        } catch (Exception e) {
            // A failed load is reported in a dialog and not rethrown.
            MessageDialog.showWithResources(gameScreen.context, R.string.term_error_header, R.string.term_error_message_imposible_load_game, R.string.term_button_cancel);
        }
    }

    public final Object payload;
    public final Object holder;



    public SavedGameLoader(WorkDatabase_Impl workDatabase_Impl) {
        this.payload = workDatabase_Impl;
        this.holder = new o5.f_2(workDatabase_Impl, 1);
    }


    public ArrayList findTags(String str) {
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.payload;
        p4.i_2 acquire = p4.i_2.c(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        // Null and non-null ids are bound through different calls.
        if (str == null) {
            acquire.i(1);
        } else {
            acquire.j(1, str);
        }
        database.b();
        Cursor cursor = database.g(acquire);
        try {
            // The list is sized to the row count. DISTINCT means each tag appears once.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
            acquire.n();
        }
    }
}
