package board;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Paints what lies under the cells and pieces: the board background scaled to the view, the cell
 * images, and on the margin the frame and the coordinate labels (A..H along the columns, 8..1 down
 * the rows). The two images are shared by every painter until the skin changes, which recycles
 * and nulls them.
 */
public class BoardPainter
{
	public static BoardImage boardImage = null;
	public static BoardImage frameImage = null;

	public final View view;
	public BoardImage background;
	public final int lightCellRes;
	public final int darkCellRes;
	public final int frameColor;
	public final int labelColor;

	public BoardPainter(View view, int backgroundRes, int lightCellRes, int darkCellRes, int frameColor, int labelColor)
	{
		this.view = view;
		this.background = new BoardImage(view.getContext(), backgroundRes);
		this.background.keepSize = true;
		this.lightCellRes = lightCellRes;
		this.darkCellRes = darkCellRes;
		this.frameColor = frameColor;
		this.labelColor = labelColor;
	}

	/**
	 * Builds both images for a board of width x height with count cells per side of cellSize
	 * pixels, starting margin pixels in from the edge. The labels are drawn only with showFrame
	 * and a margin; flipped turns each label so it reads upright on a turned board.
	 */
	public void arrange(int width, int height, int margin, int cellSize, int count, boolean showFrame, boolean flipped)
	{
		if (width <= 0 || height <= 0 || cellSize <= 0)
			return;
		Context context = view.getContext();

		if (boardImage != null)
			boardImage.destroy();
		boardImage = new BoardImage(context, width, height);
		Canvas canvas = new Canvas(boardImage.bitmap);
		if (background.bitmap != null)
		{
			background.scale(width, height);
			canvas.drawBitmap(background.bitmap, 0, 0, null);
		}
		drawCells(canvas, context, margin, cellSize, count);

		if (frameImage != null)
			frameImage.destroy();
		frameImage = null;
		if (showFrame && margin > 0)
		{
			frameImage = new BoardImage(context, width, height);
			drawFrame(new Canvas(frameImage.bitmap), margin, cellSize, count, flipped);
		}
	}

	private void drawCells(Canvas canvas, Context context, int margin, int cellSize, int count)
	{
		BoardImage light = lightCellRes > 0 ? new BoardImage(context, lightCellRes) : null;
		BoardImage dark = darkCellRes > 0 ? new BoardImage(context, darkCellRes) : null;
		if (light != null)
			light.scale(cellSize, cellSize);
		if (dark != null)
			dark.scale(cellSize, cellSize);

		for (int v = 0; v < count; v++)
		{
			for (int h = 0; h < count; h++)
			{
				// (0,0) is light and the colours alternate like a chessboard.
				BoardImage image = ((h + v) % 2 == 1) ? dark : light;
				if (image != null && image.bitmap != null)
					canvas.drawBitmap(image.bitmap, margin + h * cellSize, margin + v * cellSize, null);
			}
		}
		if (light != null)
			light.destroy();
		if (dark != null)
			dark.destroy();
	}

	private void drawFrame(Canvas canvas, int margin, int cellSize, int count, boolean flipped)
	{
		Paint framePaint = new Paint();
		framePaint.setColor(frameColor);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(Math.max(1, margin / 10));
		canvas.drawRect(new Rect(margin, margin, margin + count * cellSize, margin + count * cellSize), framePaint);

		Paint labelPaint = new Paint();
		labelPaint.setColor(labelColor);
		labelPaint.setAntiAlias(true);
		labelPaint.setFakeBoldText(true);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setTextSize(Math.max(1, margin * 2 / 3));

		int boardSize = 2 * margin + count * cellSize;
		for (int i = 0; i < count; i++)
		{
			String file = Character.toString((char) ('A' + i));
			String rank = Integer.toString(count - i);
			int middle = margin + i * cellSize + cellSize / 2;
			drawLabel(canvas, labelPaint, file, middle, margin / 2, flipped);
			drawLabel(canvas, labelPaint, file, middle, boardSize - margin / 2, flipped);
			drawLabel(canvas, labelPaint, rank, margin / 2, middle, flipped);
			drawLabel(canvas, labelPaint, rank, boardSize - margin / 2, middle, flipped);
		}
	}

	private void drawLabel(Canvas canvas, Paint paint, String text, int centerX, int centerY, boolean flipped)
	{
		// The baseline sits below the centre by half the text height, so the label is centred.
		float baseline = centerY - (paint.descent() + paint.ascent()) / 2;
		if (flipped)
		{
			canvas.save();
			canvas.rotate(180, centerX, centerY);
			canvas.drawText(text, centerX, baseline, paint);
			canvas.restore();
		}
		else
			canvas.drawText(text, centerX, baseline, paint);
	}

	public void draw(Canvas canvas)
	{
		drawImage(canvas, boardImage);
		drawImage(canvas, frameImage);
	}

	private static void drawImage(Canvas canvas, BoardImage image)
	{
		if (image != null)
		{
			Bitmap bitmap = image.bitmap;
			if (bitmap != null && !bitmap.isRecycled())
				canvas.drawBitmap(bitmap, 0, 0, null);
		}
	}
}
