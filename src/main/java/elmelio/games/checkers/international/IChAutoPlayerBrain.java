/*
 * Automatic player that keeps all behaviour inherited from RChAutoPlayerBrain except choosing the
 * move, which it hands to a CheckersAI search.
 */
package elmelio.games.checkers.international;

import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersAI;
import elmelio.games.rcheckers.RChAutoPlayerBrain;

public class IChAutoPlayerBrain extends RChAutoPlayerBrain {
	public IChAutoPlayerBrain(int level) {
		super(level);
	}

	@Override
	protected CheckerRoutedMove GetBestRoutedMove(int level) throws Exception
	{
		// A new CheckersAI is built on each call, given this brain and the requested search level.
		return new CheckersAI(this).GetBestMove(level);
	}
}
