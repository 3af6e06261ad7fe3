/*
 * Board view that takes its background, cells and checker images from a CheckersSkin supplied by
 * getSettingsSkin. Subclasses must override that method, since here it throws. getSkin caches the
 * first result. changeSkin asks again and rebuilds background, cells and figures when a different
 * skin object comes back.
 */
package elmelio.ui.checkers;

import android.content.Context;
import android.util.AttributeSet;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.ui.games.BoardCellDraw;
import elmelio.ui.games.CustomDraw;
import elmelio.ui.games.board.MBoardBkgDraw;

public class SkinnedCheckersBoardView extends CheckersBoardView
{
	public SkinnedCheckersBoardView(Context context) 
	{
		super(context);		
	}
	
	public SkinnedCheckersBoardView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	public SkinnedCheckersBoardView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	protected CheckersSkin skin = null;
	
	protected boolean showNumbers()
    {
    	return true;
    }
	
	public CheckersSkin getSettingsSkin()
	{
		throw new RuntimeException("Not overriden method");
	}
	
	public CheckersSkin getSkin()
	{
		if (skin == null)
			skin = getSettingsSkin();
		
		return skin;
	}	
	
	/**
	 * Skins are compared by reference, and the result is true only when a rebuild happened. The
	 * background is rebuilt before the cells are recreated. Figures are removed before BuildBoard
	 * because BuildBoard only adds.
	 */
	public boolean changeSkin(CheckersBoardData boardData)
	{
		boolean changed = false;		
		CheckersSkin newSkin = getSettingsSkin();
		if (skin != newSkin)
		{
			skin = newSkin;
			MBoardBkgDraw.resetCells();
			
			initBackground();
			customBackground.rebuild(getSkin().board);							
	        arrangeBackground();
	    
	        reCreateCells(getContext());
			arrangeCells();						
			
			if (boardData != null)
			{
				try 
				{
					RemoveAllFigures();
	        		BuildBoard(boardData);
				} 
				catch (Exception e) 
				{					
					e.printStackTrace();
				}        		        		
			}
														
			changed = true;
			
			invalidate();
		}
		
		return changed;
	}
		
	/**
	 * Cells are indexed [v][h]. Each new cell copies the old cell's highlight status and, if the
	 * old one was in activatedCells, takes its place there with position (h, v).
	 */
	protected void reCreateCells(Context context)
    {
    	for (int h = 0; h < getCellCount(); h++)
    	    for (int v = 0; v < getCellCount(); v++)
    	    {
    	    	BoardCellDraw oldCell = getCells()[v][h];
    	    	BoardCellDraw cell = getCellDraw(context, v, h);    	    	
    	    	
    	    	if (oldCell != null)
    	    	{
    	    		cell.setStatus(oldCell.getStatus());	    		
    	    	
		    		if (activatedCells.get(oldCell) != null)
		    		{
		    			activatedCells.remove(oldCell);
		    			activatedCells.put(cell, new BoardPosition(h, v));
		    		}
    	    	}	
    	    	
    	    	getCells()[v][h] = cell;
    	    }
    }
	
	@Override
    protected void initBackground()
    {
    	customBackground = new MBoardBkgDraw(this, getSkin().board, getSkin().lightCell, getSkin().darkCell, getCellCount(), true, showNumbers());    	
    }
	
	/**
	 * Queens use the king images; any colour other than BLACK gets the white image.
	 */
	@Override
	protected CustomDraw GetCheckerDraw(Checker checker)
	{		
		CustomDraw draw = null;
		
		if (checker.IsQueen)
			draw = checker.Color == FigureColor.BLACK ? new CustomDraw(this, getSkin().figureKingBlack) : new CustomDraw(this, getSkin().figureKingWhite);
		else
			draw = checker.Color == FigureColor.BLACK ? new CustomDraw(this, getSkin().figureBlack) : new CustomDraw(this, getSkin().figureWhite);
		
		return draw;
	}
}
