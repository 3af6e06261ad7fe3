/*
 * Acts as the checkers game manager. It lazily fills the shared opening and puzzle-template caches
 * held in static GameManager fields. It builds one reusable move-mode touch handler and rebuilds
 * saved games into CheckersGameState objects. Board width and height come from the current theme
 * layout. getNextLevel walks the cached template list from the shown puzzle, or from the saved
 * "LastPuzzleIDKey" preference, to pick the following puzzle.
 */
package app.checkers.game;

import android.view.accessibility.AccessibilityManager;

import compositions.Compositions;

import java.util.ArrayList;
import java.util.List;

import checkers.ai.PuzzleSets;
import checkers.ai.CheckersBoard;
import elmelio.games.checkers.CheckersGameHistory;

import elmelio.games.board.BoardGameOpening;

import model.PuzzleState;

import elmelio.ui.games.BoardController;
import elmelio.ui.games.GameManager;
import elmelio.ui.games.SavedBoardGame;

import checkers.GameRegistry;
import theme.BoardLayout;

public final class CheckersGameController extends GameManager {
    public static final int ZERO = 0;
    /** Plays an opening through on the opening viewer's board. */
    public final GamePlayback playback = new GamePlayback();

    @Override
    public final List<BoardGameOpening> getMoves() {
        // The list lives in a static GameManager field, so the first caller parses
        // PuzzleSets.puzzles and every later call, from any controller, gets that same list back.
        ArrayList cached = GameManager.movesCache;
        if (cached != null) {
            return cached;
        }
        return GameManager.movesCache = PuzzleSets.parsePuzzles(PuzzleSets.puzzles);
    }

    @Override
    public final List<PuzzleState> getTemplates() {
        // Same caching pattern as getMoves; the template order here is the order getNextLevel
        // steps through.
        ArrayList cached = GameManager.templatesCache;
        if (cached != null) {
            return cached;
        }
        return GameManager.templatesCache = Compositions.getLevels();
    }

    @Override
    public final BoardController createMoveAction() {
        // The handler is built once per controller and then reused; its cells, path, captures and
        // listener start empty, and its manager points back here.
        if (moveAction == null) {
            BoardTouchHandler moveAction = new BoardTouchHandler();
            moveAction.mode = BoardController.Mode.Move;
            moveAction.fromCell = null;
            moveAction.toCell = null;
            new ArrayList<>(10);
            moveAction.path = null;
            moveAction.captured = null;
            moveAction.listener = null;
            moveAction.manager = this;
            this.moveAction = moveAction;
        }
        return moveAction;
    }

    @Override
    public final CheckersGameState loadGame(SavedBoardGame sourceGame) {
        // On a parse failure the stack trace is printed and the partly filled state is still
        // returned, e.g. with board set but history still null if only the history fails.
        CheckersGameState game = new CheckersGameState();
        game.savedGame = sourceGame;
        try {
            game.board = new CheckersBoard(sourceGame.BoardData);
            game.history = CheckersGameHistory.Parse(sourceGame.History);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return game;
    }

    @Override
    public final boolean isAccessibilityEnabled() {
        // True only when a manager exists, is enabled and has touch exploration on; a null manager
        // gives false.
        AccessibilityManager accessibilityManager = this.accessibilityManager;
        boolean enabled = false;
        if (accessibilityManager != null) {
            if (accessibilityManager.isEnabled()) {
                if (this.accessibilityManager.isTouchExplorationEnabled()) {
                    enabled = true;
                }
            }
        }
        return enabled;
    }

    @Override
    public final int getBoardWidth() {
        String cacheKey = gameId;
        // The layout is the current board theme, looked up on every call.
        BoardLayout layout = GameRegistry.getInstance(activity).current();
        return layout.width;
    }

    @Override
    public final int getBoardHeight() {
        String cacheKey = gameId;
        BoardLayout layout = GameRegistry.getInstance(activity).current();
        return layout.height;
    }

    /**
     * The puzzle after the one shown (GameManager.currentLevel), after the one played last
     * (LastPuzzleIDKey) when none is shown, the first when neither is, or null after the last.
     */
    public final PuzzleState getNextLevel() {
        List<PuzzleState> levels = getTemplates();
        // indexOf gives -1 when no puzzle is shown or it is not in the list, so next starts at 0,
        // the first puzzle.
        int next = levels.indexOf(GameManager.currentLevel) + 1;
        // Runs only when no puzzle is shown: if the last played ID matches the puzzle at index 3,
        // next becomes 4; with repeated IDs the last match wins.
        for (int i = 0; GameManager.currentLevel == null && i < levels.size(); i++)
            if (levels.get(i).puzzleId == prefs.getInt("LastPuzzleIDKey", 0))
                next = i + 1;
        // After the final puzzle next equals the list size, so null is returned.
        return next < levels.size() ? levels.get(next) : null;
    }

    /** The puzzle the puzzle screen shows (GameManager.currentLevel), or null. */
    public final PuzzleState getCurrentPuzzle() {
        return (PuzzleState) GameManager.currentLevel;
    }
}
