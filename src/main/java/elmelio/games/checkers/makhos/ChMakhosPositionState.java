/*
 * Keeps one player state per color and scores a position for either side by having that side's
 * state compare itself with the opponent's. The states come from the board constructor or are
 * rebuilt on each call of the board-taking GetValue.
 */
package elmelio.games.checkers.makhos;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.ICheckersPositionState;

public class ChMakhosPositionState implements ICheckersPositionState
{
	public ChMakhosPlayerState WhitesState;
	public ChMakhosPlayerState BlacksState;
	
	/**
	 * Leaves both states null, so GetValue(FigureColor) and toString need GetValue(data, color) to
	 * be called first.
	 */
	ChMakhosPositionState()
	{
		
	}
	
	public ChMakhosPositionState(CheckersBoardData data)
	{
		WhitesState = new ChMakhosPlayerState(data, FigureColor.WHITE);
		BlacksState = new ChMakhosPlayerState(data, FigureColor.BLACK);
	}
	
	public ChMakhosPlayerState GetPlayerState(FigureColor checkerType)
	{
		// Any color other than BLACK maps to the white state.
		return checkerType == FigureColor.BLACK ? BlacksState : WhitesState;
	}
	
	@Override
	public int GetValue(FigureColor checkerType)
	{
		return checkerType == FigureColor.BLACK ?
				BlacksState.GetValue(WhitesState) :
				WhitesState.GetValue(BlacksState);
	}
	
	@Override
	public int GetValue(CheckersBoardData data, FigureColor checkerType)
	{
		WhitesState = new ChMakhosPlayerState(data, FigureColor.WHITE);
		BlacksState = new ChMakhosPlayerState(data, FigureColor.BLACK);
		
		return GetValue(checkerType);
	}
	
	@Override
	public String toString()
	{
		return "W: " + WhitesState.toString() + " B: " + BlacksState.toString();
	}
}
