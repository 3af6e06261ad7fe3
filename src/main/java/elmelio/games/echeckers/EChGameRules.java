package elmelio.games.echeckers;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerMoveOrientation;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.board.FigureMoveType;
import elmelio.games.rcheckers.RChGameRules;

/**
 * English draughts rules: men step and capture diagonally forward only, kings step and capture
 * one cell along any diagonal (no flying). Captures are compulsory.
 */
public class EChGameRules extends RChGameRules {
	/**
	 * When set, a man crowned during a capture ends the move there.
	 */
	protected boolean crowningEndsMove;

	public EChGameRules(CheckersBoardData data, boolean crowningEndsMove) throws Exception {
		super(data);
		this.crowningEndsMove = crowningEndsMove;
	}

	public EChGameRules(CheckersBoardData data) throws Exception {
		this(data, true);
	}

	@Override
	public int GetPositionValue(FigureColor figureColor) {
		return new EChPositionState(data).GetValue(figureColor);
	}

	@Override
	public int GetPositionValue(FigureColor figureColor, int step) {
		return new EChPositionState(data).GetValue(figureColor, step);
	}

	/**
	 * The side to move loses with no legal move; the third repetition of a position is a draw.
	 */
	@Override
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves, FigureColor checkerType, CheckersGameHistory history) {
		if (possibleMoves.size() == 0)
			return checkerType == FigureColor.BLACK ? BoardGameResult.WhitesWin : BoardGameResult.BlacksWin;

		int repCount = history.getLastRepetition();
		data.repetitionCount = repCount;

		return repCount >= 3 ? BoardGameResult.Draw : BoardGameResult.Undefined;
	}

	@Override
	public List<CheckerMove> MakeSingleMove(CheckerMove move, boolean getNextMoves) throws Exception {
		if (move == null)
			throw new Exception("Argument exception");

		return super.MakeSingleMove(move, getNextMoves && !(crowningEndsMove && move.WasUpgraded));
	}

	@Override
	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMoves(CheckerMove beatMove) throws Exception {
		return GetPossibleRoutedBeatMoves(beatMove, crowningEndsMove);
	}

	@Override
	public List<CheckerMove> GetPossibleMoves(FigureColor checkerType, CheckersBoardCell cellToCheck,
			CheckerMoveOrientation lastBeatMoveOrientation) {
		return GetPossibleMovesInternal(checkerType, cellToCheck, lastBeatMoveOrientation);
	}

	/**
	 * Single steps of every piece of the colour (or of cellToCheck only). During a capture chain
	 * (an orientation is given) only captures are returned, never back along the last one.
	 */
	protected List<CheckerMove> GetPossibleMovesInternal(FigureColor checkerType, CheckersBoardCell cellToCheck,
			CheckerMoveOrientation lastBeatMoveOrientation) {
		List<CheckersBoardCell> cells = data.CellList;
		if (cellToCheck != null) {
			cells = new ArrayList<CheckersBoardCell>();
			cells.add(cellToCheck);
		}

		List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();

		for (CheckersBoardCell fromCell : cells) {
			Checker checker = fromCell.getChecker();
			if (checker == null || checker.Color != checkerType)
				continue;

			int direction = data.GetCheckerOrientation(checkerType).value();
			int[][] directions = checker.IsQueen
					? new int[][] { { -1, -1 }, { 1, -1 }, { -1, 1 }, { 1, 1 } }
					: new int[][] { { -1, direction }, { 1, direction } };

			for (int[] d : directions) {
				if (lastBeatMoveOrientation != null && lastBeatMoveOrientation.IsInverseOrientation(d[0], d[1]))
					continue;

				BoardPosition beatPos = fromCell.Position.Translate(d[0], d[1]);
				BoardPosition toPos = fromCell.Position.Translate(2 * d[0], 2 * d[1]);
				CheckerMove move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
				if (move != null)
					beatMoves.add(move);
			}

			if (beatMoves.size() == 0 && lastBeatMoveOrientation == null) {
				for (int[] d : directions) {
					BoardPosition toPos = fromCell.Position.Translate(d[0], d[1]);
					if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
						simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
				}
			}
		}

		if (beatMoves.size() > 0)
			return beatMoves;

		return simpleMoves;
	}
}
