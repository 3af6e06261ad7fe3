package app.checkers;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;

/**
 * A figure on the benchmark board: its colour and whether it is a king.
 */
public final class ParseState {

    // True for a king, false for a man.
    public boolean king;
    // Colour of the figure.
    public FigureColor color;

    /**
     * One step of a move: a simple move, or a capture of the figure on the beaten square.
     */
    public static final class Move {
        // Source location.
        public BoardPosition from;
        // Destination location.
        public BoardPosition to;
        // Simple move or beat move.
        public FigureMoveType type;
        // Square of the captured figure; null for a simple move.
        public BoardPosition beaten;
        // The captured figure, kept so that it can be put back; null for a simple move.
        public ParseState beatenFigure;
        // True when a man reaches the last row with this step.
        public boolean promotes;
    }

    /**
     * The direction of the last capture step. A capture chain may not turn straight back along it.
     */
    public static final class Direction {

        public enum HorizontalDirection {
            LEFT,
            None,
            RIGHT
        }

        public enum VerticalDirection {
            UP,
            None,
            DOWN
        }

        // LEFT is towards column 0, RIGHT towards column 7.
        public HorizontalDirection horizontal = HorizontalDirection.None;
        // UP is towards row 0, DOWN towards row 7.
        public VerticalDirection vertical = VerticalDirection.None;

        /**
         * Checks, if a step goes straight back along this direction.
         * @param x_offset Step on X axis (-1, 0 or 1).
         * @param y_offset Step on Y axis (-1, 0 or 1).
         * @return true for the step opposite to this direction. Otherwise, - false.
         */
        public final boolean isBlocked(int x_offset, int y_offset) {
            int x_dir = horizontal == HorizontalDirection.LEFT ? -1 : (horizontal == HorizontalDirection.RIGHT ? 1 : 0);
            int y_dir = vertical == VerticalDirection.UP ? -1 : (vertical == VerticalDirection.DOWN ? 1 : 0);
            return x_offset == -x_dir && y_offset == -y_dir;
        }
    }
}
