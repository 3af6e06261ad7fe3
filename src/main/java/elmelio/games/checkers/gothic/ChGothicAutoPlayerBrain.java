/*
 * Computer player for Gothic checkers. It searches for a best routed move, a sequence of single
 * moves, plays its first step and keeps the remaining steps in lastRoutedMove. Those steps are
 * then played on later calls without a new search. Each search's duration goes into Times, which
 * getTimeAverage averages. Every MakeMove waits one second, drops the stored route if the player
 * marks its sequence corrupted, and sends the chosen move to the judge.
 */
package elmelio.games.checkers.gothic;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersAI;
import elmelio.games.checkers.CheckersPlayerBrain;
import elmelio.utility.ActivityTimer;
import elmelio.utility.DateTime;
import elmelio.utility.TimeSpan;

public class ChGothicAutoPlayerBrain extends CheckersPlayerBrain {

	/**
	 * Remaining steps of the route in progress; an empty list means the next move needs a fresh
	 * decision.
	 */
	protected CheckerRoutedMove lastRoutedMove = new CheckerRoutedMove();
	
	public List<TimeSpan> Times = new ArrayList<TimeSpan>();
	public TimeSpan getTimeAverage()
	{
		// With no samples the result is a zero-length span; integer division truncates, so spans
		// of 3 and 4 ticks average to 3.
		long res = 0;
		if (Times.size() > 0)
		{
			for (TimeSpan span: Times)
				res += span.Ticks;
			res /= Times.size();
		}
		return new TimeSpan(res);
	}
	
	public ChGothicAutoPlayerBrain(int depth) {
		Depth = depth;
        AI = new CheckersAI(this);
	}

	@Override
	public void MakeMove() throws Exception
	{
		SetBeginTime();

		// A fixed one-second pause comes before any route check, on every move.
		ActivityTimer.SafeSleep(1000);
		
		if (Player.IsSequanceCorrupted)
		{
			// The flag is cleared and the stored route is dropped, so this move is chosen afresh.
			Player.IsSequanceCorrupted = false;
			lastRoutedMove = new CheckerRoutedMove();
		}
		
		// When continuing a route, the next stored step is played without consulting
		// PossibleMoves.
		if (lastRoutedMove.Items.size() > 0 && !Player.IsSequanceCorrupted)
		{
			CheckerMove bestMove = lastRoutedMove.Items.get(0);

			lastRoutedMove.Items.remove(0);

			AutoSleep();
			
			Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos);
		}
		else
		{
			List<CheckerMove> moves = Player.judge.PossibleMoves;
	
			if (moves.size() > 0)
			{
				CheckerMove bestMove;
	
				// With a single legal move it is played directly, with no search and no time
				// recorded.
				bestMove = moves.get(0);
	
				if (moves.size() > 1)
				{
                    DateTime timeBefore = DateTime.Now();
					// Depth is validated only when a search is actually needed.
					if (Depth < 1)
					{
						throw new Exception("Depth cannot be less then 1");
					}
	
					CheckerRoutedMove bestRoutedMove = GetBestRoutedMove(Depth);
	
					if (bestRoutedMove == null)
					{
						throw new Exception("Best root cannot be null.");
					}
					DateTime timeAfter = DateTime.Now();
					// Only the search is timed, not the sleeps.
					TimeSpan span = new TimeSpan(timeAfter.getTicks() - timeBefore.getTicks());
					Times.add(span);
					bestMove = bestRoutedMove.Items.get(0);
					
					// A one-step route leaves nothing to keep. A longer route is stored with its
					// first step removed, because that step is being played now, and
					// lastRoutedMove then refers to the same object as bestRoutedMove.
					if (bestRoutedMove.Items.size() > 1)
					{
						lastRoutedMove = bestRoutedMove;
						lastRoutedMove.Items.remove(0);
					}
	
					if (bestMove == null)
						throw new Exception("null");
				}
				

				AutoSleep();
				
				Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos);
			}
		}

	}
}
