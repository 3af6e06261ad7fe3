/*
 * Drives the on-screen checkers game: it builds or restores a match, turns board taps into moves,
 * reacts to moves and undos reported by MoveSearchTask, and packages the position for saving.
 * startGame and loadGame set up the board, both sides and the search in the same order, and
 * register this object as the search's move, undo and end listener. Taps flow through onCellTapped
 * to search.PerformMove and, in online or local-network play, to the messenger. highlightCells
 * then redraws the selectable cells from the search's possible moves, and selectedFrom holds the
 * first tap of a two-tap move between calls.
 */
package app.checkers.game;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ads.AdPreferences;
import ads.CoreUtils;
import announce.DelayedAnnouncement;
import animation.BoardAnimation;
import app.dialogs.GameMessage;
import app.dialogs.GameMessageHandler;
import app.dialogs.GameModel;
import app.dialogs.OnlineGameDialog;
import app.loadgame.GameStoreCallback;
import app.loadgame.LoadGameDialog;
import app.loadgame.SavedGamesDialog;
import app.ui2.CellHighlight;
import boardview.BaseBoardView;
import builders.StringBuilderUtils;
import categories.CategoryListener;
import checkers.ai.AiPlayer;
import checkers.ai.CheckersBoard;
import checkers.ai.ColorBoardView;
import checkers.ai.MoveSearchTask;
import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.FigureMoveType;
import elmelio.games.board.FigureColor;
import elmelio.games.board.PersonalOnlineInfo;
import elmelio.games.board.GamePlayer;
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

public final class GameScreen extends GameModel implements BoardListener {
    /**
     * Shows white and black piece counts. It may be null, so each update in this class checks it
     * first.
     */
    public CheckersGadgetView gadgetView;
    /**
     * Engine state for the computer opponent, rebuilt with the current difficulty when a
     * single-player game starts or loads.
     */
    public AiPlayer aiState;
    public DamasiBoardView boardView;
    /**
     * Source cell chosen by the first tap of a two-tap move. A later tap on a valid destination
     * plays the move from it, and a tap on another movable piece replaces it.
     */
    public BoardPosition selectedFrom;
    /**
     * Colour of the last reported move. A change of colour resets the board's chainMove flag, so
     * consecutive moves of one colour, such as a multi-capture, keep it set.
     */
    public FigureColor lastMoverColor;

    @Override
    public final void onCellTapped(final int column, final int row) {
        try {
            // With no game running, the opening menu is offered unless a remote opponent is being
            // awaited. Execution then continues to the checks below.
            if (this.search == null || this.search.Status == BoardGameStatus.Ended || this.search.Status == BoardGameStatus.NotStarted) {
                if (this.messenger.waitingForOpponent) {
                    return;
                }
                this.showOpeningMenu();
            }
            if (this.getPlayer() != null) {
                // The first test repeats the outer null check. A tap is accepted on the player's
                // own turn, or whenever isAccessibilityEnabled() or isLastMoveMine() returns
                // false. Otherwise a not-your-turn toast is shown.
                if (this.getPlayer() == null || this.search.CurrentPlayer == this.getPlayer() || !this.isAccessibilityEnabled() || !this.isLastMoveMine()) {
                    BoardPosition boardPosition = new BoardPosition(column, row);
                    if (this.board != null && this.board.isValid(boardPosition)) {
                        // With exactly one legal move, its source is selected automatically, so a
                        // single tap on its destination completes it.
                        if (this.search.PossibleMoves.size() == 1) {
                            this.selectedFrom = this.search.PossibleMoves.get(0).FromPos;
                        }
                        // When quick moves are on and quickMove finds a move for the tapped cell,
                        // that cell becomes the source and the move's destination becomes the
                        // target, so one tap plays it.
                        if (this.settings.prefs.getBoolean("QuickMovesKey", false) && this.quickMove(boardPosition) != null) {
                            this.selectedFrom = boardPosition;
                            boardPosition = this.quickMove(boardPosition).ToPos;
                        }
                        // On a first tap, selection only happens on a cell that some legal move
                        // starts from; other cells are ignored.
                        if (this.selectedFrom == null) {
                            if (this.search.IsMoveFromPosPossible(boardPosition)) {
                                this.selectedFrom = boardPosition;
                                this.highlightCells(boardPosition);
                                if (this.settings.isRussianLocale()) {
                                    this.soundPlayer.playSound(1.0f, this.soundPlayer.loadSound(R.raw.sound_drop));
                                }
                            }
                        } else {
                            // A second tap plays the move only while the game is Started and
                            // FindMoveByPositions finds a legal move from the selected cell to
                            // this one. Highlights are cleared before PerformMove.
                            if (this.search.Status == BoardGameStatus.Started && this.search.Rules.FindMoveByPositions(this.search.PossibleMoves, this.selectedFrom, boardPosition) != null) {
                                this.boardController.clearHighlights();
                                final MoveSearchTask search = this.search;
                                final GamePlayer turn = search.CurrentPlayer;
                                turn.IsSequanceCorrupted = false;
                                final BoardPosition selectedFrom = this.selectedFrom;
                                search.PerformMove(selectedFrom, boardPosition);
                                // The move is sent as the two positions' strings joined by a
                                // hyphen: raw for online play, or wrapped in a GameMessage of type
                                // 3 for local network play. Offline games send nothing.
                                if (AdPreferences.isOnlineGame) {
                                    this.messenger.sendMessage(selectedFrom + "-" + boardPosition);
                                } else {
                                    if (GameFlags.isLocalNetworkGame) {
                                        this.messenger.sendMessage(new GameMessage(3, selectedFrom + "-" + boardPosition));
                                    }
                                }
                            } else if (this.search.IsMoveFromPosPossible(boardPosition)) {
                                this.selectedFrom = boardPosition;
                                this.highlightCells(new BoardPosition(column, row));
                                if (this.settings.isRussianLocale()) {
                                    this.soundPlayer.playSound(1.0f, this.soundPlayer.loadSound(R.raw.sound_drop));
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(this.gameActivity, R.string.term_toast_not_your_turn, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void onMoveReceived(final CheckerMove move) {
        // Piece counts are refreshed from the current board on each reported move.
        final ColorBoardView whitePieces = new ColorBoardView(this.board, FigureColor.WHITE);
        final ColorBoardView blackPieces = new ColorBoardView(this.board, FigureColor.BLACK);
        Checker piece = null;
        // For a promoted move, the piece now on the destination is handed to the animation so it
        // can be redrawn; for other moves it stays null.
        if (move.WasUpgraded) {
            piece = this.board.getPiece(move.ToPos).piece;
        }
        if (this.gadgetView != null) {
            this.gadgetView.showPieceCounts(whitePieces, blackPieces);
        }
        if (move.Color != this.lastMoverColor) {
            this.boardController.chainMove = false;
        }
        this.lastMoverColor = move.Color;
        final BoardAnimation boardAnimation = new BoardAnimation();
        boardAnimation.from = move.FromPos;
        boardAnimation.to = move.ToPos;
        boardAnimation.piece = piece;
        // Two callbacks receive this screen: one built with the move, the other with the promoted
        // piece, which may be null.
        boardAnimation.moveCallback = new MoveSoundPlayer(this, move);
        boardAnimation.pieceCallback = new MainMenuHandler(this, (Object) piece);
        final BaseBoardView boardController = this.boardController;
        // The animation starts while holding the boardController monitor, so it cannot interleave
        // with other code synchronised on the same view.
        synchronized (boardController) {
            boardAnimation.start(boardController);
        }
        // Each move starts a new round of a running move timer, on the side moving and on the side
        // receiving the move.
        if (this.messenger.gameTimer.running) {
            this.messenger.gameTimer.start();
        }
        // Against the computer or a remote opponent, nothing is announced or preselected here
        // while it is not this player's turn.
        if (this.search.CurrentPlayer != this.getPlayer() && this.isAccessibilityEnabled()) {
            return;
        }
        String moveReport;
        // Outside the Russian locale the report stays empty, so the gadget's content description
        // is left unchanged below.
        if (!this.settings.isRussianLocale()) {
            moveReport = "";
        } else {
            final String white = this.settings.resources.getString(R.string.term_piece_white);
            final String black = this.settings.resources.getString(R.string.term_piece_black);
            // The captured side is the opposite colour to the mover, lower-cased to sit inside the
            // sentence.
            final String capturedLower = (move.Color == FigureColor.WHITE ? black : white).toLowerCase();
            final String lastMove = this.settings.resources.getString(R.string.term_last_move);
            final String fromText = StringBuilderUtils.startWith(move.Color == FigureColor.WHITE ? TextPair.join(white, ", ") : TextPair.join(black, ", "))
                    .append(move.FromPos.toString()).toString();
            // The text follows the pattern mover colour, source, captured colour, destination, all
            // comma-separated. A plain move omits the captured colour.
            final String moveText = new StringBuilder(move.Type == FigureMoveType.BeatMove
                    ? TextJoin.join(fromText, ", ", capturedLower) : fromText).append(", ").append(move.ToPos.toString()).toString();
            final View announcer = this.boardController;
            if (announcer != null && moveText != null) {
                // The text is posted with a 1000 ms delay on the board view, and the gadget
                // description gets the same text prefixed with the last-move label.
                announcer.postDelayed(new DelayedAnnouncement(2, announcer, moveText), 1000);
            }
            moveReport = TextJoin.join(lastMove, ": ", moveText);
        }
        if (!CoreUtils.isNullOrEmpty(moveReport) && this.gadgetView != null) {
            this.gadgetView.setContentDescription(moveReport);
        }
        // When every possible move starts from the same cell, that cell is preselected.
        final Iterator<CheckerMove> iterator = this.search.PossibleMoves.iterator();
        // If the possible moves start from A, A, A, the loop ends with commonFrom set and A is
        // selected. Moves from A then B break out early, and an empty list leaves commonFrom null;
        // both cases reach highlightCells(null).
        BoardPosition commonFrom = null;
        while (true) {
            if (!iterator.hasNext()) {
                if (commonFrom != null) {
                    // All sources matched, so the first move's source equals commonFrom. It is
                    // stored as the selection before highlighting.
                    this.highlightCells(this.selectedFrom = this.search.PossibleMoves.get(0).FromPos);
                    return;
                }
                break;
            }
            final CheckerMove next = iterator.next();
            if (commonFrom == null) {
                commonFrom = next.FromPos;
                continue;
            }
            if (!commonFrom.sameAs(next.FromPos)) {
                break;
            }
        }
        this.highlightCells(null);
    }

    public final void onMoveUndone(final CheckerMove move, final CheckersPlayer sideState) {
        // Counts and the affected cells are redrawn from the board as it stands after the undo.
        // The captured cell is only refreshed for a capture.
        final ColorBoardView whitePieces = new ColorBoardView(this.board, FigureColor.WHITE);
        final ColorBoardView blackPieces = new ColorBoardView(this.board, FigureColor.BLACK);
        if (this.gadgetView != null) {
            this.gadgetView.showPieceCounts(whitePieces, blackPieces);
        }
        // A failure while refreshing a cell is caught and dropped, so the highlighting step below
        // still runs.
        try {
            this.boardController.refreshCell(this.board.getPiece(move.FromPos));
            if (move.Type == FigureMoveType.BeatMove) {
                this.boardController.refreshCell(this.board.getPiece(move.BeatPos));
            }
            this.boardController.refreshCell(this.board.getPiece(move.ToPos));
        } catch (Exception ex) {
        }
        // Highlights are recomputed when the undone move belonged to the player's side, or
        // whenever isAccessibilityEnabled() returns false.
        if (sideState == this.getPlayer() || !this.isAccessibilityEnabled()) {
            this.highlightCells(null);
        }
    }

    public final void showSavedGames() {
        // Nothing is shown when no game exists, because buildSavedGame returns null in that case.
        final SavedBoardGame savedGame = this.buildSavedGame();
        if (savedGame != null) {
            final DamasiAppActivity activity = this.gameActivity;
            final CheckersGameController settings = this.settings;
            final RelativeLayout dialogLayout = LoadGameDialog.selectedPanel;
            final List<String> categories = settings.getSavedGameCategories();
            final String lastCategory = settings.prefs.getString("SavedGamesLastCategoryKey2", null);
            // The last used category is preselected only if it is still in the category list. An
            // absent or removed name falls back to null.
            final String category = !((ArrayList) settings.getSavedGameCategories()).contains(lastCategory) ? null : lastCategory;
            SavedGamesDialog.show(
                    activity, TitleFormatter.format(savedGame.Title), category, categories,
                    new GameStoreCallback(savedGame, settings, activity),
                    new CategoryListener(settings));
        }
    }

    /**
     * Clears all highlights, then redraws them from the search's possible moves, treating
     * boardPosition as the current selection or null for none. Nothing happens before a search
     * exists.
     */
    public final void highlightCells(final BoardPosition boardPosition) {
        if (this.search != null) {
            this.boardController.clearHighlights();
            if (this.settings.prefs.getBoolean("HighlightCells", true)) {
                // The last move is marked only when nothing is selected and the history has at
                // least one move. Both the highlighting and last-move preferences default to on.
                if (this.settings.prefs.getBoolean("UseMarkLastMove", true) && boardPosition == null && this.search.History != null && this.search.History.getMoves().size() > 0) {
                    final CheckersGameHistory history = this.search.History;
                    final ArrayList<CheckerMove> list = new ArrayList<CheckerMove>();
                    // The loop covers only the final history entry. With seven moves, max starts
                    // at 6 and runs once, so list.get(0) is that last move.
                    for (int max = Math.max(0, history.getMoves().size() - 1); max < history.getMoves().size(); ++max) {
                        list.add((CheckerMove) history.getMoves().get(max));
                    }
                    final CheckerMove move = list.get(0);
                    this.boardController.highlight(move.FromPos, CellHighlight.Exclusive);
                    this.boardController.highlight(move.ToPos, CellHighlight.Exclusive);
                }
                for (final CheckerMove possibleMove : this.search.PossibleMoves) {
                    // The selected piece's source and each of its destinations are marked
                    // Selected. Every other movable piece's source is marked Possible.
                    if (boardPosition != null && possibleMove.FromPos.sameAs(boardPosition)) {
                        this.boardController.highlight(boardPosition, CellHighlight.Selected);
                        this.boardController.highlight(possibleMove.ToPos, CellHighlight.Selected);
                    } else {
                        this.boardController.highlight(possibleMove.FromPos, CellHighlight.Possible);
                    }
                }
                // A lone legal move is always shown fully selected, matching the automatic
                // selection in onCellTapped.
                if (this.search.PossibleMoves.size() == 1) {
                    this.boardController.highlight(this.search.PossibleMoves.get(0).FromPos, CellHighlight.Selected);
                    this.boardController.highlight(this.search.PossibleMoves.get(0).ToPos, CellHighlight.Selected);
                }
            } else if (boardPosition != null) {
                this.boardController.highlight(boardPosition, CellHighlight.Selected);
            }
        }
    }

    public final void showOpeningMenu() {
        OnlineGameDialog.showOnlineGameDialog(this.gameActivity, this.settings, this.messenger);
    }

    /**
     * Rebuilds a match from a saved game, taking the player's colour, the mode and the history
     * from the record instead of preferences.
     */
    public final void loadGame(final SavedBoardGame savedBoardGame) throws Exception {
        this.settings.setGameActive(true);
        final FigureColor pieceColor = savedBoardGame.MyColorIsWhite ? FigureColor.WHITE : FigureColor.BLACK;
        // The board is flipped only for a single-player game in which the player has black.
        final boolean flipped = !savedBoardGame.MyColorIsWhite && savedBoardGame.IsSinglePlayer;
        this.boardController.setFlipped(flipped);
        this.board = new CheckersBoard(savedBoardGame.BoardData);
        this.boardView.board = this.board;
        this.singlePlayer = savedBoardGame.IsSinglePlayer;
        this.mySide = new CheckersPlayer();
        // A single-player record gets a fresh computer opponent at the current difficulty setting,
        // not at the one saved with the game.
        if (this.singlePlayer) {
            this.aiState = new AiPlayer(this.settings.getDifficulty());
            this.otherSide = new CheckersAutoPlayer(this.aiState);
        } else {
            this.otherSide = new CheckersPlayer();
        }
        this.createBoardView();
        // The search is created only after both sides exist, and this screen is registered for
        // move, undo and end events before BeginGame is called.
        final MoveSearchTask search = new MoveSearchTask(this.board, this.mySide, this.otherSide);
        this.search = search;
        search.OnMovePerformed = this;
        search.OnMoveUndone = this;
        search.OnGameEnd = this;
        this.boardController.clearBoard();
        this.boardController.setBoard(this.board);
        final ColorBoardView whitePieces = new ColorBoardView(this.board, FigureColor.WHITE);
        final ColorBoardView blackPieces = new ColorBoardView(this.board, FigureColor.BLACK);
        if (this.gadgetView != null) {
            this.gadgetView.showPieceCounts(whitePieces, blackPieces);
        }
        // The second argument is true when the saved side to move matches the player's colour. For
        // example, black to move with the player as black gives true, and white to move with the
        // player as black gives false.
        this.search.BeginGame(pieceColor, (savedBoardGame.BeginWhites && savedBoardGame.MyColorIsWhite) || (!savedBoardGame.BeginWhites && !savedBoardGame.MyColorIsWhite), 0L);
        // A null from Parse leaves in place the history that BeginGame set up.
        final CheckersGameHistory fromString = CheckersGameHistory.Parse(savedBoardGame.History);
        if (fromString != null) {
            this.search.History = fromString;
        }
        // Moves are highlighted on the player's turn, or in any game that is not single-player.
        if (this.isMyTurn() || !this.singlePlayer) {
            this.highlightCells(null);
        }
        final DamasiAppActivity parent = this.parentActivity;
        if (parent != null) {
            parent.onGameEnded();
        }
        Toast.makeText(this.gameActivity, R.string.term_toast_game_loaded_started, Toast.LENGTH_SHORT).show();
    }

    public final void startGame(final boolean newGame) throws Exception {
        final DamasiBoardView boardView = this.boardView;
        final SharedPreferences prefs = this.settings.prefs;
        // The colour preference defaults to white when it is absent.
        final FigureColor pieceColor = prefs.getBoolean("MyCheckersAreWhites", true) ? FigureColor.WHITE : FigureColor.BLACK;
        if (newGame) {
            boardView.board = this.board = new CheckersBoard();
            this.singlePlayer = this.settings.prefs.getBoolean("IsSinglePlayer", true);
            GameFlags.isFreshGame = true;
        } else {
            // A resumed game rebuilds the board, the mode and the fresh-game flag from the Saved*
            // preferences. The board data defaults to an empty string.
            boardView.board = this.board = new CheckersBoard(this.settings.prefs.getString("SavedGameBoardData", ""));
            this.singlePlayer = this.settings.prefs.getBoolean("SavedGameIsSinglePlayer", true);
            GameFlags.isFreshGame = this.settings.prefs.getBoolean("SavedIsFreshGame", false);
        }
        // A new game is flipped when the player takes black. A resumed game is flipped when the
        // saved colour is not white.
        final boolean flipped = newGame ? pieceColor == FigureColor.BLACK : !prefs.getBoolean("SavedGameMyCheckersAreWhites", true);
        this.boardController.setFlipped(flipped);
        this.mySide = new CheckersPlayer();
        // Online and local-network games get a GameMessageHandler tied to the messenger as the
        // opponent. Otherwise the opponent is the computer or a second local player, depending on
        // singlePlayer.
        if (!AdPreferences.isOnlineGame && !GameFlags.isLocalNetworkGame) {
            if (this.singlePlayer) {
                this.aiState = new AiPlayer(this.settings.getDifficulty());
                this.otherSide = new CheckersAutoPlayer(this.aiState);
            } else {
                this.otherSide = new CheckersPlayer();
            }
        } else {
            final GameMessageHandler otherSide = new GameMessageHandler();
            otherSide.gameRef = this.messenger;
            this.otherSide = otherSide;
        }
        this.createBoardView();
        final MoveSearchTask search = new MoveSearchTask(this.board, this.mySide, this.otherSide);
        this.search = search;
        search.OnMovePerformed = this;
        search.OnMoveUndone = this;
        search.OnGameEnd = this;
        this.boardController.clearBoard();
        this.boardController.setBoard(this.board);
        final ColorBoardView whitePieces = new ColorBoardView(this.board, FigureColor.WHITE);
        final ColorBoardView blackPieces = new ColorBoardView(this.board, FigureColor.BLACK);
        if (this.gadgetView != null) {
            this.gadgetView.showPieceCounts(whitePieces, blackPieces);
        }
        if (newGame) {
            // In a new game the player moves first exactly when playing white.
            this.search.BeginGame(pieceColor, pieceColor == FigureColor.WHITE, 0L);
        } else {
            // A resumed game uses the same rule as loadGame: the player moves first when the saved
            // side to move equals the saved player colour.
            this.search.BeginGame(this.settings.prefs.getBoolean("SavedGameMyCheckersAreWhites", true) ? FigureColor.WHITE : FigureColor.BLACK, (this.settings.prefs.getBoolean("SavedGameBeginWhites", true) && this.settings.prefs.getBoolean("SavedGameMyCheckersAreWhites", true)) || (!this.settings.prefs.getBoolean("SavedGameBeginWhites", true) && !this.settings.prefs.getBoolean("SavedGameMyCheckersAreWhites", true)), 0L);
            final CheckersGameHistory fromString = CheckersGameHistory.Parse(this.settings.prefs.getString("ExtentedSavedGameHistory", ""));
            if (fromString != null) {
                this.search.History = fromString;
            }
        }
        // When it is not the player's turn, highlights are drawn only in an offline two-player
        // game, where the other player moves on this same board.
        if (!this.isMyTurn()) {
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
        Toast.makeText(this.gameActivity, this.settings.resources.getString(R.string.term_toast_game_started), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns null when no search exists. Otherwise it captures the board data, the history, the
     * side to move and the player's colour.
     */
    public final SavedBoardGame buildSavedGame() {
        if (this.search == null) {
            return null;
        }
        final SavedBoardGame savedBoardGame = new SavedBoardGame();
        savedBoardGame.BoardData = this.board.toDataString();
        savedBoardGame.History = this.search.History.SaveToString();
        // BeginWhites records the colour of the side to move now, which loadGame and startGame use
        // to decide who moves first on resume.
        savedBoardGame.BeginWhites = (this.search.CurrentPlayer.MyFigureColor == FigureColor.WHITE);
        savedBoardGame.MyColorIsWhite = (this.mySide.MyFigureColor == FigureColor.WHITE);
        boolean isSinglePlayer = false;
        CheckersAutoPlayer computerSide;
        if (this.otherSide != null) {
            if (this.mySide instanceof CheckersAutoPlayer) {
                computerSide = (CheckersAutoPlayer) this.mySide;
            } else if (this.otherSide instanceof CheckersAutoPlayer) {
                computerSide = (CheckersAutoPlayer) this.otherSide;
            } else {
                computerSide = null;
            }
        } else {
            computerSide = null;
        }
        // IsSinglePlayer is set when either side is a CheckersAutoPlayer or a GameMessageHandler.
        // Online and local-network games are therefore saved as single-player, and loadGame
        // resumes them against an AiPlayer.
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
        // An offline single-player game is named after the difficulty level; for example,
        // difficulty 3 gives "AI L3".
        if (this.singlePlayer) {
            if (!AdPreferences.isOnlineGame) {
                savedBoardGame.OpponentName = "AI L" + this.settings.getDifficulty();
                return savedBoardGame;
            }
        }
        // Online games take the opponent's display name when it is known. Otherwise OpponentName
        // is left as the new object holds it.
        if (AdPreferences.isOnlineGame) {
            final GameAchievements connection = this.messenger;
            if (connection != null) {
                final PersonalOnlineInfo opponent = connection.opponent;
                if (opponent != null) {
                    savedBoardGame.OpponentName = opponent.DisplayName;
                }
            }
        }
        return savedBoardGame;
    }
}
