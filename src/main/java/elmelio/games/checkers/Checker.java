package elmelio.games.checkers;

import elmelio.games.board.FigureColor;

/**
 * A man or, with IsQueen, a king.
 */
public class Checker {
	public FigureColor Color;
	public boolean IsQueen = false;

	public Checker(FigureColor color) {
		Color = color;
	}

	public Checker(FigureColor color, boolean isQueen) {
		Color = color;
		IsQueen = isQueen;
	}

	public FigureColor getOpponentCheckerType() {
		return Color.getOpponentColor();
	}

	/**
	 * 'w' or 'b' for a man, 'W' or 'B' for a king.
	 */
	public char toChar() {
		char ch = Color.toChar();
		return IsQueen ? ch : Character.toLowerCase(ch);
	}

	/**
	 * The reverse of toChar: the case tells a king from a man.
	 */
	public static Checker parseChar(char ch) {
		return new Checker(FigureColor.parseChar(ch), Character.isUpperCase(ch));
	}
}
