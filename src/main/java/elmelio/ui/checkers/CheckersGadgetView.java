package elmelio.ui.checkers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import checkers.ai.ColorBoardView;

/**
 * The panel beside the board: each side's piece count (kings in brackets) on a disc of its
 * colour, and an optional title between them. The main screen shows the game's counts in it, the
 * review screen the saved game's title.
 */
public class CheckersGadgetView extends View
{
	/** A compact panel (the review screen's title) draws smaller discs. */
	public boolean compact;
	public float textSize;
	public float smallTextSize;
	public int backgroundColor = Color.TRANSPARENT;
	/** The alpha (0..255) of the discs' shadow ring. */
	public int opacity = 16;
	public ColorBoardView topSide;
	public ColorBoardView bottomSide;

	private int textColor = Color.BLACK;
	private int lightColor = Color.WHITE;
	private int darkColor = Color.DKGRAY;
	private int borderColor = Color.GRAY;
	private String text;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public CheckersGadgetView(Context context)
	{
		super(context);
		init();
	}

	public CheckersGadgetView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		smallTextSize = textSize * 3 / 4;
	}

	/**
	 * The panel's colours: the shadow alpha, then text, light side, dark side and border.
	 */
	public void setColors(int opacity, int textColor, int lightColor, int darkColor, int borderColor)
	{
		this.opacity = opacity;
		this.textColor = textColor;
		this.lightColor = lightColor;
		this.darkColor = darkColor;
		this.borderColor = borderColor;
		invalidate();
	}

	public int getTextColor()
	{
		return textColor;
	}

	public int getLightColor()
	{
		return lightColor;
	}

	public int getDarkColor()
	{
		return darkColor;
	}

	public int getBorderColor()
	{
		return borderColor;
	}

	public void setText(String text)
	{
		this.text = text;
		invalidate();
	}

	public String getText()
	{
		return text;
	}

	/**
	 * Shows the two sides' counts: top is the light side, bottom the dark one.
	 */
	public void showSides(ColorBoardView top, ColorBoardView bottom)
	{
		topSide = top;
		bottomSide = bottom;
		invalidate();
	}

	public void showPieceCounts(ColorBoardView top, ColorBoardView bottom)
	{
		showSides(top, bottom);
	}

	public void setPlayers(ColorBoardView top, ColorBoardView bottom)
	{
		showSides(top, bottom);
	}

	public void refresh()
	{
		invalidate();
	}

	/**
	 * A side's count as shown: "12", or "10 (2)" with two kings among them; empty with no side.
	 */
	public static String describe(ColorBoardView side)
	{
		if (side == null)
			return "";
		if (side.TotalQueens > 0)
			return side.TotalCheckers + " (" + side.TotalQueens + ")";
		return String.valueOf(side.TotalCheckers);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0)
			return;

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(backgroundColor);
		rect.set(0, 0, width, height);
		float corner = height / 6f;
		canvas.drawRoundRect(rect, corner, corner, paint);

		float radius = height * (compact ? 0.3f : 0.38f);
		float cy = height / 2f;
		if (topSide != null || bottomSide != null)
		{
			drawSide(canvas, height / 2f, cy, radius, lightColor, describe(topSide));
			drawSide(canvas, width - height / 2f, cy, radius, darkColor, describe(bottomSide));
		}

		if (text != null && text.length() > 0)
		{
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(compact ? smallTextSize : textSize);
			canvas.drawText(text, width / 2f, cy - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	private void drawSide(Canvas canvas, float cx, float cy, float radius, int color, String count)
	{
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(opacity, 0, 0, 0));
		canvas.drawCircle(cx, cy + radius / 10, radius, paint);
		paint.setColor(color);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(Math.max(1, radius / 12));
		paint.setColor(borderColor);
		canvas.drawCircle(cx, cy, radius, paint);

		paint.setStyle(Paint.Style.FILL);
		// The count stands on the disc in the colour that contrasts with it.
		paint.setColor(color == lightColor ? darkColor : lightColor);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(count.length() > 2 ? smallTextSize : textSize);
		canvas.drawText(count, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
