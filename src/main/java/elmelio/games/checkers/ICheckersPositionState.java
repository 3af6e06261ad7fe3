package elmelio.games.checkers;

import elmelio.games.board.FigureColor;

/**
 * Scores a board for one side; higher is better for that side.
 */
public interface ICheckersPositionState {
	int GetValue(FigureColor checkerType);

	int GetValue(CheckersBoardData data, FigureColor checkerType);
}
