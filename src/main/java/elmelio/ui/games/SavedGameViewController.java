package elmelio.ui.games;

import android.content.Context;
import android.view.View;

/**
 * Shows one saved game in the load dialog (BoardGameSettings.getSavedGameViewController): its
 * board, a dashboard, and stepping through its moves. The base shows the board only; the steps
 * do nothing.
 */
public abstract class SavedGameViewController
{
	public SavedGameViewController()
	{
	}

	public abstract View createBoardView(Context context);

	public View createDashboard(Context context)
	{
		return null;
	}

	public void updateDashboard()
	{
	}

	public void moveForward()
	{
	}

	public void moveBackward()
	{
	}

	public boolean canMoveForward()
	{
		return false;
	}

	public boolean canMoveBackward()
	{
		return false;
	}

	/** The game cut at the shown move; the base has none. */
	public SavedBoardGame trimGame()
	{
		return null;
	}
}
