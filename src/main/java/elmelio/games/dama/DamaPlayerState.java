package elmelio.games.dama;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPlayerState;

/**
 * One side's material and position in Dama, scored as in the Russian game.
 */
public class DamaPlayerState extends RChPlayerState {
	public DamaPlayerState(CheckersBoardData data, FigureColor checkerType) {
		super(data, checkerType);
	}
}
