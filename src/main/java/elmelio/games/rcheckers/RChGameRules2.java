/*
 * Generates, applies and reverts checkers moves on the shared board in data, and judges the game
 * result. GetPossibleMoves is the core generator: it returns captures whenever any exist and
 * otherwise quiet moves, lets men capture along all four diagonals, and lets kings slide and
 * capture along whole diagonals. MakeSingleMove and UndoMove change the board in place and are
 * exact inverses. GetPossibleRoutedBeatMoves relies on that pairing to explore every capture
 * chain: it applies a step, recurses from the landing cell, then undoes the step. While routes are
 * being generated the board is temporarily in a changed state.
 */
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

public class RChGameRules2 extends CheckersGameRules {	
	/**
	 * Rejects a null board, because every method here reads and writes the data field without
	 * checking it for null.
	 */
	public RChGameRules2(CheckersBoardData data) throws Exception {
		super();
		if (data == null)
			throw new Exception("Argument exception");

		this.data = data;
	}
	
	/**
	 * Builds a fresh RChPositionState over the current board on each call, so the value reflects
	 * any moves applied since the previous call.
	 */
	public int GetPositionValue(FigureColor figureColor)
	{
		return new RChPositionState(data).GetValue(figureColor);
	}
	
	public int GetPositionValue(FigureColor figureColor, int step)
	{
		return new RChPositionState(data).GetValue(figureColor, step);
	}
	
	/**
	 * Throws on a null or empty route. Steps are undone last-first because each UndoMove expects
	 * the board as it stood right after that step. For a chain A to B to C, the checker must go
	 * back from C to B before the step from A to B can find it on B.
	 */
	public void UndoRoutedMove(CheckerRoutedMove routedMove) throws Exception
	{
		if (routedMove == null || routedMove.Items.size() == 0)
			throw new Exception("Argument exception");
		
		// Reverses a copy, so the caller's Items list keeps its order.
		List<CheckerMove> iRoutedMove = new ArrayList<CheckerMove>(routedMove.Items);
		Collections.reverse(iRoutedMove);
		for (CheckerMove m : iRoutedMove)
		{
			UndoMove(m);
		}
	}
	
	/**
	 * Inverse of MakeSingleMove. It moves the checker from ToPos back to FromPos, downgrades it if
	 * this move crowned it, and for a capture puts BeatChecker back on BeatPos.
	 */
	public void UndoMove(CheckerMove move) throws Exception
	{
		if (move == null)
			throw new Exception("Argument exception");
		
		data.GetCell(move.FromPos).setChecker(data.GetCell(move.ToPos).getChecker());
		data.GetCell(move.ToPos).RemoveChecker();
		
		// The downgrade is applied on FromPos because the checker has just been moved back there.
		if (move.WasUpgraded)
			data.GetCell(move.FromPos).DowngradeChecker();
		
		if (move.Type == FigureMoveType.BeatMove)
			data.GetCell(move.BeatPos).AddChecker(move.BeatChecker);
	}
	
	/**
	 * The side to move loses when it has no moves: an empty list with BLACK to move gives
	 * WhitesWin. When the first listed move is a capture, the result is Undefined and
	 * RChDrawDetector is not consulted. A list from GetPossibleMoves holds only captures or only
	 * simple moves, so its first item stands for the whole list.
	 */
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves, FigureColor whichCheckerTurn, CheckersGameHistory history)
	{
		if (possibleMoves.size() == 0)
		{
			if (whichCheckerTurn == FigureColor.BLACK)
				return BoardGameResult.WhitesWin;
			else if (whichCheckerTurn == FigureColor.WHITE)
				return BoardGameResult.BlacksWin;
		}
		
		return possibleMoves.get(0).Type == FigureMoveType.BeatMove ? BoardGameResult.Undefined 
			: (RChDrawDetector.detectDrawSituation(history, data) 
					? BoardGameResult.Draw 
					: BoardGameResult.Undefined);
	}
	
	/**
	 * Applies each step in order with getNextMoves false, so no continuation captures are
	 * computed.
	 */
	public void MakeRoutedMove(CheckerRoutedMove routedMove) throws Exception
	{
		if (routedMove == null)
			throw new Exception("Argument exception");
		
		for (CheckerMove m : routedMove.Items)
		{
			MakeSingleMove(m, false);
		}
	}
	
	public List<CheckerMove> MakeSingleMove(CheckerMove move, boolean getNextMoves) throws Exception
	{
		return MakeSingleMove(null, move, getNextMoves);
	}
	
	/**
	 * A simple move relocates the checker and crowns it when WasUpgraded is set; it always returns
	 * null. A capture also clears BeatPos. With getNextMoves set, a capture returns the further
	 * captures the same checker has from its landing cell, or null when the chain ends. Any other
	 * move type throws.
	 */
	public List<CheckerMove> MakeSingleMove(CheckerRoutedMove initMove, CheckerMove move, boolean getNextMoves) throws Exception
	{
		if (move == null)
			throw new Exception("Argument exception");
		
		switch (move.Type)
		{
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
			
			if (move.WasUpgraded)
				data.GetCell(move.ToPos).UpgradeChecker();
			
			if (getNextMoves)
			{
				// The search is limited to the landing cell, and it is given the orientation of
				// this move so that GetPossibleMoves can skip the inverse directions.
				List<CheckerMove> nextMoves = GetPossibleMoves(initMove, data.GetCell(move.ToPos).getChecker().Color, 
						data.GetCell(move.ToPos), new CheckerMoveOrientation(move));
				
				// beat sequence is finished
				if (nextMoves.size() == 0)
					return null;
				
				// the sequence continues only with further captures, not with simple moves
				return nextMoves.size() > 0 && nextMoves.get(0).Type == FigureMoveType.SimpleMove 
						? null : nextMoves;
			}

			return null;

		default:
			throw new Exception();
		}
	}
	
	/**
	 * Overload that always asks for the capture continuation.
	 */
	public List<CheckerMove> MakeSingleMove(CheckerMove move) throws Exception
	{
		return MakeSingleMove(null, move, true);	
	}

	/**
	 * Linear search that returns the first move whose from and to positions both match, or null.
	 */
	public CheckerMove FindMoveByPositions(List<CheckerMove> possibleMoves, BoardPosition from, BoardPosition to)
	{
		for (CheckerMove move : possibleMoves)
		{
			if (move.FromPos.IsEqual(from) && move.ToPos.IsEqual(to))
				return move;
		}
		
		return null;
	}

	public List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor checkerType) throws Exception
	{
		return GetPossibleRoutedMoves(null, checkerType);
	}
	
	/**
	 * Lists every complete turn for a color as routes. A simple move becomes a one-step route, and
	 * each capture is expanded into all the capture chains it can start. GetPossibleMoves returns
	 * only captures when any exist, so the result holds either only capture routes or only
	 * one-step simple routes.
	 */
	public List<CheckerRoutedMove> GetPossibleRoutedMoves(CheckerRoutedMove initMove, FigureColor checkerType) throws Exception
	{
		List<CheckerRoutedMove> possibleRoutedMoves = new ArrayList<CheckerRoutedMove>();
		List<CheckerMove> possibleMoves = GetPossibleMoves(initMove, checkerType, null, null);
		
		for (CheckerMove move : possibleMoves)
		{
			if (move.Type == FigureMoveType.SimpleMove)
				possibleRoutedMoves.add(new CheckerRoutedMove(move));
			else
			{			
				List<CheckerRoutedMove> list = GetPossibleRoutedBeatMoves(initMove, move, false);
				possibleRoutedMoves.addAll(list);
			}
		}
		
		return possibleRoutedMoves;
	}
	
	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMoves(CheckerMove beatMove) throws Exception
	{
		return GetPossibleRoutedBeatMoves(null, beatMove, false);
	}
	
	/**
	 * Recursively builds every capture chain that starts with beatMove. The move is applied, each
	 * continuation is expanded, and beatMove is prepended to every resulting sub-route; with no
	 * continuation, the chain is beatMove alone. For example, if after the capture the checker can
	 * go on via X or Y and neither leads further, the result is [beatMove, X] and [beatMove, Y].
	 * UndoMove restores the board before returning.
	 */
	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMoves(CheckerRoutedMove initMove, CheckerMove beatMove, boolean isUpgradeLastMove) throws Exception
	{
		List<CheckerRoutedMove> list = new ArrayList<CheckerRoutedMove>();

		// in the sequence of captures, there is no other capture after crowning kings
		if (isUpgradeLastMove && beatMove.WasUpgraded)		
			list.add(new CheckerRoutedMove(beatMove));
		else
		{ 			
			// apply the capture to find the captures that can follow it
			List<CheckerMove> nextMoves = MakeSingleMove(initMove, beatMove, true);
			if (nextMoves != null)
			{	
				for (CheckerMove move : nextMoves)				
				{
					// The route so far, extended by beatMove, becomes initMove for deeper
					// generation, which checks positions against it through isBeatPosEmpty.
					List<CheckerRoutedMove> innerMoves = GetPossibleRoutedBeatMoves(
						new CheckerRoutedMove(initMove).add(beatMove), move, isUpgradeLastMove);
					
					for (CheckerRoutedMove riMove : innerMoves)
					{
						CheckerRoutedMove rNewMove = new CheckerRoutedMove(beatMove).add(riMove);
						list.add(rNewMove);
					}
				}
			}
			else
			{
				CheckerRoutedMove rNewMove = new CheckerRoutedMove(beatMove);
				list.add(rNewMove);
			}
		
			// restore the board
			UndoMove(beatMove);
		}
		
		return list;
	}

	public List<CheckerMove> GetPossibleMoves(FigureColor checkerType, CheckersBoardCell cellToCheck, 
		CheckerMoveOrientation lastBeatMoveOrientation)
	{
		return GetPossibleMoves(null, checkerType, cellToCheck, lastBeatMoveOrientation);
	}
	
	/**
	 * Scans the whole board, or only cellToCheck when it is given; with initMove set and no cell,
	 * the last step's landing cell is used. Captures found on any cell suppress all simple moves.
	 * Simple moves are also left out whenever lastBeatMoveOrientation or initMove is set, so calls
	 * made in the middle of a chain return captures only, possibly none.
	 */
	public List<CheckerMove> GetPossibleMoves(CheckerRoutedMove initMove, FigureColor checkerType, 
			CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation)
	{
		if (initMove != null && cellToCheck == null)
			cellToCheck = data.GetCell(initMove.getLastMove().ToPos);
			
		// The board's cell list is only read here; a single-cell scan uses a new list instead.
		List<CheckersBoardCell> list = data.CellList;
		if (cellToCheck != null)
		{
			list = new ArrayList<CheckersBoardCell>();
			list.add(cellToCheck);
		}
		
		List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
		
		for (CheckersBoardCell fromCell : list)
		{
			Checker fromChecker = fromCell.getChecker();
			if (fromChecker != null && fromChecker.Color == checkerType)
			{
				if (!fromChecker.IsQueen)
				{
					// direction is the row step for a forward move of this color, taken from the
					// board's orientation for that color. Captures ignore it and test all four
					// diagonals, so men may capture backwards.
					int direction = data.GetCheckerOrientation(checkerType).value();
					beatMoves.addAll(GetPossibleCheckerBeatMoves(initMove, fromCell, checkerType, lastBeatMoveOrientation));
	
					// beatMoves accumulates across cells, so once any earlier cell has yielded a
					// capture, no simple moves are gathered for later cells.
					if (beatMoves.size() == 0 && lastBeatMoveOrientation == null && initMove == null)
					{
						BoardPosition toPos = fromCell.Position.Translate(-1, direction);
						if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
							simpleMoves.add(new CheckerMove(data, fromCell.Position, 
								toPos, FigureMoveType.SimpleMove));
	
						toPos = fromCell.Position.Translate(1, direction);
						if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
							simpleMoves.add(new CheckerMove(data, fromCell.Position,
								toPos, FigureMoveType.SimpleMove));
					}
				}
				// Queen
				else
				{
					// Each king direction is skipped when it is the inverse of the last capture's
					// orientation, so a king continuing a chain cannot turn straight back.
					if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(-1, 1))
						beatMoves.addAll(GetPossibleQueenBeatMoves(initMove, checkerType, fromCell, -1, 1));
		            
					if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(-1, -1))
		         		beatMoves.addAll(GetPossibleQueenBeatMoves(initMove, checkerType, fromCell, -1, -1));
		            
					if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(1, 1))
						beatMoves.addAll(GetPossibleQueenBeatMoves(initMove, checkerType, fromCell, 1, 1));
		            
					if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(1, -1))
						 beatMoves.addAll(GetPossibleQueenBeatMoves(initMove, checkerType, fromCell, 1, -1));
	
					if (beatMoves.size() == 0 && lastBeatMoveOrientation == null && initMove == null)
					{
						simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, 1, -1));
						simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, -1, 1));				    
						simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, -1, -1));				    
						simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, 1, 1));
					}
				}
			}
		}
		
		// Simple moves are returned only when no capture was found, which makes capturing
		// compulsory.
		if (beatMoves.size() <= 0)
			beatMoves = simpleMoves;

		return beatMoves;
	}
	
	/**
	 * Slides along one diagonal, adding a simple move for each empty cell until the board edge or
	 * the first occupied cell. With three empty cells before a piece, three moves result.
	 */
	protected List<CheckerMove> GetPossibleQueenSimpleMoves(CheckersBoardCell cell, int xToTranslate, int yToTranslate)
	{
		List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
		BoardPosition toPos = cell.Position.Translate(xToTranslate, yToTranslate);
		while (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
		{
			simpleMoves.add(new CheckerMove(data, cell.Position, toPos, FigureMoveType.SimpleMove)); 
			toPos = toPos.Translate(xToTranslate, yToTranslate);
		}
		
		return simpleMoves;
	}
	
	/**
	 * Keeps only the landing cells from which the chain can continue. For each landing beyond the
	 * captured piece, it probes the same direction and the two perpendicular ones, never the
	 * reverse, for one further capture. If no landing has a follow-up, every landing is allowed.
	 * Example: landings L1, L2 and L3 with a follow-up only from L2 yield just L2.
	 */
	protected List<CheckerMove> GetPossibleQueenBeatMoves(CheckerRoutedMove initMove, FigureColor checkerType, 
			CheckersBoardCell fromCell, int xTrans, int yTrans)
	{
		List<CheckerMove> allMoves = GetPossibleQueenOrientedBeatMoves(initMove, 
				checkerType, fromCell, xTrans, yTrans, false);
		
		// keep the landing cells from which the capture can continue
		List<CheckerMove> filteredMoves = new ArrayList<CheckerMove>();
		for (CheckerMove move : allMoves)		
		{
			// The probes run on the current board, where the piece being jumped is still present
			// and the king still stands on fromCell.
			CheckersBoardCell toCell = data.GetCell(move.ToPos);
			List<CheckerMove> innerMoves = new ArrayList<CheckerMove>();
			
			// Each branch probes the direction of travel first, then the two perpendicular
			// diagonals. It stops at the first probe that finds a capture, since only a yes or no
			// is needed.
			if (xTrans == -1 && yTrans == -1)
			{
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(initMove, checkerType, toCell, -1, -1, true));
				if (innerMoves.size() == 0)
					innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(initMove, checkerType, toCell, -1, 1, true));

				if (innerMoves.size() == 0)
					innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(initMove, checkerType, toCell, 1, -1, true));				
			}
			else if (xTrans == 1 && yTrans == 1)
			{
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(initMove, checkerType, toCell, 1, 1, true));
				if (innerMoves.size() == 0)
					innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(initMove, checkerType, toCell, -1, 1, true));
			
				if (innerMoves.size() == 0)
					innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(initMove, checkerType, toCell, 1, -1, true));
			}
			else if (xTrans == 1 && yTrans == -1)
			{
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(initMove, checkerType, toCell, 1, -1, true));
				if (innerMoves.size() == 0)
					innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(initMove, checkerType, toCell, 1, 1, true));
			
				if (innerMoves.size() == 0)
					innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(initMove, checkerType, toCell, -1, -1, true));
			}
			else if (xTrans == -1 && yTrans == 1)
			{
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(initMove, checkerType, toCell, -1, 1, true));
				if (innerMoves.size() == 0)
					innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(initMove, checkerType, toCell, 1, 1, true));
			
				if (innerMoves.size() == 0)
					innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(initMove, checkerType, toCell, -1, -1, true));
			}
			
			if (innerMoves.size() > 0)
				filteredMoves.add(move);
		}
		
		// no landing cell allows a further capture
		if (filteredMoves.size() <= 0)
			filteredMoves = allMoves;
		
		return filteredMoves;
	}
	
	/**
	 * Walks from fromCell along (x, y). The walk ends at the board edge, at a piece of
	 * checkerType's own color, or at a position that initMove.isBeatPosEmpty rejects. The first
	 * opposing piece becomes beatPos, and each empty cell after it is a landing that captures
	 * beatPos. Example: empty, opponent, empty, empty, own piece gives two captures. Two adjacent
	 * opposing pieces give none.
	 */
	protected List<CheckerMove> GetPossibleQueenOrientedBeatMoves(CheckerRoutedMove initMove, FigureColor checkerType, 
		CheckersBoardCell fromCell, int x, int y, boolean getAtLeastOne)
	{
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
		BoardPosition beatPos = null;
		BoardPosition iPos = fromCell.Position.Translate(x, y);
		
		while (data.IsPositionCorrect(iPos) && 
			  (!(data.GetCell(iPos).getChecker() != null && 
			   data.GetCell(iPos).getChecker().Color == checkerType)) && (initMove == null || initMove.isBeatPosEmpty(iPos)))
		{
			if (beatPos == null)
			{
				// A piece whose getOpponentCheckerType() equals checkerType belongs to the
				// opponent and is the one to be jumped.
				if (data.GetCell(iPos).getChecker() != null && 
					data.GetCell(iPos).getChecker().getOpponentCheckerType() == checkerType)
				{
					beatPos = iPos;
				}
			}			
			else 
			{
				// An occupied cell after beatPos ends the search; the landings already collected
				// are still returned.
				if (data.GetCell(iPos).getChecker() != null || (initMove != null && !initMove.isBeatPosEmpty(iPos)))
					return beatMoves;
				else
				{				
					beatMoves.add(new CheckerMove(data, fromCell.Position, iPos, 
							FigureMoveType.BeatMove, beatPos));
					
					// The probing in GetPossibleQueenBeatMoves sets getAtLeastOne, because one
					// landing is enough to answer its question.
					if (getAtLeastOne)
						return beatMoves;
				}
			}
		
			iPos = iPos.Translate(x, y); 
		}
		
		return beatMoves;
	}
	
	/**
	 * Tests the four short jumps of a man, each two cells diagonally over an adjacent piece, in
	 * every direction except the inverse of the last capture's orientation. When initMove is set,
	 * a jump is tried only if initMove.isBeatPosEmpty accepts its landing cell.
	 */
	protected List<CheckerMove> GetPossibleCheckerBeatMoves(CheckerRoutedMove initMove, CheckersBoardCell fromCell, FigureColor checkerType, 
			CheckerMoveOrientation lastBeatMoveOrientation)
	{
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
		CheckerMove move = null;
        
		if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(-1, -1))
		{
			BoardPosition toPos = fromCell.Position.Translate(-2, -2);
			BoardPosition beatPos = fromCell.Position.Translate(-1, -1);
            move = null;
            if (initMove == null || initMove.isBeatPosEmpty(toPos))
            	move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
            
            if (move != null)
            {
            	beatMoves.add(move);
            }
		}		
           
		if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(1, -1))
		{
			BoardPosition toPos = fromCell.Position.Translate(2, -2);
			BoardPosition beatPos = fromCell.Position.Translate(1, -1);

            move = null;
            if (initMove == null || initMove.isBeatPosEmpty(toPos))
            	move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
            
            if (move != null)
            {
            	beatMoves.add(move);
            }
		}	
            
		if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(-1, 1))
		{
			BoardPosition toPos = fromCell.Position.Translate(-2, 2);
			BoardPosition beatPos = fromCell.Position.Translate(-1, 1);

            move = null;
            if (initMove == null || initMove.isBeatPosEmpty(toPos))
            	move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
            
            if (move != null)
            {
            	beatMoves.add(move);
            }
		}

		if (lastBeatMoveOrientation == null || !lastBeatMoveOrientation.IsInverseOrientation(1, 1))
		{
			BoardPosition toPos = fromCell.Position.Translate(2, 2);
			BoardPosition beatPos = fromCell.Position.Translate(1, 1);   

            move = null;
            if (initMove == null || initMove.isBeatPosEmpty(toPos))
            	move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
            
            if (move != null)
            {
            	beatMoves.add(move);
            }
		}
 
		return beatMoves;
	}

	/**
	 * The capture is valid only when both cells are on the board, beatPos holds a piece of
	 * checkerType's opponent and toPos is empty; otherwise the method returns null.
	 */
	protected CheckerMove CheckPossibleCheckerBeatMove(FigureColor checkerType, BoardPosition fromPos, BoardPosition beatPos, BoardPosition toPos)
	{
		return data.IsPositionCorrect(beatPos) && data.IsPositionCorrect(toPos) && data.GetCell(beatPos).getChecker() != null && 
			        data.GetCell(toPos).getChecker() == null && data.GetCell(beatPos).getChecker().getOpponentCheckerType() == checkerType 
			? new CheckerMove(data, fromPos, toPos, FigureMoveType.BeatMove, beatPos) 
			: null; 
	}
}
