package elmelio.ui.games;

import ads.Callback;

/**
 * The controller's board action (CheckersGameController.createMoveAction): what a touch on the
 * composer's board does, the cells it works between, and the settings store it belongs to.
 */
public abstract class BoardController
{
	/** What a touch on a cell does. */
	public enum Mode
	{
		ChangeFigure, Remove, Move, Copy
	}

	public Mode mode = Mode.Move;
	public Object fromCell;
	public Object toCell;
	public Object path;
	public Object captured;
	public Callback listener;
	public GameManager manager;
}
