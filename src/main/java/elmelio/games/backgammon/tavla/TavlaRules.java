package elmelio.games.backgammon.tavla;

import elmelio.games.backgammon.BGBaseRules;
import elmelio.games.backgammon.BGRules;

public class TavlaRules extends BGRules {
	protected TavlaRules() {
	}

	/**
	 * Singleton method.
	 * @return an instance of the rules.
	 */
	public static BGBaseRules get() {
		// instance is inherited and may hold another rules subclass, so it is replaced whenever it
		// is not a TavlaRules.
		if (instance == null || !(instance instanceof TavlaRules))
			instance = new TavlaRules();
		return instance;
	}
}
