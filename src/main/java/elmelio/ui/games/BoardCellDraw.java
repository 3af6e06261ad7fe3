/*
 * Draws one board cell as an optional background drawable followed by a rectangle painted in a
 * color chosen by the cell's highlight status. Bounds live in the background drawable when one is
 * set and in the bounds field otherwise, and GetBounds and Draw read from the same place.
 */
package elmelio.ui.games;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.ui2.CellHighlight;
import elmelio.ui.ViewUtils;

public class BoardCellDraw {
	protected int borderSize = 1;

	/**
	 * Converts 1dp to whole pixels, maps 2 to 1, and never returns less than 1, so a result
	 * truncated to 0 is raised to 1.
	 */
	public int getBorderSize(Context context) {
		int size = (int) ViewUtils.convertDpToPixel(1, context);

		// A 2px border is drawn as 1px
		if (size == 2)
			size = 1;

		return Math.max(1, size);
	}

	protected Drawable exclusiveBackgroundDraw = null;
	protected Drawable backgroundDraw = null;

	protected Paint borderPaint = new Paint();
	protected CellHighlight status = CellHighlight.None;

	protected Rect bounds = null;
	
	public CellHighlight getStatus() {
		return status;
	}

	public void setStatus(CellHighlight value) {
		status = value;

		switch (value) {
		case Possible:
			borderPaint.setColor(Color.YELLOW);
			break;
		case Selected:
			borderPaint.setColor(Color.GREEN);
			break;
		case InDanger:
			borderPaint.setColor(Color.RED);
			break;
		case None:
			borderPaint.setColor(Color.BLACK);
			break;
		default:
			break;
		}
	}

	public void SetBounds(Rect value) {
		if (backgroundDraw != null) {
			backgroundDraw.setBounds(value.left, value.top, value.right, value.bottom);

			bounds = value;
		} else {
			bounds = value;
		}
	}

	public Rect GetBounds() {
		if (backgroundDraw != null) {
			return backgroundDraw.getBounds();
		}

		return bounds;
	}

	public void Draw(Canvas canvas) {
		if (backgroundDraw != null) {
			backgroundDraw.draw(canvas);

			canvas.drawRect(backgroundDraw.getBounds(), borderPaint);
		} else {
			// With no background drawable, SetBounds must have run first so that a rectangle
			// exists to draw.
			canvas.drawRect(bounds, borderPaint);
		}
	}
}
