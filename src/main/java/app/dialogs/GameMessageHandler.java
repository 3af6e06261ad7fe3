package app.dialogs;

import app.checkers.game.GameAchievements;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.BoardPosition;
import elmelio.games.checkers.CheckersPlayer;

/**
 * Receives opponent moves and registers itself with the game once finished.
 */
public final class GameMessageHandler extends CheckersPlayer {

    /** Set once the judge has handed this side its turn. */
    public boolean finished;

    public GameAchievements gameRef;

    /**
     * Applies a "source-target" move only if the game has started and the rules find that move;
     * anything else is dropped. The game's handler is cleared first, even for a dash. Malformed
     * text throws and is only logged.
     */
    public final void handleMove(GameMessage message) {
        String moveContent = message.text;

        try {
            this.gameRef.moveHandler = null;
            if (moveContent.equals("-")) {
                // A dash carries no move to apply
                return;
            }
            else {
                String[] split = moveContent.split("-");
                BoardPosition sourcePosition = BoardPosition.parse(split[0]);
                BoardPosition targetPosition = BoardPosition.parse(split[1]);

                boolean isValidMove = this.judge.Status == BoardGameStatus.Started
                        && this.judge.IsMovePossible(sourcePosition, targetPosition);

                if (isValidMove) {
                    this.judge.PerformMove(sourcePosition, targetPosition);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this as the game's message handler when the judge hands the remote side its turn. handleMove clears that registration again.
     */
    @Override
    public final void NotifyAboutYourTurn() {
        this.finished = true;
        this.gameRef.moveHandler = this;
    }
}
