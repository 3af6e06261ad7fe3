/*
 * Converts move notation text into CheckerMove lists by replaying it on a rules object.
 * ParseString drops everything up to each '.' and keeps up to two whitespace-separated tokens
 * after it, so "1. x y 2. z" becomes [x, y, z]. Text with no '.' yields an empty list.
 * ParseStringA1H8 then matches each token against the routed moves generated for the side to move,
 * starting with white, and applies the match, which advances the board held by rules.
 */
package elmelio.games.damasi;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.rcheckers.RChGameRules;

public class DamasiMoveParser {

	public static List<String> ParseString(String moves) {
		
		// Lower-casing the input means a token can only match move strings that are themselves
		// lower case.
		String   s = moves.toLowerCase();
		List<String> sMoves = new ArrayList<String>();
		
		while (s.length() > 0) {

			char ch;
			String s1;
			int index;
			
			while (s.length() > 0) {

				ch = s.charAt(0);
				s = s.substring(1);
				
				if(ch == '.') {
					s = s.trim();
					break;
				} 	
			}
			
			for(int i = 0; i < 2; i++) {
				s = s.trim();
				if(s.length() > 0) {
					index = indexOfWhitespace(s);
					if(index == -1) {
						sMoves.add(s);
						s = "";
					} else {
						s1 = s.substring(0, index);
						sMoves.add(s1);
						s = s.substring(index+1);
					}
				}
			}
		}
		
		return sMoves;
	}
	
	private static int indexOfWhitespace(String s) {
		for(int i = 0; i < s.length(); i++) {
			if(Character.isWhitespace(s.charAt(i)))
				return i;
		}
		return -1;
	}
	
	public static String[] ParseRoutedMove(String moves) {
		String[] result = moves.split(":");
		
		return result;
	}
	
	public static List<CheckerMove> ParseStringA1H8(String moves, RChGameRules rules) throws Exception {
		List<CheckerMove> parsedMoves = new ArrayList<CheckerMove>();
		List<String> sMoves = ParseString(moves);
		FigureColor color = FigureColor.WHITE;
		
		for(int i = 0; i < sMoves.size(); i++) {
			List<CheckerRoutedMove> rMoves = rules.GetPossibleRoutedMoves(color);
			color = color.getOpponentColor();
			// A token matches a route by its full toString form or, for captures, by its short
			// from:to form; when nothing matches, an exception listing the candidates is thrown.
			CheckerRoutedMove move = ParseStringRoutedMove(sMoves.get(i), rMoves);
			parsedMoves.addAll(move.Items);
			
			rules.MakeRoutedMove(move);
		}

		return parsedMoves;
	}
	
	private static CheckerRoutedMove ParseStringRoutedMove(String sMove, List<CheckerRoutedMove> possibleMoves) throws Exception {
		for(CheckerRoutedMove move : possibleMoves) {
			String sr = move.toString();
			if(sr.equals(sMove))
				return move;
			
			sr = toRMoveToShortString(move);
			if(sr != null && sr.equals(sMove))
				return move;
		}
		
		throw new Exception("Move '" + sMove + "' not found. Possible: " + possibleMoves.toString());
	}
	
	/**
	 * For a capture chain, joins the first FromPos and the last ToPos with ':', skipping
	 * intermediate landings; simple moves return null, so they match only by their full string.
	 */
	private static String toRMoveToShortString(CheckerRoutedMove rm) {
		boolean isBeat;
		
		if(rm.Items.get(0).Type == FigureMoveType.BeatMove)
			isBeat = true;
		else isBeat = false;
		
		if(!isBeat) {
			return null;
		} else {
			return new StringBuilder().append(rm.Items.get(0).FromPos.toString())
					.append(":").append(rm.Items.get(rm.Items.size() - 1).ToPos.toString())
					.toString();
		}
	}
}
