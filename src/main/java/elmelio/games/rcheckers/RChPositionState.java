package elmelio.games.rcheckers;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.ICheckersPositionState;

/**
 * Both sides' states taken from one board. A side's value is measured against the other side.
 */
public class RChPositionState implements ICheckersPositionState {
	public RChPlayerState WhitesState;
	public RChPlayerState BlacksState;

	/**
	 * Leaves both states null for subclasses that fill them with their own kind.
	 */
	protected RChPositionState() {
	}

	public RChPositionState(CheckersBoardData data) {
		WhitesState = new RChPlayerState(data, FigureColor.WHITE);
		BlacksState = new RChPlayerState(data, FigureColor.BLACK);
	}

	public RChPlayerState GetPlayerState(FigureColor checkerType) {
		return checkerType == FigureColor.BLACK ? BlacksState : WhitesState;
	}

	@Override
	public int GetValue(FigureColor checkerType) {
		return GetValue(checkerType, 0);
	}

	public int GetValue(FigureColor checkerType, int step) {
		return checkerType == FigureColor.BLACK
				? BlacksState.GetValue(WhitesState, step)
				: WhitesState.GetValue(BlacksState, step);
	}

	/**
	 * Rebuilds both states from the given board before valuing.
	 */
	@Override
	public int GetValue(CheckersBoardData data, FigureColor checkerType) {
		WhitesState = new RChPlayerState(data, FigureColor.WHITE);
		BlacksState = new RChPlayerState(data, FigureColor.BLACK);

		return GetValue(checkerType);
	}

	@Override
	public String toString() {
		return "W: " + WhitesState + " B: " + BlacksState;
	}
}
