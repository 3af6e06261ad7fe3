/*
 * Pairs a white and a black Poddavki player state and scores one color as the negation of its
 * comparison with the other. More checkers and higher weights therefore lower the score. Both
 * states come from the constructor or are rebuilt by the board-taking GetValue.
 */
package elmelio.games.checkers.poddavki;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.ICheckersPositionState;

public class PoddavkiPositionState implements ICheckersPositionState
{
	public PoddavkiPlayerState WhitesState;
	public PoddavkiPlayerState BlacksState;
	
	/**
	 * Leaves both states null until GetValue(data, color) fills them.
	 */
	protected PoddavkiPositionState()
	{
		
	}
	
	public PoddavkiPositionState(CheckersBoardData data)
	{
		WhitesState = new PoddavkiPlayerState(data, FigureColor.WHITE);
		BlacksState = new PoddavkiPlayerState(data, FigureColor.BLACK);
	}
	
	public PoddavkiPlayerState GetPlayerState(FigureColor checkerType)
	{
		return checkerType == FigureColor.BLACK ? BlacksState : WhitesState;
	}
	
	public int GetValue(FigureColor checkerType, int step)
	{
		// Example: a black difference of 300 returns −300, and MAX_VALUE − step − 1 is negated to
		// a value near MIN_VALUE.
		return checkerType == FigureColor.BLACK ?
				-BlacksState.GetValue(WhitesState, step) :
				-WhitesState.GetValue(BlacksState, step);
	}
	
	@Override
	public int GetValue(FigureColor checkerType)
	{
		return GetValue(checkerType, 0);
	}
	
	@Override
	public int GetValue(CheckersBoardData data, FigureColor checkerType)
	{
		WhitesState = new PoddavkiPlayerState(data, FigureColor.WHITE);
		BlacksState = new PoddavkiPlayerState(data, FigureColor.BLACK);
		
		return GetValue(checkerType);
	}
	
	@Override
	public String toString()
	{
		return "W: " + WhitesState.toString() + " B: " + BlacksState.toString();
	}
}
