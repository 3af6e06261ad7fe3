package elmelio.games.rcheckers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerMoveOrientation;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.CheckersGameRules;

/**
 * Russian draughts rules, the base of most variants: men step diagonally forward and capture
 * along all four diagonals, queens fly. Captures are compulsory, so every returned move list holds
 * only captures or only simple moves. This is the form without an unfinished route (see
 * RChGameRules2): every step is generated from the board as it stands, and the forms taking a
 * move and an orientation are the ones variants override.
 */
public class RChGameRules extends CheckersGameRules {
	/**
	 * All rules read and write this board directly, so data is required.
	 */
	public RChGameRules(CheckersBoardData data) throws Exception {
		super();
		if (data == null)
			throw new Exception("Argument exception");

		this.data = data;
	}

	public int GetPositionValue(FigureColor figureColor) {
		return new RChPositionState(data).GetValue(figureColor);
	}

	public int GetPositionValue(FigureColor figureColor, int step) {
		return new RChPositionState(data).GetValue(figureColor, step);
	}

	/**
	 * Steps are undone last to first on a copy, so routedMove.Items keeps its order. An empty
	 * route is rejected.
	 */
	public void UndoRoutedMove(CheckerRoutedMove routedMove) throws Exception {
		if (routedMove == null || routedMove.Items.size() == 0)
			throw new Exception("Argument exception");

		List<CheckerMove> iRoutedMove = new ArrayList<CheckerMove>(routedMove.Items);
		Collections.reverse(iRoutedMove);
		for (CheckerMove m : iRoutedMove)
			UndoMove(m);
	}

	/**
	 * Reverses one MakeSingleMove step. The piece is moved back first so the downgrade applies at
	 * FromPos. A captured checker is restored only for captures.
	 */
	public void UndoMove(CheckerMove move) throws Exception {
		if (move == null)
			throw new Exception("Argument exception");

		data.GetCell(move.FromPos).setChecker(data.GetCell(move.ToPos).getChecker());
		data.GetCell(move.ToPos).RemoveChecker();

		if (move.WasUpgraded)
			data.GetCell(move.FromPos).DowngradeChecker();

		if (move.Type == FigureMoveType.BeatMove)
			data.GetCell(move.BeatPos).AddChecker(move.BeatChecker);
	}

	/**
	 * The side to move loses when it has no moves. Draws are checked only when the list holds
	 * simple moves.
	 */
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves, FigureColor whichCheckerTurn, CheckersGameHistory history) {
		if (possibleMoves.size() == 0) {
			if (whichCheckerTurn == FigureColor.BLACK)
				return BoardGameResult.WhitesWin;
			else
				return BoardGameResult.BlacksWin;
		}

		return possibleMoves.get(0).Type == FigureMoveType.BeatMove ? BoardGameResult.Undefined
				: (RChDrawDetector.detectDrawSituation(history, data)
						? BoardGameResult.Draw
						: BoardGameResult.Undefined);
	}

	/**
	 * Steps are applied with getNextMoves false, so no continuation search runs.
	 */
	public void MakeRoutedMove(CheckerRoutedMove routedMove) throws Exception {
		if (routedMove == null)
			throw new Exception("Argument exception");

		for (CheckerMove m : routedMove.Items)
			MakeSingleMove(m, false);
	}

	/**
	 * Single step with the continuation search on. It goes through the two-argument form, so a
	 * variant's override of that form applies.
	 */
	public List<CheckerMove> MakeSingleMove(CheckerMove move) throws Exception {
		return MakeSingleMove(move, true);
	}

	/**
	 * Applies one step to data. For a capture with getNextMoves set, returns the further captures
	 * from the landing cell; null means the turn ends there.
	 */
	public List<CheckerMove> MakeSingleMove(CheckerMove move, boolean getNextMoves) throws Exception {
		if (move == null)
			throw new Exception("Argument exception");

		switch (move.Type) {
		case SimpleMove:
			data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
			data.GetCell(move.FromPos).RemoveChecker();

			if (move.WasUpgraded)
				data.GetCell(move.ToPos).UpgradeChecker();

			return null;
		case BeatMove:
			data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
			data.GetCell(move.FromPos).RemoveChecker();
			data.GetCell(move.BeatPos).RemoveChecker();

			// A man crowned during a capture goes on capturing as a queen.
			if (move.WasUpgraded)
				data.GetCell(move.ToPos).UpgradeChecker();

			if (getNextMoves) {
				List<CheckerMove> nextMoves = GetPossibleMoves(data.GetCell(move.ToPos).getChecker().Color,
						data.GetCell(move.ToPos), new CheckerMoveOrientation(move));

				// the sequence continues only with further captures
				if (nextMoves == null || nextMoves.size() == 0 || nextMoves.get(0).Type == FigureMoveType.SimpleMove)
					return null;

				return nextMoves;
			}

			return null;

		default:
			throw new Exception();
		}
	}

	/**
	 * Returns the first move with matching ends, or null.
	 */
	public CheckerMove FindMoveByPositions(List<CheckerMove> possibleMoves, BoardPosition from, BoardPosition to) {
		if (possibleMoves == null)
			return null;

		for (CheckerMove move : possibleMoves) {
			if (move.FromPos.IsEqual(from) && move.ToPos.IsEqual(to))
				return move;
		}

		return null;
	}

	/**
	 * Simple moves become one-step routes, and each capture expands into every full capture route.
	 * data is changed during the search and restored before this returns.
	 */
	public List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor checkerType) throws Exception {
		List<CheckerRoutedMove> possibleRoutedMoves = new ArrayList<CheckerRoutedMove>();
		List<CheckerMove> possibleMoves = GetPossibleMoves(checkerType, null, null);

		for (CheckerMove move : possibleMoves) {
			if (move.Type == FigureMoveType.SimpleMove)
				possibleRoutedMoves.add(new CheckerRoutedMove(move));
			else
				possibleRoutedMoves.addAll(GetPossibleRoutedBeatMoves(move));
		}

		return possibleRoutedMoves;
	}

	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMoves(CheckerMove beatMove) throws Exception {
		return GetPossibleRoutedBeatMoves(beatMove, false);
	}

	/**
	 * Depth-first search: play beatMove, recurse into each follow-up, prefix beatMove to every
	 * returned tail, then undo. With isUpgradeLastMove set, a crowning capture ends the route.
	 */
	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMoves(CheckerMove beatMove, boolean isUpgradeLastMove) throws Exception {
		List<CheckerRoutedMove> list = new ArrayList<CheckerRoutedMove>();

		if (isUpgradeLastMove && beatMove.WasUpgraded)
			list.add(new CheckerRoutedMove(beatMove));
		else {
			// apply the capture to find the captures that can follow it
			List<CheckerMove> nextMoves = MakeSingleMove(beatMove, true);
			if (nextMoves != null) {
				for (CheckerMove move : nextMoves) {
					List<CheckerRoutedMove> innerMoves = GetPossibleRoutedBeatMoves(move, isUpgradeLastMove);

					for (CheckerRoutedMove riMove : innerMoves)
						list.add(new CheckerRoutedMove(beatMove).add(riMove));
				}
			} else
				list.add(new CheckerRoutedMove(beatMove));

			// restore the board
			UndoMove(beatMove);
		}

		return list;
	}

	/**
	 * With cellToCheck set, only that cell is scanned; otherwise every cell. Simple moves are
	 * gathered only outside a capture sequence (no orientation) and only while no capture has been
	 * found.
	 */
	public List<CheckerMove> GetPossibleMoves(FigureColor checkerType, CheckersBoardCell cellToCheck,
			CheckerMoveOrientation lastBeatMoveOrientation) {
		List<CheckersBoardCell> list = data.CellList;
		if (cellToCheck != null) {
			list = new ArrayList<CheckersBoardCell>();
			list.add(cellToCheck);
		}

		List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();

		for (CheckersBoardCell fromCell : list) {
			Checker fromChecker = fromCell.getChecker();
			if (fromChecker == null || fromChecker.Color != checkerType)
				continue;

			if (!fromChecker.IsQueen) {
				int direction = data.GetCheckerOrientation(checkerType).value();
				beatMoves.addAll(GetPossibleCheckerBeatMoves(fromCell, checkerType, lastBeatMoveOrientation));

				if (beatMoves.size() == 0 && lastBeatMoveOrientation == null) {
					BoardPosition toPos = fromCell.Position.Translate(-1, direction);
					if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
						simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));

					toPos = fromCell.Position.Translate(1, direction);
					if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
						simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
				}
			} else {
				// A queen tries each diagonal except the inverse of the previous capture.
				if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(-1, 1))
					beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType, fromCell, -1, 1));
				if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(-1, -1))
					beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType, fromCell, -1, -1));
				if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(1, 1))
					beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType, fromCell, 1, 1));
				if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(1, -1))
					beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType, fromCell, 1, -1));

				if (beatMoves.size() == 0 && lastBeatMoveOrientation == null) {
					simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, 1, -1));
					simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, -1, 1));
					simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, -1, -1));
					simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, 1, 1));
				}
			}
		}

		// Captures take precedence over any simple moves collected before the first capture.
		if (beatMoves.size() > 0)
			return beatMoves;

		return simpleMoves;
	}

	/**
	 * Slides until the edge or the first occupied cell; each empty cell is a separate move.
	 */
	protected List<CheckerMove> GetPossibleQueenSimpleMoves(CheckersBoardCell cell, int xToTranslate, int yToTranslate) {
		List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
		BoardPosition toPos = cell.Position.Translate(xToTranslate, yToTranslate);
		while (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null) {
			simpleMoves.add(new CheckerMove(data, cell.Position, toPos, FigureMoveType.SimpleMove));
			toPos = toPos.Translate(xToTranslate, yToTranslate);
		}

		return simpleMoves;
	}

	/**
	 * A queen capture may land on any empty cell past the captured piece. If some landings allow a
	 * further capture (straight on or to either side, never back), only those are kept.
	 */
	protected List<CheckerMove> GetPossibleQueenBeatMoves(FigureColor checkerType, CheckersBoardCell fromCell,
			int xTrans, int yTrans) {
		List<CheckerMove> allMoves = GetPossibleQueenOrientedBeatMoves(checkerType, fromCell, xTrans, yTrans);

		List<CheckerMove> filteredMoves = new ArrayList<CheckerMove>();
		for (CheckerMove move : allMoves) {
			CheckersBoardCell toCell = data.GetCell(move.ToPos);

			// The captured piece lies behind the landing, so none of these three lines meets it.
			boolean canContinue = GetPossibleQueenOrientedBeatMoves(checkerType, toCell, xTrans, yTrans).size() > 0
					|| GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -yTrans, xTrans).size() > 0
					|| GetPossibleQueenOrientedBeatMoves(checkerType, toCell, yTrans, -xTrans).size() > 0;

			if (canContinue)
				filteredMoves.add(move);
		}

		if (filteredMoves.size() <= 0)
			filteredMoves = allMoves;

		return filteredMoves;
	}

	/**
	 * Walks from fromCell along (x, y) and stops at the edge or an own piece. The first opponent
	 * piece becomes beatPos, and every empty cell after it is a landing, up to the next piece.
	 */
	protected List<CheckerMove> GetPossibleQueenOrientedBeatMoves(FigureColor checkerType, CheckersBoardCell fromCell,
			int x, int y) {
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
		BoardPosition beatPos = null;
		BoardPosition iPos = fromCell.Position.Translate(x, y);

		while (data.IsPositionCorrect(iPos)
				&& !(data.GetCell(iPos).getChecker() != null && data.GetCell(iPos).getChecker().Color == checkerType)) {
			if (beatPos == null) {
				if (data.GetCell(iPos).getChecker() != null
						&& data.GetCell(iPos).getChecker().getOpponentCheckerType() == checkerType)
					beatPos = iPos;
			} else {
				// Any piece beyond the captured one ends the list.
				if (data.GetCell(iPos).getChecker() != null)
					return beatMoves;

				beatMoves.add(new CheckerMove(data, fromCell.Position, iPos, FigureMoveType.BeatMove, beatPos));
			}

			iPos = iPos.Translate(x, y);
		}

		return beatMoves;
	}

	/**
	 * A man captures by jumping two cells diagonally over an adjacent opponent, in all four
	 * directions except the inverse of the last capture.
	 */
	protected List<CheckerMove> GetPossibleCheckerBeatMoves(CheckersBoardCell fromCell, FigureColor checkerType,
			CheckerMoveOrientation lastBeatMoveOrientation) {
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
		int[][] directions = new int[][] { { -1, -1 }, { 1, -1 }, { -1, 1 }, { 1, 1 } };

		for (int[] d : directions) {
			if (lastBeatMoveOrientation != null && lastBeatMoveOrientation.IsInverseOrientation(d[0], d[1]))
				continue;

			BoardPosition toPos = fromCell.Position.Translate(2 * d[0], 2 * d[1]);
			BoardPosition beatPos = fromCell.Position.Translate(d[0], d[1]);
			CheckerMove move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
			if (move != null)
				beatMoves.add(move);
		}

		return beatMoves;
	}

	/**
	 * The jumped cell must hold an opponent piece and the landing cell must be empty; both must be
	 * on the board.
	 */
	protected CheckerMove CheckPossibleCheckerBeatMove(FigureColor checkerType, BoardPosition fromPos, BoardPosition beatPos, BoardPosition toPos) {
		return data.IsPositionCorrect(beatPos) && data.IsPositionCorrect(toPos) && data.GetCell(beatPos).getChecker() != null
				&& data.GetCell(toPos).getChecker() == null && data.GetCell(beatPos).getChecker().getOpponentCheckerType() == checkerType
				? new CheckerMove(data, fromPos, toPos, FigureMoveType.BeatMove, beatPos)
				: null;
	}
}
