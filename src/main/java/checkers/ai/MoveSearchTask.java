package checkers.ai;

import rules.CollectionUtils;
import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;

/**
 * Search session with the AI as white and the player as black, both linked back to it.
 */
public final class MoveSearchTask extends CheckersGameJudge {

    public MoveSearchTask(CheckersBoard rules, CheckersPlayer aiState, CheckersPlayer playerState) throws Exception {
        // The judge links both sides back to it and gives them the board.
        super(rules, aiState, playerState);

        // The rules work on this same board, so generating and applying moves changes it.
        Rules = new CheckersRules(rules);
    }

    @Override
    public final void refreshView() {
        try {
            // If generation throws, the routes and moves keep their previous values.
            PossibleRoutedMoves = ((CheckersRules) Rules).collectMoves(TurnCheckerType, null, null);
            PossibleMoves = CollectionUtils.copyOf(PossibleRoutedMoves);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
