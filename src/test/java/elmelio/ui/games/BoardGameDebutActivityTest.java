package elmelio.ui.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdPreferences;
import app.checkers.game.CheckersGameController;
import checkers.ai.CheckersBoard;
import elmelio.damasi.R;
import elmelio.games.board.BoardPosition;

/** The opening viewer: steps through the chosen opening and starts a game from where it stands. */
@RunWith(RobolectricTestRunner.class)
public class BoardGameDebutActivityTest {

    @After
    public void tearDown() {
        AdPreferences.dateHelper = null;
        GameManager.selectedDebut = null;
    }

    @Test
    public void playsAnOpeningMoveAndStartsAGameFromIt() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CheckersGameController controller = new CheckersGameController();
        controller.activity = host;
        controller.prefs = host.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        AdPreferences.dateHelper = controller;
        // Opening #1: 1. h3h4 a6a5 ...
        GameManager.selectedDebut = controller.getMoves().get(0);

        BoardGameDebutActivity activity = Robolectric.buildActivity(BoardGameDebutActivity.class).setup().get();
        assertEquals("#1", ((TextView) activity.findViewById(R.id.debutTitle)).getText().toString());
        // The viewer opens on the whole line played: ... 7. h4:f4:f6:f8 crowns a king on f8.
        BoardPosition f8 = BoardPosition.Parse("f8");
        BoardPosition h4 = BoardPosition.Parse("h4");
        assertTrue(activity.boardView.hasPiece(f8.HorPos, f8.VerPos));

        // Back to the start, then one step: h3-h4.
        activity.onClickStart(null);
        assertFalse(activity.boardView.hasPiece(f8.HorPos, f8.VerPos));
        activity.onClickNext(null);
        assertTrue(activity.boardView.hasPiece(h4.HorPos, h4.VerPos));

        // Play hands the opening's position to the main screen and closes the viewer.
        activity.onClickPlay(null);
        assertTrue(activity.isFinishing());
        assertNotNull(controller.composedGame);
        assertTrue(controller.composedGame.BeginWhites);
        CheckersBoard board = new CheckersBoard(controller.composedGame.BoardData);
        assertTrue(board.getCell(f8).piece.IsQueen);
    }
}
