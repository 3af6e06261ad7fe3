package elmelio.ui.games;

import java.util.ArrayList;
import java.util.List;

import model.PuzzleState;

/**
 * The compositions-by-level menu of the main screen: its rows count the compositions and the
 * solved ones per level, and unsolved() lists what is left to solve.
 */
public final class CompositionMenu
{
	/** The level the menu starts from: the first. */
	public static int defaultLevel = 1;

	/** The counts shown on one level's row, e.g. "(12/5)": total, then solved. */
	public static final class LevelStats
	{
		public int total;
		public int solved;
	}

	/**
	 * The compositions not solved yet, in the controller's order: of every level when level is 0
	 * (the "[*]" row), else of that level.
	 */
	public static List unsolved(GameManager ctrl, int level)
	{
		List<PuzzleState> result = new ArrayList<PuzzleState>();
		for (Object item : ctrl.getCompositionResults())
		{
			PuzzleState puzzle = (PuzzleState) item;
			if (!puzzle.solved && (level == 0 || puzzle.difficulty == level))
				result.add(puzzle);
		}
		return result;
	}
}
