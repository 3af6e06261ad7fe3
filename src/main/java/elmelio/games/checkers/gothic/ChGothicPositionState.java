/*
 * Pairs the white and black tallies of one board and scores the position from either side's view,
 * comparing that side's tally with the other's.
 */
package elmelio.games.checkers.gothic;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.ICheckersPositionState;

public class ChGothicPositionState implements ICheckersPositionState {
	public ChGothicPlayerState WhitesState;
	public ChGothicPlayerState BlacksState;

	protected ChGothicPositionState() {}
	
	public ChGothicPositionState(CheckersBoardData data) {
		WhitesState = new ChGothicPlayerState(data, FigureColor.WHITE);
		BlacksState = new ChGothicPlayerState(data, FigureColor.BLACK);
	}
	
	public ChGothicPlayerState GetPlayerState(FigureColor checkerType) {
		// Any color other than BLACK maps to the white state.
		return checkerType == FigureColor.BLACK ? BlacksState: WhitesState;
	}

	/**
	 * Scores checkerType's tally against the opposite color's tally, passing step on for the win
	 * and loss extremes.
	 */
	public int GetValue(FigureColor checkerType, int step) {
		return checkerType == FigureColor.BLACK ?
	        BlacksState.GetValue(WhitesState, step) :
	        WhitesState.GetValue(BlacksState, step);
	}
	
	@Override
	public int GetValue(FigureColor checkerType) {
		return this.GetValue(checkerType, 0);
	}
	
	@Override
	public int GetValue(CheckersBoardData data, FigureColor checkerType) {
		WhitesState = new ChGothicPlayerState(data, FigureColor.WHITE);
		BlacksState = new ChGothicPlayerState(data, FigureColor.BLACK);
		return GetValue(checkerType);
	}
	
	@Override
	public String toString() {
		return "W: " + WhitesState.toString() +" B: " + BlacksState.toString();
	}
}
