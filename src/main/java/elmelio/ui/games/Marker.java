/*
 * Holds what is drawn for one board cell: an optional drawable, its bounds, a paint whose color
 * follows the highlight state, and the piece on the cell. setBounds passes the rectangle to the
 * drawable when there is one and always keeps it in bounds. DrawWithPaint draws the drawable and
 * then fills its bounds with the paint; with no drawable it fills the stored bounds, so setBounds
 * must run first.
 */
package elmelio.ui.games;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.ui2.CellHighlight;

import elmelio.games.checkers.Checker;

public class Marker {

    // ==================================================
    // Fields
    // ==================================================

    /**
     * Z order of the marker.
     */
    public int zOrder = 1;

    /**
     * Idle, not highlighted drawable.
     */
    public Drawable idleDrawable = null;

    /**
     * Actual drawable that is displayed on board.
     */
    public Drawable drawable = null;

    /**
     * Paint.
     */
    public final Paint paint;

    /**
     * Marker state.
     */
    public CellHighlight state = CellHighlight.None;
    /**
     * Cell rectangle; it stays null until setBounds runs.
     */
    public Rect bounds = null;

    /**
     * The piece standing on the cell, or null.
     */
    public Checker piece = null;

    // ==================================================
    // Constructors
    // ==================================================

    /**
     * Constructor.
     */
    public Marker() {
        // The paint starts with Android's defaults, which it keeps until setState picks a color.
        paint = new Paint();
    }

    // ==================================================
    // Public methods
    // ==================================================

    public final void DrawWithPaint(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
            // The paint rectangle is drawn after the drawable, so it lies on top of it.
            canvas.drawRect(drawable.getBounds(), paint);
        } else {
            canvas.drawRect(bounds, paint);
        }
    }

    public void setBounds(Rect bounds) {
        if (drawable != null) {
            // The drawable is given the rectangle's four edges, while the field keeps the Rect
            // object itself.
            drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
            this.bounds = bounds;
        } else {
            this.bounds = bounds;
        }
    }

    public void setPiece(Checker piece) {
        this.piece = piece;
    }

    public void setState(CellHighlight state) {
        this.state = state;

        // Highlight color by the state's position in CellHighlight.
        switch (state.ordinal()) {
            case 0:
                paint.setColor(Color.YELLOW);
                break;

            case 1:
                paint.setColor(Color.GREEN);
                break;

            case 4:
                paint.setColor(Color.RED);
                break;

            case 5:
                paint.setColor(Color.BLACK);
                break;

            // Ordinals 2, 3 and any above 5 leave the paint with its previous color.
            default:
                break;
        }
    }

}
