/*
 * Drives the main activity under Robolectric through whole games: it launches the activity, sets
 * the computer to its lowest level, and can seed a saved position in shared preferences and load
 * it. It then sends real touch events to the board view and clicks toolbar buttons. Every step
 * idles the main looper so posted work runs before the asserts, and a move the computer answers
 * also waits for its background thread to end. Checks read the board's 64-character string, the
 * move history, the view's cells and highlights, the side panel's counts and the dialogs shown.
 * The static helpers position, idle, tap and at are shared with the online tests.
 */
package elmelio.damasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ads.AppState;
import app.checkers.game.GameScreen;
import app.ui2.CellHighlight;
import checkers.ai.CheckersBoard;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckerMove;
import elmelio.ui.games.SavedBoardGame;
import ranking.PlayerScore;
import yandex.YandexAds;

/**
 * Playing on the main screen: new game, moves on the board against the computer or a
 * second player, undo in each case the undo button tells apart, hint and the end of a game. The
 * computer plays at the lowest level. Cells are (column, row), row 0 at the top; white moves up.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPlayTest {

    /**
     * Set by start or by tests that build their own controller; the instance helpers tap, at,
     * click, state and historySize all read it, so it must be set before any of them runs.
     */
    private DamasiAppActivity activity;

    @Before
    public void setUp() {
        // Cleared before each test so the activity launched in the test does its app-state setup
        // again rather than inheriting a flag set by an earlier test.
        AppState.initialized = false;
    }

    // ---------------------------------------------------------------- helpers

    private DamasiAppActivity start() {
        // setup() takes the activity through create, start and resume, so the board view and
        // controller exist when this returns.
        activity = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();
        // As the settings dialog does on OK.
        activity.controller.setDifficulty(activity.controller.minDifficulty);
        // The level is set after launch and before any new game, so every game in these tests is
        // played against the weakest computer.
        return activity;
    }

    /** A board with the given pieces: char, column, row, ... ('w'/'b' men, 'W'/'B' kings). */
    static String position(Object... pieces) {
        // Cells are row-major, index row * 8 + column, with '_' for an empty cell; this is the
        // same layout at() reads back. For example position('w', 3, 5) puts 'w' at index 5 * 8 + 3
        // = 43.
        char[] cells = new char[64];
        Arrays.fill(cells, '_');
        // Arguments come in triples of piece char, column and row; a count that is not a multiple
        // of three runs past the array, and a wrong type fails its cast.
        for (int i = 0; i < pieces.length; i += 3) {
            cells[(Integer) pieces[i + 2] * 8 + (Integer) pieces[i + 1]] = (Character) pieces[i];
        }
        return new String(cells);
    }

    /** The main screen resuming a kept game: this position, the user white and to move. */
    private GameScreen resume(String board, boolean againstComputer) throws Exception {
        // The activity must be running first, because the preferences are reached through its
        // controller.
        start();
        // Writes the position, the mode, the user as white and white to begin, with an empty
        // history; commit is synchronous, so the keys are stored before loadSavedGame reads them.
        activity.controller.prefs.edit()
                .putString("SavedGameBoardData", board)
                .putBoolean("SavedGameIsSinglePlayer", againstComputer)
                .putBoolean("SavedGameMyCheckersAreWhites", true)
                .putBoolean("SavedGameBeginWhites", true)
                .putString("ExtentedSavedGameHistory", "")
                .commit();
        // The screen now plays from the keys just committed, and the returned screen is the one
        // the test inspects.
        activity.screen.loadSavedGame(false);
        return activity.screen;
    }

    static void idle() {
        // Runs every task queued on the main looper; touches, clicks and results posted from other
        // threads take effect only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int column, int row) {
        tap(activity, column, row);
    }

    /** A finger down and up on the centre of the cell. */
    static void tap(DamasiAppActivity activity, int column, int row) {
        DamasiBoardView view = activity.boardView;
        // Guards against a board that has not been laid out, where every cell rectangle would be
        // empty and a tap would hit nothing.
        assertTrue(view.getCellSize() > 0);
        Rect cell = view.getCellRect(column, row);
        // Both events share one down time; the up carries an event time 40 ms later, and both use
        // the cell's exact centre.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cell.exactCenterX(), cell.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, cell.exactCenterX(), cell.exactCenterY(), 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // Idling here means the selection or move the tap causes has already been applied when the
        // test checks the board.
        idle();
    }

    /**
     * The first tap selects the piece and the second picks the target; if the move is not allowed,
     * the board is left as it was, as the forced-capture test checks.
     */
    private void move(int fromColumn, int fromRow, int toColumn, int toRow) {
        tap(fromColumn, fromRow);
        tap(toColumn, toRow);
    }

    /** Lets the computer's thread finish its turn and its reports reach the screen. */
    private static void awaitComputer() throws InterruptedException {
        // Polls at most 400 times with a 25 ms sleep, roughly ten seconds. It stops as soon as no
        // live thread named CheckersPlayerBrain remains, which is on the first pass if the
        // computer never started. If the bound runs out, it returns anyway and the asserts decide.
        for (int i = 0; i < 400; i++) {
            idle();
            boolean thinking = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if ("CheckersPlayerBrain".equals(thread.getName()) && thread.isAlive()) {
                    thinking = true;
                }
            }
            if (!thinking) {
                break;
            }
            Thread.sleep(25);
        }
        // A last idle delivers whatever the thread posted just before it ended.
        idle();
    }

    private void click(int id) {
        // performClick runs the listener whether or not the button is visible; this helper does
        // not check visibility, unlike the online tests' click.
        activity.findViewById(id).performClick();
        idle();
    }

    private char at(int column, int row) {
        return at(activity, column, row);
    }

    static char at(DamasiAppActivity activity, int column, int row) {
        // Reads the board's string form at row * 8 + column, the layout that position builds.
        return activity.screen.board.SaveToString().charAt(row * 8 + column);
    }

    /** Every cell of the view shows what the board holds. */
    private void assertViewShowsTheBoard() {
        for (int row = 0; row < 8; row++) {
            for (int column = 0; column < 8; column++) {
                // The message names the cell as "column,row"; only occupancy is compared, not
                // colour or king.
                assertEquals(column + "," + row, at(column, row) != '_', activity.boardView.hasPiece(column, row));
            }
        }
    }

    private CellHighlight state(int column, int row) {
        // The cell grid is indexed [row][column], the reverse of this helper's parameter order.
        return activity.boardView.getCells()[row][column].state;
    }

    private int historySize() {
        // Each step of a multi-jump capture counts as a move here: after the first of two jumps
        // the size is 1, and after both it is 2.
        return activity.screen.search.History.getMoves().size();
    }

    // ---------------------------------------------------------------- new game

    @Test
    public void newGameStartsAtOnceOnTheFirstLaunchAndResetsTheBoard() throws Exception {
        start();
        click(R.id.btnNewGame);

        GameScreen screen = activity.screen;
        assertTrue(screen.isGameRunning());
        assertEquals(CheckersBoard.startPosition, screen.board.SaveToString());
        // Kept so the test can later prove that a new game built a new board object rather than
        // resetting this one.
        CheckersBoard first = screen.board;

        // A move, and a new game while the computer is still thinking about its answer.
        move(0, 5, 0, 4);
        assertEquals('w', at(0, 4));
        // New game is pressed while the computer is still working out its reply; awaiting the
        // thread afterwards checks that its late answer does not land on the new board.
        click(R.id.btnNewGame);
        awaitComputer();

        assertNotSame(first, screen.board);
        assertTrue(screen.isGameRunning());
        assertTrue(screen.isMyTurn());
        assertEquals(CheckersBoard.startPosition, screen.board.SaveToString());
        assertEquals(0, historySize());
        assertViewShowsTheBoard();
        // Sixteen pieces a side on both counters of the side panel.
        assertEquals(16, screen.gadgetView.topSide.TotalCheckers);
        assertEquals(16, screen.gadgetView.bottomSide.TotalCheckers);
    }

    @Test
    public void onALaterLaunchNewGameStartsWhenTheInterstitialClosed() {
        // A stored launch count of 1 makes the new game wait for an interstitial ad.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Activity.MODE_PRIVATE)
                .edit().putInt("LounchingCount", 1).commit();
        start();
        final InterstitialAdEventListener[] shown = new InterstitialAdEventListener[1];
        // Replaces the ad with one that only records its listener and shows nothing, so the test
        // decides when it closes.
        YandexAds.getInstance().interstitial = new InterstitialAd() {
            @Override
            public void setAdEventListener(InterstitialAdEventListener listener) {
                shown[0] = listener;
            }

            @Override
            public void show(Activity host) {
            }
        };

        click(R.id.btnNewGame);
        assertNotNull(shown[0]);
        // No search object yet means the game has not started while the ad is up.
        assertNull(activity.screen.search);

        // Closing the ad is what starts the game.
        shown[0].onAdDismissed();
        idle();
        assertTrue(activity.screen.isGameRunning());
        assertEquals(CheckersBoard.startPosition, activity.screen.board.SaveToString());
    }

    // ---------------------------------------------------------------- play

    @Test
    public void aMoveOnTheBoardIsAnsweredByTheComputerAndTheLastMoveIsMarked() throws Exception {
        start();
        click(R.id.btnNewGame);
        GameScreen screen = activity.screen;

        // Selecting the man marks both it and its one legal target, (0,4), as Selected.
        tap(0, 5);
        assertEquals(CellHighlight.Selected, state(0, 5));
        assertEquals(CellHighlight.Selected, state(0, 4));
        tap(0, 4);

        assertEquals('w', at(0, 4));
        assertEquals('_', at(0, 5));
        assertViewShowsTheBoard();
        assertEquals(1, historySize());
        assertFalse(screen.isMyTurn());
        // Collects black's legal replies right after white's move as "from-to" strings, so the
        // computer's choice can be checked against them once it lands.
        List<String> answers = new ArrayList<String>();
        for (CheckerMove m : screen.search.PossibleMoves) {
            answers.add(m.FromPos + "-" + m.ToPos);
        }

        awaitComputer();

        assertEquals(2, historySize());
        CheckerMove answer = screen.search.History.getLastMove();
        assertEquals(FigureColor.BLACK, answer.Color);
        assertTrue(answers.contains(answer.FromPos + "-" + answer.ToPos));
        assertEquals('b', at(answer.ToPos.HorPos, answer.ToPos.VerPos));
        assertViewShowsTheBoard();
        assertTrue(screen.isMyTurn());
        // The computer's move is marked.
        assertEquals(CellHighlight.Exclusive, state(answer.ToPos.HorPos, answer.ToPos.VerPos));
        assertNotEquals(CellHighlight.None, state(answer.FromPos.HorPos, answer.FromPos.VerPos));
    }

    @Test
    public void aCaptureIsForcedAndTheSidePanelCountsIt() throws Exception {
        // Two players: white men at (3,5) and (7,7), black at (3,4) and (0,0). White's man at
        // (3,5) can jump (3,4) and land on (3,3).
        GameScreen screen = resume(position('w', 3, 5, 'w', 7, 7, 'b', 3, 4, 'b', 0, 0), false);
        assertEquals(2, screen.gadgetView.bottomSide.TotalCheckers);

        // The free man may not move while a capture is there.
        move(7, 7, 7, 6);
        // An empty history and the man still on (7,7) show the quiet move was refused while a
        // capture was available.
        assertEquals(0, historySize());
        assertEquals('w', at(7, 7));

        move(3, 5, 3, 3);
        assertEquals('w', at(3, 3));
        assertEquals('_', at(3, 4));
        assertViewShowsTheBoard();
        // The bottom counter drops from 2 to 1 with the captured black man, while the top counter
        // keeps white's two.
        assertEquals(1, screen.gadgetView.bottomSide.TotalCheckers);
        assertEquals(2, screen.gadgetView.topSide.TotalCheckers);
    }

    @Test
    public void onlyTheLongestCaptureIsAllowedAndItsStepsAreTappedInTurn() throws Exception {
        // Forward the man takes two (c3, c5), sideways only one (b2).
        GameScreen screen = resume(position('w', 2, 6, 'b', 2, 5, 'b', 2, 3, 'b', 1, 6, 'b', 7, 0), false);

        // The sideways capture of (1,6), landing on (0,6), is refused because the forward line
        // takes two.
        move(2, 6, 0, 6);
        assertEquals(0, historySize());
        assertEquals('b', at(1, 6));

        // The first jump takes (2,5) and lands on (2,4); the turn stays with white until the
        // capture is finished.
        tap(2, 4);
        assertEquals('w', at(2, 4));
        assertEquals('_', at(2, 5));
        assertTrue(screen.isMyTurn());
        // The second jump takes (2,3) and lands on (2,2), which ends white's turn.
        tap(2, 2);

        assertEquals('w', at(2, 2));
        assertEquals('_', at(2, 3));
        assertEquals('b', at(1, 6));
        assertEquals(2, historySize());
        assertFalse(screen.isMyTurn());
        assertViewShowsTheBoard();
        // Black began with four men, (2,5), (2,3), (1,6) and (7,0); two were taken, which leaves
        // 2.
        assertEquals(2, screen.gadgetView.bottomSide.TotalCheckers);
    }

    @Test
    public void aManReachingTheLastRowBecomesAKing() throws Exception {
        // A white man one step from row 0; the lone black man at (0,0) keeps the game going.
        resume(position('w', 4, 1, 'b', 0, 0), false);

        move(4, 1, 4, 0);

        assertEquals('W', at(4, 0));
        // The view's own piece at that cell also reports a king, not just the board string.
        assertTrue(activity.boardView.getCells()[0][4].piece.IsQueen);
        assertViewShowsTheBoard();
    }

    // ---------------------------------------------------------------- undo

    @Test
    public void undoAfterTheComputerAnsweredTakesBackTheWholeTurn() throws Exception {
        start();
        click(R.id.btnNewGame);
        move(0, 5, 0, 4);
        awaitComputer();
        assertEquals(2, historySize());

        // Against the computer, one undo takes back both white's move and the reply; the wait
        // covers any work the undo hands to the computer's thread.
        click(R.id.btnUndo);
        awaitComputer();

        assertEquals(CheckersBoard.startPosition, activity.screen.board.SaveToString());
        assertEquals(0, historySize());
        assertTrue(activity.screen.isMyTurn());
        assertViewShowsTheBoard();
    }

    @Test
    public void undoInTheMiddleOfACaptureTakesBackTheStepMade() throws Exception {
        String board = position('w', 2, 6, 'b', 2, 5, 'b', 2, 3, 'b', 1, 6, 'b', 7, 0);
        // Against the computer, yet after the first of the two jumps the turn is still white's, so
        // the computer has not started.
        GameScreen screen = resume(board, true);
        move(2, 6, 2, 4);
        assertEquals(1, historySize());

        click(R.id.btnUndo);
        awaitComputer();

        // The board comes back as the exact starting string, so the jumped man on (2,5) is
        // restored.
        assertEquals(board, screen.board.SaveToString());
        assertEquals(0, historySize());
        assertTrue(screen.isMyTurn());
        assertViewShowsTheBoard();
    }

    @Test
    public void undoInAFinishedGameTakesBackTheLastMoveOrTheComputersWholeTurn() throws Exception {
        // Won by the user's last move: that move alone is taken back.
        String won = position('w', 3, 5, 'b', 3, 4);
        // White jumps black's only man, which ends the game.
        GameScreen screen = resume(won, true);
        move(3, 5, 3, 3);
        assertEquals(BoardGameStatus.Ended, screen.search.Status);
        // No wait is needed, since the computer never moved in this game.
        click(R.id.btnUndo);
        assertEquals(won, screen.board.SaveToString());
        assertTrue(screen.isGameRunning());
        assertTrue(screen.isMyTurn());
        assertViewShowsTheBoard();

        // Lost by the computer's capture: the user's move and the capture are taken back.
        String lost = position('w', 3, 5, 'b', 3, 3);
        // White steps from (3,5) to (3,4), next to black's man on (3,3), which then captures it
        // and wins.
        screen = resume(lost, true);
        move(3, 5, 3, 4);
        awaitComputer();
        assertEquals(BoardGameStatus.Ended, screen.search.Status);
        assertEquals(FigureColor.BLACK, screen.search.History.getLastMove().Color);
        click(R.id.btnUndo);
        awaitComputer();
        assertEquals(lost, screen.board.SaveToString());
        assertEquals(0, historySize());
        assertTrue(screen.isGameRunning());
        assertTrue(screen.isMyTurn());
        assertViewShowsTheBoard();
    }

    @Test
    public void undoBetweenTwoPlayersTakesBackOneMove() throws Exception {
        // Two players from the opening; each move below is made by its own side.
        GameScreen screen = resume(CheckersBoard.startPosition, false);
        move(0, 5, 0, 4);
        move(7, 2, 7, 3);
        assertEquals(2, historySize());

        // Between two players a single undo takes back black's move only, and black is to move
        // again.
        click(R.id.btnUndo);

        assertEquals(1, historySize());
        assertEquals('b', at(7, 2));
        assertEquals('_', at(7, 3));
        assertEquals('w', at(0, 4));
        assertEquals(FigureColor.BLACK, screen.search.TurnCheckerType);
        assertViewShowsTheBoard();
    }

    @Test
    public void undoDoesNothingBeforeTheFirstMoveOrWhileTheComputerThinks() throws Exception {
        start();
        click(R.id.btnNewGame);
        // Undo before any move leaves the opening position as it was.
        click(R.id.btnUndo);
        assertEquals(CheckersBoard.startPosition, activity.screen.board.SaveToString());

        move(0, 5, 0, 4);
        // Pressed while the computer is thinking, undo is ignored: once the answer arrives the
        // history holds both moves.
        click(R.id.btnUndo);
        awaitComputer();
        assertEquals(2, historySize());
        assertEquals('w', at(0, 4));
    }

    // ---------------------------------------------------------------- hint

    @Test
    public void hintHighlightsEverySquareOfTheBestMove() throws Exception {
        // The two-jump position from the longest-capture test, in a two-player game.
        resume(position('w', 2, 6, 'b', 2, 5, 'b', 2, 3, 'b', 1, 6, 'b', 7, 0), false);
        // The hint button is hidden here, yet performClick still runs its listener, so the hint is
        // checked without showing the button.
        assertEquals(View.GONE, activity.findViewById(R.id.btnHint).getVisibility());

        click(R.id.btnHint);

        // Every square of the two-jump path is Exclusive, while the landing square of the shorter
        // capture is not.
        assertEquals(CellHighlight.Exclusive, state(2, 6));
        assertEquals(CellHighlight.Exclusive, state(2, 4));
        assertEquals(CellHighlight.Exclusive, state(2, 2));
        assertNotEquals(CellHighlight.Exclusive, state(0, 6));
        assertEquals(0, historySize());
    }

    // ---------------------------------------------------------------- game end

    @Test
    public void aFinishedGameShowsItsResultUpdatesTheStatsAndTheToolbar() throws Exception {
        GameScreen screen = resume(position('w', 3, 5, 'b', 3, 4), true);
        // The wins count at index 1 of the level table is read before the game and compared after
        // it.
        PlayerScore score = activity.controller.getLevelTable().scores.get(1);
        int wins = score.wins;
        // Made visible here so the later GONE check shows that the end of the game hid it.
        activity.findViewById(R.id.btnHint).setVisibility(View.VISIBLE);
        // The failed signature check finished the activity, and a message dialog shows only on a
        // live one: the result is looked at as a signed build would show it.
        shadowOf(activity).resetIsFinishing();

        move(3, 5, 3, 3);

        assertEquals(BoardGameStatus.Ended, screen.search.Status);
        assertFalse(screen.isGameRunning());
        // The result dialog is the latest one shown, with white's win as its message.
        Dialog result = ShadowDialog.getLatestDialog();
        assertNotNull(result);
        assertTrue(result.isShowing());
        assertEquals(activity.getString(R.string.term_message_white_won),
                ((TextView) result.findViewById(R.id.message)).getText().toString());
        // The table is read again rather than through the earlier reference, which checks the
        // stored stats.
        assertEquals(wins + 1, activity.controller.getLevelTable().scores.get(1).wins);
        assertEquals(View.GONE, activity.findViewById(R.id.btnHint).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNewGame).getVisibility());
    }

    @Test
    public void aSignInChoiceOpenedByATapAndCancelledLeavesAGameToBeRestoredOnRelaunch() throws Exception {
        // Launched without start(), so no difficulty is set; a tap on the empty board opens the
        // sign-in choice, which is then cancelled.
        ActivityController<DamasiAppActivity> first = Robolectric.buildActivity(DamasiAppActivity.class).setup();
        activity = first.get();
        tap(3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel).performClick();
        click(R.id.btnNewGame);
        move(0, 5, 0, 4);
        awaitComputer();
        String board = activity.screen.board.SaveToString();
        // Pausing and stopping leaves the game saved, and start() relaunches a new activity that
        // reads it back.
        first.pause().stop();

        start();
        assertTrue(activity.screen.isGameRunning());
        assertEquals(board, activity.screen.board.SaveToString());
    }

    @Test
    public void aGameLeftInTheMiddleOfACaptureComesBackWithTheCapturerToMove() throws Exception {
        // White is in the middle of the two-jump capture, against the computer.
        String board = position('w', 2, 6, 'b', 2, 5, 'b', 2, 3, 'b', 1, 6, 'b', 7, 0);
        ActivityController<DamasiAppActivity> first = Robolectric.buildActivity(DamasiAppActivity.class).setup();
        activity = first.get();
        activity.controller.prefs.edit()
                .putString("SavedGameBoardData", board)
                .putBoolean("SavedGameIsSinglePlayer", true)
                .putBoolean("SavedGameMyCheckersAreWhites", true)
                .putBoolean("SavedGameBeginWhites", true)
                .putString("ExtentedSavedGameHistory", "")
                .commit();
        // The game is loaded on this first activity; start() later makes a new one.
        activity.screen.loadSavedGame(false);
        // The first of the two steps of c2's capture, then the app is left.
        move(2, 6, 2, 4);
        String left = activity.screen.board.SaveToString();
        // Left after the first jump, with the second still owed.
        first.pause().stop();

        start();
        assertEquals(left, activity.screen.board.SaveToString());
        // After the relaunch it is still white's turn to finish the capture, and the computer has
        // not moved.
        assertEquals(FigureColor.WHITE, activity.screen.search.TurnCheckerType);
        assertTrue(activity.screen.isMyTurn());
    }

    @Test
    public void aGameSavedAsBlackAgainstTheComputerLoadsFlippedAfterATwoPlayerGame() throws Exception {
        // A game as black against the computer, kept as the save dialog keeps it.
        start();
        // The user takes black, so the computer opens the game and the test waits for its move.
        activity.controller.setWhiteTurn(false);
        click(R.id.btnNewGame);
        awaitComputer();
        // The game is captured in the form the save dialog keeps.
        SavedBoardGame saved = activity.screen.buildSavedGame();

        // A game between two players as white, then the kept game played from the saved games.
        activity.controller.setIsSinglePlayer(false);
        activity.controller.setWhiteTurn(true);
        click(R.id.btnNewGame);
        // The two-player game as white shows the board unflipped, which the later check must
        // change.
        assertFalse(activity.boardView.flipped);
        // Loading the kept game must restore black and flip the board even though the current
        // settings say white.
        activity.screen.loadGame(saved);

        assertEquals(FigureColor.BLACK, activity.screen.mySide.MyFigureColor);
        assertTrue(activity.boardView.flipped);
    }

    @Test
    public void aGameAsBlackComesBackFlippedAfterTheColourSettingChanged() throws Exception {
        ActivityController<DamasiAppActivity> first = Robolectric.buildActivity(DamasiAppActivity.class).setup();
        activity = first.get();
        activity.controller.setWhiteTurn(false);
        click(R.id.btnNewGame);
        awaitComputer();
        // The colour setting is switched back to white before leaving; the relaunch must still
        // restore black and a flipped board from the saved game.
        activity.controller.setWhiteTurn(true);
        first.pause().stop();

        start();
        assertEquals(FigureColor.BLACK, activity.screen.mySide.MyFigureColor);
        assertTrue(activity.boardView.flipped);
    }
}
