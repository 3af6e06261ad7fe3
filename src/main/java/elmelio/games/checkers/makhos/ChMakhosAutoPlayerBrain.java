/*
 * Reuses the inherited search-based auto player unchanged and only passes the search depth
 * through.
 */
package elmelio.games.checkers.makhos;

import elmelio.games.rcheckers.RChAutoPlayerBrain;

public class ChMakhosAutoPlayerBrain extends RChAutoPlayerBrain
{
	public ChMakhosAutoPlayerBrain(int searchDepth)
	{
		super(searchDepth);
	}
}
