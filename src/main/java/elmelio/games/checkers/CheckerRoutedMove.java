/*
 * Groups the consecutive single steps one side plays in a turn, such as a chain of captures, into
 * a single routed move kept in play order. Items can be built up with add, copied from another
 * routed move, reversed, and printed in a compact joined notation.
 */
package elmelio.games.checkers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureMoveType;

public class CheckerRoutedMove 
	{
	public int QueenCount = 0;
	public boolean isMyQueen = false;
	
	public List<CheckerMove> Items = new ArrayList<CheckerMove>();
	
	public CheckerRoutedMove(CheckerMove move)
		{
		Items.add(move);
		}
	
	/**
	 * A null base gives an empty route; otherwise the same move objects are shared, not copied.
	 */
	public CheckerRoutedMove(CheckerRoutedMove baseRoutedMove)
		{
		if(baseRoutedMove != null)
			Items.addAll(baseRoutedMove.Items);
		}
	
	public CheckerRoutedMove add(CheckerMove move)
		{
		Items.add(move);
		
		return this;
		}
	
	public CheckerRoutedMove add(CheckerRoutedMove baseRoutedMove)
		{
		Items.addAll(baseRoutedMove.Items);
		
		return this;
		}
	
	public CheckerRoutedMove()
		{
		}
	
	public void Reverse()
		{
		Collections.reverse(Items);	
		}
	
	public int size()
		{
		return Items.size();
		}
	
	public CheckerMove first()
		{
		return Items.get(0);
		}
	
	public CheckerMove getLastMove()
		{
		return Items.size() == 0 ? null : Items.get(Items.size() - 1);
		}
	
	/**
	 * Scans steps in order and stops at the first step without a captured square, so only the
	 * leading run of captures is checked; returns false if one of them captured at pos.
	 */
	public boolean isBeatPosEmpty(BoardPosition pos)
		{
		boolean isEmpty = true;
		
		for(CheckerMove m : Items)
			if(m.BeatPos == null)
				break;
			else if(m.BeatPos.IsEqual(pos))
				{
				isEmpty = false;
				break;
				}
		
		return isEmpty;
		}
	
	/**
	 * The first step prints its source and destination and every later step adds only its
	 * destination, a capture being marked by ':'. For example, two captures A to B and B to C
	 * print as A:B:C, lower-cased.
	 */
	public String toString()
		{ 
		String result = "";
		
		boolean isFirst = true;
		
		for(CheckerMove m : Items)
			{
			boolean isBeat = false;
			
			if(m.Type == FigureMoveType.BeatMove)
				isBeat = true;
			
			if(isFirst)
				{
				if(isBeat)
					result += m.FromPos.toString() + ":" + m.ToPos.toString();
				else
					result += m.FromPos.toString() + "" + m.ToPos.toString();
				}
			else if(isBeat)
				result += ":" + m.ToPos.toString();
			else
				result += m.ToPos.toString();
			
			isFirst = false;
			}
		
		return result.toLowerCase();
		}
	}
