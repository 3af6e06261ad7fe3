/*
 * An automated checkers player that picks a whole route of steps and then plays one step per
 * MakeMove call. Steps not yet played are kept in lastRoutedMove between calls and are dropped
 * when the player's sequence is flagged as corrupted. When only one route is available it is
 * played directly; when there are several, GetBestRoutedMove searches at the configured depth and
 * the time that search takes is recorded in Times.
 */
package elmelio.games.rcheckers;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersAI;
import elmelio.games.checkers.CheckersPlayerBrain;
import elmelio.utility.ActivityTimer;
import elmelio.utility.DateTime;
import elmelio.utility.TimeSpan;

public class RChAutoPlayerBrain extends CheckersPlayerBrain {
    protected CheckerRoutedMove lastRoutedMove = new CheckerRoutedMove();
	
    public List<TimeSpan> Times = new ArrayList<TimeSpan>();
	
    /**
     * Integer mean of the recorded ticks, so 10 and 15 give 12; with no samples it returns a span
     * of 0.
     */
    public TimeSpan getTimeAverage()
    {
        long sum = 0;
        if (Times.size() > 0)
        {
			for (TimeSpan span : Times)
                sum += span.Ticks;

            sum /= Times.size();
        }

        return new TimeSpan(sum);
    }    
	
    public RChAutoPlayerBrain(int depth)
    {
        // Depth is only checked later, and only when a search is actually needed.
        Depth = depth;

        AI = new CheckersAI(this);
    }
    
	@Override
	public void MakeMove() throws Exception
	{
        SetBeginTime();

        ActivityTimer.SafeSleep(MinMakeMoveTime);

        // Clearing the flag here means the continuation branch below never sees it set.
        if (Player.IsSequanceCorrupted)
        {
            Player.IsSequanceCorrupted = false;
            lastRoutedMove = new CheckerRoutedMove();
        }

        // continue the remaining steps of the previously chosen route
        if ((lastRoutedMove.Items.size() > 0) && (!Player.IsSequanceCorrupted))
        {
			// Plays the next queued step without looking at the current possible routes.
			CheckerMove bestMove = lastRoutedMove.Items.get(0);
            lastRoutedMove.Items.remove(0);
            AutoSleep();
			
            Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos);
        }
        else
        {
			List<CheckerRoutedMove> rMoves = Player.judge.PossibleRoutedMoves;
			
            // With no routes available the call returns without moving.
            if (rMoves.size() > 0)
            {
			    // The first listed route is the default, so a single route is played without any
			    // search or timing.
			    CheckerMove bestMove = rMoves.get(0).Items.get(0);

                lastRoutedMove = new CheckerRoutedMove(rMoves.get(0));

                // The first step is played now, so only the remaining steps are queued.
                lastRoutedMove.Items.remove(0);

                if (rMoves.size() > 1)
				{
                	DateTime timeBefore = DateTime.Now();
					
                    if (Depth < 1)
                        throw new Exception("Depth cannot be less then 1");

                    CheckerRoutedMove bestRoutedMove = GetBestRoutedMove(Depth);
                    if (bestRoutedMove == null) {
                        throw new Exception("Best root cannot be null.");
                    }
                    else {
            			DateTime timeAfter = DateTime.Now();

            			// The span covers only the search call, not the sleeps or the move itself.
            			TimeSpan span = new TimeSpan(timeAfter.getTicks() - timeBefore.getTicks());

            			Times.add(span);
    	                bestMove = bestRoutedMove.Items.get(0);
    	                // Replaces the default queue with the chosen route minus the step played
    	                // now.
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
