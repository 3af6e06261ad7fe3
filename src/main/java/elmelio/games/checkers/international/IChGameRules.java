/*
 * Implements the 10x10 rules on top of the RCh rules. It generates single moves and expands each
 * capture into complete capture chains, called routed moves. It does this by playing each capture
 * on the shared board and undoing it afterwards, so the search relies on UndoMove reversing
 * MakeSingleMove step for step. Positions are scored through IChPositionState. Results come from
 * move availability and draw detection, and draw detection also writes repetition and
 * draw-countdown fields on data.
 */
package elmelio.games.checkers.international;

import java.util.ArrayList;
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
import elmelio.games.checkers.DrawEstimateType;
import elmelio.games.rcheckers.RChGameRules;

public class IChGameRules extends RChGameRules {
	/**
	 * This flag is static, so it switches route filtering for every rules instance at once. When
	 * it is true, capture routes pass through FilterRoutedMoves before they are returned.
	 */
	public static boolean maxCapturing = true;
	
	public IChGameRules(CheckersBoardData data) throws Exception {
		super(data);
	}

	@Override
	public int GetPositionValue(FigureColor color) {
		// Each call counts the pieces on the current board again.
		return new IChPositionState(data).GetValue(color);
	}

	@Override
	public int GetPositionValue(FigureColor color, int level) {
		return new IChPositionState(data).GetValue(color, level);
	}

	@Override
	public void UndoMove(CheckerMove lastMove) throws Exception
	{
		// Reverses one MakeSingleMove step: the piece goes back to FromPos, a crowning is undone
		// on that piece, and for a capture the saved BeatChecker is put back on BeatPos.
		if (lastMove == null) throw new Exception("Argument exception");

		data.GetCell(lastMove.FromPos).setChecker(
				data.GetCell(lastMove.ToPos).getChecker());
		data.GetCell(lastMove.ToPos).RemoveChecker();

		if (lastMove.WasUpgraded)
			data.GetCell(lastMove.FromPos).DowngradeChecker();
		if (lastMove.Type == FigureMoveType.BeatMove)
			data.GetCell(lastMove.BeatPos).AddChecker(lastMove.BeatChecker);
	}

	@Override
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves, FigureColor movingColor, CheckersGameHistory history)
	{
		// A side with no legal moves loses.
		if (possibleMoves.size() == 0)
		{
			if (movingColor == FigureColor.BLACK)
				return BoardGameResult.WhitesWin;
			if (movingColor == FigureColor.WHITE)
				return BoardGameResult.BlacksWin;
		}
		// When the first move is a capture, the result stays undefined without calling
		// detectDrawSituation, so the repetition and countdown fields on data are left as they
		// are.
		return possibleMoves.get(0).Type == FigureMoveType.BeatMove ? BoardGameResult.Undefined
				: (detectDrawSituation(history, data) ? BoardGameResult.Draw
						: BoardGameResult.Undefined);
	}

	/**
	 * Returns true on a third repetition or when the draw countdown has reached zero. Otherwise it
	 * may start or switch the countdown, based on the material, and returns false. Decrementing
	 * the counter is not done here.
	 */
	public static boolean detectDrawSituation(
			CheckersGameHistory history, CheckersBoardData data)
	{
		int repCount = history.getLastRepetition();
		// The repetition count is stored on data even when it does not end the game.
		data.repetitionCount = repCount;
		if (repCount >= 3) return true;

		IChPositionState posState = new IChPositionState(data);
		// the draw estimate counter has run out
		if (data.DrawEstimateCounter == 0)
		{
			return true;
		}

		// A counter of -1 means no countdown is running. L16 is tested first, so black with 3
		// pieces including a queen against a lone white queen matches both tests but starts the 33
		// count, not the 11.
		if (data.DrawEstimateCounter == -1)
		{
			if (checkL16(posState))
			{
				data.DrawEstimateCounter = 33;
				data.DrawEstimateChanged = true;
				data.DrawEstimate = DrawEstimateType.L16;
			}
			else if (checkL5(posState))
			{
				data.DrawEstimateCounter = 11;
				data.DrawEstimateChanged = true;
				data.DrawEstimate = DrawEstimateType.L5;
			}
		}
		else
		{
			// While a countdown runs, a matching L5 replaces any other estimate first, and
			// otherwise a matching L16 replaces any other estimate. A match of the current
			// estimate leaves its counter untouched.
			if (data.DrawEstimate != DrawEstimateType.L5
					&& checkL5(posState))
			{
				data.DrawEstimateCounter = 11;
				data.DrawEstimateChanged = true;
				data.DrawEstimate = DrawEstimateType.L5;
			}
			else if (data.DrawEstimate != DrawEstimateType.L16
					&& checkL16(posState))
			{
				data.DrawEstimateCounter = 33;
				data.DrawEstimateChanged = true;
				data.DrawEstimate = DrawEstimateType.L16;
			}
		}

		return false;
	}

	private static boolean checkL25(CheckersGameHistory history)
	{
		return false;
	}

	private static boolean checkL16(IChPositionState posState)
	{
		// TotalCheckers counts queens too, so this is true when one side has exactly three pieces
		// with at least one queen and the other side has exactly one queen, whatever its men.
		return ((posState.BlacksState.TotalCheckers == 3)
				&& (posState.BlacksState.TotalQueens != 0)
				&& (posState.WhitesState.TotalQueens == 1))

			|| ((posState.WhitesState.TotalCheckers == 3)
				&& (posState.WhitesState.TotalQueens != 0)
				&& (posState.BlacksState.TotalQueens == 1));
	}

	private static boolean checkL5(IChPositionState posState)
	{
		// Same test with two pieces, plus any position where each side has exactly one queen
		// regardless of their men.
		return ((posState.BlacksState.TotalCheckers == 2)
				&& (posState.BlacksState.TotalQueens != 0)
				&& (posState.WhitesState.TotalQueens == 1))

			|| ((posState.WhitesState.TotalCheckers == 2)
				&& (posState.WhitesState.TotalQueens != 0)
				&& (posState.BlacksState.TotalQueens == 1))

			|| ((posState.WhitesState.TotalQueens == 1)
				&& (posState.BlacksState.TotalQueens == 1));
	}

	@Override
	public List<CheckerMove> MakeSingleMove(CheckerMove move, boolean calculateRemainingBeatMoves)
			throws Exception {
		// Applies one step to data. For a capture it can return the further captures open to the
		// same piece, and null means the step ends the turn.
		if (move == null)
			throw new Exception();

		List<CheckerMove> possibleMoves = null;

		switch (move.Type) {
		case SimpleMove:
			data.GetCell(move.ToPos).setChecker(
					data.GetCell(move.FromPos).getChecker());
			data.GetCell(move.FromPos).RemoveChecker();
			if (move.WasUpgraded)
				data.GetCell(move.ToPos).UpgradeChecker();
			break;
		case BeatMove:
			data.GetCell(move.ToPos).setChecker(
					data.GetCell(move.FromPos).getChecker());
			data.GetCell(move.FromPos).RemoveChecker();
			data.GetCell(move.BeatPos).RemoveChecker();
			if (move.WasUpgraded)
				data.GetCell(move.ToPos).UpgradeChecker();

			if (calculateRemainingBeatMoves) {
				// The search is limited to the landing cell. The capture's orientation is passed
				// so that, for a queen, directions flagged by IsInverseOrientation are skipped.
				// These moves come through the routed search, so they are the first steps of whole
				// chains.
				possibleMoves = GetPossibleMoves(data.GetCell(move.ToPos)
						.getChecker().Color, data.GetCell(move.ToPos),
						new CheckerMoveOrientation(move));
				// An empty result or a simple-move result cannot continue a chain, so both are
				// reported as null.
				if (possibleMoves.size() == 0
						|| (possibleMoves.size() > 0 && possibleMoves.get(0).Type == FigureMoveType.SimpleMove))
					possibleMoves = null;
			}
			break;
		default:
			// Only simple moves and capture moves can be applied.
			throw new Exception();
		}

		return possibleMoves;
	}
	
	@Override
	public List<CheckerMove> MakeSingleMove(CheckerMove move)
			throws Exception {
		// The one-argument form always computes follow-up captures.
		return MakeSingleMove(move, true);
	}
	
	@Override
	public List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor color) throws Exception {
		return GetPossibleRoutedMovesInternal(color, null, null, false);
	}
	
	/**
	 * Turns single moves into routes. A simple move becomes a one-step route, and each capture
	 * expands into every complete chain through GetPossibleRoutedBeatMovesInternal.
	 */
	private List<CheckerRoutedMove> GetPossibleRoutedMovesInternal(FigureColor color, 
			CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatOrientation, 
			boolean skipRoutedBeatMovesFind) throws Exception {
		List<CheckerRoutedMove> possibleRoutedMoves = new ArrayList<CheckerRoutedMove>();
		
		List<CheckerMove> possibleMoves = GetPossibleMovesInternal(color, cellToCheck, lastBeatOrientation);
		
		// With skipRoutedBeatMovesFind set, a lone candidate is returned as a one-step route
		// without expanding its chain.
		if (skipRoutedBeatMovesFind && possibleMoves.size() == 1)
		{
			CheckerRoutedMove routedMove = new CheckerRoutedMove(possibleMoves.get(0));
			possibleRoutedMoves.add(routedMove);
			return possibleRoutedMoves;
		}
		
		for (CheckerMove move : possibleMoves) {
			if (move.Type == FigureMoveType.SimpleMove) {
				CheckerRoutedMove rmove = new CheckerRoutedMove(move);
				possibleRoutedMoves.add(rmove);
			} else {
				List<CheckerRoutedMove> routedBeatMoves = GetPossibleRoutedBeatMovesInternal(move);
				possibleRoutedMoves.addAll(routedBeatMoves);
			}
		}
		
		// GetPossibleMovesInternal returns either all captures or all simple moves, so the first
		// step of the first route decides whether filtering applies.
		if (maxCapturing && possibleRoutedMoves.size() > 0 && possibleRoutedMoves.get(0).Items.get(0).Type == FigureMoveType.BeatMove)
		{
			FilterRoutedMoves(possibleRoutedMoves);
		}
		
		return possibleRoutedMoves;
	}
	
	protected void FilterRoutedMoves(List<CheckerRoutedMove> routedMoves)
	{
		FilterLongesRoutedMoves(routedMoves);
	}

	/**
	 * Expands a capture chain depth-first. It plays the capture, recurses on each follow-up
	 * capture, prefixes this move to every route returned and then undoes the move. For example, a
	 * capture A that allows B or C, where only B then allows D, yields the routes A-B-D and A-C.
	 */
	private List<CheckerRoutedMove> GetPossibleRoutedBeatMovesInternal(
			CheckerMove move) throws Exception {
		List<CheckerRoutedMove> routedMoves = new ArrayList<CheckerRoutedMove>();
		
		List<CheckerMove> possibleMoves;
		// A crowning capture is first played uncrowned. If the piece can keep capturing, it stays
		// a man and the chain goes on; otherwise the flag is set back so the route ends with the
		// crowning.
		if (move.WasUpgraded)
		{
			move.WasUpgraded = false;
			possibleMoves = MakeSingleMove(move);
			if (possibleMoves == null || possibleMoves.size() == 0)
			{
				move.WasUpgraded = true;
			}
		}
		else
		{
			possibleMoves = MakeSingleMove(move);
		}
		
		if (possibleMoves != null) {
			for (CheckerMove rmove : possibleMoves) {
				List<CheckerRoutedMove> innerMoves = GetPossibleRoutedBeatMovesInternal(rmove);
				for (CheckerRoutedMove ri : innerMoves) {
					CheckerRoutedMove rNewMove = new CheckerRoutedMove();
					rNewMove.Items.add(move);
					rNewMove.Items.addAll(ri.Items);
					routedMoves.add(rNewMove);
				}
			}
		} else {
			CheckerRoutedMove rNewMove = new CheckerRoutedMove();
			rNewMove.Items.add(move);
			routedMoves.add(rNewMove);
		}
		
		// Each recursive call has already undone its own step, so steps are taken back in reverse
		// order of play.
		UndoMove(move);
		
		return routedMoves;
	}
	
	@Override
	public List<CheckerMove> GetPossibleMoves(FigureColor color, CheckersBoardCell cellToCheck,
			CheckerMoveOrientation lastBeatMoveOrientation) {
		// Single moves here are flattened from the routed search, so maxCapturing filtering also
		// shapes this list. Any exception from the search is swallowed.
		List<CheckerRoutedMove> routedMoves = null;
		try {
			routedMoves = GetPossibleRoutedMovesInternal(color, cellToCheck, lastBeatMoveOrientation, false);
		}
		catch (Exception ex) {}
		return GetPossibleMovesByRouted(routedMoves);
	}
	
	private List<CheckerMove> GetPossibleMovesInternal(FigureColor color,
			CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation) {
		// Scans every cell, or only cellToCheck, for pieces of the given colour.
		List<CheckersBoardCell> cellsToCheck = data.CellList;
		if (cellToCheck != null) {
			cellsToCheck = new ArrayList<CheckersBoardCell>();
			cellsToCheck.add(cellToCheck);
		}
		List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
		
		for (CheckersBoardCell cell : cellsToCheck) {
			Checker checker = cell.getChecker();
			if (checker == null || checker.Color != color)
				continue;

			// A queen tries captures along all four diagonals, skipping any direction for which
			// the last capture's orientation reports IsInverseOrientation.
			if (checker.IsQueen) {
				if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(-1, 1))
					beatMoves.addAll(GetPossibleQueenBeatMoves(color, cell, -1, 1));
				if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(-1, -1))
					beatMoves.addAll(GetPossibleQueenBeatMoves(color, cell, -1, -1));
				if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(1, 1))
					beatMoves.addAll(GetPossibleQueenBeatMoves(color, cell, 1, 1));
				if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(1, -1))
					beatMoves.addAll(GetPossibleQueenBeatMoves(color, cell, 1, -1));

				// Simple moves are only gathered outside a capture chain and while no capture has
				// been found yet.
				if (beatMoves.size() == 0 && lastBeatMoveOrientation == null) {
					simpleMoves.addAll(GetPossibleQueenSimpleMoves(cell, 1, -1));
					simpleMoves.addAll(GetPossibleQueenSimpleMoves(cell, -1, 1));
					simpleMoves.addAll(GetPossibleQueenSimpleMoves(cell, -1, -1));
					simpleMoves.addAll(GetPossibleQueenSimpleMoves(cell, 1, 1));
				}
			} else {
				// A man steps forward only, and vorient is the row step for its colour.
				int vorient = data.GetCheckerOrientation(color).value();
				// Capture directions for men, including backward captures and the chain
				// orientation, are decided by GetPossibleCheckerBeatMoves.
				beatMoves.addAll(GetPossibleCheckerBeatMoves(cell, color, lastBeatMoveOrientation));
				
				if (beatMoves.size() == 0 && lastBeatMoveOrientation == null)
				{
					BoardPosition toPos = cell.Position.Translate(-1, vorient); // forward left
					if (data.IsPositionCorrect(toPos)
							&& data.GetCell(toPos).getChecker() == null) {
						simpleMoves.add(new CheckerMove(data, cell.Position, toPos,
								FigureMoveType.SimpleMove));
					}
	
					toPos = cell.Position.Translate(1, vorient); // forward right
					if (data.IsPositionCorrect(toPos)
							&& data.GetCell(toPos).getChecker() == null) {
						simpleMoves.add(new CheckerMove(data, cell.Position, toPos,
								FigureMoveType.SimpleMove));
					}
				}
			}
		}
		
		// Simple moves found before the first capture are dropped here, which makes capturing
		// mandatory.
		if (beatMoves.size() > 0)
		{
			return beatMoves;
		}
		else
		{
			return simpleMoves;
		}
	}
}
