/*
 * Scores a board for one color at a given search ply.
 */
package elmelio.games.checkers;

import elmelio.games.board.FigureColor;

public interface CheckersEval 
	{
	public int eval(CheckersBoardData data, FigureColor myColor, int moveCount);
	}
