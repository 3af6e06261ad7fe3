/*
 * Defines the rule set behind a checkers game: subclasses supply move generation, applying and
 * undoing moves, route listing, position value and result checking, while this base holds the
 * board data and shared helpers. Several overloads take extra arguments and ignore them,
 * forwarding to the simpler abstract form. Helpers trim lists of capture routes to the longest
 * ones, optionally preferring routes that beat the most kings, and the counters track total moves
 * and the draw-estimate countdown on the board data.
 */
package elmelio.games.checkers;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;

public abstract class CheckersGameRules {
	/**
	 * Must be set before IncMovesCounter or DecMovesCounter is called.
	 */
	public CheckersBoardData data;

	public List<CheckerMove> GetPossibleMoves(CheckerRoutedMove initMove, FigureColor boardTurnCheckerType, CheckersBoardCell lastCheckerCell, CheckerMoveOrientation lastCheckerMoveOrientation) {
		return GetPossibleMoves(boardTurnCheckerType, lastCheckerCell, lastCheckerMoveOrientation);
	}

	public abstract List<CheckerMove> GetPossibleMoves(FigureColor boardTurnCheckerType, CheckersBoardCell lastCheckerCell, CheckerMoveOrientation lastCheckerMoveOrientation);
	
	public abstract int GetPositionValue(FigureColor posToCheckFigureColor);
	
	public int GetPositionValue(FigureColor posToCheckFigureColor, int aCellsCounter) {
		return GetPositionValue(posToCheckFigureColor);
	}

	/**
	 * True only when the result is a win for checkerColor; a draw or any other result gives false.
	 */
	public boolean IsCheckerWinner(List<CheckerMove> lastGeneratedMoves, FigureColor checkerColor, CheckersGameHistory checkersGameHistory) {
		BoardGameResult gameResult = CheckGameResult(lastGeneratedMoves, checkerColor, checkersGameHistory);
		
		return ((checkerColor == FigureColor.BLACK && gameResult == BoardGameResult.BlacksWin)
			|| (checkerColor == FigureColor.WHITE && gameResult == BoardGameResult.WhitesWin)
		);
	}
	
	public abstract BoardGameResult CheckGameResult(List<CheckerMove> lastGeneratedMoves, FigureColor turnCheckerType, CheckersGameHistory checkersGameHistory);

	/**
	 * Base rules treat no value as the end of the game.
	 */
	public boolean IsPositionValueEndGame(int value) {
		return false;
	}

	/**
	 * Two passes: find the most steps in any route, then remove every shorter route. Example:
	 * routes of 1, 3 and 3 steps leave the two 3-step routes; an empty list stays empty.
	 */
	protected void FilterLongesRoutedMoves(List<CheckerRoutedMove> knockOutMovesRoutes) {
		int lcMaxBeatCheckersCount = 0;

		for (CheckerRoutedMove move: knockOutMovesRoutes) {
			lcMaxBeatCheckersCount = Math.max(lcMaxBeatCheckersCount, move.Items.size());
		}

		int index = 0;
		while (index < knockOutMovesRoutes.size()) {
			CheckerRoutedMove move = knockOutMovesRoutes.get(index);
			if (move.Items.size() != lcMaxBeatCheckersCount) {
				// index is not advanced after a removal, since the next route shifts into this
				// slot.
				knockOutMovesRoutes.remove(index);
			} else
				index++;
		}
	}
	
	/**
	 * Also stores each route's QueenCount; every step must carry a BeatChecker, as its IsQueen is
	 * read.
	 */
	protected void FilterLonestWithKingsRoutedMoves(List<CheckerRoutedMove> knockOutMovesRoutes) {
		int lcMaxBeatCheckersCount = 0, lcMaxQueenCount = 0;

		for (CheckerRoutedMove move: knockOutMovesRoutes) {
			lcMaxBeatCheckersCount = Math.max(lcMaxBeatCheckersCount, move.Items.size());
			int QueenCount = 0;
			for (CheckerMove item: move.Items) {
				if (item.BeatChecker.IsQueen)
					QueenCount++;
			}
			
			move.QueenCount = QueenCount;
			lcMaxQueenCount = Math.max(QueenCount, lcMaxQueenCount);
		}
		int index = 0;
		while (index < knockOutMovesRoutes.size()) {
			CheckerRoutedMove move = knockOutMovesRoutes.get(index);
			if (move.Items.size() != lcMaxBeatCheckersCount) {
				knockOutMovesRoutes.remove(index);
			} else
				index++;
		}

		// The king maximum is recomputed over the survivors, since the first one may come from a
		// removed shorter route. Example: routes (2 steps, 1 king), (3 steps, 0 kings), (3 steps,
		// 1 king) leave the last two, then only the last.
		lcMaxQueenCount = 0;
		for (CheckerRoutedMove move: knockOutMovesRoutes)
			lcMaxQueenCount = Math.max(move.QueenCount, lcMaxQueenCount);

		// Among several longest routes, keep only those beating the most kings
		if (knockOutMovesRoutes.size() > 1 && lcMaxQueenCount > 0) {
			index = 0;
			while (index < knockOutMovesRoutes.size()) {
				CheckerRoutedMove move = knockOutMovesRoutes.get(index);
				if (move.QueenCount != lcMaxQueenCount) {
					knockOutMovesRoutes.remove(index);
				} else
					index++;
			}
		}
	}

	/**
	 * Distinct first steps in route order; contains compares with equals, not IsEqual.
	 */
	protected List<CheckerMove> GetPossibleMovesByRouted(List<CheckerRoutedMove> routedMoves) {
		List<CheckerMove> resultList = new ArrayList<CheckerMove>();
		
		for (CheckerRoutedMove routedMove: routedMoves) {
			if (!resultList.contains(routedMove.Items.get(0)))
				resultList.add(routedMove.Items.get(0));
		}
		
		return resultList;
	}

	public abstract CheckerMove FindMoveByPositions(List<CheckerMove> aMovesList, BoardPosition aDestCellX, BoardPosition aDestCellY) throws Exception;

	public List<CheckerMove> MakeSingleMove(CheckerMove MoveToMake, boolean getNextMoves) throws Exception {
		return MakeSingleMove(MoveToMake);
	}

	public abstract List<CheckerMove> MakeSingleMove(CheckerMove MoveToMake) throws Exception;
	public abstract void MakeRoutedMove(CheckerRoutedMove routedMove) throws Exception;

	public List<CheckerMove> MakeSingleMove(CheckerRoutedMove initMove, CheckerMove MoveToMake, boolean getNextMoves) throws Exception {
		return MakeSingleMove(MoveToMake);
	}

	public abstract void UndoRoutedMove(CheckerRoutedMove routedMove) throws Exception;

	public abstract List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor figureColor) throws Exception;

	public List<CheckerRoutedMove> GetPossibleRoutedMoves(CheckerRoutedMove initMove, FigureColor figureColor) throws Exception {
		return GetPossibleRoutedMoves(figureColor);
	}
	
	/**
	 * DrawEstimateCounter counts down to 0 and stops. Negative values never change. For example, 2
	 * becomes 1 here and back to 2 in DecMovesCounter, but 0 stays 0 here while Dec turns it into
	 * 1.
	 */
	public void IncMovesCounter() {
		data.TotalMovesCount++;
		if (data.DrawEstimateCounter > 0)
			data.DrawEstimateCounter--;
	}
	
	public void DecMovesCounter() {
		data.TotalMovesCount--;
		if (data.DrawEstimateCounter >= 0)
			data.DrawEstimateCounter++;
	}	

}
