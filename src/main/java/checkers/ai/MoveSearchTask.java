package checkers.ai;

import rules.CollectionUtils;
import checkers.engine.GameSession;
import checkers.engine.SideState;
import model.GameStatus;

/**
 * Search session with the AI as white and the player as black, both linked back to it.
 */
public final class MoveSearchTask extends GameSession {

    public MoveSearchTask(CheckersBoard rules, SideState aiState, SideState playerState) throws Exception {
        status = GameStatus.NotStarted;
        endGamePresenter = null;
        moveListener = null;
        replayListener = null;
        hintPresenter = null;
        engine = null;
        results = null;
        moves = null;
        history = null;
        this.rules = rules;
        whiteSide = aiState;
        whiteSide.controller = this;
        (blackSide = playerState).controller = this;

        // The rules work on this same board, so generating and applying moves changes it.
        engine = new CheckersRules(rules);
    }

    @Override
    public final void refreshView() {
        try {
            // If generation throws, results and moves keep their previous values.
            results = engine.collectMoves(currentColor, null, null);
            moves = CollectionUtils.copyOf(results);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
