package input;

import android.view.MotionEvent;
import android.view.View;

import boardview.BaseBoardView;

import elmelio.games.board.BoardPosition;
import elmelio.ui.games.BoardListener;

/**
 * Turns a tap on the board view into the cell tapped and tells the game screen, which takes the
 * cell as onCellTapped(column, row) (its BoardPosition(x, y), as board.BoardController's auto-play
 * taps do). A touch that ends outside the cells is ignored.
 */
public final class TouchHandler implements View.OnTouchListener {
    public final BoardListener screen;

    public TouchHandler(BoardListener screen) {
        this.screen = screen;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            return true;
        if (event.getAction() != MotionEvent.ACTION_UP || !(view instanceof BaseBoardView))
            return false;
        BoardPosition cell = ((BaseBoardView) view).getCellAt(event.getX(), event.getY());
        if (cell == null)
            return false;
        screen.onCellTapped(cell.HorPos, cell.VerPos);
        return true;
    }
}
