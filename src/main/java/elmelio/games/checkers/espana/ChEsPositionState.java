/*
 * Holds one player state per colour, each built from the board. A colour's score comes from asking
 * its own state to value itself against the opponent's state. GetValue with a board first rebuilds
 * both states from that board.
 */
package elmelio.games.checkers.espana;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.ICheckersPositionState;

public class ChEsPositionState implements ICheckersPositionState {

	public ChEsPlayerState WhitesState, BlacksState;

	/**
	 * The package-private constructor leaves both states null, so they must be filled, for example
	 * through GetValue(data, colour), before other calls.
	 */
	ChEsPositionState() {
	}
	public ChEsPositionState(CheckersBoardData data) {
		WhitesState = new ChEsPlayerState(data, FigureColor.WHITE);
		BlacksState = new ChEsPlayerState(data, FigureColor.BLACK);
	}

	public ChEsPlayerState GetPlayerState(
			FigureColor checkerType) {
		// Any colour other than BLACK is treated as white.
		return checkerType == FigureColor.BLACK ? BlacksState : WhitesState;
	}

	public int GetValue(FigureColor checkerType) {
		return checkerType == FigureColor.BLACK ? BlacksState
				.GetValue(WhitesState) : WhitesState
				.GetValue(BlacksState);
	}

	public int GetValue(FigureColor checkerType,
			int step) {
		return checkerType == FigureColor.BLACK ? BlacksState
				.GetValue(WhitesState, step) : WhitesState
				.GetValue(BlacksState, step);
	}

	public int GetValue(CheckersBoardData data,
			FigureColor checkerType) {
		// Both states are overwritten, so the object afterwards reflects the last board passed in.
		WhitesState = new ChEsPlayerState(data, FigureColor.WHITE);
		BlacksState = new ChEsPlayerState(data, FigureColor.BLACK);

		return GetValue(checkerType);
	}

	public String toString() {
		return "W: " + WhitesState.toString() + " B: "
				+ BlacksState.toString();
	}
}
