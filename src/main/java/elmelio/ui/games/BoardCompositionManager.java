package elmelio.ui.games;

import android.content.Context;
import android.view.View;

/**
 * Composes a position on a board of its own (BoardGameSettings.getCompositionManager): the board
 * view to edit on, a reset of it, and the composed game.
 */
public abstract class BoardCompositionManager
{
	protected BoardGameSettings settings = null;

	public BoardCompositionManager()
	{
	}

	public BoardCompositionManager(BoardGameSettings settings)
	{
		this.settings = settings;
	}

	public abstract View getBoardView(Context context);

	public abstract void RefreshBoardView(Context context);

	public abstract SavedBoardGame getComposedBoard();
}
