/*
 * Runs two or more main activities in one Robolectric process against FirebaseAuth and
 * FirebaseDatabase classes that each keep one process-wide instance in a static field. Each new
 * device drops the auth instance so it signs in on its own, while the database instance is shared,
 * so what one device writes the others' listeners see on the next looper idle. Tests sign in as
 * guests from a tap on the empty board, search for opponents, then play moves, chat, offer draws,
 * surrender, rematch, run out the clock and check stats, ratings, timers and dialogs on both
 * sides. The static flags and both instances are reset around each test, and every device's game
 * timer is stopped at its end.
 */
package elmelio.damasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static elmelio.damasi.MainScreenPlayTest.idle;
import static elmelio.damasi.MainScreenPlayTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ads.AdPreferences;
import ads.AppState;
import app.chat.ChatMessage;
import app.dialogs.OnlineGameDialog;
import app.game.sync.MatchMaker;
import app.loadgame.ProgressHelper;
import checkers.ai.CheckersBoard;
import elmelio.games.board.FigureColor;
import elmelio.games.board.PersonalOnlineInfo;
import elmelio.games.checkers.Checker;
import elmelio.games.services.firebase.Challenge;
import elmelio.ui.games.dialogs.WaitingDialog;
import elmelio.ui.menu.MenuDialog;

/**
 * Online play against the stand-in server: two main screens in one process (two
 * devices sharing the in-memory database, each with its own sign-in) sign in as guests from a
 * tap on the empty board, find each other and play. Cells are (column, row), row 0 at the top of
 * the board; white moves up.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlinePlayTest {

    /**
     * Every activity launched in the test, so tearDown can stop each one's timer.
     */
    private final List<DamasiAppActivity> devices = new ArrayList<>();
    /** The online round's length on the devices made next, in ms. */
    private int roundTimeout = 60000;

    @Before
    public void setUp() throws Exception {
        // Static flags cleared and the database dropped so each test starts with an empty server.
        AppState.initialized = false;
        AdPreferences.isOnlineGame = AdPreferences.specMode = false;
        reset(FirebaseDatabase.class);
    }

    @After
    public void tearDown() throws Exception {
        for (DamasiAppActivity device : devices) {
            // Stops every device's game timer so no round keeps running after the test.
            device.online.gameTimer.stop();
        }
        AdPreferences.isOnlineGame = AdPreferences.specMode = false;
        // An unmatched search leaves no spinner to later tests.
        ProgressHelper.hide();
        // Later tests start signed out, with an empty server.
        reset(FirebaseAuth.class);
        // Dropped after the test as well as before it, so nothing from this test's server is read
        // by the next one.
        reset(FirebaseDatabase.class);
    }

    // ---------------------------------------------------------------- helpers

    /** Drops a stand-in's process-wide instance, so the next getInstance makes a new one. */
    private static void reset(Class<?> standIn) throws Exception {
        // Reads a private static field named "instance" by reflection and sets it to null; a class
        // without that field makes this throw.
        Field instance = standIn.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A new device: its own sign-in state, the shared database, the main screen running. */
    private DamasiAppActivity device() throws Exception {
        // Only the auth instance is dropped; the database is kept, so the new device sees earlier
        // devices' data but starts signed out.
        reset(FirebaseAuth.class);
        return launch();
    }

    /** The main screen started again on the last device, which keeps its sign-in. */
    private DamasiAppActivity launch() {
        DamasiAppActivity activity = Robolectric.buildActivity(DamasiAppActivity.class).setup().get();
        // The failed signature check finished the activity; dialogs show as on a signed build.
        shadowOf(activity).resetIsFinishing();
        // The round length is read at launch, so a test must set roundTimeout before calling
        // match() or device().
        activity.online.gameTimer.turnTimeout = roundTimeout;
        devices.add(activity);
        return activity;
    }

    private static void move(DamasiAppActivity activity, int fromColumn, int fromRow, int toColumn, int toRow) {
        tap(activity, fromColumn, fromRow);
        tap(activity, toColumn, toRow);
    }

    private static void click(DamasiAppActivity activity, int id) {
        View button = activity.findViewById(id);
        // Asserts the button is visible before clicking, because performClick would run a hidden
        // button's listener too.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        idle();
    }

    private static void click(Dialog dialog, int id) {
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Clicks the visible button showing the text, in the view. */
    private static void pick(View root, String text) {
        // Gathers the buttons under root with the helper of the menu tests and clicks the first
        // whose text matches exactly; none matching fails the test.
        List<Button> buttons = new ArrayList<>();
        MainScreenMenuTest.collectButtons(root, buttons);
        for (Button b : buttons) {
            if (text.contentEquals(b.getText())) {
                b.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** A dialog shown so far, on either device, says the text. */
    private static boolean shown(String text) {
        // Covers every dialog shown so far in the test on any device, including ones dismissed
        // since.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (says(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean says(View view, String text) {
        // Matches a substring of any text view, searching the view tree depth first.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (says(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void pick(Dialog dialog, int stringId) {
        assertTrue(dialog.isShowing());
        // The button's text is looked up from the dialog's own context.
        pick(dialog.getWindow().getDecorView(), dialog.getContext().getString(stringId));
    }

    /** From the empty board: the sign-in choice, guest, and the online dialog. */
    static OnlineGameDialog signInAsGuest(DamasiAppActivity activity) {
        // A tap on (3,3) of the board with no game running opens the sign-in choice.
        tap(activity, 3, 3);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice instanceof MenuDialog);
        pick(choice, R.string.term_button_signin_guest);
        // The online dialog is reached through a static field, not the latest dialog, and must be
        // showing.
        OnlineGameDialog online = OnlineGameDialog.currentDialog;
        assertNotNull(online);
        assertTrue(online.isShowing());
        return online;
    }

    private static void findOpponent(OnlineGameDialog online) {
        click(online, R.id.dialogButtonMatchOpponent);
    }

    /** Two devices signed in as guests and matched: [white, black]. */
    private DamasiAppActivity[] match() throws Exception {
        // The first device searches with no one waiting, so its search stays open and the spinner
        // shows.
        DamasiAppActivity a = device();
        findOpponent(signInAsGuest(a));
        // The search shows the spinner until the match is found.
        assertTrue(spinning());
        DamasiAppActivity b = device();
        // The second device's search finds the first one's challenge, which closes the spinner and
        // starts both games.
        findOpponent(signInAsGuest(b));
        assertFalse(spinning());
        assertTrue(a.online.isStarted());
        assertTrue(b.online.isStarted());
        // Colours are assigned by the match, so the pair is ordered by the first device's colour.
        return a.screen.mySide.MyFigureColor == FigureColor.WHITE ? new DamasiAppActivity[] {a, b}
                : new DamasiAppActivity[] {b, a};
    }

    /** The waiting spinner shows on a device. */
    private static boolean spinning() {
        // True only while a waiting dialog is showing, on any device.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof WaitingDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static char at(DamasiAppActivity activity, int column, int row) {
        return activity.screen.board.SaveToString().charAt(row * 8 + column);
    }

    // ---------------------------------------------------------------- sign-in and matching

    @Test
    public void aTapOnTheEmptyBoardOffersTheSignInChoiceAndAGuestGetsTheOnlineDialog() throws Exception {
        DamasiAppActivity a = device();
        tap(a, 3, 3);

        // Nobody is signed in by the tap itself: the user chooses how.
        assertFalse(a.isSignedIn());
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice instanceof MenuDialog);
        assertTrue(choice.isShowing());
        pick(choice, R.string.term_button_signin_guest);

        assertTrue(a.isSignedIn());
        assertNotNull(a.online.player);
        // The online player's id is the user id the guest sign-in returned.
        assertEquals(a.getLoginResult().userId, a.online.player.id);
        assertTrue(OnlineGameDialog.currentDialog.isShowing());
    }

    @Test
    public void findAnOpponentMatchesTwoPlayersWhoExchangeTheirStats() throws Exception {
        DamasiAppActivity[] players = match();
        DamasiAppActivity white = players[0], black = players[1];

        assertEquals(FigureColor.BLACK, black.screen.mySide.MyFigureColor);
        assertTrue(white.screen.isMyTurn());
        assertFalse(black.screen.isMyTurn());
        assertEquals(CheckersBoard.startPosition, black.screen.board.SaveToString());
        // Each side's opponent info carries the other's player id.
        assertEquals(white.online.player.id, black.online.opponentInfo.id);
        assertEquals(black.online.player.id, white.online.opponentInfo.id);
        // Each side got the other's stats.
        assertNotNull(white.online.opponent);
        assertNotNull(black.online.opponent);
        // During an online game the toolbar shows surrender and hides new game.
        assertEquals(View.VISIBLE, white.findViewById(R.id.btnSurrender).getVisibility());
        assertEquals(View.GONE, white.findViewById(R.id.btnNewGame).getVisibility());
    }

    @Test
    public void aMoveMadeOnEachSideAppearsOnTheOther() throws Exception {
        DamasiAppActivity[] players = match();
        DamasiAppActivity white = players[0], black = players[1];

        // The move reaches black's board through the shared database by the time the tap's idle
        // returns.
        move(white, 0, 5, 0, 4);
        assertEquals('w', at(black, 0, 4));
        assertEquals('_', at(black, 0, 5));
        assertTrue(black.screen.isMyTurn());
        assertFalse(white.screen.isMyTurn());

        move(black, 7, 2, 7, 3);
        assertEquals('b', at(white, 7, 3));
        assertEquals('_', at(white, 7, 2));
        assertTrue(white.screen.isMyTurn());
        assertEquals(white.screen.board.SaveToString(), black.screen.board.SaveToString());
    }

    @Test
    public void chatDeliversAMessageAndKeepsACensoredOneBack() throws Exception {
        DamasiAppActivity[] players = match();
        DamasiAppActivity white = players[0], black = players[1];

        say(white, "good luck");
        assertEquals("good luck", lastChat(black));

        // The text includes the first entry of the censor list; black's last message is still the
        // earlier one.
        say(white, "you " + ChatMessage.censorWords[0]);
        assertEquals("good luck", lastChat(black));
        // The sender keeps both in its own history.
        assertEquals(2, white.online.store.messages.size());
    }

    private static void say(DamasiAppActivity activity, String text) {
        click(activity, R.id.btnChat);
        Dialog chat = ShadowDialog.getLatestDialog();
        // The chat dialog's first button sends, and it must be visible.
        Button send = (Button) chat.findViewById(R.id.dialogButtonA);
        assertEquals(View.VISIBLE, send.getVisibility());
        ((EditText) chat.findViewById(R.id.message)).setText(text);
        send.performClick();
        idle();
    }

    private static String lastChat(DamasiAppActivity activity) {
        List<?> messages = activity.online.store.messages;
        // Null when no message has arrived, otherwise the text of the last one stored.
        return messages.isEmpty() ? null : ((ChatMessage) messages.get(messages.size() - 1)).text;
    }

    // ---------------------------------------------------------------- game end

    @Test
    public void aDrawAcceptedEndsTheGameAsADrawOnBothSides() throws Exception {
        DamasiAppActivity[] players = match();
        DamasiAppActivity white = players[0], black = players[1];
        // Counters are copied to ints here because stats are read again after the game.
        int whiteDraws = white.controller.getStats().Draws, blackDraws = black.controller.getStats().Draws;
        int whiteWins = white.controller.getStats().Wins, blackWins = black.controller.getStats().Wins;

        // Black proposes while white is to move; white accepts.
        click(black, R.id.btnProposeDraw);
        // Confirms the proposal on black's side.
        click(ShadowDialog.getLatestDialog(), R.id.dialogButtonA);
        // The latest dialog is now white's, showing black's offer.
        Dialog offer = ShadowDialog.getLatestDialog();
        // The shown message is the offer string followed by a newline.
        assertEquals(white.getString(R.string.term_message_opponent_proposes_draw) + "\n",
                ((TextView) offer.findViewById(R.id.message)).getText().toString());
        click(offer, R.id.dialogButtonA);

        assertFalse(white.screen.isGameRunning());
        assertFalse(black.screen.isGameRunning());
        assertEquals(whiteDraws + 1, white.controller.getStats().Draws);
        assertEquals(blackDraws + 1, black.controller.getStats().Draws);
        assertEquals(whiteWins, white.controller.getStats().Wins);
        assertEquals(blackWins, black.controller.getStats().Wins);
        // After the draw neither side is still playing online.
        assertFalse(white.online.isPlaying());
        assertFalse(black.online.isPlaying());
        // The other side's leaving after the draw is no win.
        assertTrue(shown(black.getString(R.string.term_message_opponent_accepted_draw)));
        assertFalse(shown(white.getString(R.string.term_message_left_game_you_win)));
    }

    @Test
    public void aSurrenderScoresOneWinAndOneLossWithTheRatingChange() throws Exception {
        DamasiAppActivity[] players = match();
        DamasiAppActivity white = players[0], black = players[1];
        // w and b are held and read again after the game, so the counts and ratings must be
        // updated in place on these objects.
        PersonalOnlineInfo w = white.controller.getStats(), b = black.controller.getStats();
        int whiteWins = w.Wins, whiteLosts = w.Losts, blackWins = b.Wins, blackLosts = b.Losts;
        float whiteElo = w.ELO, blackElo = b.ELO;

        // White, to move, gives up.
        click(white, R.id.btnSurrender);
        // Confirms the surrender.
        click(ShadowDialog.getLatestDialog(), R.id.dialogButtonA);

        assertEquals(whiteLosts + 1, w.Losts);
        assertEquals(whiteWins, w.Wins);
        assertEquals(blackWins + 1, b.Wins);
        assertEquals(blackLosts, b.Losts);
        // The loser's rating falls and the winner's rises.
        assertTrue(w.ELO < whiteElo);
        assertTrue(b.ELO > blackElo);
        assertFalse(white.screen.isGameRunning());
        assertFalse(black.screen.isGameRunning());
        // The online flag is cleared once the game ends.
        assertFalse(AdPreferences.isOnlineGame);
        assertTrue(shown(black.getString(R.string.term_message_opponent_surrendered)));
        assertFalse(shown(white.getString(R.string.term_message_left_game_you_win)));
    }

    @Test
    public void theGamesHistoryOfTheOnlineDialogListsTheGame() throws Exception {
        DamasiAppActivity[] players = match();
        DamasiAppActivity white = players[0];
        click(white, R.id.btnSurrender);
        click(ShadowDialog.getLatestDialog(), R.id.dialogButtonA);

        // A tap on (3,3) after the game, while signed in, brings back the online dialog without
        // the sign-in choice.
        tap(white, 3, 3);
        OnlineGameDialog online = OnlineGameDialog.currentDialog;
        assertTrue(online.isShowing());
        click(online, R.id.dialogButtonViewHistory);

        Dialog history = ShadowDialog.getLatestDialog();
        assertTrue(history.isShowing());
        LinearLayout panel = (LinearLayout) history.findViewById(R.id.LoadGamePanel);
        // A single entry, a button for the game just surrendered.
        assertEquals(1, panel.getChildCount());
        assertTrue(panel.getChildAt(0) instanceof Button);
        // No search was started.
        assertNull(white.online.session);
    }

    @Test
    public void aRematchAfterATimeoutStartsANewGameOnBothSides() throws Exception {
        // A short round, so the clock runs out within the test.
        roundTimeout = 1000;
        DamasiAppActivity[] players = match();
        DamasiAppActivity white = players[0], black = players[1];
        move(white, 0, 5, 0, 4);
        // Polls up to 100 times at 50 ms, about five seconds, for both sides to end after the
        // one-second round.
        for (int i = 0; i < 100 && (white.screen.isGameRunning() || black.screen.isGameRunning()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(white.screen.isGameRunning());
        assertFalse(black.screen.isGameRunning());

        click(white, R.id.btnRematch);
        // Confirms the rematch; the other side starts without confirming, and the colours are
        // dealt anew.
        click(ShadowDialog.getLatestDialog(), R.id.dialogButtonA);

        assertTrue(white.screen.isGameRunning());
        assertTrue(black.screen.isGameRunning());
        assertEquals(CheckersBoard.startPosition, white.screen.board.SaveToString());
        assertEquals(CheckersBoard.startPosition, black.screen.board.SaveToString());
        assertNotEquals(white.screen.mySide.MyFigureColor, black.screen.mySide.MyFigureColor);
    }

    @Test
    public void turnOffTimerAsksTheOpponentAndItsAcceptStopsTheTimer() throws Exception {
        DamasiAppActivity[] players = match();
        DamasiAppActivity white = players[0], black = players[1];

        click(white, R.id.btnMenu);
        // Opens the menu and picks turn off timer, then confirms; white's timer keeps running
        // until black answers.
        pick(ShadowDialog.getLatestDialog(), R.string.term_menu_turn_off_timer);
        click(ShadowDialog.getLatestDialog(), R.id.dialogButtonA);
        assertTrue(white.online.gameTimer.running);

        // The request shows on black, as the latest dialog, with a trailing newline after the
        // message.
        Dialog request = ShadowDialog.getLatestDialog();
        assertEquals(black.getString(R.string.term_message_request_turn_off_timer) + "\n",
                ((TextView) request.findViewById(R.id.message)).getText().toString());
        click(request, R.id.dialogButtonA);

        assertFalse(white.online.gameTimer.running);
        // The accepting side's timer stops too, and no move restarts either for this game.
        assertFalse(black.online.gameTimer.running);
        // A move would normally start a new round; with the timer turned off it starts none on
        // either side.
        move(white, 0, 5, 0, 4);
        assertFalse(white.online.gameTimer.running);
        assertFalse(black.online.gameTimer.running);
    }

    // ---------------------------------------------------------------- blocked players

    @Test
    public void aBlockedPlayerIsNotMatched() throws Exception {
        DamasiAppActivity a = device();
        OnlineGameDialog online = signInAsGuest(a);
        // Another device's player, "Rude", waits for an opponent.
        FirebaseDatabase.getInstance().getReference("/match/any").push()
                .setValue(new Challenge("rude-id", "Rude", 1500));
        idle();
        // The block list is stored by player name under this key, before the search.
        a.controller.prefs.edit().putStringSet("VisibleBlockedPlayersListKey",
                new HashSet<>(Collections.singleton("Rude"))).commit();

        // The toolbar's developer button lists the blocked players.
        pick(a.findViewById(R.id.btnMenu).getRootView(), a.getString(R.string.label_developer));
        pick(ShadowDialog.getLatestDialog(), R.string.term_setting_blocked_players);
        Dialog blocked = ShadowDialog.getLatestDialog();
        LinearLayout list = (LinearLayout) blocked.findViewById(R.id.listPanel);
        // The list shows one row, whose first child holds the blocked name.
        assertEquals(1, list.getChildCount());
        assertEquals("Rude", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        blocked.dismiss();

        // The search runs with the blocked player's challenge on the server.
        findOpponent(online);

        assertNull(a.online.opponentInfo);
        assertFalse(a.online.isStarted());
        // Rude's challenge still waits, and so does a's own.
        assertEquals(2, countChallenges());
    }

    /** The challenges waiting on the server. */
    private static int countChallenges() {
        // Stays -1 if the listener never ran, which fails any count assertion.
        final int[] count = {-1};
        FirebaseDatabase.getInstance().getReference("/match/any").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                count[0] = (int) snapshot.getChildrenCount();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The idle delivers the single-value event before the count is returned.
        idle();
        return count[0];
    }

    // ---------------------------------------------------------------- turns, board end, move timer

    @Test
    public void theSideNotToMoveGetsTheNotYourTurnToastAndSendsNothing() throws Exception {
        DamasiAppActivity[] players = match();
        DamasiAppActivity white = players[0], black = players[1];

        // During white's turn black tries a white man's move on its own board.
        move(black, 0, 5, 0, 4);

        // Black gets the not-your-turn toast.
        assertEquals(black.getString(R.string.term_toast_not_your_turn), ShadowToast.getTextOfLatestToast());
        // Neither board changed, so nothing was sent.
        assertEquals(CheckersBoard.startPosition, black.screen.board.SaveToString());
        assertEquals(CheckersBoard.startPosition, white.screen.board.SaveToString());
        assertTrue(white.screen.isMyTurn());
    }

    /** The game on both sides has come to this position (MainScreenPlayTest.position), white to move. */
    private static void reach(DamasiAppActivity[] players, String position) {
        // Writes the same position onto each device's board with no move sent. Index i maps to row
        // i / 8 and column i % 8, as in position. Each board's pieces are then recounted, the
        // search view refreshed and the board handed to the board controller, in that order.
        for (DamasiAppActivity device : players) {
            for (int i = 0; i < 64; i++) {
                char c = position.charAt(i);
                device.screen.board.Table[i / 8][i % 8].piece = c == '_' ? null : Checker.parseChar(c);
            }
            device.screen.board.recount();
            device.screen.search.refreshView();
            device.screen.boardController.setBoard(device.screen.board);
        }
    }

    @Test
    public void aGameWonOnTheBoardIsScoredOnBothSidesAndItsTimerStops() throws Exception {
        DamasiAppActivity[] players = match();
        DamasiAppActivity white = players[0], black = players[1];
        PersonalOnlineInfo w = white.controller.getStats(), b = black.controller.getStats();
        int whiteWins = w.Wins, blackLosts = b.Losts;
        // Each side's list of saved games is expected to grow by one.
        int whiteGames = white.controller.getSavedGames().size(), blackGames = black.controller.getSavedGames().size();
        float whiteElo = w.ELO, blackElo = b.ELO;
        // White's man on (3,5) can jump black's only man on (3,4).
        reach(players, MainScreenPlayTest.position('w', 3, 5, 'b', 3, 4));

        // White takes black's last man.
        move(white, 3, 5, 3, 3);

        assertFalse(white.screen.isGameRunning());
        assertFalse(black.screen.isGameRunning());
        assertEquals(whiteWins + 1, w.Wins);
        assertEquals(blackLosts + 1, b.Losts);
        assertTrue(w.ELO > whiteElo);
        assertTrue(b.ELO < blackElo);
        assertEquals(whiteGames + 1, white.controller.getSavedGames().size());
        assertEquals(blackGames + 1, black.controller.getSavedGames().size());
        // No timeout scores it again; a rematch is offered.
        assertFalse(white.online.gameTimer.running);
        assertFalse(black.online.gameTimer.running);
        assertEquals(View.VISIBLE, white.findViewById(R.id.btnRematch).getVisibility());
        assertEquals(View.VISIBLE, black.findViewById(R.id.btnRematch).getVisibility());
    }

    /** Most of the round has gone by on each device, as its countdown shows. */
    private static void lapse(DamasiAppActivity... devices) {
        for (DamasiAppActivity device : devices) {
            // Starts each stopwatch as if 55 s had already passed, so only a restart can bring it
            // under the 5 s that assertNewRound demands.
            device.online.gameTimer.stopwatch.start(55000);
        }
    }

    private static void assertNewRound(DamasiAppActivity... devices) {
        for (DamasiAppActivity device : devices) {
            assertTrue(device.online.gameTimer.running);
            // Less than 5 s elapsed means the move just made restarted this device's round.
            assertTrue(device.online.gameTimer.stopwatch.elapsed().millis < 5000);
        }
    }

    @Test
    public void eachMoveStartsANewRoundOnBothSidesAndARoundRunOutOnOnesTurnLoses() throws Exception {
        DamasiAppActivity[] players = match();
        DamasiAppActivity white = players[0], black = players[1];
        int whiteLosts = white.controller.getStats().Losts;

        lapse(players);
        move(white, 0, 5, 0, 4);
        assertNewRound(players);
        lapse(players);
        move(black, 7, 2, 7, 3);
        assertNewRound(players);

        // White lets its round run out: the timer's end of round.
        white.online.gameTimer.task.listener.call(null);
        idle();

        assertEquals(whiteLosts + 1, white.controller.getStats().Losts);
        assertFalse(white.screen.isGameRunning());
        // White loses and is shown the timeout message.
        assertTrue(shown(white.getString(R.string.term_message_timeout_you_lost)));
    }

    // ---------------------------------------------------------------- relaunch

    @Test
    public void afterARelaunchWhileSignedInASearchCarriesThePlayersIdAndTheMatchStarts() throws Exception {
        // Signs in on a new device, closes the online dialog, then relaunches with launch() so the
        // sign-in is kept.
        signInAsGuest(device()).dismiss();
        DamasiAppActivity a = launch();
        assertTrue(a.isSignedIn());
        // After the relaunch the device is signed in, but no online player is loaded yet.
        assertNull(a.online.player);

        // The tap loads the player before the online dialog shows.
        tap(a, 3, 3);
        // The tap loads the player, so the search carries its id.
        assertNotNull(a.online.player.id);
        findOpponent(OnlineGameDialog.currentDialog);
        DamasiAppActivity b = device();
        findOpponent(signInAsGuest(b));

        assertTrue(a.online.isStarted());
        assertTrue(b.online.isStarted());
        // The second device's search matches the relaunched one, and its opponent id is the
        // relaunched player's id.
        assertEquals(a.online.player.id, b.online.opponentInfo.id);
    }

    // ---------------------------------------------------------------- online dialog

    @Test
    public void theOnlineDialogsChooseOpponentButtonShowsItsOwnCaption() throws Exception {
        OnlineGameDialog online = signInAsGuest(device());

        // The caption is the choose-opponent label passed through the dialog's wrapTitle.
        assertEquals(OnlineGameDialog.wrapTitle(online.getContext().getString(R.string.label_choose_opponent)),
                ((Button) online.findViewById(R.id.dialogButtonChooseOpponent)).getText().toString());
    }

    @Test
    public void aSearchWhoseTransactionTheServerRunsAgainLeavesOneChallenge() throws Exception {
        DamasiAppActivity a = device();
        findOpponent(signInAsGuest(a));
        // The search leaves exactly one challenge on the server.
        assertEquals(1, countChallenges());

        // Firebase runs a transaction's handler again when the server's data had changed.
        MatchMaker matchMaker = a.online.connector.matchMaker;
        // Runs the match maker's own publisher on its match reference a second time, as a retried
        // transaction would.
        matchMaker.matchRef.runTransaction(matchMaker.publisher);
        idle();

        // Still one challenge, so running the publisher again does not add a second.
        assertEquals(1, countChallenges());
    }
}
