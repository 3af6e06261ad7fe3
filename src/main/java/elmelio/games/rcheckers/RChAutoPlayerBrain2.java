/*
 * Plays moves the same way as its parent, but when several routes are available it first asks the
 * openings book for a route based on the game history and the current routes. It runs the depth
 * search only when the book returns null. The recorded time therefore covers the book lookup plus
 * any search.
 */
package elmelio.games.rcheckers;

import java.util.List;

import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.utility.ActivityTimer;
import elmelio.utility.DateTime;
import elmelio.utility.TimeSpan;

public class RChAutoPlayerBrain2 extends RChAutoPlayerBrain {

	public RChAutoPlayerBrain2(int depth) {
		super(depth);
	}

	@Override
	public void MakeMove() throws Exception {
        SetBeginTime();

        ActivityTimer.SafeSleep(MinMakeMoveTime);

        // Resetting the queue drops steps from a route that no longer matches the board.
        if (Player.IsSequanceCorrupted)
        {
            Player.IsSequanceCorrupted = false;
            lastRoutedMove = new CheckerRoutedMove();
        }

        // continue the remaining steps of the previously chosen route
        if ((lastRoutedMove.Items.size() > 0) && (!Player.IsSequanceCorrupted))
        {
			CheckerMove bestMove = lastRoutedMove.Items.get(0);
            lastRoutedMove.Items.remove(0);
            AutoSleep();
			
            Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos);
        }
        else
        {
			List<CheckerRoutedMove> rMoves = Player.judge.PossibleRoutedMoves;
			
            // No routes means no move is made on this call.
            if (rMoves.size() > 0)
            {
			    // A lone route is played as is; neither the book nor the search is consulted.
			    CheckerMove bestMove = rMoves.get(0).Items.get(0);

                lastRoutedMove = new CheckerRoutedMove(rMoves.get(0));

                lastRoutedMove.Items.remove(0);

                if (rMoves.size() > 1)
				{
                	DateTime timeBefore = DateTime.Now();
					
                    // Depth is validated even when the book answers and no search runs.
                    if (Depth < 1)
                        throw new Exception("Depth cannot be less then 1");

					// try the openings book first, fall back to search
					CheckerRoutedMove bestRoutedMove = RChOpeningsAI.get().getMove(Player.judge.History, rMoves);
					if (bestRoutedMove == null) 
						bestRoutedMove = GetBestRoutedMove(Depth);
					
                    if (bestRoutedMove == null) {
                        throw new Exception("Best root cannot be null.");
                    }
                    else {
            			DateTime timeAfter = DateTime.Now();

            			TimeSpan span = new TimeSpan(timeAfter.getTicks() - timeBefore.getTicks());

            			Times.add(span);
    	                // Whichever source chose the route, its first step is played and the rest
    	                // are queued for later calls.
    	                bestMove = bestRoutedMove.Items.get(0);
    	                lastRoutedMove = new CheckerRoutedMove(bestRoutedMove);
    	                lastRoutedMove.Items.remove(0);
    					if (bestMove == null)
    					{
    						throw new Exception("null");
    					}
                    }
				}
				
                AutoSleep();

                Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos);
			}
		}		
	}
}
