/*
 * Keeps the played moves with the board string after each, a replay cursor, and a repetition
 * detector fed with every position. FENs holds one entry more than the move list: index 0 is the
 * starting board and FENs[i+1] the board after move i, which addMove and removeLastMove keep by
 * changing both together. Consecutive moves of one color form a routed move, and several methods
 * walk back over that trailing run. SaveToString and Parse give a text form, which copy uses to
 * build an independent history.
 */
package elmelio.games.checkers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elmelio.games.board.FigureColor;
import elmelio.games.board.RepetitionDetector;
import elmelio.utility.StringUtils;

public class CheckersGameHistory 
	{
	public RepetitionDetector repetitionDetector = new RepetitionDetector();
	
	/**
	 * Number of moves replayed, from 0 to the move count; moveForward returns the move at the old
	 * cursor and moveBackward the move at the new one.
	 */
	private int mCursor = 0;
	
	private List<CheckerMove> mMoves = new ArrayList<CheckerMove>();
	
	public List<String> FENs = new ArrayList<String>();
	
	public CheckersGameHistory(String initialBoard)
		{
		// add initial position
		FENs.add(initialBoard);
		
		// The starting board is registered under white; each later board is registered under the
		// color that moved.
		repetitionDetector.addPosition(FigureColor.WHITE, initialBoard);
		}
	
	/**
	 * Returns the live list, so adding or removing through it changes this history without
	 * touching FENs or the detector.
	 */
	public List<CheckerMove> getMoves()
		{
		return mMoves;
		}
	
	public int getCursor()
		{
		return mCursor;
		}
	
	public void setCursor(int pos)
		{
		// Values outside 0 to the move count are ignored without error.
		if(pos >= 0 && pos <= mMoves.size())
			mCursor = pos;
		}
	
	public CheckerMove getNextCursorMove()
		{
		return mCursor < mMoves.size() ? mMoves.get(mCursor) : null;
		}
	
	public boolean canMoveForward()
		{
		return mCursor < mMoves.size() && mMoves.size() > 0;
		}
	
	public boolean canMoveBackward()
		{
		return mCursor > 0 && mMoves.size() > 0;
		}
	
	public CheckerMove moveForward()
		{
		if(!canMoveForward())
			return null;
		
		mCursor ++;
		
		return mMoves.get(mCursor - 1);
		}
	
	public CheckerMove moveBackward()
		{
		if(!canMoveBackward())
			return null;
		
		mCursor --;
		
		return mMoves.get(mCursor);
		}
	
	public CheckersGameHistory copyTrimmedHistory()
		{
		CheckersGameHistory copy = copy();
		copy.trim();
		
		return copy;
		}
	
	/**
	 * Drops every move past the cursor, so the moves after a replayed position are discarded.
	 */
	public void trim()
		{
		while(mCursor < mMoves.size())
			removeLastMove();
		}
	
	/**
	 * Round-trips through SaveToString and Parse; if parsing throws, the stack trace is printed
	 * and null is returned.
	 */
	public CheckersGameHistory copy()
		{
		String data = SaveToString();
		
		CheckersGameHistory history = null;
		
		try
			{
			history = CheckersGameHistory.Parse(data);
			
			history.setCursor(mCursor);
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		
		return history;
		}
	
	public void addMove(CheckerMove move, String board)
		{
		mMoves.add(move);
		
		// Adding a move always moves the cursor to the end.
		mCursor = mMoves.size();
		
		FENs.add(board);
		
		repetitionDetector.addPosition(move.Color, board);
		}
	
	public int getLastRepetition()
		{
		return mMoves.size() == 0 ? 0 : repetitionDetector.detectRepetition(mMoves.get(mMoves.size() - 1).Color, FENs.get(FENs.size() - 1));
		}
	
	public void removeLastMove()
		{
		if(mMoves.size() == 0)
			return;
		
		// The position is removed under the same color and board string it was added with in
		// addMove.
		repetitionDetector.removePosition(mMoves.get(mMoves.size() - 1).Color, FENs.get(FENs.size() - 1));
		
		mMoves.remove(mMoves.size() - 1);

		if(mCursor > mMoves.size())
			mCursor = mMoves.size();
		
		FENs.remove(FENs.size() - 1);
		}
	
	/**
	 * Counts runs of consecutive moves by one color; for example moves colored W, W, B, W give 3.
	 */
	public int getRoutedMovesCount()
		{
		int count = 0;
		
		FigureColor lastColor = null;
		
		for(int i = 0; i < mMoves.size(); i ++)
			{
			FigureColor color = mMoves.get(i).Color;
			
			// a routed move starts whenever the moving color changes
			if(lastColor == null || lastColor != color)
				{
				lastColor = color;
				
				count ++;
				}
			}
		
		return count;
		}
	
	public void RemoveLastRoutedMove()
		{
		CheckerRoutedMove routedMove = GetLastRoutedMove();
		
		if(routedMove == null)
			return;
		
		// Moves are removed from the end until only the moves before the trailing run are left.
		int index = mMoves.size() - routedMove.Items.size();
		
		while(index < mMoves.size())
			removeLastMove();
		}

	/**
	 * Returns null when there are no moves or the last move is not of checkerType; otherwise the
	 * trailing run in play order.
	 */
	public CheckerRoutedMove GetLastRoutedMove(FigureColor checkerType)
		{
		if(mMoves.size() == 0)
			return null;
		
		CheckerRoutedMove routedMove = new CheckerRoutedMove();
		
		for(int i = mMoves.size() - 1; i >= 0; i --)
			{
			if(mMoves.get(i).Color != checkerType)
				break;
			
			routedMove.Items.add(mMoves.get(i));
			}
		
		if(routedMove.size() == 0)
			return null;
		
		Collections.reverse(routedMove.Items);
		
		return routedMove;
		}
	
	public CheckerRoutedMove GetLastRoutedMove()
		{
		if(mMoves.size() == 0)
			return null;
		
		CheckerRoutedMove routedMove = new CheckerRoutedMove();
		
		FigureColor checkerType = mMoves.get(mMoves.size() - 1).Color;
		
		for(int i = mMoves.size() - 1; i >= 0; i --)
			{
			if(mMoves.get(i).Color != checkerType)
				break;
			
			routedMove.Items.add(mMoves.get(i));
			}
		
		Collections.reverse(routedMove.Items);
		
		return routedMove;
		}
	
	/**
	 * Walking back over the trailing run, fen ends as FENs[i + 1] of its earliest move, the board
	 * after that move. With moves W, B, B this gives FENs[2]. With no moves the starting board is
	 * returned.
	 */
	public String GetInitialFenForLastRoutedMove(FigureColor color)
		{
		if(mMoves.size() == 0)
			return FENs.size() > 0 ? FENs.get(0) : null;
		
		String fen = null;
		
		FigureColor checkerType = mMoves.get(mMoves.size() - 1).Color;
		
		for(int i = mMoves.size() - 1; i >= 0; i --)
			{
			if(mMoves.get(i).Color != checkerType)
				break;
			
			fen = FENs.get(i + 1);
			}
		
		return fen;
		}
	
	public List<CheckerMove> GetLastMoves(int lastMovesCount)
		{
		List<CheckerMove> lastMoves = new ArrayList<CheckerMove>();
		
		// Math.max keeps a count larger than the history from going below index 0; a negative
		// count gives an empty list.
		for(int i = Math.max(0, mMoves.size() - lastMovesCount); i < mMoves.size(); i ++)
			lastMoves.add(mMoves.get(i));
		
		return lastMoves;
		}
	
	public CheckerMove getLastMove()
		{
		return mMoves.size() == 0 ? null : mMoves.get(mMoves.size() - 1);
		}
	
	public CheckerMove getMove(int location)
		{
		return mMoves.get(location);
		}
	
	public String GetLastMovesAsString()
		{
		String result = "";
		
		// Joins at most the last five moves, each followed by a space.
		for(CheckerMove move : GetLastMoves(5))
			result += move.toString() + " ";
		
		return result;
		}
	
	public int size()
		{
		return mMoves.size();
		}
	
	/**
	 * Format: boards joined by '&', then '|', then each move's toCheckerString joined by '&'. With
	 * no moves the '|' is trimmed too. Board strings must not contain '&' or '|' for Parse to
	 * split them back.
	 */
	public String SaveToString()
		{
		String sMoves = "";
		
		for(String fen : FENs)
			sMoves += fen + "&";
		
		sMoves = StringUtils.TrimEnd(sMoves, '&');
		
		sMoves += "|";
		
		for(CheckerMove move : mMoves)
			sMoves += move.toCheckerString() + "&";
		
		sMoves = StringUtils.TrimEnd(StringUtils.TrimEnd(sMoves, '&'), '|');
		
		return sMoves;
		}
	
	public static CheckersGameHistory Parse(String data) throws Exception
		{
		if(StringUtils.IsNullOrEmpty(data))
			return null;
		
		if(StringUtils.IsNullOrEmpty(data))
			return null;
			
		String[] movesANDfens = data.split("\\|");
		
		if(movesANDfens.length == 0)
			return null;
		
		String[] fens = movesANDfens[0].split("\\&");
		
		CheckersGameHistory history = new CheckersGameHistory(fens[0]);
			
		if(movesANDfens.length == 2)
			{
			String[] moves = movesANDfens[1].split("\\&");
			
			// Move i is paired with board i + 1, and parsing stops at whichever list runs out
			// first.
			for(int i = 0; i + 1 < fens.length && i < moves.length; i ++)
				history.addMove(CheckerMove.parseCheckerMove(moves[i]), fens[i + 1]);
			}

		return history;
		}
	}
