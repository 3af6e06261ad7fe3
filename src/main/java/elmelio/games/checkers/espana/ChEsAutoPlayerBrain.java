/*
 * Spanish checkers computer player that reuses the Russian-checkers brain unchanged at the given
 * search depth.
 */
package elmelio.games.checkers.espana;

import elmelio.games.rcheckers.RChAutoPlayerBrain;

public class ChEsAutoPlayerBrain extends RChAutoPlayerBrain {

	public ChEsAutoPlayerBrain(int depth) {
		super(depth);
	}

}
