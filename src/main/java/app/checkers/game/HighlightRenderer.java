/*
 * Draws a cell's highlight marker: each highlight state picks the paint colour, stroke and
 * drawable used for that cell. The state colours are static, so one setting is shared by every
 * renderer, while each instance keeps its own drawables, all sized to the cell's bounds.
 */
package app.checkers.game;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import elmelio.ui.games.Marker;

import app.ui2.CellHighlight;

public final class HighlightRenderer extends Marker {

    public static int colorHint;
    public static int colorMove;
    public static int colorSelected;
    public Drawable hintDrawable;
    public Drawable moveDrawable;
    public Drawable selectedDrawable;

    public static int colorCopy;

    @Override
    public final void setBounds(Rect rect) {
        // The state drawables get the new rect only when a drawable is currently chosen, but the
        // rect itself is always stored.
        if (drawable != null) {
            if (hintDrawable != null) {
                this.hintDrawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            }
            if (moveDrawable != null) {
                this.moveDrawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            }
            if (selectedDrawable != null) {
                this.selectedDrawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            }
            if (idleDrawable != null) {
                this.idleDrawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
        this.bounds = rect;
    }

    @Override
    public final void setState(CellHighlight cellHighlight) {
        this.state = cellHighlight;
        // Only these highlight ordinals change the paint and drawable
        switch (cellHighlight.ordinal()) {
            case 0:
                paint.setColor(colorMove);
                // The stroke width is taken from the inherited zOrder value.
                paint.setStrokeWidth(zOrder);
                paint.setStyle(Paint.Style.STROKE);
                drawable = moveDrawable;
                return;
            case 1:
                paint.setColor(colorSelected);
                paint.setStrokeWidth(zOrder);
                paint.setStyle(Paint.Style.STROKE);
                drawable = selectedDrawable;
                return;
            // Unlike the other cases, this one does not set the paint style, so the style set by
            // the previous state remains.
            case 2:
                this.paint.setColor(colorCopy);
                this.paint.setStrokeWidth(zOrder);
                this.drawable = this.idleDrawable;
                return;
            case 5:
                paint.setColor(colorHint);
                paint.setStrokeWidth(zOrder);
                paint.setStyle(Paint.Style.STROKE);
                drawable = hintDrawable;
                return;
            // Other states still replace the stored state but keep the previous paint and
            // drawable.
            default:
                return;
        }
    }
}
