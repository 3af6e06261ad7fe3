package elmelio.ui.games;

/**
 * Switches the main screen sets once at start or per game and the screens read.
 */
public final class GameFlags
{
	/** The settings dialog offers the undo option. */
	public static boolean undoOptionVisible = true;
	/** Undo is on until the user turns it off (stored inverted as DisableUndoMove). */
	public static boolean undoEnabledByDefault = true;
	/** The game on the board has not been played from yet. */
	public static boolean isFreshGame = false;
	/** The user only watches an online game. */
	public static boolean watchOnly = false;
	/** The game is played with a nearby device (Bluetooth). */
	public static boolean isLocalNetworkGame = false;
	/** An online game starts without asking. */
	public static boolean autoStart = false;

	private GameFlags()
	{
	}
}
