/*
 * Move rules built on the inherited rules. Position scoring goes to a fresh position state, routed
 * moves are left unfiltered, and moves are applied straight to the board. A queen captures along
 * one diagonal and lands only on the first square past the captured checker. MakeSingleMove
 * returns follow-up moves only when a capture without promotion can go on with another capture
 * from its landing square.
 */
package elmelio.games.checkers.makhos;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.espana.ChEsGameRules;

public class ChMakhosGameRules extends ChEsGameRules
{
	public ChMakhosGameRules(CheckersBoardData data) throws Exception
	{
		super(data);
	}
	
	@Override
	public int GetPositionValue(FigureColor figureColor)
	{
		return new ChMakhosPositionState(data).GetValue(figureColor);
	}
	
	/**
	 * Empty override, so the list passed in is left as it is.
	 */
	@Override
	protected void FilterRoutedMoves(List<CheckerRoutedMove> movesToFilter)
	{
	}
	
	@Override
	public List<CheckerMove> MakeSingleMove(CheckerMove move,
			boolean getNextMoves) throws Exception
	{
		// A null move, or a type other than simple or beat move, raises a plain Exception.
		if (move == null)
			throw new Exception();
		
		switch (move.Type)
		{
			case SimpleMove:
				// The checker is placed on the target before the source is cleared, because in the
				// other order getChecker would have nothing to copy.
				data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
				data.GetCell(move.FromPos).RemoveChecker();
				
				if (move.WasUpgraded)
					data.GetCell(move.ToPos).UpgradeChecker();
				
				return null;
			case BeatMove:
				data.GetCell(move.ToPos).setChecker(data.GetCell(
						move.FromPos).getChecker());
				data.GetCell(move.FromPos).RemoveChecker();
				// A capture also clears the captured checker at BeatPos.
				data.GetCell(move.BeatPos).RemoveChecker();
				
				if (move.WasUpgraded)
					data.GetCell(move.ToPos).UpgradeChecker();
				
				if (getNextMoves)
				{
					// A promotion during a capture ends the sequence, so no continuation is
					// offered.
					if (move.WasUpgraded)
						return null;
					
					// Gathers moves only from the landing cell, for the color of the checker that
					// just moved.
					List<CheckerMove> moves = GetPossibleMoves(
							data.GetCell(move.ToPos).getChecker().Color,
							data.GetCell(move.ToPos), null);
					
					// Only captures count as a continuation, so when the first listed move is a
					// simple move the result is null.
					if (moves.size() == 0 ||
							moves.size() > 0 && moves.get(0).Type == FigureMoveType.SimpleMove)
						return null;
					
					return moves;
				}
				
				return null;
			default:
				throw new Exception();
		}
	}
	
	@Override
	protected List<CheckerMove> GetPossibleQueenOrientedBeatMoves(
			FigureColor checkerType, CheckersBoardCell fromCell, int x, int y)
	{
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
		
		BoardPosition beatPos = null;
		
		// The walk goes from fromCell along (x, y) and stops at the board edge or at any checker
		// of checkerType.
		BoardPosition iPos = fromCell.Position.Translate(x, y);
		
		while (data.IsPositionCorrect(iPos) && (null == data.GetCell(iPos).getChecker() ||
				data.GetCell(iPos).getChecker().Color != checkerType))
		{
			// Until an opposing checker is found, the scan keeps moving. The first checker whose
			// opponent type equals checkerType becomes the captured square.
			if (beatPos == null)
			{
				if (data.GetCell(iPos).getChecker() != null &&
						data.GetCell(iPos).getChecker().getOpponentCheckerType() == checkerType)
					beatPos = iPos;
				
				iPos = iPos.Translate(x, y);
			}
			else
			{
				// Only the square right after the captured one is tried. Example: a queen at (0,0)
				// going (1,1) with an opponent at (2,2) lands on (3,3) if it is empty; if (3,3) is
				// occupied, there is no capture in this direction.
				if (data.GetCell(iPos).getChecker() == null)
					beatMoves.add(new CheckerMove(data,
							fromCell.Position, iPos, FigureMoveType.BeatMove, beatPos));
				
				break;
			}
		}
		
		return beatMoves;
	}
	
	@Override
	protected List<CheckerMove> GetPossibleQueenBeatMoves(FigureColor checkerType,
			CheckersBoardCell fromCell, int xTrans, int yTrans)
	{
		// Searches only the single direction (xTrans, yTrans) and returns that list as it is.
		List<CheckerMove> allMoves =
				GetPossibleQueenOrientedBeatMoves(checkerType, fromCell, xTrans, yTrans);
		
		return allMoves;
	}
}
