package elmelio.ui.checkers;

import android.graphics.Color;

import elmelio.ui.games.BoardSkin;

/**
 * Ints hold drawable resource ids. A lightCell of 0 or less leaves light cells without their own
 * background.
 */
public class CheckersSkin extends BoardSkin
{		
	public int backgroundColor;
	public int board;
	public int lightCell;
	public int darkCell;
	public boolean showNumbers;
	public int numbersColor = Color.BLACK;
	public int figureBlack;
	public int figureWhite;
	public int figureKingBlack;
	public int figureKingWhite;		
	
	public int figureDialogBlack;
	public int figureDialogWhite;
	
	public int lightCellActiveLighter;
	public int darkCellActiveLighter;
	public int darkCellActiveDarker;
	public int lightCellActiveDarker;
}
