package app.dialogs;

import app.checkers.game.GameAchievements;
import checkers.engine.SideState;
import checkers.model.BoardPosition;
import checkers.model.GameStatus;

/**
 * Receives opponent moves and registers itself with the game once finished.
 */
public final class GameMessageHandler extends SideState {

    public GameAchievements gameRef;

    /**
     * Applies a "source-target" move only if the game has started and the rules find that move;
     * anything else is dropped. The game's handler is cleared first, even for a dash. Malformed
     * text throws and is only logged.
     */
    public final void handleMove(GameMessage message) {
        String moveContent = message.text;

        try {
            this.gameRef.messageHandler = null;
            if (moveContent.equals("-")) {
                // A dash carries no move to apply
                return;
            }
            else {
                String[] split = moveContent.split("-");
                BoardPosition sourcePosition = BoardPosition.parse(split[0]);
                BoardPosition targetPosition = BoardPosition.parse(split[1]);

                boolean isValidMove = this.controller.state == GameStatus.Started
                        && this.controller.rules.findMove(this.controller.board, sourcePosition, targetPosition) != null;

                if (isValidMove) {
                    this.controller.makeMove(sourcePosition, targetPosition);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this as the game's message handler. handleMove clears that registration again.
     */
    @Override
    public final void markFinished() {
        this.finished = true;
        this.gameRef.messageHandler = this;
    }
}
