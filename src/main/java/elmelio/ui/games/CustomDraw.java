package elmelio.ui.games;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A piece sprite: one drawable placed in a square of the board view. The board view arranges it
 * on a cell and draws it; a move animation changes its position step by step.
 */
public class CustomDraw
{
	public final View view;
	public final int resId;
	public final Drawable drawable;

	public int x;
	public int y;
	public int size;

	public CustomDraw(View view, int resId)
	{
		this.view = view;
		this.resId = resId;
		this.drawable = resId > 0 ? view.getResources().getDrawable(resId).mutate() : null;
	}

	/**
	 * Places the sprite with its top-left corner at (x, y), size pixels square.
	 */
	public void arrange(int x, int y, int size)
	{
		this.x = x;
		this.y = y;
		this.size = size;
		if (drawable != null)
			drawable.setBounds(x, y, x + size, y + size);
	}

	public Rect getBounds()
	{
		return new Rect(x, y, x + size, y + size);
	}

	public void draw(Canvas canvas)
	{
		if (drawable != null && size > 0)
			drawable.draw(canvas);
	}
}
