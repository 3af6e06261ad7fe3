package elmelio.games.checkers;

/**
 * Holds the brain a game manager drives; a manager without a computer player keeps none.
 */
public class CheckersPlayerBrainController {
	public CheckersPlayerBrain brain;

	public CheckersPlayerBrainController(CheckersPlayerBrain brain) {
		this.brain = brain;
	}
}
