package elmelio.games.board;

/**
 * A side in a board game. The judge tells the player to move through NotifyAboutYourTurn.
 */
public class GamePlayer {
	public FigureColor MyFigureColor = FigureColor.WHITE;

	/**
	 * Set when an undo breaks a sequence of steps the player was following.
	 */
	public boolean IsSequanceCorrupted = false;

	/**
	 * Called by the judge when this player is to move. A manual player waits for the user.
	 */
	public void NotifyAboutYourTurn() {
	}

	/**
	 * Called after one of this player's moves was shown.
	 */
	public void MovePerformed() {
	}
}
