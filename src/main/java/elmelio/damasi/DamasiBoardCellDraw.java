/*
 * Draws one board square whose background and border follow its highlight state. The constructor
 * loads four backgrounds for that state set from the current checkers skin: inactive, active,
 * possible and exclusive. Dark squares always get all four, while light squares get only those
 * whose skin resource ID is above zero. setStatus points backgroundDraw at the drawable for the
 * new state and sets the border paint, and SetBounds gives the same rectangle to every loaded
 * drawable. The constructor calls setStatus(None) at the end, so a new cell starts with its
 * inactive background.
 */
package elmelio.damasi;

import checkers.GameRegistry;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.ui2.CellHighlight;
import elmelio.ui.checkers.CheckersSkin;
import elmelio.ui.games.BoardCellDraw;

public class DamasiBoardCellDraw extends BoardCellDraw{
	/**
	 * One drawable per highlight state; setStatus swaps backgroundDraw between them instead of
	 * reloading resources.
	 */
	private Drawable inactiveBackgroundDraw = null;
	private Drawable possibleBackgroundDraw = null;
	private Drawable activeBackgroundDraw = null;

	public DamasiBoardCellDraw(Context context, boolean isDark)
	{
		borderSize = getBorderSize(context);

		CheckersSkin skin = GameRegistry.getInstance(context).current();

		if (isDark){
			// mutate() gives this cell its own drawable state, so changing its bounds does not
			// move the same drawable on other cells.
			inactiveBackgroundDraw = backgroundDraw = context.getResources().getDrawable(skin.darkCellRes).mutate();
			activeBackgroundDraw = context.getResources().getDrawable(skin.darkBorderLighterRes).mutate();
			possibleBackgroundDraw = context.getResources().getDrawable(skin.darkBorderDarkerRes).mutate();
			exclusiveBackgroundDraw = context.getResources().getDrawable(skin.darkCellRes).mutate();
		}else{
			// A zero resource ID means the skin has no image for that state, so the drawable stays
			// null. With no lightCellRes, backgroundDraw stays null as well.
			if (skin.lightCellRes > 0)
				inactiveBackgroundDraw = backgroundDraw = context.getResources().getDrawable(skin.lightCellRes).mutate();

			if (skin.lightBorderLighterRes > 0)
				activeBackgroundDraw = context.getResources().getDrawable(skin.lightBorderLighterRes).mutate();
			if (skin.lightBorderDarkerRes > 0)
				possibleBackgroundDraw = context.getResources().getDrawable(skin.lightBorderDarkerRes).mutate();

			if (skin.lightCellRes > 0)
				exclusiveBackgroundDraw = context.getResources().getDrawable(skin.lightCellRes).mutate();
		}

		setStatus(CellHighlight.None);
	}

	@Override
	public void SetBounds(Rect rect)
	{
		// Bounds are always recorded, but the drawables are resized only when a background exists.
		// Without one, even non-null state drawables keep their old size.
		if (backgroundDraw != null)
		{
			if (this.inactiveBackgroundDraw != null)
				this.inactiveBackgroundDraw.setBounds(rect.left, rect.top, rect.right, rect.bottom);

			if (this.activeBackgroundDraw != null)
				this.activeBackgroundDraw.setBounds(rect.left, rect.top, rect.right, rect.bottom);

			if (this.possibleBackgroundDraw != null)
				this.possibleBackgroundDraw.setBounds(rect.left, rect.top, rect.right, rect.bottom);

			if (this.exclusiveBackgroundDraw != null)
				this.exclusiveBackgroundDraw.setBounds(rect.left, rect.top, rect.right, rect.bottom);

			this.bounds = rect;
		}
		else
			this.bounds = rect;
	}

	@Override
	public void setStatus(CellHighlight value)
	{
		this.status = value;

		// For example, Selected gives a green stroked border over the active background, while
		// Possible keeps a black border over the darker possible background.
		switch(this.status)
		{
		case None:
			this.borderPaint.setColor(Color.BLACK);
			this.borderPaint.setStrokeWidth(borderSize);
			this.borderPaint.setStyle(Paint.Style.STROKE);
			backgroundDraw = inactiveBackgroundDraw;
			break;
		case Selected:
			this.borderPaint.setColor(Color.GREEN);
			this.borderPaint.setStrokeWidth(borderSize);
			this.borderPaint.setStyle(Paint.Style.STROKE);
			backgroundDraw = activeBackgroundDraw;
			break;
		case Possible:
			this.borderPaint.setColor(Color.BLACK);
			this.borderPaint.setStrokeWidth(borderSize);
			this.borderPaint.setStyle(Paint.Style.STROKE);
			backgroundDraw = possibleBackgroundDraw;
			break;
		case Exclusive:
			// Exclusive does not set the paint style, so the border keeps whatever style the
			// previous state left.
			this.borderPaint.setColor(Color.WHITE);
			this.borderPaint.setStrokeWidth(borderSize);
			backgroundDraw = exclusiveBackgroundDraw;
			break;
		// Any other value changes only status and leaves the paint and background unchanged.
		default:
			break;
		}
	}
}
