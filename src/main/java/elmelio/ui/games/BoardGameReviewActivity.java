/*
 * Lets the user step through a saved checkers game one move at a time. onCreate takes the pending
 * game from the app-wide controller, loads it into a CheckersGameState held in the controller
 * field, and builds the title and board views into the layout. The previous, next and go-to-start
 * buttons move the history cursor and change the shared board to match. The game-switch buttons
 * move through the app's list of saved games and reload both views. onClickStart saves a new game
 * cut at the current cursor. Every handler that changes the cursor ends with refreshHistory, which
 * redraws the move list from that cursor.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.AdPreferences;
import ads.CoreUtils;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureMoveType;
import elmelio.games.board.FigureColor;
import app.checkers.game.CheckersGameController;
import app.checkers.game.BoardThemes;
import app.checkers.game.CheckersGameState;
import titles.Localizer;
import checkers.ai.MoveGenerator;
import elmelio.damasi.DamasiBoardView;
import elmelio.damasi.R;
import elmelio.ui.checkers.CheckersGadgetView;
import checkers.ai.CheckersBoard;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.CheckerMove;
import theme.GadgetColors;
import app.ui2.DpUtils;
import app.ui2.EdgeToEdge;
import app.ui2.ImmersiveMode;

import java.util.List;

public class BoardGameReviewActivity extends Activity {

    // region Fields

    public static final int DEFAULT_VALUE = 0;

    /**
     * View that draws the board; it is also handed to loadBoard when another game is opened.
     */
    public DamasiBoardView boardView = null;
    /**
     * Compact title gadget built in onCreate; it is also handed to loadBoard when switching games.
     */
    public CheckersGadgetView titleView = null;
    /**
     * Game under review; its index in the app's game list drives previous/next game navigation.
     */
    public SavedBoardGame savedGame = null;

    /**
     * Loaded game state shared by all handlers, which cast it and read its history cursor and
     * board; onCreate must set it before any click arrives.
     */
    public CheckersGameState controller = null;

    /**
     * Counts presses of the go-to-start button.
     */
    public int startCount = 0;

    // endregion

    // region Constructors

    public BoardGameReviewActivity() {
    }

    // endregion

    // region UI

    public void onClickStart(View v) {
        // Builds a new saved game from the reviewed position: it copies the source game's
        // metadata, then overwrites its history and board with the state at the cursor.
        CheckersGameState gameState = (CheckersGameState) controller;
        SavedBoardGame source = gameState.savedGame;
        SavedBoardGame game = new SavedBoardGame();
        game.Title = source.Title;
        game.Description = source.Description;
        game.Created = source.Created;
        game.WhitePlayerDuration = source.WhitePlayerDuration;
        game.BlackPlayerDuration = source.BlackPlayerDuration;
        game.IsSinglePlayer = source.IsSinglePlayer;
        game.MyColorIsWhite = source.MyColorIsWhite;
        game.BeginWhites = source.BeginWhites;
        game.BoardData = source.BoardData;
        game.History = source.History;
        game.CustomData = source.CustomData;

        CheckersGameHistory history = gameState.history;
        // The history is written to a string and parsed again, so the trimming below works on the
        // parsed result and not on gameState.history.
        String historyData = history.SaveToString();
        CheckerMove nextMove = null;
        CheckersGameHistory truncated = null;
        try {
            truncated = CheckersGameHistory.Parse(historyData);
            int index = history.getCursor();
            // The live cursor is copied only if it lies within 0..moves.size(); otherwise the
            // parsed history keeps its own cursor.
            if (index >= 0 && index <= truncated.getMoves().size()) {
                truncated.setCursor(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keep only the moves up to the reviewed position.
        while (truncated.getCursor() < truncated.getMoves().size()) {
            // Example: with 10 moves and the cursor at 4, six calls remove moves 10 down to 5,
            // leaving the four moves already played.
            truncated.removeLastMove();
        }

        game.History = truncated.SaveToString();
        // The live board already reflects every move before the cursor, so it is the position the
        // new game starts from.
        game.BoardData = gameState.board.toDataString();

        CheckersGameHistory current = gameState.history;
        // The move at the cursor is the first one not yet played, and its color decides who moves
        // first; at the end of the history, BeginWhites keeps the value copied from the source.
        if (current.getCursor() < current.getMoves().size()) {
            nextMove = current.getMoves().get(current.getCursor());
        }
        if (nextMove != null) {
            game.BeginWhites = nextMove.Color == FigureColor.WHITE;
        }

        // Saves through the app-wide controller, then stores -1 as the review position under the
        // reviewed game's key.
        AdPreferences.current.saveGame(game);
        if (savedGame != null) {
            GameManager.reviewPositions.put(GameManager.getGameKey(savedGame), -1);
        }
        finish();
    }

    public void onClickPrevious(View v) {
        // Steps back one move: it lowers the cursor, then undoes by hand the move now at the
        // cursor.
        CheckersGameState gameState = (CheckersGameState) controller;
        CheckersGameHistory history = gameState.history;
        List<CheckerMove> moves = history.getMoves();
        CheckerMove move = null;
        // At cursor 0 nothing is undone and only the history text is refreshed. Example: cursor 3
        // becomes 2, and moves.get(2), the third move, is undone.
        if (history.getCursor() > 0 && moves.size() > 0) {
            history.setCursor(history.getCursor() - 1);
            move = moves.get(history.getCursor());
        }

        if (move != null) {
            try {
                CheckersBoard board = gameState.board;
                if (board == null) {
                    // A missing board jumps to the catch, which skips the undo and showMove.
                    throw new Exception("Argument exception");
                }

                // Move the piece back and restore a captured one.
                BoardPosition from = move.FromPos;
                // The piece is copied back to FromPos before ToPos is cleared; the other order
                // would lose the piece.
                board.getCell(from).setPiece(board.getCell(move.ToPos).piece);
                board.getCell(move.ToPos).piece = null;
                if (move.WasUpgraded) {
                    // A piece promoted by this move goes back to a plain checker.
                    board.getCell(from).demote();
                }
                if (move.Type == FigureMoveType.BeatMove) {
                    // For a capture, the checker stored on the move goes back onto its own cell.
                    board.getCell(move.BeatPos).putPiece(move.BeatChecker);
                }
                gameState.showMove(move);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        refreshHistory();
    }

    /**
     * Steps forward by applying the move at the history's cursor. The cursor is then left
     * pointing past that move.
     */
    public void onClickNext(View v) {
        CheckersGameState gameState = (CheckersGameState) controller;
        CheckersGameHistory history = gameState.history;
        int index = history.getCursor();
        List<CheckerMove> moves = history.getMoves();
        CheckerMove move = null;
        // The move is read before the cursor advances; at cursor == size there is nothing to
        // replay.
        if (index < moves.size() && moves.size() > 0) {
            move = moves.get(index);
            history.setCursor(index + 1);
        }

        if (move != null) {
            try {
                // Applies the move to the shared board, then shows it in the view.
                new MoveGenerator(gameState.board).execute(move, false);
                gameState.showMove(move);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        refreshHistory();
    }

    public void onClickPreviousGame(View v) {
        // Opens the saved game before the current one, wrapping from the first game to the last.
        CheckersGameController app = (CheckersGameController) AdPreferences.current;
        if (app == null) {
            return;
        }

        int pos = app.getAllGames().indexOf(savedGame);
        if (pos >= 0) {
            pos--;
        }

        // Both index 0 (now -1) and a game missing from the list (indexOf -1) end up on the last
        // game; with an empty list pos stays -1 and nothing loads.
        if (pos == -1) {
            pos = app.getAllGames().size() - 1;
        }

        SavedBoardGame item = null;
        if (pos >= 0) {
            item = (SavedBoardGame) app.getAllGames().get(pos);
        }
        if (item != null) {
            savedGame = item;

            // Selects the game, loads a fresh state, replaces controller and renders into the
            // existing views; handlers read controller afterwards, so it must be replaced before
            // refreshHistory.
            app.selectGame(savedGame);
            CheckersGameState gameState = app.loadGame(savedGame);
            controller = gameState;
            gameState.loadBoard(boardView, titleView);
            refreshHistory();
        }
    }

    public void onClickNextGame(View v) {
        // Opens the saved game after the current one, wrapping from the last game to the first.
        CheckersGameController app = (CheckersGameController) AdPreferences.current;
        if (app == null) {
            return;
        }

        int pos = app.getAllGames().indexOf(savedGame);
        if (pos >= 0) {
            // Example with 5 games: index 4 becomes 5 % 5 = 0. A game missing from the list leaves
            // pos at -1, and nothing changes.
            pos++;
            pos %= app.getAllGames().size();
        }

        SavedBoardGame item = null;
        if (pos >= 0) {
            item = (SavedBoardGame) app.getAllGames().get(pos);
        }
        if (item != null) {
            savedGame = item;

            app.selectGame(savedGame);
            CheckersGameState gameState = app.loadGame(savedGame);
            controller = gameState;
            gameState.loadBoard(boardView, titleView);
            refreshHistory();
        }
    }

    public void onClickRemoveGame(View v) {
        CheckersGameController app = (CheckersGameController) AdPreferences.current;
        if (app == null) {
            return;
        }

        // Switches to the previous game before deleting, so another game is on screen when this
        // one goes; with a single game, the wrap lands on that same game.
        SavedBoardGame gameToDelete = savedGame;
        onClickPreviousGame(null);
        app.deleteGame(gameToDelete);
    }

    public void onClickGoToStart(View v) {
        startCount++;
        // Rebuilds the opening position instead of undoing moves: it parses the saved game's
        // stored history again, sets its cursor to 0 and builds a new board from its first stored
        // position.
        CheckersGameState gameState = (CheckersGameState) controller;
        try {
            CheckersGameHistory history = CheckersGameHistory.Parse(gameState.savedGame.History);
            // The parsed history replaces the live one, so the review continues from the stored
            // history.
            gameState.history = history;
            if (history != null) {
                List<String> positions = history.FENs;
                if (positions != null && positions.size() > 0) {
                    if (gameState.history.getMoves().size() >= 0) {
                        gameState.history.setCursor(0);
                    }
                    // The board view is cleared and bound to the new board object, because the old
                    // object is no longer the state's board.
                    gameState.board = new CheckersBoard((String) gameState.history.FENs.get(0));
                    gameState.boardView.clearBoard();
                    gameState.boardView.setBoard(gameState.board);
                    gameState.refreshBoard();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshHistory();
    }

    public void onClickHint(View v) {
        // The hint button is hidden in review mode.
    }

    public void onClickCancel(View v) {
        finish();
    }

    // endregion

    // region Helpers

    public final void refreshHistory() {
        // Renders the move list as HTML into txtHistory. It shows a window of moves around the
        // cursor, puts a number before each run of white moves and marks the last played move in
        // white.
        CheckersGameState gameState = (CheckersGameState) controller;
        CheckersGameHistory displayHistory = gameState.history;
        String historyText = "";

        if (displayHistory != null) {
            List<CheckerMove> moves = displayHistory.getMoves();

            int movesPerRow = 40;
            // Windows are 40 moves wide. Example: cursor 45 gives row 44 / 40 = 1, so fromMove =
            // 40 and startMove = 41, and a leading ".." is added. Cursor 0 gives -1 / 40 = 0 in
            // Java, which is the first window.
            int currentRow = (displayHistory.getCursor() - 1) / movesPerRow;
            int fromMove = currentRow * movesPerRow;
            int startMove = fromMove + 1;

            if (startMove > 1) {
                historyText += ".. ";
            }

            Boolean whiteMove = false;
            Boolean showMove = false;
            int moveIndex = 1;
            int stringIndex = 1;
            for (CheckerMove move : moves) {
                // A move is shown if it lies at or after the window start, or among the last 40
                // moves of the game. Example: with 50 moves, every move after the tenth passes the
                // second test.
                showMove = moveIndex >= startMove || moveIndex > moves.size() - movesPerRow;

                // Stops after three moves past the window end. With fromMove 40, shown moves run
                // up to 83, and the 84th move adds " .." and ends the list.
                if (showMove && moveIndex > fromMove + movesPerRow + 3) {
                    historyText += " ..";
                    break;
                }

                // A number is written only at a white move that follows a non-white one.
                // stringIndex also counts hidden moves, so the numbers stay aligned with the whole
                // game.
                if (move.Color == FigureColor.WHITE) {
                    if (!whiteMove) {
                        if (showMove) {
                            historyText += stringIndex + ".";
                        }
                        stringIndex++;
                    }
                    whiteMove = true;
                } else {
                    whiteMove = false;
                }

                if (showMove) {
                    // moveIndex counts from 1, so it equals the cursor on the last applied move;
                    // at cursor 0 no move is marked.
                    if (moveIndex == gameState.history.getCursor()) {
                        historyText += "<font color=\"#ffffff\">" + move + "</font> ";
                    } else {
                        historyText += move + " ";
                    }
                }

                moveIndex++;
            }

            historyText = CoreUtils.trimTrailingSpaces(historyText);
        }

        TextView txtHistory = (TextView) findViewById(R.id.txtHistory);
        // INVISIBLE hides the view but keeps its space in the layout; Html.fromHtml turns the font
        // tags into colored text.
        if (CoreUtils.isNullOrEmpty(historyText)) {
            txtHistory.setVisibility(View.INVISIBLE);
        } else {
            txtHistory.setText(Html.fromHtml(historyText));
            txtHistory.setVisibility(View.VISIBLE);
        }
    }

    // endregion

    // region Activity overriden methods

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Full screen start

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window features are requested before setContentView, which Android requires.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Keep in immersive mode.
        ImmersiveMode.applyImmersiveMode(this.getWindow());

        // Force edge-to-edge.
        EdgeToEdge.setEdgeToEdgeWindow(this);
        EdgeToEdge.applyEdgeToEdge(this);

        // Full screen end

        super.onCreate(savedInstanceState);

        setContentView(R.layout.board_game_review);

        // Without the app-wide controller there is nothing to review, so the activity closes at
        // once.
        CheckersGameController app = (CheckersGameController) AdPreferences.current;
        if (app == null) {
            finish();
            return;
        }

        Button btnHint = (Button) findViewById(R.id.btnHint);
        btnHint.setVisibility(View.GONE);

        // The game is loaded into controller before the views are built, because the view setup
        // below reads controller.
        savedGame = app.pendingGame;
        app.selectGame(savedGame);
        controller = app.loadGame(savedGame);

        // Disable browsing to next/prev game.
        boolean disableGamesNavigation = false;
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Navigation is hidden only when the intent has extras; extras without the key count
            // as true, and no extras leave it shown.
            disableGamesNavigation = bundle.getBoolean("DisableGamesNavigation", true);
        }

        if (disableGamesNavigation) {
            Button btnLeft = (Button) findViewById(R.id.btnGameLeft);
            Button btnRight = (Button) findViewById(R.id.btnGameRight);
            ImageButton btnLeftWrapper = (ImageButton) findViewById(R.id.btnGameLeftWrapper);
            ImageButton btnRightWrapper = (ImageButton) findViewById(R.id.btnGameRightWrapper);

            btnLeft.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
            btnLeftWrapper.setVisibility(View.GONE);
            btnRightWrapper.setVisibility(View.GONE);
        }

        // Init title view.

        RelativeLayout titleContainer = (RelativeLayout) findViewById(R.id.reviewGameParent);
        CheckersGameState gameState = (CheckersGameState) controller;
        // Compact title gadget: small text is three quarters of the normal size, height is 58dp,
        // with a 2dp top and 8dp bottom margin.
        CheckersGadgetView gadgetView = new CheckersGadgetView(this);
        gadgetView.compact = true;
        gadgetView.smallTextSize = gadgetView.textSize * 3 / 4;
        gameState.gadgetView = gadgetView;
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) DpUtils.dpToPx(this, 58.0f));
        titleParams.setMargins(0, (int) DpUtils.dpToPx(this, 2.0f), 0, (int) DpUtils.dpToPx(this, 8.0f));
        gameState.gadgetView.setLayoutParams(titleParams);
        GadgetColors colors = BoardThemes.get(this).getGadgetColors();
        CheckersGadgetView themedView = gameState.gadgetView;
        themedView.backgroundColor = Color.parseColor("#22FFFFFF");
        // Colors come from the current board theme, over a fixed ARGB background color.
        themedView.setColors(16, colors.primaryColor, colors.secondaryColor, colors.accentColor, colors.shadowColor);
        gameState.gadgetView.setText(Localizer.translate(gameState.savedGame.Title));
        titleView = gameState.gadgetView;
        if (titleView != null) {
            titleContainer.addView(titleView);
        }

        // Create board view.

        RelativeLayout boardContainer = (RelativeLayout) findViewById(R.id.boardContainer);

        CheckersGameState boardState = (CheckersGameState) controller;
        // The view is stored in the state, so showMove, refreshBoard and go-to-start draw into it.
        DamasiBoardView newBoardView = new DamasiBoardView(this);
        boardState.boardView = newBoardView;
        // The review board gets no tap listener, so touching it changes nothing.
        try {
            // If the board cannot be bound, the error is only logged and the view stays empty.
            newBoardView.setBoard(boardState.board);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boardView = boardState.boardView;

        int topMargin = (int) DpUtils.dpToPx(this, 62.0f);
        // The height is a fixed 100.
        LinearLayout.LayoutParams boardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
        // The 62dp top margin applies only when a title view exists and is not GONE.
        if (titleView != null && titleView.getVisibility() != View.GONE) {
            boardParams.setMargins(0, topMargin, 0, 0);
        } else {
            boardParams.setMargins(0, 0, 0, 0);
        }
        boardView.setLayoutParams(boardParams);
        boardContainer.addView(boardView);

        // Draws the move list for the freshly loaded game.
        refreshHistory();
    }

    // endregion
}
