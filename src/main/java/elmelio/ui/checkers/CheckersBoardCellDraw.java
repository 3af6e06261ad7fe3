/*
 * Draws one board cell and swaps its background drawable and border paint as its highlight state
 * changes. Dark cells load four drawables from the skin, one per state. Light cells load at most
 * the inactive one, and only when lightCellRes is positive. Any other state leaves a light cell's
 * background null.
 */
package elmelio.ui.checkers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.ui2.CellHighlight;
import elmelio.ui.games.BoardCellDraw;

public class CheckersBoardCellDraw extends BoardCellDraw 
{			
	protected Drawable inactiveBackgroundDraw = null;	
	protected Drawable possibleBackgroundDraw = null;
	protected Drawable activeBackgroundDraw = null;
					
	public CheckersBoardCellDraw(Context context, CheckersSkin skin, boolean isDark)
	{
		super();		
		borderSize = getBorderSize(context);
				
		if (isDark)
		{			
			// mutate() stops this cell's bounds and state changes from reaching other cells that
			// load the same resource.
			inactiveBackgroundDraw = backgroundDraw = context.getResources().getDrawable(skin.darkCellRes).mutate();			
			activeBackgroundDraw = context.getResources().getDrawable(skin.darkBorderLighterRes).mutate();
			possibleBackgroundDraw = context.getResources().getDrawable(skin.darkCellRes).mutate();
			exclusiveBackgroundDraw = context.getResources().getDrawable(skin.darkBorderDarkerRes).mutate();			
		}
		else if (skin.lightCellRes > 0)
			inactiveBackgroundDraw = backgroundDraw = context.getResources().getDrawable(skin.lightCellRes).mutate();
		
		// Starts every cell in the None state, which selects the inactive background and a thin
		// black border.
		setStatus(CellHighlight.None);
	}
	
	/**
	 * When a background exists, the bounds go to each non-null state drawable so any state can be
	 * swapped in already sized. A cell without one keeps the rect in bounds instead.
	 */
	@Override
	public void SetBounds(Rect rect) 
	{		
		if (backgroundDraw != null)
		{						
			inactiveBackgroundDraw.setBounds(rect.left, rect.top, rect.right, rect.bottom);
			if (activeBackgroundDraw != null)
				activeBackgroundDraw.setBounds(rect.left, rect.top, rect.right, rect.bottom);
			if (possibleBackgroundDraw != null)
				possibleBackgroundDraw.setBounds(rect.left, rect.top, rect.right, rect.bottom);
			if (exclusiveBackgroundDraw != null)
				exclusiveBackgroundDraw.setBounds(rect.left, rect.top, rect.right, rect.bottom);
		}
		else
			bounds = rect;		
	}	
			
	@Override
	public void setStatus(CellHighlight status)
	{
		this.status = status;
		
		switch (status)
		{
		case None:
			borderPaint.setColor(Color.BLACK);			
			borderPaint.setStrokeWidth(1);
			borderPaint.setStyle(Style.STROKE);
			backgroundDraw = inactiveBackgroundDraw;
			break;
			
		case Possible:
			borderPaint.setColor(Color.YELLOW);			
			borderPaint.setStyle(Style.STROKE);
			borderPaint.setStrokeWidth(borderSize);			
			backgroundDraw = possibleBackgroundDraw;
			break;
			
		case Selected:
			borderPaint.setColor(Color.WHITE);			
			borderPaint.setStrokeWidth(borderSize);
			borderPaint.setStyle(Style.STROKE);			
			backgroundDraw = activeBackgroundDraw;			
			break;
			
		// Only the stroke width is set here, so border colour and style stay as the previous state
		// left them.
		case Exclusive:
			borderPaint.setStrokeWidth(0);
			backgroundDraw = exclusiveBackgroundDraw;
			break;
		}
	}
}
