/*
 * Builds the starting board. It fills every Table square with a cell, with dark playable cells
 * where the row plus the column is odd and light unplayable cells elsewhere. It puts checkers on
 * the dark cells of rows 0–1 and 6–7. blackChackersOnTop decides which color takes the top rows.
 */
package elmelio.games.checkers.makhos;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.GameBoardCellType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class ChMakhosBoardData extends ClassicCheckersBoardData
{
	public ChMakhosBoardData() throws Exception
	{
		super();
	}
	
	public ChMakhosBoardData(boolean blackOnTop) throws Exception
	{
		super(blackOnTop);
	}
	
	public ChMakhosBoardData(String data) throws Exception
	{
		super(data);
	}
	
	@Override
	protected void InitializeData()
	{
		for (int v = 0; v < Size; v++)
			for (int h = 0; h < Size; h++)
			{
				// Example: v=0, h=1 gives 1, a dark playable square, while v=0, h=0 gives 0, a
				// light one.
				if ((v + h) % 2 == 1)
				{
					CheckersBoardCell cell = new CheckersBoardCell(
							new BoardPosition(h, v), GameBoardCellType.Black, true);
					Table[v][h] = cell;
					
					// With the top flag set, black fills rows 0–1 and white fills rows 6–7, and
					// the colors swap when it is clear. Rows 2 to 5 start empty.
					if (v == 0 || v == 1)
					{
						Checker checker = new Checker(blackChackersOnTop ?
								FigureColor.BLACK : FigureColor.WHITE);
						try
						{
							cell.setChecker(checker);
						}
						catch (Exception ex) { }
					}
					else if (v == 6 || v == 7)
					{
						Checker checker = new Checker(blackChackersOnTop ?
								FigureColor.WHITE : FigureColor.BLACK);
						try
						{
							cell.setChecker(checker);
						}
						catch (Exception ex) { }
					}
				}
				else
				{
					CheckersBoardCell cell = new CheckersBoardCell(
							new BoardPosition(h, v), GameBoardCellType.White, false);
					Table[v][h] = cell;
				}
			}
		
		// Runs after both loops so that it sees every finished cell in Table.
		InitializeCellList();
	}
}
