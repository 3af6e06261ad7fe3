package elmelio.games.board;

/**
 * The colour of a side and of its figures. Both engine families use it (the renamed family once
 * called it PieceColor).
 */
public enum FigureColor {
	WHITE,
	BLACK;

	public FigureColor getOpponentColor() {
		return this == WHITE ? BLACK : WHITE;
	}

	/**
	 * The other colour (the renamed family's name for getOpponentColor).
	 */
	public FigureColor next() {
		return getOpponentColor();
	}

	/**
	 * Upper case 'W' or 'B'.
	 */
	public char toChar() {
		return this == WHITE ? 'W' : 'B';
	}

	/**
	 * Reads 'w'/'W' as WHITE and 'b'/'B' as BLACK; any other char throws.
	 */
	public static FigureColor parseChar(char ch) {
		switch (Character.toUpperCase(ch)) {
			case 'W':
				return WHITE;
			case 'B':
				return BLACK;
			default:
				throw new IllegalArgumentException("Unknown figure color: " + ch);
		}
	}
}
