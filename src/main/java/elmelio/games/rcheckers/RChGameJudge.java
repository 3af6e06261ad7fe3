/*
 * A checkers judge that installs RChGameRules2 after the base constructor and works out legal
 * moves from the current side's last routed move in the history. Playing a single step asks the
 * rules for the follow-up moves and increments the move counter. A full recalculation lists the
 * possible moves and then the routes, keeping only routes whose first step is one of those moves.
 */
package elmelio.games.rcheckers;

import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class RChGameJudge extends CheckersGameJudge {
	public RChGameJudge(ClassicCheckersBoardData data, CheckersPlayer firstPlayer, CheckersPlayer secondPlayer) throws Exception {
		super(data, firstPlayer, secondPlayer);
		
		// Assigned after super, so these rules are the ones used by every later call on this
		// judge.
		Rules = new RChGameRules2(data);
	}
	
    @Override
	protected void MakeSingleMove(CheckerMove move) throws Exception
    {
        CheckerRoutedMove lastMove = History.GetLastRoutedMove(TurnCheckerType);

        PossibleMoves = Rules.MakeSingleMove(lastMove, move, true);

        Rules.IncMovesCounter();

        // A null result leaves the routed moves from before this step unchanged.
        if (PossibleMoves != null)
        {
            // Routes after a single step are not filtered against the follow-up moves.
            recalcPossibleRoutedMoves(false);
        }
    }

    @Override
	protected void recalcPossibleMoves()
    {
        CheckerRoutedMove lastMove = History.GetLastRoutedMove(TurnCheckerType);

        PossibleMoves = Rules.GetPossibleMoves(lastMove, TurnCheckerType, null, null);
        
        recalcPossibleRoutedMoves(true);
    }	
	
    @Override
	protected void recalcPossibleRoutedMoves(boolean filter)
    {
        try
        {
            CheckerRoutedMove lastMove = History.GetLastRoutedMove(TurnCheckerType);

            PossibleRoutedMoves = Rules.GetPossibleRoutedMoves(lastMove, TurnCheckerType);
            
            // keep only routes whose first step is among the possible moves
            if (filter && (PossibleMoves != null))
            {
            	CheckerRoutedMove rm;
                // Decrementing i after a removal re-checks the element that shifted into that
                // slot: removing index 2 of 5 makes the old index 3 the next one examined.
                for (int i = 0; i < PossibleRoutedMoves.size(); i++)
                {
                	rm = PossibleRoutedMoves.get(i);
                    
                    boolean isFound = false;
                    for (CheckerMove m : PossibleMoves)
                        if (m.IsEqual(rm.Items.get(0)))
                        {
                            isFound = true;
                        }
                    if (!isFound)
                    {
                        PossibleRoutedMoves.remove(i);
                        i--;
                    }
                }
            }
        }
        catch (Exception e) {
			// Exceptions are printed, not rethrown, so the list keeps whatever state it reached
			// before the failure.
			e.printStackTrace();
		}
    }
	
}
