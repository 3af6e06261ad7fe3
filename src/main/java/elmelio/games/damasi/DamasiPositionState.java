/*
 * Builds a white and a black DamasiPlayerState from one CheckersBoardData and values a colour by
 * asking that colour's state to compare itself with the opponent's state. The two-argument
 * GetValue rebuilds both states from a new board first, so one object can value many positions.
 * Any colour other than BLACK is treated as white.
 */
package elmelio.games.damasi;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.ICheckersPositionState;

/**
 * Both sides' states taken from one Damasi board; a side's value is measured against the other.
 */
public class DamasiPositionState implements ICheckersPositionState {
	public DamasiPlayerState WhitesState;
	public DamasiPlayerState BlacksState;

	public DamasiPositionState(CheckersBoardData data) {
		WhitesState = new DamasiPlayerState(data, FigureColor.WHITE);
		BlacksState = new DamasiPlayerState(data, FigureColor.BLACK);
	}

	public DamasiPlayerState GetPlayerState(FigureColor checkerType) {
		return checkerType == FigureColor.BLACK ? BlacksState : WhitesState;
	}

	@Override
	public int GetValue(FigureColor checkerType) {
		return GetValue(checkerType, 0);
	}

	/**
	 * step is passed on unchanged to DamasiPlayerState.GetValue; the one-argument form passes 0.
	 */
	public int GetValue(FigureColor checkerType, int step) {
		return checkerType == FigureColor.BLACK
				? BlacksState.GetValue(WhitesState, step)
				: WhitesState.GetValue(BlacksState, step);
	}

	@Override
	public int GetValue(CheckersBoardData data, FigureColor checkerType) {
		// Both fields are replaced, so a state taken earlier from GetPlayerState still describes
		// the old board.
		WhitesState = new DamasiPlayerState(data, FigureColor.WHITE);
		BlacksState = new DamasiPlayerState(data, FigureColor.BLACK);

		return GetValue(checkerType);
	}

	@Override
	public String toString() {
		return "W: " + WhitesState + " B: " + BlacksState;
	}
}
