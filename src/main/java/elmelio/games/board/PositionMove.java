package elmelio.games.board;

/**
 * A move that puts a figure of one colour on a position.
 */
public class PositionMove {
	public BoardPosition ToPos;
	public FigureColor Color;

	public PositionMove() {
	}

	public PositionMove(BoardPosition to, FigureColor color) {
		ToPos = to;
		Color = color;
	}

	@Override
	public String toString() {
		return (Color == null ? "" : "" + Color.toChar()) + ToPos;
	}
}
