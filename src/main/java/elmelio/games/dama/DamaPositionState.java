/*
 * Dama position evaluator that fills the white and black states with DamaPlayerState objects and
 * scores them through the inherited GetValue.
 */
package elmelio.games.dama;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.echeckers.EChPositionState;

public class DamaPositionState extends EChPositionState
{
	DamaPositionState()
	{
		
	}
	
	public DamaPositionState(CheckersBoardData data)
	{
		this.WhitesState = new DamaPlayerState(data, FigureColor.WHITE);
		this.BlacksState = new DamaPlayerState(data, FigureColor.BLACK);
	}
	
	@Override
	public int GetValue(CheckersBoardData data, FigureColor checkerType)
	{
		// Both player states are rebuilt from the given data before scoring, so one instance can
		// score different boards.
		this.WhitesState = new DamaPlayerState(data, FigureColor.WHITE);
		this.BlacksState = new DamaPlayerState(data, FigureColor.BLACK);
		
		return GetValue(checkerType);
	}
}
