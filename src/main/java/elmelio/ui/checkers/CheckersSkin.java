package elmelio.ui.checkers;

import android.graphics.Color;

import elmelio.ui.games.ImageSkin;

/**
 * Ints hold drawable resource ids. A lightCellRes of 0 or less leaves light cells without their own
 * background.
 */
public class CheckersSkin extends ImageSkin
{		
	/**
	 * WITH_BORDER draws the board frame even when the user has turned the frame off.
	 */
	public enum BorderStyle
	{
		NO_BORDER,
		WITH_BORDER
	}

	public BorderStyle borderStyle = BorderStyle.NO_BORDER;

	/** Cells across and down. */
	public int width = 8;
	public int height = 8;

	public int backgroundColor;
	public int boardRes;
	public int lightCellRes;
	public int darkCellRes;
	public boolean showNumbers;
	public int numbersColor = Color.BLACK;
	public int blackFigureRes;
	public int whiteFigureRes;
	public int blackKingRes;
	public int whiteKingRes;		
	
	public int blackBigRes;
	public int whiteBigRes;
	
	public int lightBorderLighterRes;
	public int darkBorderLighterRes;
	public int darkBorderDarkerRes;
	public int lightBorderDarkerRes;

	/**
	 * ARGB colours. firstColor frames a resting cell and the board, secondColor marks a cell of
	 * the last move, highlightColor the selected cell and lightColor a possible move and the
	 * coordinate labels; accentColor tints the side panel (0 leaves it to the defaults).
	 */
	public int accentColor;
	public int firstColor = Color.BLACK;
	public int secondColor = Color.BLACK;
	public int highlightColor = Color.GREEN;
	public int lightColor = Color.WHITE;
}
