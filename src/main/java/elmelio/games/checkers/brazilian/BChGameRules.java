/*
 * Brazilian rules keep the international rules for move generation but score positions with the
 * Russian-checkers position state. A game ends when the side to move has no moves. While a capture
 * is pending the result stays open. Otherwise the Russian draw detector decides between continuing
 * and a draw.
 */
package elmelio.games.checkers.brazilian;

import java.util.List;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.international.IChGameRules;
import elmelio.games.rcheckers.RChDrawDetector;
import elmelio.games.rcheckers.RChPositionState;

public class BChGameRules extends IChGameRules {

	public BChGameRules(CheckersBoardData data) throws Exception {
		super(data);
	}

	@Override
	public int GetPositionValue(FigureColor figureColor) {
		// A new RChPositionState is built from the current board on each call, so the score always
		// reflects data as it is now.
		return new RChPositionState(data).GetValue(figureColor);
	}

	@Override
	public int GetPositionValue(FigureColor figureColor, int step) {
		return new RChPositionState(data).GetValue(figureColor, step);
	}

	@Override 
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves,
			FigureColor whichCheckerTurn, CheckersGameHistory history) {
		// A side with no legal moves loses: BLACK to move with an empty list gives WhitesWin, and
		// WHITE gives BlacksWin.
		if (possibleMoves.size() == 0)
		{
			if (whichCheckerTurn == FigureColor.BLACK)
				return BoardGameResult.WhitesWin;
			else if (whichCheckerTurn == FigureColor.WHITE)
				return BoardGameResult.BlacksWin;
		}

		// The first move's type decides the case, so captures must come first when any exist;
		// while a capture is available the draw detector is not consulted.
		return ((possibleMoves.get(0).Type == FigureMoveType.BeatMove) ? BoardGameResult.Undefined
				: 
					(!RChDrawDetector.detectDrawSituation(history, data) ? BoardGameResult.Undefined :
						BoardGameResult.Draw)
				);
	}
}
