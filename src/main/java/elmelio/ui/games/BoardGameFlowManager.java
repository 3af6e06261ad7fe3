package elmelio.ui.games;

import android.content.Context;

import elmelio.ui.OnRefreshMenuListener;
import elmelio.ui.Sounds;

/**
 * Base of the older game managers that run one game on a board view: the screen, its sounds and
 * who plays. (The settings store the newer screens use is GameManager.)
 */
public abstract class BoardGameFlowManager
{
	protected Context context;
	public Sounds sounds;
	public boolean IsSinglePlayer = true;
	/** Whether the user won the game that ended last. */
	public boolean IWinLastTime = false;
	protected OnRefreshMenuListener onRefreshListener;

	/**
	 * Tells the screen to refresh its menu and buttons for the new game state.
	 */
	public void refreshMenu()
	{
		if (onRefreshListener != null)
			onRefreshListener.onRefreshMenu();
	}

	/**
	 * Called when a cell gets marked; subclasses give feedback (a sound, a spoken name).
	 */
	protected void OnMarkCell()
	{
	}
}
