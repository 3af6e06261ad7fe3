/*
 * Gothic checkers board setup: each square of the Size×Size table gets a cell, with cell colours
 * alternating by the parity of v+h. The two top rows and rows 6 and 7 are filled with checkers on
 * every square, and blackOnTop decides which colour is on top. The cell list is rebuilt
 * afterwards.
 */
package elmelio.games.checkers.gothic;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.GameBoardCellType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class ChGothicBoardData extends ClassicCheckersBoardData 
{
	public ChGothicBoardData(boolean blackOnTop)
	{
		super(blackOnTop);
	}

	public ChGothicBoardData(String data) throws Exception
	{
        super(data);
	}

	@Override
	protected void InitializeData()
	{
		for (int v = 0; v < Size; v++)
		{
			for (int h = 0; h < Size; h++)
			{
				CheckersBoardCell cell = null;
				// An odd v+h gives a Black cell, for example h=1, v=0; every cell is created with
				// the same true flag.
				if (((v + h) % 2) == 1)
				{
					cell = new CheckersBoardCell(new BoardPosition(h, v), GameBoardCellType.Black, true);
					Table[v][h] = cell;
				}
				else
				{
					cell = new CheckersBoardCell(new BoardPosition(h, v), GameBoardCellType.White, true);
					Table[v][h] = cell;
				}

				// Rows 0 and 1 get the top side's colour on all squares, not only on dark ones.
				if((v == 0) || (v == 1))
				{
				    Checker checker = new Checker((this.blackChackersOnTop) ? FigureColor.BLACK : FigureColor.WHITE);

					try
					{
						// Any exception from setChecker is caught and ignored, so setup carries on
						// to the next square.
						cell.setChecker(checker);
					}
					catch(Exception exc)
					{
						
					}
				}
				else if(v == 6 || v == 7)
				{
				    // Rows 6 and 7 get the opposite colour to the top rows.
				    Checker checker = new Checker((this.blackChackersOnTop) ? FigureColor.WHITE : FigureColor.BLACK);
					
					try
					{
						cell.setChecker(checker);
					}
					catch (Exception exc)
					{
						
					}
				}
			}
		}

		// This runs after the table is filled, so the cell list sees the final cells and checkers.
		InitializeCellList();
	}
}
