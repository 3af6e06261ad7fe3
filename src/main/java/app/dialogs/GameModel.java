package app.dialogs;

import android.widget.TextView;

import ads.AdPreferences;

import app.checkers.game.CheckersGameController;
import app.checkers.game.GameAchievements;
import app.ui2.MessageDialog;
import app.ui2.SoundPlayer;

import boardview.BaseBoardView;

import checkers.ai.CheckersBoard;
import checkers.ai.MoveSearchTask;

import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.R;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.GamePlayer;
import elmelio.games.board.IBoardGameEndDelegate;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.IMovePerformedDelegate;
import elmelio.games.checkers.IMoveUndoneDelegate;
import elmelio.ui.games.GameFlags;

/**
 * The base of the game screen (also named multiplayer.BaseGameScreen): the game's state (the
 * search session, its board and both sides), the views and services it drives, and the judge's
 * listener roles. The judge reports moves, undos and the game's end through the delegates here;
 * the AI reports from its own thread, so every report is passed on on the UI thread.
 */
public abstract class GameModel implements IMovePerformedDelegate, IMoveUndoneDelegate, IBoardGameEndDelegate {
    /** The running session (the judge); null before the first game. */
    public MoveSearchTask search;
    public CheckersBoard board;
    public CheckersGameController settings;
    /** The online client: moves of online and local network games go through it. */
    public GameAchievements messenger;
    /** The board view the screen highlights and animates on. */
    public BaseBoardView boardController;
    public SoundPlayer soundPlayer;
    /** The activity toasts and dialogs belong to. */
    public DamasiAppActivity gameActivity;
    /** The activity whose toolbar follows the game (onGameEnded). */
    public DamasiAppActivity parentActivity;
    public boolean singlePlayer;
    public CheckersPlayer mySide;
    public CheckersPlayer otherSide;
    public boolean paused;
    public Object savedState;
    public Object restoredState;
    public TextView timeoutView;

    public abstract void onMoveReceived(CheckerMove move);

    public abstract void onMoveUndone(CheckerMove move, CheckersPlayer sideState);

    public abstract void startGame(boolean newGame) throws Exception;

    /**
     * The side the user plays: the first side unless that one is the computer.
     */
    public final CheckersPlayer getPlayer() {
        if (mySide == null || otherSide == null) {
            return null;
        }
        return mySide instanceof CheckersAutoPlayer ? otherSide : mySide;
    }

    public final boolean isMyTurn() {
        return search != null && search.CurrentPlayer == getPlayer();
    }

    /**
     * The user's side as the undo button sees it: its colour, and whether its turn is under way
     * (a running game with the user to move, possibly in the middle of a capture).
     */
    public static final class TurnInfo {
        public boolean inSeries;
        public FigureColor color;

        /** Forgets the turn; the next getTurnInfo() reads it afresh from the game. */
        public void reset() {
            inSeries = false;
        }
    }

    public final TurnInfo turnInfo = new TurnInfo();

    /**
     * The user's side: its colour, and inSeries while a running game waits for its move. With no
     * user side (no game yet) the colour is null.
     */
    public final TurnInfo getTurnInfo() {
        CheckersPlayer player = getPlayer();
        turnInfo.color = player != null ? player.MyFigureColor : null;
        turnInfo.inSeries = isGameRunning() && isMyTurn();
        return turnInfo;
    }

    public final boolean isGameRunning() {
        return search != null && search.Status == BoardGameStatus.Started;
    }

    /**
     * True when the other side is not on this screen: the computer, an online or a Bluetooth
     * opponent (the older screen's isSinglePlayerOrOnline).
     */
    public final boolean isAccessibilityEnabled() {
        return singlePlayer || AdPreferences.isOnlineGame || GameFlags.isLocalNetworkGame;
    }

    /**
     * True while a game is under way (the older screen's isGameStarted).
     */
    public final boolean isLastMoveMine() {
        return isGameRunning();
    }

    /**
     * The one move that starts on this cell, or null when none or more than one does.
     */
    public final CheckerMove quickMove(BoardPosition from) {
        CheckerMove found = null;
        for (CheckerMove move : search.PossibleMoves) {
            if (move.FromPos.IsEqual(from)) {
                if (found != null) {
                    return null;
                }
                found = move;
            }
        }
        return found;
    }

    /**
     * Sets up the board view for the game about to start: no highlights and no selection. The
     * game it replaces is ended first, so a computer still thinking on it cannot move on it.
     */
    public void createBoardView() {
        if (search != null) {
            search.TerminateGame();
        }
        if (boardController != null) {
            boardController.clearHighlights();
            boardController.chainMove = false;
        }
    }

    public final void startNewGame() throws Exception {
        startGame(true);
    }

    /**
     * Resumes the game kept in preferences (SavedGameBoardData and the keys beside it).
     */
    public final void loadSavedGame(boolean unused) throws Exception {
        startGame(false);
    }

    public abstract void showSavedGames();

    /**
     * Offers the running game for storing under a name (the save dialog); nothing without a game.
     */
    public final void saveGame() {
        showSavedGames();
    }

    public final void clearHighlights() {
        if (boardController != null) {
            boardController.clearHighlights();
        }
    }

    @Override
    public final void OnMovePerformed(final CheckerMove move, CheckersGameHistory history, GamePlayer player) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                onMoveReceived(move);
            }
        });
    }

    @Override
    public final void OnMoveUndone(final CheckerMove move, CheckersGameHistory history, final GamePlayer player) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                onMoveUndone(move, (CheckersPlayer) player);
            }
        });
    }

    /**
     * A finished game is no longer kept for resuming, its result is shown, and the toolbar is
     * refreshed.
     */
    @Override
    public void OnBoardGameEnd(final BoardGameResult result) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (settings != null) {
                    settings.setGameActive(false);
                }
                showResult(result);
                if (parentActivity != null) {
                    parentActivity.onGameEnded();
                }
            }
        });
    }

    /**
     * Against the computer the result is counted in the stats row of the level played (the online
     * client's finishGame, offline branch), online in the rating and games history (its specMode
     * branch, and the move timer stops so no timeout scores the game again); it is stored and its
     * sound plays. Local network games are left out. Then the result is shown: who won, or a draw.
     */
    public void showResult(BoardGameResult result) {
        boolean draw = result == BoardGameResult.Draw;
        FigureColor winner = result == BoardGameResult.WhitesWin ? FigureColor.WHITE : FigureColor.BLACK;
        CheckersPlayer player = getPlayer();
        boolean won = !draw && player != null && player.MyFigureColor == winner;
        if ((singlePlayer || AdPreferences.isOnlineGame) && !GameFlags.isLocalNetworkGame && settings != null) {
            if (messenger != null) {
                messenger.finishGame(0, draw, won);
                messenger.gameTimer.stop();
            }
            settings.persist();
            if (soundPlayer != null) {
                soundPlayer.playSound(1.0f, soundPlayer.loadSound(draw ? R.raw.sound_draw : won ? R.raw.sound_win2 : R.raw.sound_lost));
            }
        }
        int message;
        if (draw) {
            message = board != null && board.repetitionCount == 3 ? R.string.term_message_draw_position_reapeated : R.string.term_message_draw;
        } else {
            message = winner == FigureColor.WHITE ? R.string.term_message_white_won : R.string.term_message_black_won;
        }
        if (gameActivity != null) {
            MessageDialog.showWithResources(gameActivity, R.string.term_message_header_game_over, message, R.string.term_button_ok);
        }
    }

    private void runOnUi(Runnable action) {
        if (gameActivity != null) {
            gameActivity.runOnUiThread(action);
        } else {
            action.run();
        }
    }
}
