/*
 * Declares how a chosen opening is stepped through, demonstrated, undone and shown on board views;
 * setOpening returns a controller, so a view-building call can be chained straight onto it.
 */
package elmelio.ui.games;

import android.content.Context;
import android.view.View;

import elmelio.games.board.BoardGameOpening;

public interface BoardGameOpeningController {
	boolean performNextMove(boolean animated);
	void resetMoves();
	void demonstrateMoves();
	void cancelDemonstration();
	void undoLastMove();
	String getDecoratedMovesText();
	void initBoardView(Context context, View view, boolean editable);

	View constructGeneralBoardView(Context context);

	View constructLastMoveBoardView(Context context);

	BoardGameOpeningController setOpening(BoardGameOpening opening);
}
