/*
 * Spanish checkers rules built on the international rules. Men capture only along the two forward
 * diagonals. Capture chains are always routed with the upgrade flag set to true, and routed moves
 * go through FilterLonestWithKingsRoutedMoves. Positions are scored with ChEsPositionState, and
 * game results follow the same no-moves, pending-capture and draw-detector checks used for
 * Brazilian checkers. MakeSingleMove changes the board directly and, after a capture, returns the
 * follow-up captures for the same checker, or null when the turn's chain ends.
 */
package elmelio.games.checkers.espana;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerMoveOrientation;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.international.IChGameRules;
import elmelio.games.rcheckers.RChDrawDetector;

public class ChEsGameRules extends IChGameRules {

	public ChEsGameRules(CheckersBoardData data) throws Exception {
		super(data);
	}

	@Override
	public int GetPositionValue(FigureColor figureColor) {
		// A new ChEsPositionState is built from the board on each call, so the score always
		// matches the current position.
		return new ChEsPositionState(data).GetValue(figureColor);
	}

	@Override
	public int GetPositionValue(FigureColor figureColor, int step) {
		return new ChEsPositionState(data).GetValue(figureColor, step);
	}

	@Override 
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves,
			FigureColor whichCheckerTurn, CheckersGameHistory history) {
		// With no moves left, the side to move loses.
		if (possibleMoves.size() == 0)
		{
			if (whichCheckerTurn == FigureColor.BLACK)
				return BoardGameResult.WhitesWin;
			else if (whichCheckerTurn == FigureColor.WHITE)
				return BoardGameResult.BlacksWin;
		}

		// A pending capture keeps the game open; only quiet positions are checked for a draw.
		return ((possibleMoves.get(0).Type == FigureMoveType.BeatMove) ? BoardGameResult.Undefined
				: 
					(!RChDrawDetector.detectDrawSituation(history, data) ? BoardGameResult.Undefined :
						BoardGameResult.Draw)
				);
	}
	
	@Override
	protected List<CheckerMove> GetPossibleCheckerBeatMoves(
			CheckersBoardCell fromCell, FigureColor checkerType,
			CheckerMoveOrientation lastBeatMoveOrientation)
	{
		// The orientation value of the checker's colour is the row step. Doubling it gives the
		// landing row: with direction +1, the left side checks the piece at offset (-1, +1) and
		// lands at (-2, +2).
		int direction = data.GetCheckerOrientation(checkerType).value();
		
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();

        
        BoardPosition toPos, beatPos;
		CheckerMove move;
		//	-1, +1
		toPos = fromCell.Position.Translate(-2, (direction + direction));
		beatPos = fromCell.Position.Translate(-1, direction);
		// CheckPossibleCheckerBeatMove returns null when the capture is not possible, and only
		// non-null moves are kept.
		move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
		if (move != null)
			beatMoves.add(move);

		//	+1, +1
		toPos = fromCell.Position.Translate(2, (direction + direction));
		beatPos = fromCell.Position.Translate(1, direction);
		move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
		if (move != null)
			beatMoves.add(move);

        // The list is empty when neither forward capture applies.
        return beatMoves;
	}
	
	@Override
	protected void FilterRoutedMoves(List<CheckerRoutedMove> movesToFilter)
	{
		// Base filtering is replaced entirely by FilterLonestWithKingsRoutedMoves.
		FilterLonestWithKingsRoutedMoves(movesToFilter);
	}

	@Override
	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMoves(CheckerMove beatMove) throws Exception {
		// The one-argument form always routes with the flag set to true.
		return GetPossibleRoutedBeatMoves(beatMove, true);
	}
	
	@Override
	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMoves(CheckerMove beatMove, boolean isUpgradeLastMove) throws Exception
	{
		// Whatever isUpgradeLastMove the caller passes, the parent is called with true.
		return super.GetPossibleRoutedBeatMoves(beatMove, true);
	}
	
	@Override
	public List<CheckerMove> MakeSingleMove(CheckerMove move, boolean getNextMoves) throws Exception 
	{
        List<CheckerMove> nextMoves = null;

        // A null move is rejected with a plain Exception.
        if (move == null)
            throw new Exception();

        switch (move.Type)
        {
            case SimpleMove:
                // The checker object is placed on the target before the source is cleared, so the
                // same instance moves.
                data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
                data.GetCell(move.FromPos).RemoveChecker();

                // Promotion is taken from the move's WasUpgraded flag and is not detected here.
                if (move.WasUpgraded)
                {
                    data.GetCell(move.ToPos).UpgradeChecker();
                }

                break;

            case BeatMove:
                data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
                data.GetCell(move.FromPos).RemoveChecker();
                // The captured piece is removed at once, so the continuation search below sees the
                // board without it.
                data.GetCell(move.BeatPos).RemoveChecker();

                if (move.WasUpgraded)
                {
                    data.GetCell(move.ToPos).UpgradeChecker();
                }

                if (getNextMoves)
                {
                    if (move.WasUpgraded) // an upgraded checker gets no further moves in this turn
                    {
                        nextMoves = null;
                    }
                    else
                    {
                        // Moves are generated only for the checker that just landed, and this
                        // move's orientation is passed along.
                        nextMoves = GetPossibleMoves(data.GetCell(move.ToPos).getChecker().Color,
                                    data.GetCell(move.ToPos), new CheckerMoveOrientation(move));

                        // An empty list, or a list that starts with a simple move, means no
                        // capture continues, so null ends the chain; this relies on captures being
                        // listed first.
                        if ((nextMoves.size() == 0) || (nextMoves.get(0).Type == FigureMoveType.SimpleMove))
                            nextMoves = null;
                    }
                }
                break;

            default:
                // Only SimpleMove and BeatMove are handled; any other type throws.
                throw new Exception();
        }

        // Null is returned for simple moves, when getNextMoves is false, after a promotion, or
        // when no capture follows.
        return nextMoves;
	}
}
