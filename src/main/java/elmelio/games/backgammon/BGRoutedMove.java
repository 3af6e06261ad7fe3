/*
 * Ordered list of single moves that together form one route. getCopy builds a new list holding the
 * same move objects, and toString joins the moves, each followed by a space.
 */
package elmelio.games.backgammon;

import java.util.ArrayList;
import java.util.Collections;

public class BGRoutedMove extends ArrayList<BGMove>
{
	public BGRoutedMove()
	{
	}
	
	public BGRoutedMove(BGMove move)
	{
		add(move);
	}
	
	public BGRoutedMove getCopy()
	{
		BGRoutedMove copy = new BGRoutedMove();
		
		for (BGMove m : this)
		{
			copy.add(m);
		}
		
		return copy;
	}
	
	public BGMove last()
	{
		BGMove ret = (size() == 0) ? null : get(size() - 1);
		
		return ret;
	}
	
	public void Reverse()
	{
		Collections.reverse(this);
	}
	
	@Override
	public String toString()
	{
		String ret = "";
		
		for (BGMove m : this)
		{
			ret += (m.toString() + " ");
		}
		
		return ret;
	}
}
