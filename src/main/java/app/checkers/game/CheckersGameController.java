package app.checkers.game;

import android.view.accessibility.AccessibilityManager;

import com.google.firebase.storage.w_2;

import java.util.ArrayList;
import java.util.List;

import checkers.ai.PuzzleSets;
import checkers.engine.CheckersBoard;
import checkers.engine.History;

import draughts.DebutMove;

import model.PuzzleState;

import elmelio.ui.games.BoardController;
import elmelio.ui.games.GameManager;
import elmelio.ui.games.SavedBoardGame;

import display.BoardLayout;

public final class CheckersGameController extends GameManager {
    public static final int ZERO = 0;

    @Override
    public final List<DebutMove> getMoves() {
        // The cache is static, so the puzzles are parsed once and shared by every GameManager.
        ArrayList cached = GameManager.movesCache;
        if (cached != null) {
            return cached;
        }
        return GameManager.movesCache = PuzzleSets.parsePuzzles(PuzzleSets.puzzles);
    }

    @Override
    public final List<PuzzleState> getTemplates() {
        // Same lazy static caching as getMoves.
        ArrayList cached = GameManager.templatesCache;
        if (cached != null) {
            return cached;
        }
        return GameManager.templatesCache = w_2.d();
    }

    @Override
    public final BoardController createMoveAction() {
        // Created once and reused. manager points back to this controller.
        if (moveAction == null) {
            ParseState moveAction = new ParseState();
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
        CheckersGameState game = new CheckersGameState();
        game.savedGame = sourceGame;
        try {
            game.board = new CheckersBoard(sourceGame.BoardData);
            game.history = History.parse(checkers.engine.History);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return game;
    }

    @Override
    public final boolean isAccessibilityEnabled() {
        // True only with the manager present, accessibility enabled and touch exploration on.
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
        // The layout is looked up by gameId on every call.
        BoardLayout layout = (BoardLayout) GameRegistry.lookup(cacheKey).value();
        return layout.width;
    }

    @Override
    public final int getBoardHeight() {
        String cacheKey = gameId;
        BoardLayout layout = (BoardLayout) GameRegistry.lookup(cacheKey).value();
        return layout.height;
    }
}
