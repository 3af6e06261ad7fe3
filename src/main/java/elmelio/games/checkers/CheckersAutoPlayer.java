package elmelio.games.checkers;

/**
 * A side played by the computer. When told to move it runs its brain (a CheckersPlayerBrain such
 * as the renamed engine's checkers.ai.AiPlayer) on a thread of its own, and the brain makes the
 * move through the judge.
 */
public class CheckersAutoPlayer extends CheckersPlayer {
	public CheckersPlayerBrain brain = null;

	public CheckersAutoPlayer(CheckersPlayerBrain brain) {
		this.brain = brain;
		brain.Player = this;
	}

	@Override
	public void NotifyAboutYourTurn() {
		Thread thread = new Thread(() -> {
			try {
				brain.MakeMove();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "CheckersPlayerBrain");
		thread.setDaemon(true);
		thread.start();
	}
}
