package elmelio.games.board;

import java.util.Random;

/**
 * Hands out the colour for the next game: the first one at random, then alternating with the
 * colour last played.
 */
public class RandomFigureColor {
	private static FigureColor currentColor = null;

	public static synchronized FigureColor getNextColor() {
		if (currentColor == null)
			currentColor = new Random().nextBoolean() ? FigureColor.WHITE : FigureColor.BLACK;
		else
			currentColor = currentColor.getOpponentColor();

		return currentColor;
	}

	public static synchronized void setCurrentColor(FigureColor color) {
		currentColor = color;
	}
}
