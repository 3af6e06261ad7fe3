/*
 * Dama rule set on top of EChGameRules: a king can be captured only by a king, a position repeated
 * three times is a draw, positions are scored with Dama scoring, and captures are ranked by
 * priority. Move generation starts with the inherited GetPossibleMovesInternal. Each simple move
 * becomes a one-step route, and each capture expands into full capture routes. When the list is
 * made of captures, the priority filter trims it. GetPossibleMoves then flattens the surviving
 * routes back into plain moves.
 */
package elmelio.games.dama;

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
import elmelio.games.echeckers.EChGameRules;

public class DamaGameRules extends EChGameRules
{
	public DamaGameRules(CheckersBoardData data) throws Exception
	{
		super(data, true);
	}
	
	@Override
	public int GetPositionValue(FigureColor figureColor)
	{
		// A fresh DamaPositionState is built over this.data on every call, so no score is cached
		// between calls.
		return new DamaPositionState(this.data).GetValue(figureColor);
	}

	@Override
	public int GetPositionValue(FigureColor figureColor, int step)
	{
		return new DamaPositionState(this.data).GetValue(figureColor, step);
	}
	
	@Override
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves, FigureColor checkerType, CheckersGameHistory history)
	{
		// A side with no legal moves loses: black with nothing to play gives WhitesWin and white
		// gives BlacksWin; any other color falls through to the repetition check.
		if(possibleMoves.size() == 0)
		{
			if(checkerType == FigureColor.BLACK)
			{
				return BoardGameResult.WhitesWin;
			}
			else if(checkerType == FigureColor.WHITE)
			{
				return BoardGameResult.BlacksWin;
			}
		}
		
		final int repCount = history.getLastRepetition();
		// The repetition count is also stored on the board data, where other readers of data can
		// see it.
		this.data.repetitionCount = repCount;
		
		// The third repetition of a position is a draw
		return repCount >= 3 ? BoardGameResult.Draw : BoardGameResult.Undefined;
	}
	
	@Override
	public List<CheckerMove> GetPossibleMoves(FigureColor checkerType, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation)
	{
		List<CheckerRoutedMove> routedList = null;
		
		try
		{
			// Any exception from route generation is swallowed, which leaves routedList null when
			// it is handed to GetPossibleMovesByRouted.
			routedList = this.GetPossibleRoutedMovesInternal(checkerType, cellToCheck, lastBeatMoveOrientation);
		}
		catch(Exception e)
		{
			
		}
		
		return this.GetPossibleMovesByRouted(routedList);
	}
	
	@Override
	public List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor checkerType) throws Exception
	{
		// Delegates with a null cell and a null orientation, and builds and filters routes the
		// same way GetPossibleMoves does.
		return this.GetPossibleRoutedMovesInternal(checkerType, null, null);
	}
	
	public List<CheckerRoutedMove> GetPossibleRoutedMovesInternal(FigureColor checkerType, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation) throws Exception
	{
		List<CheckerRoutedMove> possibleRoutedMoves = new ArrayList();
		
		List<CheckerMove> possibleMoves = this.GetPossibleMovesInternal(checkerType, cellToCheck, lastBeatMoveOrientation);
		
		for(CheckerMove move : possibleMoves)
		{
			if(move.Type == FigureMoveType.SimpleMove)
			{
				CheckerRoutedMove rMove = new CheckerRoutedMove(move);
				
				possibleRoutedMoves.add(rMove);
			}
			else
			{
				// The base class expands a capture into the capture routes that begin with it, and
				// all of them are kept until filtering.
				List<CheckerRoutedMove> list = this.GetPossibleRoutedBeatMoves(move, true);
				
				possibleRoutedMoves.addAll(list);
			}
		}
		
		// Only the first move's type is tested, so the filter relies on the generated list being
		// all captures whenever its first item is one.
		if(possibleMoves.size() > 0 && possibleMoves.get(0).Type == FigureMoveType.BeatMove)
		{
			this.FilterLonestWithKingsRoutedMoves(possibleRoutedMoves);
		}

		return possibleRoutedMoves;
	}
	
	@Override
	protected CheckerMove CheckPossibleCheckerBeatMove(FigureColor checkerColor, BoardPosition fromPos, BoardPosition beatPos, BoardPosition toPos)
	{
		// The landing square must be on the board and empty.
		if(this.data.IsPositionCorrect(toPos))
		{
			Checker to = this.data.GetCell(toPos).getChecker();
			
			if(to == null)
			{
				Checker beat = this.data.GetCell(beatPos).getChecker();
				
				// The jumped square must hold an opposing piece: the beaten piece's opponent type
				// must equal the mover's color.
				if(beat != null && beat.getOpponentCheckerType() == checkerColor)
				{
					// A king can only be captured by a king
					if(!beat.IsQueen || this.data.GetCell(fromPos).getChecker().IsQueen)
					{
						// The returned move records beatPos as the captured square; a null result
						// means no capture along this line.
						return new CheckerMove(this.data, fromPos, toPos, FigureMoveType.BeatMove, beatPos);
					}
				}
			}			
		}
		
		return null;
	}
	
	// Keeps only the longest captures, then those made by a king, then those taking the most kings
	@Override
	protected void FilterLonestWithKingsRoutedMoves(List<CheckerRoutedMove> movesToFilter)
	{	
		// A list of zero or one route is left untouched.
		if(movesToFilter.size() > 1)
		{
			// The three passes below remove items in place, and the index moves forward only when
			// an item is kept.
			int maxBeatCount = 0;
			int maxKingCount = 0;
			
			for(CheckerRoutedMove m : movesToFilter)
			{
				// A route's length is its number of capture steps; for example, routes of 1, 3 and
				// 3 steps give maxBeatCount 3, and the first route is removed.
				maxBeatCount = Math.max(maxBeatCount, m.Items.size());
			}

			boolean isMyKingPossible = false;
			for(int i = 0; i < movesToFilter.size();)
			{
				CheckerRoutedMove m = movesToFilter.get(i);
				
				if(m.Items.size() != maxBeatCount)
				{
					movesToFilter.remove(i);
				}
				else
				{
					BoardPosition from = m.Items.get(0).FromPos;
					// The result of whether the route starts with a king is cached on the route
					// for the second pass.
					m.isMyQueen = this.data.GetCell(from).getChecker().IsQueen;
					if(m.isMyQueen)
					{
						isMyKingPossible = true;
					}
					
					i++;
				}
			}
			
			if(movesToFilter.size() > 1)
			{
				for(int i = 0; i < movesToFilter.size();)
				{
					int kings = 0;
					
					CheckerRoutedMove m = movesToFilter.get(i);
					
					// If any longest route is made by a king, routes made by men are dropped;
					// otherwise all of them stay.
					if(isMyKingPossible && !m.isMyQueen)
					{
						movesToFilter.remove(i);
					}
					else
					{
						for(CheckerMove mm : m.Items)
						{
							// Counts the kings taken on each route; for example, routes taking 1
							// and 0 kings give QueenCount 1 and 0 and a maxKingCount of 1.
							if(mm.BeatChecker.IsQueen)
							{
								kings++;
							}
						}
						
						m.QueenCount = kings;
						maxKingCount = Math.max(kings, maxKingCount);
						
						i++;
					}
				}
			}
			
			// This pass runs only if some route captures a king; when maxKingCount is 0, the
			// remaining routes tie and are all kept.
			if(movesToFilter.size() > 1 && maxKingCount > 0)
			{
				for(int i = 0; i < movesToFilter.size();)
				{
					CheckerRoutedMove m = movesToFilter.get(i);

					if(m.QueenCount != maxKingCount)
					{
						movesToFilter.remove(i);
					}
					else
					{
						i++;
					}
				}
			}
		}
	}
}
