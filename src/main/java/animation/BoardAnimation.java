package animation;

import ads.Callback;

import boardview.BaseBoardView;

import elmelio.games.board.BoardPosition;
import elmelio.games.checkers.Checker;

/**
 * One move shown on the board: the move's sound and the removal of a captured piece first, then
 * the piece sliding from its cell to the target, then the promotion feedback.
 */
public final class BoardAnimation {
    public BoardPosition from;
    public BoardPosition to;
    /** The piece standing on the target afterwards when the move promoted it, else null. */
    public Checker piece;
    public Callback moveCallback;
    public Callback pieceCallback;

    public final void start(BaseBoardView view) {
        if (moveCallback != null) {
            moveCallback.call(this);
        }
        view.animateMove(from, to, piece);
        if (pieceCallback != null) {
            pieceCallback.call(this);
        }
    }
}
