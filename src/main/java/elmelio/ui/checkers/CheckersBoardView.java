/*
 * Checkers board view that places checker figures from board data and animates moves. After a move
 * it can swap the moved checker for its promoted figure. It can also show an animated cancel
 * button on one cell. Figures come from GetCheckerDraw, which returns null here and is overridden
 * in SkinnedCheckersBoardView. promotePos is shared between MoveAndPromoteChecker and the
 * move-completion callback that runs PromoteChecker.
 */
package elmelio.ui.checkers;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import elmelio.games.board.BoardPosition;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.ui.R;
import elmelio.ui.games.CustomDraw;
import elmelio.ui.games.board.GeneralBoardView;
import elmelio.ui.nineoldandroids.animation.ObjectAnimator;
import elmelio.utility.GeneralListener;

public class CheckersBoardView extends GeneralBoardView
{
	public CheckersBoardView(Context context) 
	{
		super(context);
		init(context);
	}

	public CheckersBoardView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init(context);
	}

	public CheckersBoardView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init(context);
	}	
	
	protected CustomDraw cancelButton = new CustomDraw(this, R.drawable.btn_cancel);	
    protected BoardPosition cancelButtonPos = null;    
    public GeneralListener OnPromoteListener = null;
    
    /**
     * Visits every cell of the Size by Size grid as (h, v) and places each checker with animation;
     * existing figures are not removed first, so callers such as changeSkin clear them before
     * rebuilding.
     */
    public void BuildBoard(CheckersBoardData boradData) throws Exception
	{								
		for (int v = 0; v < CheckersBoardData.Size; v++)
		{
			for (int h = 0; h < CheckersBoardData.Size; h++)
			{
				CheckersBoardCell fromCell = (CheckersBoardCell) boradData.GetCell(new BoardPosition(h, v));
				if (fromCell.getChecker() != null)
					AddChecker(fromCell.getChecker(), new BoardPosition(h, v), true);
			}
		}
		invalidate();
	}
	
	/**
	 * Removes any figure on the cell without animation, then re-adds the cell's current checker;
	 * an empty cell stays empty.
	 */
	public void RebuildBoardCell(CheckersBoardCell cell) throws Exception
	{
		if (GetFigure(cell.Position.HorPos, cell.Position.VerPos) != null)
			RemoveFigure(cell.Position.HorPos, cell.Position.VerPos, false);
		
		if (cell.getChecker() != null)
			AddChecker(cell.getChecker(), cell.Position, false);
	}
	
	public void MoveChecker(BoardPosition fromPos, BoardPosition toPos)
	{
		MoveFigure(fromPos.HorPos, fromPos.VerPos, toPos.HorPos, toPos.VerPos);
	}
	
	BoardPosition promotePos = null;
	/**
	 * A non-null checker marks toPos for promotion. With a null checker, a move starting at the
	 * pending promotePos carries the mark to toPos, e.g. pending (4,5) moved to (6,7) becomes
	 * (6,7).
	 */
	public void MoveAndPromoteChecker(BoardPosition fromPos, BoardPosition toPos, final Checker checker)
	{
		if (checker != null)
			promotePos = toPos;
		
		if (promotePos != null && fromPos.IsEqual(promotePos))
			promotePos = toPos;
		
		// The listener is handed to MoveFigure, so the promotion runs through it after the move
		// rather than at once.
		MoveFigure(fromPos.HorPos, fromPos.VerPos, toPos.HorPos, toPos.VerPos, new GeneralListener() 
		{				
			@Override
			public void OnEvent(Object serder) 
			{
				PromoteChecker(checker);	
			}
		});
	}		
	
	/**
	 * Acts only with a checker, a pending promotePos and a figure already at that cell; otherwise
	 * the call does nothing and promotePos is kept.
	 */
	protected void PromoteChecker(Checker checker)
	{
		if (checker != null && promotePos != null && getFigures()[promotePos.VerPos][promotePos.HorPos] != null)
		{						
			if (OnPromoteListener != null)
				OnPromoteListener.OnEvent(this);
			
			// The old figure is dropped before the promoted one is placed. If placing fails,
			// the old figure is put back and promotePos stays set.
			Object[] row = getFigures()[promotePos.VerPos];
			Object old = row[promotePos.HorPos];
			row[promotePos.HorPos] = null;
			CustomDraw d;
			try 
			{
				d = GetCheckerDraw(checker);
				PlaceFigure(d, promotePos.HorPos, promotePos.VerPos, false);
				promotePos = null;
			}			 
			catch (Exception e) 
			{ 						
				row[promotePos.HorPos] = old;
			}	
		}	
	}		
	
	protected CustomDraw GetCheckerDraw(Checker checker)
	{
		return null;
	}
	
	public void AddChecker(Checker checker, BoardPosition position, boolean useAnimation) throws Exception
	{
		CustomDraw draw = GetCheckerDraw(checker);
		PlaceFigure(draw, position.HorPos, position.VerPos, useAnimation);
	}	
	
	/**
	 * The cancel button is re-arranged whenever figures are, so it follows the cell's current
	 * coordinates and figure size.
	 */
	@Override
	protected void arrangeFigures()
	{
		super.arrangeFigures();
								
		if (cancelButtonPos != null)
			cancelButton.arrange(CalcFigureXCoord(cancelButtonPos.HorPos), CalcFigureYCoord(cancelButtonPos.VerPos), getFigureSize());		
	}
	
	@Override
	protected void drawFigures(Canvas canvas)
	{
		super.drawFigures(canvas);
		
		// Drawn after the figures so the button sits on top of a checker on the same cell.
		if (cancelButtonPos != null)
			drawFigure(canvas, cancelButton);
	}
	
	ObjectAnimator cancelAnimator = null;
	/**
	 * Any earlier button is hidden and its animator cancelled first. If placement throws, the
	 * error is only logged and cancelButtonPos stays set.
	 */
	public void showCancelButton(BoardPosition pos)
    {
    	hideCancelButton();
    	
    	cancelButtonPos = pos;
    	try 
    	{
			cancelAnimator = PlaceCustomDraw(cancelButton, cancelButtonPos.HorPos, cancelButtonPos.VerPos, true, 800);
		} 
    	catch (Exception e) 
    	{ 			
			e.printStackTrace();
		}
    }
    
    public void hideCancelButton()
    {
    	cancelButtonPos = null;
    	
    	if (cancelAnimator != null)
    	{
    		cancelAnimator.cancel();
    		cancelAnimator = null;
    	}
    }
    
    /**
     * x and y are the horizontal and vertical cell indices; false whenever no button is shown.
     */
    public boolean isCancel(int x, int y)
    {
    	return (cancelButtonPos != null && cancelButtonPos.HorPos == x && cancelButtonPos.VerPos == y);    	
    }
}
