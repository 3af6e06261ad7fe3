package elmelio.games.board;

/**
 * The way a side's men move along the rows. DOWN goes towards the last row (VerPos grows), UP
 * towards row 0.
 */
public enum FigureOrientation {
	UP(-1),
	DOWN(1),
	UNDEFINED(0);

	private final int step;

	FigureOrientation(int step) {
		this.step = step;
	}

	/**
	 * The forward row step: +1 for DOWN, -1 for UP, 0 for UNDEFINED.
	 */
	public int value() {
		return step;
	}
}
