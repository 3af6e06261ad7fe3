/*
 * Makhos player evaluation that adds nothing to the inherited state and only passes the board and
 * the color through.
 */
package elmelio.games.checkers.makhos;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPlayerState;

public class ChMakhosPlayerState extends RChPlayerState
{

	public ChMakhosPlayerState(CheckersBoardData data, FigureColor checkerType)
	{
		super(data, checkerType);
	}
}
