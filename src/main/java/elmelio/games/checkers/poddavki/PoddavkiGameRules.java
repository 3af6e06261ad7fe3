/*
 * Poddavki rules on top of the inherited rules. Scoring goes to a fresh position state, and the
 * result is decided only when the side to move has no moves, in which case that side wins.
 */
package elmelio.games.checkers.poddavki;

import java.util.List;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.rcheckers.RChGameRules;

public class PoddavkiGameRules extends RChGameRules
{
	public PoddavkiGameRules(CheckersBoardData data) throws Exception
	{
		super(data);
	}
	
	@Override
	public int GetPositionValue(FigureColor figureColor)
	{
		return new PoddavkiPositionState(data).GetValue(figureColor);
	}
	
	@Override
	public int GetPositionValue(FigureColor figureColor, int step)
	{
		// step is passed on to shift the end-of-game scores computed in PoddavkiPlayerState.
		return new PoddavkiPositionState(data).GetValue(figureColor, step);
	}
	
	@Override
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves,
			FigureColor whichCheckerTurn, CheckersGameHistory history)
	{
		// Having no moves is a win here: black to move with none gives BlacksWin, and white to
		// move with none gives WhitesWin.
		if (possibleMoves.size() == 0)
		{
			if (whichCheckerTurn == FigureColor.BLACK)
				return BoardGameResult.BlacksWin;
			
			if (whichCheckerTurn == FigureColor.WHITE)
				return BoardGameResult.WhitesWin;
		}
		
		// Both branches give Undefined, so the method returns Undefined while moves remain.
		return possibleMoves.get(0).Type == FigureMoveType.BeatMove ?
				BoardGameResult.Undefined : BoardGameResult.Undefined;
	}
}
