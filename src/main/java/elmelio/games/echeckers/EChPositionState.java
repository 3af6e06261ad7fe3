package elmelio.games.echeckers;

import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPositionState;

/**
 * Position value for English draughts and its relatives: material and position of both sides,
 * each measured against the other, as in the Russian game.
 */
public class EChPositionState extends RChPositionState {
	/**
	 * Leaves both states null for subclasses that fill them with their own kind.
	 */
	protected EChPositionState() {
	}

	public EChPositionState(CheckersBoardData data) {
		super(data);
	}
}
