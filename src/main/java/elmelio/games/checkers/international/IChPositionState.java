/*
 * Snapshot of a position that holds an IChPlayerState for each colour, both counted from the same
 * board data when constructed. The protected constructor leaves both unset.
 */
package elmelio.games.checkers.international;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPositionState;

public class IChPositionState extends RChPositionState {
	protected IChPositionState() {
	}
	
	public IChPositionState(CheckersBoardData data) {
		this.WhitesState = new IChPlayerState(data, FigureColor.WHITE);
		this.BlacksState = new IChPlayerState(data, FigureColor.BLACK);
	}
}
