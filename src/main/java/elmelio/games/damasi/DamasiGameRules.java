/*
 * Generates legal moves and decides game results for a checkers variant in which men step forward
 * or sideways and capture orthogonally, while queens slide along ranks and files. GetPossibleMoves
 * builds full capture routes through GetPossibleRoutedMovesInternal, which takes single steps from
 * GetPossibleMovesInternal and expands each capture into chains with
 * GetPossibleRoutedBeatMovesInternal. That expansion works on the shared board in data: each step
 * is applied with MakeSingleMove, continuations are searched from the landing cell, and the step
 * is then undone with UndoMove. As a result, any caller sees the board restored once generation
 * returns. CheckGameResult reads the same board and history to detect wins and draws.
 */
package elmelio.games.damasi;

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
import elmelio.games.rcheckers.RChGameRules;

public class DamasiGameRules extends RChGameRules {
	
	public DamasiGameRules(CheckersBoardData data) throws Exception {
		super(data);
	}

	/**
	 * Builds a new DamasiPositionState from the current board on every call, so the value always
	 * reflects the present position.
	 */
	public int GetPositionValue(FigureColor figureColor) {
		return new DamasiPositionState(data).GetValue(figureColor);
	}
	
	public int GetPositionValue(FigureColor figureColor, int step) {
		return new DamasiPositionState(data).GetValue(figureColor, step);
	}

	@Override
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves, FigureColor whichCheckerTurn, CheckersGameHistory history) {
		BoardGameResult result = BoardGameResult.Undefined;
		
		if(possibleMoves.size() == 0) {
			if(whichCheckerTurn == FigureColor.BLACK)
				return BoardGameResult.WhitesWin;
			else if(whichCheckerTurn == FigureColor.WHITE)
				return BoardGameResult.BlacksWin;
		}
		
		// When the side to move has a capture, Undefined is returned before the repetition and
		// draw checks, so such a position is never declared drawn here.
		if(possibleMoves.get(0).Type == FigureMoveType.BeatMove)
			return result;

		if(history != null) {
			int repCount = history.getLastRepetition();
			// The repetition count is written into the shared board data on every check, so
			// readers of repetitionCount see the value from the most recent call.
			data.repetitionCount = repCount;
			if(repCount >= 3)
				return BoardGameResult.Draw;
		}

		DamasiPositionState state = new DamasiPositionState(data);
		
		// A game is drawn once history holds more than 333 entries while DrawEstimateCounter is
		// still -1.
		if (history != null && data.DrawEstimateCounter == -1
				&& history.size() > 333) {
			return BoardGameResult.Draw;
		} 
		
		// With exactly one checker left per side, the game is a draw whatever kind each piece is.
		if(state.WhitesState.TotalCheckers == 1 && state.BlacksState.TotalCheckers == 1)
			return BoardGameResult.Draw;
		
		return result;
	}
	
	/**
	 * Applies the move to the board. For a beat move, optionally returns the
	 * further beat moves available from the target cell, otherwise null.
	 */
	public List<CheckerMove> MakeSingleMove(CheckerMove move, boolean getNextMoves) throws Exception {
		List<CheckerMove> list;
		if (move == null)
		{
			throw new Exception("Argument exception");
		}

		switch (move.Type) {
		case SimpleMove:

			// The checker is placed on the target before the source is cleared; reversing these
			// two calls would read an empty source cell.
			this.data.GetCell(move.ToPos).setChecker(this.data.GetCell(move.FromPos).getChecker());
			this.data.GetCell(move.FromPos).RemoveChecker();

			if (move.WasUpgraded)
				this.data.GetCell(move.ToPos).UpgradeChecker();
			
			list = null;
			break;
		case BeatMove:
			this.data.GetCell(move.ToPos).setChecker(this.data.GetCell(move.FromPos).getChecker());
			this.data.GetCell(move.FromPos).RemoveChecker();
			// The captured piece is removed at once, so continuation search from ToPos cannot
			// capture it again.
			this.data.GetCell(move.BeatPos).RemoveChecker();

			if (move.WasUpgraded)
				this.data.GetCell(move.ToPos).UpgradeChecker();

			// Continuations are searched only when this step did not promote, so a promotion ends
			// the chain. The search is limited to the landing cell and this move's orientation,
			// which keeps the next step from reversing direction.
			if(getNextMoves && !move.WasUpgraded) {
				list = GetPossibleMoves(data.GetCell(move.ToPos).getChecker().Color, 
						data.GetCell(move.ToPos), new CheckerMoveOrientation(move));

				// An empty result, or one holding only simple moves, becomes null, so callers
				// treat null as "no further capture".
				if(list.size() == 0 || (list.size() > 0 && list.get(0).Type == elmelio.games.board.FigureMoveType.SimpleMove))
					list = null;
			}
			else list = null;
			break;
		default:
			throw new Exception();
		}
		
		return list;
	}

	public List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor checkerType) throws Exception {
		return GetPossibleRoutedMovesInternal(checkerType, null, null);
	}
	
	/**
	 * Every simple move becomes a one-item route, and every capture is expanded into every full
	 * chain it can start.
	 */
	public List<CheckerRoutedMove> GetPossibleRoutedMovesInternal(FigureColor checkerType,
			CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation) throws Exception {

		List<CheckerRoutedMove> possibleRoutedMoves = new ArrayList<CheckerRoutedMove>();
		
		List<CheckerMove> possibleMoves = GetPossibleMovesInternal(
				checkerType, cellToCheck, lastBeatMoveOrientation);

		for(CheckerMove move : possibleMoves) {
			if(move.Type == FigureMoveType.SimpleMove) {
				CheckerRoutedMove rMove = new CheckerRoutedMove();
				rMove.Items.add(move);
				
				possibleRoutedMoves.add(rMove);
			} else {
				List<CheckerRoutedMove> list = GetPossibleRoutedBeatMoves(move);
				possibleRoutedMoves.addAll(list);
			}
		}
		
		// Only the first route is inspected, because GetPossibleMovesInternal returns either all
		// captures or all simple moves, never a mix.
		if(possibleRoutedMoves.size() > 0 && possibleRoutedMoves.get(0).Items.get(0).Type == FigureMoveType.BeatMove)
			FilterLongesRoutedMoves(possibleRoutedMoves);
		
		return possibleRoutedMoves;
	}
	
	@Override
	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMoves(CheckerMove beatMove) throws Exception {
		return GetPossibleRoutedBeatMovesInternal(beatMove);
	}

	/**
	 * Works recursively. The step is applied, each continuation is expanded, and this step is
	 * prefixed to every inner route. A step with no continuation becomes a one-item route.
	 */
	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMovesInternal(CheckerMove beatMove) throws Exception {
		List<CheckerRoutedMove> list = new ArrayList<CheckerRoutedMove>();
		
		List<CheckerMove> nextMoves;
		// A promoting capture is first tried without promotion. If capturing can go on, the flag
		// stays false, so the piece keeps capturing as a man along those routes. Only when no
		// continuation exists is the flag set back to true, so the route ends with promotion.
		if(beatMove.WasUpgraded) {
			beatMove.WasUpgraded = false;
			nextMoves = MakeSingleMove(beatMove);
			
			if(nextMoves == null || nextMoves.size() == 0)
				beatMove.WasUpgraded = true;
		} else {
			nextMoves = MakeSingleMove(beatMove);
		}

		if(nextMoves != null) {
			for(CheckerMove move : nextMoves)
			{
				List<CheckerRoutedMove> innerMoves = GetPossibleRoutedBeatMovesInternal(move);
				
				for (CheckerRoutedMove riMove : innerMoves)
				{
					CheckerRoutedMove rNewMove = new CheckerRoutedMove();
					rNewMove.Items.add(beatMove);
					rNewMove.Items.addAll(riMove.Items);
					
					list.add(rNewMove);
				}
			}
		} else {
			CheckerRoutedMove rNewMove = new CheckerRoutedMove(beatMove);
			list.add(rNewMove);
		}
				
		// The undo must come after the recursion, because the inner calls need the board with this
		// step applied; by then each inner call has undone its own step.
		UndoMove(beatMove);
		
		return list;
	}

	/**
	 * Single steps are taken from the expanded routes, so any route filtering also limits which
	 * first steps are offered.
	 */
	@Override
	public List<CheckerMove> GetPossibleMoves(FigureColor color, CheckersBoardCell cellToCheck,
			CheckerMoveOrientation lastBeatMoveOrientation) {
		List<CheckerRoutedMove> routedList = null;
		try {
			routedList = GetPossibleRoutedMovesInternal(color, cellToCheck, lastBeatMoveOrientation);
		} catch(Exception e) {
			
		}
		
		return GetPossibleMovesByRouted(routedList);
	}
	
	/**
	 * Scans every cell, or only cellToCheck during a chain. Captures are compulsory: when any
	 * capture is found, only captures are returned.
	 */
	public List<CheckerMove> GetPossibleMovesInternal(FigureColor color, CheckersBoardCell cellToCheck,
			CheckerMoveOrientation lastBeatMoveOrientation) {
		List<CheckersBoardCell> list = data.CellList;
		if (cellToCheck != null) {
			list = new ArrayList<CheckersBoardCell>();
			list.add(cellToCheck);
		}

		List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
		int direction;

		for (CheckersBoardCell fromCell : list) {
			Checker fromChecker = fromCell.getChecker();

			if (fromChecker != null && fromChecker.Color == color) {
				if (!fromChecker.IsQueen) {
					direction = data.GetCheckerOrientation(color).value();
	
					beatMoves.addAll(GetPossibleCheckerBeatMoves(fromCell, color, lastBeatMoveOrientation));
	
					// The check covers all captures collected so far, so once an earlier piece can
					// capture, later pieces add no simple moves. A non-null orientation means a
					// chain is in progress, and then only captures count.
					if (beatMoves.size() == 0 && lastBeatMoveOrientation == null) {
						// Men step one cell forward in the direction given by their colour, or one
						// cell sideways; they never move backward.
						BoardPosition toPos = fromCell.Position.Translate(0, direction);
	
						if (data.IsPositionCorrect(toPos)
								&& data.GetCell(toPos).getChecker() == null) {
							simpleMoves.add(new CheckerMove(data, fromCell.Position,
									toPos, FigureMoveType.SimpleMove));
						}
						
						toPos = fromCell.Position.Translate(-1, 0);
						if (data.IsPositionCorrect(toPos)
								&& data.GetCell(toPos).getChecker() == null) {
							simpleMoves.add(new CheckerMove(data, fromCell.Position,
									toPos, FigureMoveType.SimpleMove));
						}
						
						toPos = fromCell.Position.Translate(1, 0);
						if (data.IsPositionCorrect(toPos)
								&& data.GetCell(toPos).getChecker() == null) {
							simpleMoves.add(new CheckerMove(data, fromCell.Position,
									toPos, FigureMoveType.SimpleMove));
						}
					}
				} else {
					// During a chain, a queen may not capture in the direction that reverses its
					// previous step.
					if (lastBeatMoveOrientation == null
							|| !lastBeatMoveOrientation.IsInverseOrientation(-1, 0)) {
						beatMoves.addAll(GetPossibleQueenBeatMoves(color,
								fromCell, -1, 0));
					}
					
					if (lastBeatMoveOrientation == null
							|| !lastBeatMoveOrientation.IsInverseOrientation(1, 0)) {
						beatMoves.addAll(GetPossibleQueenBeatMoves(color,
								fromCell, 1, 0));
					}
					
					if (lastBeatMoveOrientation == null
							|| !lastBeatMoveOrientation.IsInverseOrientation(0, 1)) {
						beatMoves.addAll(GetPossibleQueenBeatMoves(color,
								fromCell, 0, 1));
					}
					
					if (lastBeatMoveOrientation == null
							|| !lastBeatMoveOrientation.IsInverseOrientation(0, -1)) {
						beatMoves.addAll(GetPossibleQueenBeatMoves(color,
								fromCell, 0, -1));
					}

					if (beatMoves.size() == 0 && lastBeatMoveOrientation == null) {
						simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, 1, 0));
						simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, -1, 0));
						simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, 0, -1));
						simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, 0, 1));
					}
				}
			}
		}

		if (beatMoves.size() > 0)
			return beatMoves;

		return simpleMoves;
	}
	
	@Override
	protected List<CheckerMove> GetPossibleQueenSimpleMoves(CheckersBoardCell cell,
			int xToTranslate, int yToTranslate) {
		// Slides until it leaves the board or meets any piece. For example, from x=2 stepping -1
		// along an empty rank, it yields x=1 and x=0 when both are on the board.
		List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
		
		BoardPosition toPos = cell.Position.Translate(xToTranslate, yToTranslate);
		while(data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null) {
			simpleMoves.add(new CheckerMove(data, cell.Position, toPos, FigureMoveType.SimpleMove));
			toPos = toPos.Translate(xToTranslate, yToTranslate);
		}
		
		return simpleMoves;
	}
	
	@Override
	protected List<CheckerMove> GetPossibleQueenBeatMoves(FigureColor checkerType, CheckersBoardCell fromCell,
			int xTrans, int yTrans) {
		// Prefers landing cells from which the queen can capture again, either straight on or
		// turning ninety degrees, but never reversing. Example: the queen jumps left and could
		// land on three empty cells, but only one allows a further capture upward, so only that
		// landing is returned. When no landing allows another capture, all landings are returned.
		List<CheckerMove> allMoves = GetPossibleQueenOrientedBeatMoves(checkerType, fromCell, xTrans, yTrans);
		List<CheckerMove> filteredMoves = new ArrayList<CheckerMove>();

		for(CheckerMove move : allMoves) {
			CheckersBoardCell toCell = data.GetCell(move.ToPos);
			
			List<CheckerMove> innerMoves = new ArrayList<CheckerMove>();
			
			if(xTrans == -1 && yTrans == 0) {
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, 0));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 0, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 0, -1));
				
			} else if(xTrans == 1 && yTrans == 0) {
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, 0));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 0, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 0, -1));
				
			} else if(xTrans == 0 && yTrans == -1) {
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 0, -1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, 0));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, 0));
				
			} else if(xTrans == 0 && yTrans == 1) {
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 0, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, 0));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, 0));
			}
				
			if(innerMoves.size() > 0)
				filteredMoves.add(move);
		}
		
		if(filteredMoves.size() > 0)
			return filteredMoves;

		return allMoves;
	}
	
	@Override
	protected List<CheckerMove> GetPossibleQueenOrientedBeatMoves(FigureColor checkerType, CheckersBoardCell fromCell,
			int x, int y) {
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
				
		BoardPosition beatPos = null;
		BoardPosition iPos = fromCell.Position.Translate(x, y);

		while(data.IsPositionCorrect(iPos)
				&& (data.GetCell(iPos).getChecker() == null || data.GetCell(iPos).getChecker().Color != checkerType)) {
			
			if(beatPos == null) {
				// A piece whose opponent type equals the mover's colour is an enemy piece.
				if(data.GetCell(iPos).getChecker() != null && data.GetCell(iPos).getChecker().getOpponentCheckerType() == checkerType) {
					beatPos = iPos;
				}
			} else {
				if(data.GetCell(iPos).getChecker() != null)
					break;
				
				beatMoves.add(new CheckerMove(data, fromCell.Position, iPos,
						FigureMoveType.BeatMove, beatPos));
			}
			
			iPos = iPos.Translate(x, y);
		}
		
		return beatMoves;
	}

	@Override
	protected List<CheckerMove> GetPossibleCheckerBeatMoves(CheckersBoardCell fromCell, FigureColor color,
			CheckerMoveOrientation lastBeatMoveOrientation) {
		// A man captures only forward and sideways, jumping the adjacent piece to the cell two
		// steps away. Within a chain, the jump that reverses the previous step is skipped.
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
		CheckerMove move;
		
		int direction = data.GetCheckerOrientation(color).value();
		
		if (lastBeatMoveOrientation == null
				|| !lastBeatMoveOrientation.IsInverseOrientation(0, direction)) {
			BoardPosition toPos = fromCell.Position.Translate(0, direction * 2);
			BoardPosition beatPos = fromCell.Position.Translate(0, direction);
			move = CheckPossibleCheckerBeatMove(color, fromCell.Position,
					beatPos, toPos);
			if (move != null) {
				beatMoves.add(move);
			}
		}
		
		if (lastBeatMoveOrientation == null
				|| !lastBeatMoveOrientation.IsInverseOrientation(1, 0)) {
			BoardPosition toPos = fromCell.Position.Translate(2, 0);
			BoardPosition beatPos = fromCell.Position.Translate(1, 0);
			move = CheckPossibleCheckerBeatMove(color, fromCell.Position,
					beatPos, toPos);
			if (move != null) {
				beatMoves.add(move);
			}
		}
		
		if (lastBeatMoveOrientation == null
				|| !lastBeatMoveOrientation.IsInverseOrientation(-1, 0)) {
			BoardPosition toPos = fromCell.Position.Translate(-2, 0);
			BoardPosition beatPos = fromCell.Position.Translate(-1, 0);
			move = CheckPossibleCheckerBeatMove(color, fromCell.Position,
					beatPos, toPos);
			if (move != null) {
				beatMoves.add(move);
			}
		}
		
		return beatMoves;
	}

	@Override
	protected CheckerMove CheckPossibleCheckerBeatMove(FigureColor checkerType,
			BoardPosition fromPos, BoardPosition beatPos, BoardPosition toPos) {

		// The board check on toPos comes first, so GetCell is never asked for an off-board target.
		if (data.IsPositionCorrect(toPos)
				&& data.GetCell(beatPos).getChecker() != null
				&& data.GetCell(toPos).getChecker() == null
				&& data.GetCell(beatPos).getChecker().getOpponentCheckerType() == checkerType) {
			return new CheckerMove(data, fromPos, toPos,
					FigureMoveType.BeatMove, beatPos);
		}
		return null;
	}

}
