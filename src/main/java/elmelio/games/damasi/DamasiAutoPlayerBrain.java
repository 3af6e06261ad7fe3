/*
 * Automated player for the Damasi variant that chooses and plays moves and records how long each
 * search takes. A chosen multi-step route is stored in lastRoutedMove and played one step per
 * MakeMove call. Later calls replay the stored steps instead of searching, and a
 * corrupted-sequence flag on the player discards them. The opening book is tried first, then a
 * depth-limited search.
 */
package elmelio.games.damasi;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersAI;
import elmelio.games.checkers.CheckersPlayerBrain;
import elmelio.utility.ActivityTimer;
import elmelio.utility.DateTime;
import elmelio.utility.TimeSpan;

public class DamasiAutoPlayerBrain extends CheckersPlayerBrain
{
	protected CheckerRoutedMove lastRoutedMove = new CheckerRoutedMove();
	
	/**
	 * Holds one entry per search that actually ran; turns with a single route or a stored
	 * continuation add nothing.
	 */
	public List<TimeSpan> Times = new ArrayList();
	
	public DamasiAutoPlayerBrain(int depth)
	{
		this.Depth = depth;
		this.AI = new CheckersAI(this);
	}
	
	public TimeSpan getTimeAverage()
	{
		long sum = 0;
		if(Times.size() > 0)
		{
			for(TimeSpan span : Times)
			{
				sum += span.Ticks;
			}
			// Ticks are averaged with integer division, and an empty list gives a zero span.
			sum = sum / Times.size();
		}
		return new TimeSpan(sum);
	}
	
	@Override
	public void MakeMove() throws Exception
	{
		this.SetBeginTime();
		
		ActivityTimer.SafeSleep(this.MinMakeMoveTime);
		if(this.Player.IsSequanceCorrupted)
		{
			this.Player.IsSequanceCorrupted = false;
			// Any stored continuation is dropped, so a fresh route gets chosen.
			lastRoutedMove = new CheckerRoutedMove();
		}
		
		// Continue a multi-step capture chosen on an earlier turn
		if(lastRoutedMove.Items.size() > 0 && !this.Player.IsSequanceCorrupted)
		{
			CheckerMove bestMove = lastRoutedMove.Items.get(0);
			lastRoutedMove.Items.remove(0);
			
			this.AutoSleep();
			this.Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos);
		}
		else
		{
			List<CheckerRoutedMove> rMoves = this.Player.judge.PossibleRoutedMoves;
			
			if(rMoves.size() > 0)
			{
				// With only one route, it is played without a search and its remaining steps are
				// kept for later calls.
				CheckerMove bestMove = rMoves.get(0).Items.get(0);
				lastRoutedMove = new CheckerRoutedMove(rMoves.get(0));
				lastRoutedMove.Items.remove(0);
				
				if(rMoves.size() > 1)
				{
					DateTime timeBefore = DateTime.Now();
					
					if(this.Depth < 1)
					{
						throw new Exception("Depth cannot be less then 1");
					}

					CheckerRoutedMove bestRoutedMove = null;
					
					// Looks up the opening book using the game history; a null result means the
					// book has no move here.
					bestRoutedMove = DamasiOpeningsAI.getInstance().getMove(this.Player.judge.History, rMoves);
					
					if(bestRoutedMove == null)
					{
						int depth = this.Depth;
						// Limit the search depth once kings are on the board
						if(depth > 5)
						{
							DamasiPositionState state = new DamasiPositionState(this.Player.judge.data);
							if(state.WhitesState.TotalQueens > 0 || state.BlacksState.TotalQueens > 0)
							{
								// Once either side has a king, the depth is capped at 5; for
								// example, a Depth of 8 with any king on the board searches to 5.
								depth = 5;
							}
						}
						
						bestRoutedMove = this.GetBestRoutedMove(depth);
					}
					
					if(bestRoutedMove == null)
					{
						throw new Exception("Best root cannot be null.");
					}
					
					DateTime timeAfter = DateTime.Now();
					
					// The measured span covers only the book lookup and the search.
					TimeSpan span = new TimeSpan(timeAfter.getTicks() - timeBefore.getTicks());
					Times.add(span);
					
					bestMove = bestRoutedMove.Items.get(0);
					lastRoutedMove = new CheckerRoutedMove(bestRoutedMove);
					lastRoutedMove.Items.remove(0);
					
					if(bestMove == null)
					{
						throw new Exception("null");
					}
				}
				
				this.AutoSleep();
				
				this.Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos);
			}
		}
	}
}
