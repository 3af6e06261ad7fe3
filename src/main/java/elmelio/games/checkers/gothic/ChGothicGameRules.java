/*
 * Rules for a checkers variant: they list legal moves, apply them to the shared board, expand
 * captures into full chains and decide when the game ends. GetPossibleMovesInternal finds single
 * steps and short jumps for each piece of a color, and returns only captures whenever any exist.
 * GetPossibleRoutedMovesInternal turns each capture into every complete chain. It does this by
 * applying the jump with MakeSingleMove, asking for continuations from the landing cell,
 * recursing, and then undoing the jump with UndoMove. The board in this.data is therefore changed
 * during search and must be back in its starting state afterward. Position scores are passed to
 * ChGothicPositionState, which counts pieces on the same board data.
 */
package elmelio.games.checkers.gothic;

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

/**
 * Board data in this.data and the helpers called here but not defined here (MakeSingleMove with
 * one argument, UndoMove, GetPossibleMovesByRouted) come from RChGameRules.
 */
public class ChGothicGameRules extends RChGameRules {
	public ChGothicGameRules(CheckersBoardData data) throws Exception {
		super(data);
	}

	/**
	 * A new evaluation is built from the current board on every call, so the score reflects every
	 * move applied since the last call.
	 */
	@Override
	public int GetPositionValue(FigureColor figureColor) {
		return new ChGothicPositionState(this.data).GetValue(figureColor);
	}

	/**
	 * step is passed through to the player states, where it shifts the win and loss scores so a
	 * decided game reached in fewer steps ranks higher.
	 */
	@Override
	public int GetPositionValue(FigureColor figureColor, int step) {
		return new ChGothicPositionState(this.data).GetValue(figureColor, step);
	}

	/**
	 * The side to move loses when it has no legal moves; for example, BLACK to move with an empty
	 * list gives WhitesWin.
	 */
	@Override
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves, FigureColor whichCheckerTurn,
	CheckersGameHistory history) {
		if (possibleMoves.size() == 0) {
			if (whichCheckerTurn == FigureColor.BLACK)
			{
				return BoardGameResult.WhitesWin;
			}
			else
			{
				if (whichCheckerTurn == FigureColor.WHITE)
				{
					return BoardGameResult.BlacksWin;
				}
			}
		}
		
		BoardGameResult result;
		
		// A pending capture shows up as a beat move in first place, because
		// GetPossibleMovesInternal never mixes captures with simple moves; in that case the game
		// stays undecided and repetition is not checked.
		if (possibleMoves.get(0).Type == FigureMoveType.BeatMove)
		{
			result = BoardGameResult.Undefined;
		}
		else
		{
			// The count is also stored on the board data for other readers of repetitionCount;
			// three or more repetitions give a draw.
			int repCount = history.getLastRepetition();
			this.data.repetitionCount = repCount;
			if (repCount >= 3)
			{
				result = BoardGameResult.Draw;
			}
			else
			{
				new ChGothicPositionState(this.data);
				// a game longer than 333 moves without a draw estimate is a draw
				if (history != null && this.data.DrawEstimateCounter == -1 && history.size() > 333)
				{
					result = BoardGameResult.Draw;
				}
				else
				{
					result = BoardGameResult.Undefined;
				}
			}
		}

		return result;
	}
	
	@Override
	public List<CheckerMove> MakeSingleMove(CheckerMove move, boolean getNextMoves) throws Exception  {
		List<CheckerMove> list;
		if (move == null)
		{
			throw new Exception("Argument exception");
		}
		switch (move.Type)
		{
			case SimpleMove:
				// The checker is placed on the target cell before the source is cleared, so the
				// reference is read while it is still there.
				this.data.GetCell(move.ToPos).setChecker(this.data.GetCell(move.FromPos).getChecker());
				this.data.GetCell(move.FromPos).RemoveChecker();
				// Promotion follows the move's WasUpgraded flag and is not recalculated here.
				if (move.WasUpgraded)
				{
					this.data.GetCell(move.ToPos).UpgradeChecker();
				}
				list = null;
				break;

			case BeatMove:
				this.data.GetCell(move.ToPos).setChecker(this.data.GetCell(move.FromPos).getChecker());
				this.data.GetCell(move.FromPos).RemoveChecker();
				// The captured piece is taken from BeatPos, the cell recorded on the move when it
				// was generated.
				this.data.GetCell(move.BeatPos).RemoveChecker();
				if (move.WasUpgraded)
				{
					this.data.GetCell(move.ToPos).UpgradeChecker();
				}
				// A promotion ends the chain. Continuations are looked up only when requested and
				// only if no promotion happened; the search starts at the landing cell and carries
				// the direction of this jump.
				if (getNextMoves && !move.WasUpgraded)
				{
					list = this.GetPossibleMoves(this.data.GetCell(move.ToPos).getChecker().Color, this.data.GetCell(move.ToPos), new CheckerMoveOrientation(move));
					// A list of simple moves means no capture exists from the landing cell, so it
					// ends the chain just as an empty list does.
					if (list.size() == 0 || (list.size() > 0 && list.get(0).Type == FigureMoveType.SimpleMove))
					{
						list = null;
					}
				}
				else
					list = null;
				break;

			default:
				throw new Exception();
		}
		return list;
	}

	
	@Override
	public List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor checkerType) throws Exception {
		return this.GetPossibleRoutedMovesInternal(checkerType, null, null);
	}
	
	/**
	 * Each route lists the single moves of one full turn: either a simple move alone or every jump
	 * of one capture chain in order. One starting capture can yield several routes when its chain
	 * branches.
	 */
	public List<CheckerRoutedMove> GetPossibleRoutedMovesInternal(FigureColor checkerType, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation) throws Exception {
		List<CheckerRoutedMove> possibleRoutedMoves = new ArrayList<CheckerRoutedMove>();
		
		List<CheckerMove> possibleMoves = this.GetPossibleMovesInternal(checkerType, cellToCheck, lastBeatMoveOrientation);
		for (CheckerMove move : possibleMoves)
		{
			if (move.Type == FigureMoveType.SimpleMove)
			{
				CheckerRoutedMove rMove = new CheckerRoutedMove();
				rMove.Items.add(move);
				possibleRoutedMoves.add(rMove);
			}
			else {
				// если есть ходы с блуждающей шашкой, то возможные варианты игры получаются сложнее.
				// работаем с ветками, с дублированием позиций и т.п..
				List<CheckerRoutedMove> list = GetPossibleRoutedBeatMoves(move);
				possibleRoutedMoves.addAll(list);
			}
		}
		return possibleRoutedMoves;
	}

	@Override
	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMoves(CheckerMove beatMove) throws Exception {
		return GetPossibleRoutedBeatMovesInternal(beatMove);
	}
	
	
	/**
	 * Depth-first expansion of a capture chain. It applies beatMove, recurses into each
	 * continuation, puts beatMove in front of every route returned, then undoes beatMove. Example:
	 * jump A with continuations B and C, where B ends and C continues with D, yields the routes
	 * [A,B] and [A,C,D].
	 */
	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMovesInternal(CheckerMove beatMove) throws Exception {

		List<CheckerRoutedMove> list = new ArrayList<CheckerRoutedMove>();
		List<CheckerMove> nextMoves;
		
		// The flag is cleared while the jump is applied and set back only when no continuation
		// comes back. A chain that goes on after reaching the promotion row therefore keeps
		// WasUpgraded false on this jump.
		if (beatMove.WasUpgraded)
		{
			beatMove.WasUpgraded = false;
			nextMoves = MakeSingleMove(beatMove);
			if (nextMoves == null || nextMoves.size() == 0)
			{
				beatMove.WasUpgraded = true;
			}
		}
		else {
			nextMoves = MakeSingleMove(beatMove);
		}
		
		// если есть ходы с блуждающей шашкой, то возможные варианты игры получаются сложнее.
		// работаем с ветками, с дублированием позиций и т.п..
			if (nextMoves != null)
			{
				for (CheckerMove move : nextMoves) {
					// Each inner call undoes its own jump before returning, so every sibling
					// continuation starts from the board as it stands after beatMove.
					List<CheckerRoutedMove> innerMoves = GetPossibleRoutedBeatMovesInternal(move);
					for (CheckerRoutedMove riMove : innerMoves) {
						CheckerRoutedMove rNewMove = new CheckerRoutedMove();
						rNewMove.Items.add(beatMove);
						rNewMove.Items.addAll(riMove.Items);
						list.add(rNewMove);
					}
				}
			}
			else {
				{
					// ход берущий в шашечном формате.
					CheckerRoutedMove rNewMove = new CheckerRoutedMove(beatMove);
					list.add(rNewMove);
				}
			}
		
		// The undo must run after all continuations have been explored. Without it, the jumping
		// piece would stay moved and the captured piece would stay removed for the caller's next
		// alternative.
		UndoMove(beatMove);
		return list;
	}

	@Override
	public List<CheckerMove> GetPossibleMoves(FigureColor color, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation) {
		List<CheckerRoutedMove> routedList = null;
		try {
			routedList = this.GetPossibleRoutedMovesInternal(color, cellToCheck, lastBeatMoveOrientation);
		}
		catch (Exception e) {
		}
		
		return GetPossibleMovesByRouted(routedList);
	}
	
	/**
	 * Collects single moves for every piece of color, or only for cellToCheck when one is given.
	 * Simple moves are returned only when beatMoves stays empty, which makes capture compulsory.
	 */
	public List<CheckerMove> GetPossibleMovesInternal(FigureColor color, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation) {
		List<CheckerMove> simpleMoves;
		List<CheckerMove> beatMoves;
		// Defaults to the board's own cell list, which is only read here.
		List<CheckersBoardCell> list = this.data.CellList;
		if (cellToCheck != null)
		{
			list = new ArrayList<CheckersBoardCell>();
			list.add(cellToCheck);
		}
		simpleMoves = new ArrayList<CheckerMove>();
		beatMoves = new ArrayList<CheckerMove>();
		for (CheckersBoardCell fromCell : list) {
			Checker fromChecker = fromCell.getChecker();
			if (fromChecker != null && fromChecker.Color==color){
				// A non-queen captures with short jumps in five directions but steps only
				// diagonally forward; forward is the sign given by the board's orientation for the
				// color.
				if (!fromChecker.IsQueen)
				{
					int direction = this.data.GetCheckerOrientation(color).value();
					beatMoves.addAll(this.GetPossibleCheckerBeatMoves(fromCell, color, lastBeatMoveOrientation));
					// beatMoves accumulates across cells, so once an earlier piece has a capture,
					// later pieces skip their simple moves. A non-null lastBeatMoveOrientation
					// marks a chain continuation, where only captures count.
					if (beatMoves.size() == 0 && lastBeatMoveOrientation == null)
					{
						BoardPosition toPos = fromCell.Position.Translate(-1,direction);
						if (this.data.IsPositionCorrect(toPos) &&  this.data.GetCell(toPos).getChecker() == null)
						{
							simpleMoves.add(new CheckerMove(this.data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
						}
						toPos = fromCell.Position.Translate(1,direction);
						if (this.data.IsPositionCorrect(toPos) &&  this.data.GetCell(toPos).getChecker() == null)
						{
							simpleMoves.add(new CheckerMove(this.data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
						}
					}
				}
				else {
					// A queen jumps a piece to the cell two away in any of eight directions,
					// orthogonal and diagonal, and ignores lastBeatMoveOrientation.
					AppendPossibleECheckerBeatMoves(beatMoves, fromCell, color, 1, 1);
					AppendPossibleECheckerBeatMoves(beatMoves, fromCell, color, 1, -1);
					AppendPossibleECheckerBeatMoves(beatMoves, fromCell, color, -1, 1);
					AppendPossibleECheckerBeatMoves(beatMoves, fromCell, color, -1, -1);
					AppendPossibleECheckerBeatMoves(beatMoves, fromCell, color, 0, 1);
					AppendPossibleECheckerBeatMoves(beatMoves, fromCell, color, 0, -1);
					AppendPossibleECheckerBeatMoves(beatMoves, fromCell, color, 1, 0);
					AppendPossibleECheckerBeatMoves(beatMoves, fromCell, color, -1, 0);

					// With no capture found yet, a queen steps one cell in any of the eight
					// directions; it does not slide here.
					if (beatMoves.size() == 0)
					{
						BoardPosition toPos = fromCell.Position.Translate(1,1);
						if (this.data.IsPositionCorrect(toPos) &&  this.data.GetCell(toPos).getChecker() == null)
						{
							simpleMoves.add(new CheckerMove(this.data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
						}
						toPos = fromCell.Position.Translate(1,-1);
						if (this.data.IsPositionCorrect(toPos) &&  this.data.GetCell(toPos).getChecker() == null)
						{
							simpleMoves.add(new CheckerMove(this.data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
						}
						toPos = fromCell.Position.Translate(-1,1);
						if (this.data.IsPositionCorrect(toPos) &&  this.data.GetCell(toPos).getChecker() == null)
						{
							simpleMoves.add(new CheckerMove(this.data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
						}
						toPos = fromCell.Position.Translate(-1,-1);
						if (this.data.IsPositionCorrect(toPos) &&  this.data.GetCell(toPos).getChecker() == null)
						{
							simpleMoves.add(new CheckerMove(this.data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
						}
						toPos = fromCell.Position.Translate(0,1);
						if (this.data.IsPositionCorrect(toPos) &&  this.data.GetCell(toPos).getChecker() == null)
						{
							simpleMoves.add(new CheckerMove(this.data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
						}
						toPos = fromCell.Position.Translate(0,-1);
						if (this.data.IsPositionCorrect(toPos) &&  this.data.GetCell(toPos).getChecker() == null)
						{
							simpleMoves.add(new CheckerMove(this.data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
						}
						toPos = fromCell.Position.Translate(1,0);
						if (this.data.IsPositionCorrect(toPos) &&  this.data.GetCell(toPos).getChecker() == null)
						{
							simpleMoves.add(new CheckerMove(this.data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
						}
						toPos = fromCell.Position.Translate(-1,0);
						if (this.data.IsPositionCorrect(toPos) &&  this.data.GetCell(toPos).getChecker() == null)
						{
							simpleMoves.add(new CheckerMove(this.data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
						}
					}
				}
			}
		}
		
		if (beatMoves.size() > 0)
			return beatMoves;
		else
			return simpleMoves;
	}
	
	/**
	 * Tests one short jump in direction (xDirection, yDirection): the enemy sits on the adjacent
	 * cell and the landing is two cells away. Example: direction (1,-1) offsets beatPos by (1,-1)
	 * and toPos by (2,-2) from the start cell.
	 */
	protected void AppendPossibleECheckerBeatMoves(List<CheckerMove> beatMoves, CheckersBoardCell fromCell, FigureColor checkerType, int xDirection, int yDirection) {
		CheckerMove move;
		BoardPosition toPos = fromCell.Position.Translate(xDirection*2, yDirection*2);
		BoardPosition beatPos = fromCell.Position.Translate(xDirection, yDirection);
		move = this.CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
		if (move != null)
		{
			beatMoves.add(move);
		}
	}
	
	@Override
	protected List<CheckerMove> GetPossibleQueenSimpleMoves(CheckersBoardCell cell, int xToTranslate, int yToTranslate) {
		List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
		BoardPosition toPos = cell.Position.Translate(xToTranslate,yToTranslate);
		while (this.data.IsPositionCorrect(toPos) && this.data.GetCell(toPos).getChecker() == null)
		{
			simpleMoves.add(new CheckerMove(this.data, cell.Position, toPos, FigureMoveType.SimpleMove));
			toPos = toPos.Translate(xToTranslate,yToTranslate);
		}
		return simpleMoves;
	}

	@Override
	protected List<CheckerMove> GetPossibleQueenBeatMoves(FigureColor checkerType, CheckersBoardCell fromCell, int xTrans,
			int yTrans) {
		List<CheckerMove> allMoves = GetPossibleQueenOrientedBeatMoves(checkerType, fromCell, xTrans, yTrans);
		List<CheckerMove> filteredMoves = new ArrayList<CheckerMove>();
		for (CheckerMove move : allMoves)
		{
			CheckersBoardCell toCell = this.data.GetCell(move.ToPos);
			List<CheckerMove> innerMoves = new ArrayList<CheckerMove>();
			// Example: after a jump toward x = -1, the follow-up check looks further left, then up
			// and down from the landing cell.
			if (xTrans == -1 && yTrans == 0)
			{
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, 0));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 0, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 0, -1));
			}
			else if (xTrans == 1 && yTrans == 0)
			{
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, 0));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 0, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 0, -1));
			}
			else if (xTrans == 0 && yTrans == -1) {
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 0, -1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, 0));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, 0));
			}
			else if (xTrans == 0 && yTrans == 1) {
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 0, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, 0));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, 0));
			}

			if (innerMoves.size() > 0)
			{
				filteredMoves.add(move);
			}
		}
		if(filteredMoves.size() > 0)
			return filteredMoves;
		else
			return allMoves;
}
	
	@Override
	protected List<CheckerMove> GetPossibleQueenOrientedBeatMoves(FigureColor checkerType, CheckersBoardCell fromCell, int x, int y) {
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
		BoardPosition beatPos = null;
		BoardPosition iPos = fromCell.Position.Translate(x,y);
		while (this.data.IsPositionCorrect(iPos) && (this.data.GetCell(iPos).getChecker() == null || this.data.GetCell(iPos).getChecker().Color != checkerType))
		{
			if (beatPos == null)
			{
				// A piece whose opponent type equals checkerType is an enemy of the moving side.
				if (this.data.GetCell(iPos).getChecker() != null && this.data.GetCell(iPos).getChecker().getOpponentCheckerType() == checkerType)
				{
					beatPos = iPos;
				}
			}
			else {
				if (this.data.GetCell(iPos).getChecker() != null)
				{
					break;
				}
				beatMoves.add(new CheckerMove(this.data, fromCell.Position, iPos, FigureMoveType.BeatMove, beatPos));
			}
			iPos = iPos.Translate(x,y);
		}
		return beatMoves; 
	}

	@Override
	protected List<CheckerMove> GetPossibleCheckerBeatMoves(CheckersBoardCell fromCell, FigureColor color,
			CheckerMoveOrientation lastBeatMoveOrientation) {
	List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
	int direction = this.data.GetCheckerOrientation(color).value();
	CheckerMove move;
	BoardPosition toPos = fromCell.Position.Translate(0,direction*2);
	BoardPosition beatPos = fromCell.Position.Translate(0,direction);
	move = this.CheckPossibleCheckerBeatMove(color, fromCell.Position, beatPos, toPos);
	if (move != null) beatMoves.add(move);
		
			toPos = fromCell.Position.Translate(2,0);
			beatPos = fromCell.Position.Translate(1,0);
			move = this.CheckPossibleCheckerBeatMove(color, fromCell.Position, beatPos, toPos);
			if (move != null) beatMoves.add(move);

			toPos = fromCell.Position.Translate(-2,0);
			beatPos = fromCell.Position.Translate(-1,0);
			move = this.CheckPossibleCheckerBeatMove(color, fromCell.Position, beatPos, toPos);
			if (move != null) beatMoves.add(move);

		toPos = fromCell.Position.Translate(2,direction*2);
		beatPos = fromCell.Position.Translate(1,direction);
		move = this.CheckPossibleCheckerBeatMove(color, fromCell.Position, beatPos, toPos);
		if (move != null) beatMoves.add(move);
		
		toPos = fromCell.Position.Translate(-2,direction*2);
		beatPos = fromCell.Position.Translate(-1,direction);
		move = this.CheckPossibleCheckerBeatMove(color, fromCell.Position, beatPos, toPos);
		if (move != null) beatMoves.add(move);

		return beatMoves;
	}

	@Override
	protected CheckerMove CheckPossibleCheckerBeatMove(FigureColor checkerType, BoardPosition fromPos,
			BoardPosition beatPos, BoardPosition toPos) {
		return this.data.IsPositionCorrect(toPos) &&  this.data.GetCell(beatPos).getChecker() != null && this.data.GetCell(toPos).getChecker() == null && 
			this.data.GetCell(beatPos).getChecker().getOpponentCheckerType() == checkerType ? new CheckerMove(this.data, fromPos, toPos, FigureMoveType.BeatMove, beatPos) : null;
	}
}
