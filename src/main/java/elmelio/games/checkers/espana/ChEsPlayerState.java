/*
 * Per-colour player state for Spanish checkers, identical to the Russian-checkers player state,
 * built from a board and a colour.
 */
package elmelio.games.checkers.espana;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPlayerState;

public class ChEsPlayerState extends RChPlayerState {

	public ChEsPlayerState(CheckersBoardData data,
			FigureColor checkerType) {
		super(data, checkerType);
	}

}
