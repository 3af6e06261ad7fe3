package elmelio.ui.games;

import elmelio.games.board.FigureColor;

/**
 * Told which colour the player picked in the new-game dialog.
 */
public interface ColorCallback
{
	void onColorChosen(FigureColor color);
}
