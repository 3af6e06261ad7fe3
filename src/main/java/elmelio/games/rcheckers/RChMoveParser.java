/*
 * Turns a numbered game record into checkers moves by replaying it on a rules object.
 * ParseString(String) splits the text into short move tokens. The two-argument ParseString then
 * alternates colors starting from WHITE, matches each token against the first steps of the legal
 * routes and applies it, so the rules' board ends at the recorded position.
 */
package elmelio.games.rcheckers;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;

public class RChMoveParser {
	
	/**
	 * Lower-cases the text. Then, for each numbered entry, it skips everything up to and including
	 * the next '.', trims, and takes at most two space-separated tokens. Example: "1. cd4 fe5 2.
	 * dc5" gives cd4, fe5 and dc5; text with no '.' gives an empty list.
	 */
	public static List<String> ParseString(String moves)
	{
		List<String> sMoves = new ArrayList<String>();
		  
		String s = moves.toLowerCase();
		while (s.length() > 0)
		{
		    while (s.length() > 0)
		    {
		        char ch = s.charAt(0);
		        s = s.substring(1);

		        if (ch == '.')
		        {
		        	s = s.trim();
		            break;
		        }
		    }
		    
		    for (int i = 0; i < 2; i++)
		    	if (s.length() > 0)
		        {
		    		int index = s.indexOf(" ");
		    		if (index == -1)
		    		{
		    			String s1 = s;
		    			sMoves.add(s1);
		    			s = "";
		    		}
		    		else
		    		{
		    			String s1 = s.substring(0, index);		            
		    			sMoves.add(s1);
		    			s = s.substring(index + 1);
		    		}
		        }
		}
		
		return sMoves;
	}
	
	public static List<CheckerMove> ParseString(String moves, RChGameRules rules) throws Exception
	{
		List<CheckerMove> parsedMoves = new ArrayList<CheckerMove>();
		List<String> sMoves = ParseString(moves);
		
		FigureColor color = FigureColor.WHITE;
		for (int i = 0; i < sMoves.size(); i++)
		{
			List<CheckerMove> tempMoves = new ArrayList<CheckerMove>();
			List<CheckerRoutedMove> rMoves = rules.GetPossibleRoutedMoves(color);
			color = color.getOpponentColor();
			
			for (CheckerRoutedMove move : rMoves)
			{
				tempMoves.add(move.Items.get(0));
			}
			
			CheckerMove move = ParseStringMove(sMoves.get(i), tempMoves);
			parsedMoves.add(move);
			rules.MakeSingleMove(move);
		}
		
		return parsedMoves;
	}
	
	/**
	 * Strips ':' and expects three characters: a from-file letter followed by the destination
	 * square, as in c:d4. Only the origin's file is compared, so when two pieces on one file can
	 * reach the same square, the first candidate in list order wins.
	 */
	private static CheckerMove ParseStringMove(String sMove, List<CheckerMove> possibleMoves) throws Exception
	{
		String ssMove = sMove.replace(":", "");
		
		if (ssMove.length() != 3)
			throw new Exception("Move '" + sMove + "' has incorrect length.");
		
		char fromFile = ssMove.charAt(0);	
		String toSPos = ssMove.substring(1);
		
		for (CheckerMove move : possibleMoves)
		{
			boolean eqFrom = move.FromPos.getFile().equals(new Character(fromFile).toString());			
			boolean eqTo = move.ToPos.toString().equals(toSPos);
			
			if ( eqFrom && eqTo)
				return move;
		}
		
		throw new Exception("Move '" + sMove + "' not found.");
	}
}
