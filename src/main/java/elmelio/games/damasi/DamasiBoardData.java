package elmelio.games.damasi;

import checkers.ai.CheckersBoard;

/**
 * The Damasi (Turkish draughts) board: every square is playable, the men stand on rows 1-2 and
 * 5-6. The renamed engine's CheckersBoard holds the layout.
 */
public class DamasiBoardData extends CheckersBoard {

	public DamasiBoardData(boolean blackOnTop) {
		super();
		if (!blackOnTop) {
			blackChackersOnTop = false;
			initBoard();
			setupPieces();
		}
	}

	public DamasiBoardData(String data) throws Exception {
		super(data);
	}
}
