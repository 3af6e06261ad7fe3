/*
 * Checks the board view on its own, outside any game screen. setUp builds it through the layout
 * constructor inside a plain activity and lays it out as a 480-pixel square so the cells have real
 * geometry. It also keeps the theme's current skin, so sprite resource ids can be compared against
 * it. The tests then give the view boards, highlights and a flip. The cell and sprite grids are
 * indexed [row][column], while hasPiece, getCellRect and getCellAt take the column first.
 */
package elmelio.damasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.checkers.game.BoardThemes;
import app.ui2.CellHighlight;
import checkers.ai.CheckersBoard;
import elmelio.games.board.BoardPosition;
import theme.BoardLayout;

@RunWith(RobolectricTestRunner.class)
public class DamasiBoardViewTest {
    private DamasiBoardView view;
    private BoardLayout skin;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout builds the board through this constructor.
        view = new DamasiBoardView(activity, null);
        // An exact 480 by 480 measure and layout, as a parent layout would give, so cell sizes and
        // rectangles are worked out against a real size.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 480);
        // The skin is read from the same theme store the view draws from, so the resource ids
        // asserted below must match it.
        skin = BoardThemes.getInstance(activity).current();
    }

    @Test
    public void showsTheBoardsPiecesOnTheirCellsWithKingsMarked() throws Exception {
        // Row 0: a white king on b8; row 7: a black man on a1.
        String fen = "_W______" + "________" + "________" + "________"
                + "________" + "________" + "________" + "b_______";
        // The string is eight 8-character rows from row 0 down; the capital W must come out as a
        // king and the lower-case b as a man, as the IsQueen checks assert.
        view.setBoard(new CheckersBoard(fen));

        assertTrue(view.hasPiece(1, 0));
        assertTrue(view.hasPiece(0, 7));
        assertFalse(view.hasPiece(0, 0));
        assertTrue(view.getCells()[0][1].piece.IsQueen);
        assertFalse(view.getCells()[7][0].piece.IsQueen);
        // Kings and men use different sprite resources of the skin, so the king must carry
        // whiteKingRes and the man blackFigureRes.
        assertEquals(skin.whiteKingRes, view.getFigures()[0][1].resId);
        assertEquals(skin.blackFigureRes, view.getFigures()[7][0].resId);
        // The sprite sits inside its cell.
        assertTrue(view.getCellRect(1, 0).contains(view.getFigures()[0][1].getBounds()));

        // The default board gives 32 pieces and leaves cell (1, 0) empty, so the king's sprite
        // from the previous board must not survive setting a new one.
        view.setBoard(new CheckersBoard());
        assertEquals(32, countPieces());
        assertFalse(view.hasPiece(1, 0));
    }

    @Test
    public void highlightsACellAndClearsIt() {
        // BoardPosition(3, 4) is column 3, row 4, so it lands in getCells()[4][3]; one highlight
        // call records one entry.
        view.highlight(new BoardPosition(3, 4), CellHighlight.Selected);
        assertEquals(CellHighlight.Selected, view.getCells()[4][3].state);
        assertEquals(1, view.highlights.size());

        // Clearing must do both things: reset the cell state to None and empty the highlight list.
        view.clearHighlights();
        assertEquals(CellHighlight.None, view.getCells()[4][3].state);
        assertTrue(view.highlights.isEmpty());
    }

    @Test
    public void flipsTheBoardAndStillFindsTheTappedCell() {
        // The flip turns the whole view by 180 degrees rather than reordering cells; false turns
        // it back to 0.
        view.setFlipped(true);
        assertTrue(view.flipped);
        assertEquals(180f, view.getRotation(), 0f);

        // Touches arrive in the view's own (turned) coordinates, so the cell grid is unchanged.
        int size = view.getCellSize();
        // With margin m and cell size s, the point (m + 2s + 1, m + 5s + 1) lies one pixel inside
        // column 2, row 5.
        int margin = view.getCellsMarginSize();
        BoardPosition cell = view.getCellAt(margin + 2 * size + 1, margin + 5 * size + 1);
        assertNotNull(cell);
        assertEquals(2, cell.HorPos);
        assertEquals(5, cell.VerPos);
        // A point near the corner, before the first cell, maps to no cell and gives null.
        assertNull(view.getCellAt(1, 1));

        view.setFlipped(false);
        assertEquals(0f, view.getRotation(), 0f);
    }

    /**
     * Counts the cells that hold a sprite over the full getCellCount square, so it sees every cell
     * the view draws.
     */
    private int countPieces() {
        int count = 0;
        for (int y = 0; y < view.getCellCount(); y++)
            for (int x = 0; x < view.getCellCount(); x++)
                if (view.hasPiece(x, y))
                    count++;
        return count;
    }
}
