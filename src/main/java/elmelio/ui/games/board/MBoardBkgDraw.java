/*
 * Renders a checkered board background into the bitmap held by the MDraw base class. It can also
 * draw a cell border and row and column labels. A caller builds it with the cell resources and
 * then calls arrange once the board geometry is known; arrange paints the cells first and then the
 * labels. The light and dark cell bitmaps are static, so every instance shares them. The
 * constructor only loads them while they are null, so resetCells must run before new resources can
 * take effect.
 */
package elmelio.ui.games.board;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.view.View;

public class MBoardBkgDraw extends MDraw
{
	/**
	 * Number of cells along each side of the square board, used for both loops in drawCells and
	 * drawNumbers.
	 */
	protected int size;
	protected boolean showNumbers = true;

	/**
	 * Light cell image, shared by all instances and released only through resetCells.
	 */
	protected static MBitmap wBitmap = null;
	protected static MBitmap bBitmap = null;
	protected Paint borderPaint;
	protected Paint numbersPaint;

	// Both constructors get the numbers' paint.
	{
		numbersPaint = new Paint();
		numbersPaint.setColor(Color.BLACK);
		numbersPaint.setAntiAlias(true);
		numbersPaint.setFakeBoldText(true);
		numbersPaint.setStyle(Style.FILL);
		numbersPaint.setTextAlign(Align.LEFT);
	}

	public MBoardBkgDraw(View view, int bkgResID)
	{
		super(view, bkgResID);
	}

	public MBoardBkgDraw(View view, int bkgResID, int wResID, int bResID, int size, boolean showBorder, boolean showNumbers)
	{
		super(view, bkgResID);

		this.size = size;
		super.p = null;
		this.showNumbers = showNumbers;
		bitmap.ForceResize = true;

		// A resource ID of zero or less leaves that cell colour undrawn, so the background shows
		// through.
		if (wBitmap == null && wResID > 0)
			wBitmap = new MBitmap(view, wResID);
		if (bBitmap == null && bResID > 0)
			bBitmap = new MBitmap(view, bResID);

		if (showBorder) {
			borderPaint = new Paint();
			borderPaint.setColor(Color.BLACK);
			borderPaint.setStrokeWidth(1);
			borderPaint.setStyle(Style.STROKE);
		}
	}

	/**
	 * Destroys and clears both shared cell bitmaps, so the next full constructor loads them again
	 * from its own resource IDs.
	 */
	public static void resetCells()
	{
		if (wBitmap != null) {
			wBitmap.destroy();
			wBitmap = null;
		}
		if (bBitmap != null) {
			bBitmap.destroy();
			bBitmap = null;
		}
	}

	public void setNumbersColor(int color)
	{
		numbersPaint.setColor(color);
	}

	/**
	 * Letters run across the top and bottom margins and numbers down the left and right, with the
	 * top row labelled count. For example, margin 40, cell 60 and count 8 give fontSize 20, dx 6,
	 * dy 10 and topTop 30. Column A's x is then 0 + 40 - 6 + 30 = 64.
	 */
	protected void drawNumbers(Canvas canvas, int count, int boardSize, int marginSize, int cellSize, boolean flipVer)
	{
		int fontSize = (int)(marginSize / 2);
		this.numbersPaint.setTextSize(fontSize);

		int dx = fontSize / 3;
		int dy = fontSize / 2;

		int figureMarginSize = cellSize/10;

		int i;

		// Starts one before 'A' so the increment at the top of the loop yields 'A' for column 0.
		char ch = 'A' - 1;
		for (i = 0;i < count;i++) {
			ch++;
			final String text = Character.toString(ch);

			int left = i * cellSize + marginSize - figureMarginSize + cellSize / 2;

			int topTop = (int) (fontSize * 1.5);
			// The bottom label sits at the same offset inside the bottom margin as topTop does
			// inside the top margin.
			int topBotton = boardSize - marginSize + topTop;

			drawPosition(canvas, text, left, topTop, dx, dy, flipVer);
			drawPosition(canvas, text, left, topBotton, dx, dy, flipVer);
		}

		for (i = 0;i < count;i++) {
			final String text = Integer.toString(count - i);

			int leftLeft = marginSize / 3;
			int leftRight = boardSize - marginSize + leftLeft;

			// Half of (cellSize + fontSize) puts the text baseline near the cell's vertical
			// centre.
			int top = i * cellSize + marginSize + (cellSize + fontSize) / 2;

			drawPosition(canvas, text, leftLeft, top, dx, dy, flipVer);
			drawPosition(canvas, text, leftRight, top, dx, dy, flipVer);
		}
	}

	/**
	 * When flipped, the text is rotated 180 degrees about (x + dx, y - dy), roughly the centre of
	 * the glyph, so the label stays in place but reads upside down. save and restore keep the
	 * rotation from affecting later draws.
	 */
	protected void drawPosition(Canvas canvas, final String text, int x, int y, int dx, int dy, boolean flipVer)
	{
		if (flipVer) {
			canvas.save();
			canvas.rotate(180, x + dx, y - dy);
			canvas.drawText(text, x, y, this.numbersPaint);
			canvas.restore();
		}
		else
			canvas.drawText(text, x, y, this.numbersPaint);
	}

	/**
	 * The image choice alternates on h + v, so cell (0, 0) in the top-left corner takes the light
	 * image. Both bitmaps are resized to one cell before the loop.
	 */
	protected void drawCells(Canvas canvas, int count, int boardSize, int cellSize, int marginSize)
	{
		if (wBitmap != null)
			wBitmap.resize(cellSize, cellSize);
		if (bBitmap != null)
			bBitmap.resize(cellSize, cellSize);

		for (int h = 0; h < count; h++) {
			for (int v = 0; v < count; v++) {
				boolean isBlack = (((h + v) % 2) == 1);

				int x = marginSize + h * cellSize;
				int y = marginSize + v * cellSize;
				if (isBlack) {
					if (bBitmap != null)
						canvas.drawBitmap(bBitmap.getBitmap(), x, y, super.p);
				} else {
					if (wBitmap != null)
						canvas.drawBitmap(wBitmap.getBitmap(), x, y, super.p);
				}

				if (borderPaint != null) {
					// The rectangle ends one pixel short on the right and bottom, so a neighbour's
					// outline starting at x + cellSize does not overlap it.
					Rect rect = new Rect(x, y, x + cellSize - 1, y + cellSize - 1);
					canvas.drawRect(rect, borderPaint);
				}
			}
		}
	}

	/**
	 * dx is the full board width passed as boardSize. The drawing goes onto a Canvas wrapping the
	 * base bitmap, so it happens once per arrange and not on every draw.
	 */
	public void arrange(int x, int y, int dx, int dy, int margin, int cellSize, boolean flipVer, boolean showNum)
	{
		super.arrange(x, y, dx, dy);

		final Canvas canvas = new Canvas(super.bitmap.getBitmap());
		// When flipped, the cells are drawn with a margin one pixel smaller, shifting the grid one
		// pixel up and to the left.
		drawCells(canvas, this.size, dx, cellSize, margin - (flipVer ? 1 : 0));
		// Labels appear only when both this call and the instance setting allow them.
		if (showNum && this.showNumbers)
			drawNumbers(canvas, this.size, dx, margin, cellSize, flipVer);
	}

	public void draw(Canvas canvas)
	{
		super.draw(canvas);
	}
}
