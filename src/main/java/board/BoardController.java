package board;

import java.util.List;

import ads.Callback;
import app.checkers.game.GameScreen;
import boardview.BaseBoardView;
import elmelio.damasi.DamasiAppActivity;
import elmelio.games.checkers.CheckerMove;

/**
 * The auto-play driver of the main screen. While the controller's isAutoPlay() is on, a timer
 * calls it every 100 ms and it plays the user's side as a user would, by two taps: the start
 * cell of a legal move (selectedX/Y), then its target (targetX/Y) on the next call. lastIndex is
 * the move picked last, so the picks go round the possible moves. Nothing happens while no game
 * runs or the other side is to move.
 */
public class BoardController implements Callback
{
	public int selectedX = -1;
	public int selectedY = -1;
	public int targetX = -1;
	public int targetY = -1;
	public int lastIndex = -1;
	/** Set while the start cell is tapped and the target tap is still to come. */
	public boolean dragging;
	public DamasiAppActivity activity;
	public BaseBoardView view;

	@Override
	public void call(Object arg)
	{
		GameScreen screen = activity != null ? activity.screen : null;
		if (screen == null || !screen.isGameRunning() || !screen.isMyTurn())
		{
			dragging = false;
			return;
		}

		if (!dragging)
		{
			List<CheckerMove> moves = screen.search.PossibleMoves;
			if (moves == null || moves.isEmpty())
				return;
			lastIndex = (lastIndex + 1) % moves.size();
			CheckerMove move = moves.get(lastIndex);
			selectedX = move.FromPos.HorPos;
			selectedY = move.FromPos.VerPos;
			targetX = move.ToPos.HorPos;
			targetY = move.ToPos.VerPos;
			dragging = true;
			screen.onCellTapped(selectedX, selectedY);
		}
		else
		{
			dragging = false;
			screen.onCellTapped(targetX, targetY);
			selectedX = selectedY = targetX = targetY = -1;
		}

		if (view != null)
			view.invalidate();
	}
}
