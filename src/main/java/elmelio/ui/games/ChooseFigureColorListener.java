package elmelio.ui.games;

import elmelio.games.board.FigureColor;

/**
 * Told which colour the player picked in NewBoardGameDialog.
 */
public interface ChooseFigureColorListener
{
	void OnSelected(FigureColor color);
}
