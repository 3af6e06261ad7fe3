package elmelio.ui.games;

import android.content.Intent;

import java.util.List;

import app.checkers.game.CheckersGameController;
import elmelio.damasi.DamasiAppActivity;
import menu.MenuListener;
import model.PuzzleState;

/**
 * The compositions-by-level menu's choice. The rows are the levels min..max, then the "[*]" row
 * (every unsolved one), then Continue. A level row opens that level's first unsolved composition
 * (its first one when all are solved), the "[*]" row the first unsolved one, and Continue the one
 * after the composition played last. The chosen one goes to GameManager.currentLevel and the
 * puzzle screen opens.
 */
public final class CompositionLevelListener implements MenuListener
{
	public final int max;
	public final int min;
	public final DamasiAppActivity activity;
	public final CheckersGameController ctrl;

	public CompositionLevelListener(int max, int min, DamasiAppActivity activity, CheckersGameController ctrl)
	{
		this.max = max;
		this.min = min;
		this.activity = activity;
		this.ctrl = ctrl;
	}

	@Override
	public void onItemSelected(int position, int resId)
	{
		int levels = max - min + 1;
		PuzzleState puzzle = null;
		if (position < levels)
		{
			puzzle = first(CompositionMenu.unsolved(ctrl, min + position));
			if (puzzle == null)
			{
				for (Object item : ctrl.getCompositionResults())
				{
					if (((PuzzleState) item).difficulty == min + position)
					{
						puzzle = (PuzzleState) item;
						break;
					}
				}
			}
		}
		else if (position == levels)
		{
			puzzle = first(CompositionMenu.unsolved(ctrl, 0));
		}
		else
		{
			puzzle = ctrl.getNextLevel();
		}

		if (puzzle == null)
			return;
		GameManager.currentLevel = puzzle;
		activity.startActivity(new Intent(activity, BoardGamePuzzleActivity.class));
	}

	private static PuzzleState first(List list)
	{
		return list.isEmpty() ? null : (PuzzleState) list.get(0);
	}
}
