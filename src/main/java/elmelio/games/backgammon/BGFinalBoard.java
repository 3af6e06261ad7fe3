/*
 * Wraps a 26-slot board whose signs mark the owner of each slot. isRace is true when no positive
 * count follows the first negative one, meaning the two sides no longer overlap.
 */
package elmelio.games.backgammon;

public class BGFinalBoard
{
	public int[] board = new int[26];
	
	public int getAt(int pos)
	{
		return board[pos];
	}
	
	public boolean isRace()
	{
		boolean black = false;
		boolean ret = true;
		
		for (int i = 0; i < board.length && ret; ++i)
		{
			if (!black && board[i] < 0) black = true;
			
			if (black && board[i] > 0) ret = false;
		}
		
		return ret;
	}
}
