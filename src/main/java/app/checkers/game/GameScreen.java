package app.checkers.game;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ads.AdPreferences;
import ads.CoreUtils;
import announce.DelayedAnnouncement;
import animation.BoardAnimation;
import app.dialogs.GameConnection;
import app.dialogs.GameMessage;
import app.dialogs.GameMessageHandler;
import app.dialogs.GameModel;
import app.dialogs.OnlineGameDialog;
import app.loadgame.GameStoreCallback;
import app.loadgame.LoadGameDialog;
import app.loadgame.SavedGamesDialog;
import app.ui2.CellHighlight;
import app.ui2.SoundPlayer;
import boardui.BoardController;
import builders.StringBuilderUtils;
import categories.CategoryListener;
import checkers.ai.AiPlayer;
import checkers.ai.CheckersBoard;
import checkers.ai.ColorBoardView;
import checkers.ai.MoveSearchTask;
import checkers.engine.ComputerSide;
import checkers.engine.History;
import checkers.engine.Move;
import checkers.engine.Piece;
import checkers.engine.SideState;
import checkers.model.BoardPosition;
import checkers.model.GameStatus;
import checkers.model.MoveType;
import checkers.model.PieceColor;
import checkers.model.PlayerStats;
import textjoin.TextJoin;
import textpair.TextPair;
import titles.TitleFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.DamasiBoardView;
import elmelio.damasi.R;
import elmelio.ui.checkers.CheckersGadgetView;
import elmelio.ui.games.BoardListener;
import elmelio.ui.games.GameFlags;
import elmelio.ui.games.SavedBoardGame;

/**
 * Binds the board view, move search and networking for one game; it is the move, undo, status and
 * turn listener of every search it creates.
 */
public final class GameScreen extends GameModel implements BoardListener {
    public CheckersGadgetView gadgetView;
    public AiPlayer aiState;
    public DamasiBoardView boardView;
    public BoardPosition selectedFrom;
    public PieceColor lastMoverColor;

    @Override
    public final void onCellTapped(final int row, final int col) {
        try {
            // With no game running, a tap opens the game menu unless an opponent is being awaited.
            // The tap then carries on to the move handling below.
            if (this.search == null || this.search.status == GameStatus.Ended || this.search.status == GameStatus.NotStarted) {
                if (this.messenger.connection.isWaitingForOpponent()) {
                    return;
                }
                this.showOpeningMenu();
            }
            if (this.getPlayer() != null) {
                if (this.getPlayer() == null || this.search.turn == this.getPlayer() || !this.isAccessibilityEnabled() || !this.isLastMoveMine()) {
                    BoardPosition boardPosition = new BoardPosition(row, col);
                    if (this.board != null && this.board.isValid(boardPosition)) {
                        // A single legal move preselects its start cell, so one tap on the target
                        // completes it.
                        if (this.search.moves.size() == 1) {
                            this.selectedFrom = this.search.moves.get(0).from;
                        }
                        // Quick moves: when the tapped cell resolves to a move, it becomes the
                        // start cell and the target becomes that move's destination. One tap then
                        // plays the whole move.
                        if (this.settings.prefs.getBoolean("QuickMovesKey", false) && this.quickMove(boardPosition) != null) {
                            this.selectedFrom = boardPosition;
                            boardPosition = this.quickMove(boardPosition).to;
                        }
                        if (this.selectedFrom == null) {
                            if (this.search.canMove(boardPosition)) {
                                this.selectedFrom = boardPosition;
                                this.highlightCells(boardPosition);
                                if (this.settings.isRussianLocale()) {
                                    final SoundPlayer soundPlayer = this.soundPlayer;
                                    soundPlayer.playSound(1.0f, soundPlayer.loadSound(R.raw.sound_drop));
                                }
                            }
                        } else {
                            // A tap on a legal destination of the selected piece plays the move. A
                            // tap elsewhere on a movable piece changes the selection instead.
                            if (this.search.status == GameStatus.Started && this.search.engine.findMove(this.search.moves, this.selectedFrom, boardPosition) != null) {
                                this.boardController.clearHighlights();
                                final MoveSearchTask search = this.search;
                                final SideState turn = search.turn;
                                // Turn flags are reset before makeMove, so the move is handled
                                // against a fresh turn state.
                                turn.fresh = false;
                                turn.finished = false;
                                final BoardPosition selectedFrom = this.selectedFrom;
                                search.makeMove(selectedFrom, boardPosition);
                                // The peer receives the move as "from-to" text. Local network play
                                // wraps it in message type 3.
                                if (AdPreferences.isOnlineGame) {
                                    this.messenger.sendMove(selectedFrom + "-" + boardPosition);
                                } else {
                                    if (GameFlags.isLocalNetworkGame) {
                                        this.messenger.sendMessage(new GameMessage(3, selectedFrom + "-" + boardPosition));
                                    }
                                }
                            } else if (this.search.canMove(boardPosition)) {
                                this.selectedFrom = boardPosition;
                                this.highlightCells(new BoardPosition(row, col));
                                if (this.settings.isRussianLocale()) {
                                    final SoundPlayer soundPlayer2 = this.soundPlayer;
                                    soundPlayer2.playSound(1.0f, soundPlayer2.loadSound(R.raw.sound_drop));
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(this.gameActivity, R.string.term_toast_not_your_turn, 0).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called for every executed move, local or remote. It updates the counts, queues the
     * animation, announces the move and preselects the next start cell.
     */
    public final void onMoveReceived(final Move move) {
        final ColorBoardView colorBoardView = new ColorBoardView(this.board, PieceColor.WHITE);
        final ColorBoardView colorBoardView2 = new ColorBoardView(this.board, PieceColor.BLACK);
        Piece piece = null;
        if (move.hasPiece) {
            piece = this.board.getPiece(move.to).piece;
        }
        if (this.gadgetView != null) {
            this.gadgetView.showPieceCounts(colorBoardView, colorBoardView2);
        }
        // The chain flag survives only while the same colour keeps moving, as in a multi-capture.
        // A change of colour ends the chain.
        if (move.color != this.lastMoverColor) {
            this.boardController.chainMove = false;
        }
        this.lastMoverColor = move.color;
        final BoardAnimation boardAnimation = new BoardAnimation();
        boardAnimation.from = move.from;
        boardAnimation.to = move.to;
        boardAnimation.piece = piece;
        boardAnimation.moveCallback = new MoveAnimationCallback(this, move);
        boardAnimation.pieceCallback = new PieceAnimationCallback(this, piece);
        final BoardController boardController = this.boardController;
        // The queue is changed and the next animation started under the controller's lock, so an
        // animation finishing at the same moment cannot skip or repeat an entry.
        synchronized (boardController) {
            boardController.pendingAnimations.add(boardAnimation);
            boardController.startNextAnimation();
        }
        // With accessibility on, the opponent's moves are not announced here while it is still not
        // this player's turn.
        if (this.search.turn != this.getPlayer() && this.isAccessibilityEnabled()) {
            return;
        }
        String moveReport;
        if (!this.settings.isRussianLocale()) {
            moveReport = "";
        } else {
            final String white = AdPreferences.instance.context.getString(R.string.term_piece_white);
            final String black = AdPreferences.instance.context.getString(R.string.term_piece_black);
            final String whiteLower = AdPreferences.instance.context.getString(R.string.term_piece_white).toLowerCase();
            final String lastMove = AdPreferences.instance.context.getString(R.string.term_last_move);
            final String fromText = StringBuilderUtils.startWith(move.color == PieceColor.WHITE ? TextPair.join(white, ", ") : TextPair.join(black, ", "))
                    .append(move.from.toString()).toString();
            final String moveText = com.google.android.gms.internal.play_billing.a_2.f(move.type == MoveType.BeatMove
                    ? TextJoin.join(fromText, ", ", whiteLower) : fromText, ", ").append(move.to.toString()).toString();
            final View announcer = this.boardController;
            if (announcer != null && moveText != null) {
                // The spoken announcement is posted 1000 ms later, after the move animation has
                // begun.
                announcer.postDelayed(new DelayedAnnouncement(2, announcer, moveText), 1000);
            }
            moveReport = TextJoin.join(lastMove, ": ", moveText);
        }
        if (CoreUtils.isNullOrEmpty(moveReport)) {
            this.gadgetView.setContentDescription(moveReport);
        }
        // When every possible move starts from the same cell, that cell is preselected.
        final Iterator<Move> iterator = this.search.moves.iterator();
        BoardPosition commonFrom = null;
        // The loop stops at the first move with a different start cell. For moves from c3, c3, e3
        // it stops at e3 and nothing is preselected. An empty list also ends with nothing
        // preselected.
        while (true) {
            if (!iterator.hasNext()) {
                if (commonFrom != null) {
                    this.highlightCells(this.selectedFrom = this.search.moves.get(0).from);
                    return;
                }
                break;
            }
            final Move next = iterator.next();
            if (commonFrom == null) {
                commonFrom = next.from;
                continue;
            }
            if (!commonFrom.sameAs(next.from)) {
                break;
            }
        }
        this.highlightCells(null);
    }

    /**
     * Redraws the cells an undone move touched: start, target and, for a capture, the captured
     * cell. Refresh errors are ignored so the highlights below are still updated.
     */
    public final void onMoveUndone(final Move move, final SideState sideState) {
        final ColorBoardView colorBoardView = new ColorBoardView(this.board, PieceColor.WHITE);
        final ColorBoardView colorBoardView2 = new ColorBoardView(this.board, PieceColor.BLACK);
        if (this.gadgetView != null) {
            this.gadgetView.showPieceCounts(colorBoardView, colorBoardView2);
        }
        try {
            this.boardController.refreshCell(this.board.getPiece(move.from));
            if (move.type == MoveType.BeatMove) {
                this.boardController.refreshCell(this.board.getPiece(move.captured));
            }
            this.boardController.refreshCell(this.board.getPiece(move.to));
        } catch (Exception ex) {
        }
        if (sideState == this.getPlayer() || !this.isAccessibilityEnabled()) {
            this.highlightCells(null);
        }
    }

    public final void showSavedGames() {
        final SavedBoardGame savedGame = this.buildSavedGame();
        if (savedGame != null) {
            final DamasiAppActivity activity = this.gameActivity;
            final AppSettings settings = this.settings;
            final RelativeLayout dialogLayout = LoadGameDialog.layout;
            final List<String> categories = settings.getSavedGameCategories();
            final String lastCategory = settings.prefs.getString("SavedGamesLastCategoryKey2", null);
            // The last chosen category is reused only if it still exists; otherwise the dialog
            // opens with no category.
            final String category = !((ArrayList) settings.getSavedGameCategories()).contains(lastCategory) ? null : lastCategory;
            SavedGamesDialog.show(
                    activity, TitleFormatter.format(savedGame.Title), category, categories,
                    new GameStoreCallback(savedGame, settings, activity),
                    new CategoryListener(settings));
        }
    }

    /**
     * A null position means no selection. The last move is then marked and every movable piece is
     * shown as possible.
     */
    public final void highlightCells(final BoardPosition boardPosition) {
        if (this.search != null) {
            this.boardController.clearHighlights();
            if (this.settings.prefs.getBoolean("HighlightCells", true)) {
                if (this.settings.prefs.getBoolean("UseMarkLastMove", true) && boardPosition == null && this.search.history != null && this.search.history.items.size() > 0) {
                    final History history = this.search.history;
                    final ArrayList<Move> list = new ArrayList<Move>();
                    // Only the newest history entry is collected. With 5 entries the loop runs
                    // just for index 4.
                    for (int max = Math.max(0, history.items.size() - 1); max < history.items.size(); ++max) {
                        list.add((Move) history.items.get(max));
                    }
                    final Move move = list.get(0);
                    this.boardController.highlight(move.from, CellHighlight.Exclusive);
                    this.boardController.highlight(move.to, CellHighlight.Exclusive);
                }
                for (final Move move2 : this.search.moves) {
                    // A selected piece shows its own cell and all its destinations. Every other
                    // movable piece shows only its start cell.
                    if (boardPosition != null && move2.from.sameAs(boardPosition)) {
                        this.boardController.highlight(boardPosition, CellHighlight.Selected);
                        this.boardController.highlight(move2.to, CellHighlight.Selected);
                    } else {
                        this.boardController.highlight(move2.from, CellHighlight.Possible);
                    }
                }
                // A single legal move is always shown fully selected, whatever was tapped.
                if (this.search.moves.size() == 1) {
                    this.boardController.highlight(this.search.moves.get(0).from, CellHighlight.Selected);
                    this.boardController.highlight(this.search.moves.get(0).to, CellHighlight.Selected);
                }
            } else if (boardPosition != null) {
                this.boardController.highlight(boardPosition, CellHighlight.Selected);
            }
        }
    }

    public final void showOpeningMenu() {
        OnlineGameDialog.show(this.gameActivity, this.settings, this.messenger);
    }

    /**
     * Rebuilds a game from a saved record. The board is built before the board view and search are
     * created, and the listeners are attached before start() so its first events reach this
     * screen.
     */
    public final void loadGame(final SavedBoardGame savedBoardGame) throws Exception {
        this.settings.setGameActive(true);
        final PieceColor pieceColor = savedBoardGame.MyColorIsWhite ? PieceColor.WHITE : PieceColor.BLACK;
        final boolean flipped = !savedBoardGame.MyColorIsWhite && this.singlePlayer;
        this.boardController.setFlipped(flipped);
        this.board = new CheckersBoard(savedBoardGame.BoardData);
        this.boardView.gameBoard = this.board;
        this.singlePlayer = savedBoardGame.IsSinglePlayer;
        this.mySide = new SideState();
        if (this.singlePlayer) {
            this.aiState = new AiPlayer(this.settings.getAiLevel());
            this.otherSide = new ComputerSide(this.aiState);
        } else {
            this.otherSide = new SideState();
        }
        this.createBoardView();
        final MoveSearchTask search = new MoveSearchTask(this.board, this.mySide, this.otherSide);
        this.search = search;
        search.moveListener = this;
        search.undoListener = this;
        search.statusListener = this;
        search.turnListener = this;
        this.boardController.clearBoard();
        this.boardController.setBoard(this.board);
        final ColorBoardView colorBoardView = new ColorBoardView(this.board, PieceColor.WHITE);
        final ColorBoardView colorBoardView2 = new ColorBoardView(this.board, PieceColor.BLACK);
        if (this.gadgetView != null) {
            this.gadgetView.showPieceCounts(colorBoardView, colorBoardView2);
        }
        // The second argument is true when the saved starting colour matches mine. For example,
        // BeginWhites false and MyColorIsWhite false gives true.
        this.search.start(pieceColor, (savedBoardGame.BeginWhites && savedBoardGame.MyColorIsWhite) || (!savedBoardGame.BeginWhites && !savedBoardGame.MyColorIsWhite));
        final History fromString = History.fromString(checkers.engine.History);
        if (fromString != null) {
            this.search.history = fromString;
        }
        if (this.getPlayer().finished || !this.singlePlayer) {
            this.highlightCells(null);
        }
        final DamasiAppActivity parent = this.parentActivity;
        if (parent != null) {
            parent.onGameEnded();
        }
        Toast.makeText(this.gameActivity, R.string.term_toast_game_loaded_started, 0).show();
    }

    /**
     * Starts a fresh game or resumes the one kept in preferences. Online and local network games
     * always use a message handler as the other side.
     */
    public final void startGame(final boolean newGame) throws Exception {
        final DamasiBoardView boardView = this.boardView;
        final SharedPreferences prefs = this.settings.prefs;
        final PieceColor pieceColor = prefs.getBoolean("MyCheckersAreWhites", true) ? PieceColor.WHITE : PieceColor.BLACK;
        if (newGame) {
            boardView.gameBoard = this.board = new CheckersBoard();
            this.singlePlayer = this.settings.prefs.getBoolean("IsSinglePlayer", true);
            GameFlags.isFreshGame = true;
        } else {
            boardView.gameBoard = this.board = new CheckersBoard(this.settings.prefs.getString("SavedGameBoardData", ""));
            this.singlePlayer = this.settings.prefs.getBoolean("SavedGameIsSinglePlayer", true);
            GameFlags.isFreshGame = this.settings.prefs.getBoolean("SavedIsFreshGame", false);
        }
        // The board is shown flipped whenever the player is black.
        final boolean flipped = pieceColor == PieceColor.BLACK;
        this.boardController.setFlipped(flipped);
        this.mySide = new SideState();
        if (!AdPreferences.isOnlineGame && !GameFlags.isLocalNetworkGame) {
            if (this.singlePlayer) {
                this.aiState = new AiPlayer(this.settings.getAiLevel());
                this.otherSide = new ComputerSide(this.aiState);
            } else {
                this.otherSide = new SideState();
            }
        } else {
            final GameMessageHandler otherSide = new GameMessageHandler();
            otherSide.messenger = this.messenger;
            this.otherSide = otherSide;
        }
        this.createBoardView();
        final MoveSearchTask search = new MoveSearchTask(this.board, this.mySide, this.otherSide);
        this.search = search;
        search.moveListener = this;
        search.undoListener = this;
        search.statusListener = this;
        search.turnListener = this;
        this.boardController.clearBoard();
        this.boardController.setBoard(this.board);
        final ColorBoardView colorBoardView = new ColorBoardView(this.board, PieceColor.WHITE);
        final ColorBoardView colorBoardView2 = new ColorBoardView(this.board, PieceColor.BLACK);
        if (this.gadgetView != null) {
            this.gadgetView.showPieceCounts(colorBoardView, colorBoardView2);
        }
        if (newGame) {
            // In a new game the player moves first only with white.
            this.search.start(pieceColor, pieceColor == PieceColor.WHITE);
        } else {
            this.search.start(this.settings.prefs.getBoolean("SavedGameMyCheckersAreWhites", true) ? PieceColor.WHITE : PieceColor.BLACK, (this.settings.prefs.getBoolean("SavedGameBeginWhites", true) && this.settings.prefs.getBoolean("SavedGameMyCheckersAreWhites", true)) || (!this.settings.prefs.getBoolean("SavedGameBeginWhites", true) && !this.settings.prefs.getBoolean("SavedGameMyCheckersAreWhites", true)));
            final History fromString = History.fromString(this.settings.prefs.getString("ExtentedSavedGameHistory", ""));
            if (fromString != null) {
                this.search.history = fromString;
            }
        }
        // While the player's turn is not finished, start cells are highlighted only in offline
        // two-player games.
        if (!this.getPlayer().finished) {
            if (!this.singlePlayer) {
                if (!AdPreferences.isOnlineGame) {
                    if (!GameFlags.isLocalNetworkGame) {
                        this.highlightCells(null);
                    }
                }
            }
        } else {
            this.highlightCells(null);
        }
        final DamasiAppActivity parent = this.parentActivity;
        if (parent != null) {
            parent.onGameEnded();
        }
        Toast.makeText(this.gameActivity, this.settings.context.getString(R.string.term_toast_game_started), 0).show();
    }

    /**
     * Returns null when no game has been started.
     */
    public final SavedBoardGame buildSavedGame() {
        if (this.search == null) {
            return null;
        }
        final SavedBoardGame savedBoardGame = new SavedBoardGame();
        savedBoardGame.BoardData = this.board.toDataString();
        checkers.engine.History = this.search.history.serialize();
        savedBoardGame.BeginWhites = (this.search.turn.color == PieceColor.WHITE);
        savedBoardGame.MyColorIsWhite = (this.mySide.color == PieceColor.WHITE);
        boolean isSinglePlayer = false;
        ComputerSide computerSide;
        if (this.otherSide != null) {
            if (this.mySide instanceof ComputerSide) {
                computerSide = (ComputerSide) this.mySide;
            } else if (this.otherSide instanceof ComputerSide) {
                computerSide = (ComputerSide) this.otherSide;
            } else {
                computerSide = null;
            }
        } else {
            computerSide = null;
        }
        // A side that is a message handler counts as single-player here as well as a computer
        // side. So network games are saved with IsSinglePlayer true.
        if (computerSide == null) {
            GameMessageHandler gameMessageHandler = null;
            if (this.otherSide != null) {
                if (this.mySide instanceof GameMessageHandler) {
                    gameMessageHandler = (GameMessageHandler) this.mySide;
                } else if (this.otherSide instanceof GameMessageHandler) {
                    gameMessageHandler = (GameMessageHandler) this.otherSide;
                }
            }
            if (gameMessageHandler != null) {
                isSinglePlayer = true;
            }
        } else {
            isSinglePlayer = true;
        }
        savedBoardGame.IsSinglePlayer = isSinglePlayer;
        if (this.singlePlayer) {
            if (!AdPreferences.isOnlineGame) {
                // Offline AI games are named after the current AI level, e.g. level 3 gives "AI
                // L3".
                savedBoardGame.OpponentName = "AI L" + this.settings.getAiLevel();
                return savedBoardGame;
            }
        }
        // Online games take the opponent's name only when the opponent is known. Otherwise
        // OpponentName is left unset.
        if (AdPreferences.isOnlineGame) {
            final GameConnection connection = this.messenger;
            if (connection != null) {
                final PlayerStats opponent = connection.opponent;
                if (opponent != null) {
                    savedBoardGame.OpponentName = opponent.name;
                }
            }
        }
        return savedBoardGame;
    }
}
