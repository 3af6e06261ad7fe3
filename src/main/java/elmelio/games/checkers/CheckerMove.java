/*
 * Represents one step of a checkers move, either a plain move or a single capture, and converts it
 * to and from text. The board-aware constructors read the board before the step is played to
 * record the mover's color, the captured checker and whether the step promotes. The bare
 * constructor fills only the positions and the type. toCheckerString writes a full notation that
 * parseCheckerMove reads back, while toString gives a shorter form.
 */
package elmelio.games.checkers;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMove;
import elmelio.games.board.FigureMoveType;
import elmelio.games.board.FigureOrientation;
import elmelio.utility.StringUtils;

public class CheckerMove extends FigureMove 
	{
	/**
	 * The captured checker: read from the board at BeatPos, or parsed from the middle segment of
	 * the notation; null for plain moves.
	 */
	public Checker BeatChecker;
		
	/**
	 * Does no board lookup, so Color, BeatPos and WasUpgraded keep their inherited defaults until
	 * a caller sets them, as parseCheckerMove does.
	 */
	public CheckerMove(BoardPosition from, BoardPosition to, FigureMoveType type) 
		{
		super(from, to);
		Type = type;
		}
	
	/**
	 * Copies the two positions and the type only; color, capture and promotion are not carried
	 * over.
	 */
	public CheckerMove getDumpCopy()
		{
		return new CheckerMove(new BoardPosition(FromPos), new BoardPosition(ToPos), Type);
		}
	
	public CheckerMove(CheckersBoardData data, BoardPosition from, BoardPosition to, FigureMoveType type) 
		{
		this(data, from, to, type, null);	
		}
	
	/**
	 * Must run before the step is applied, while the mover still stands on from and the captured
	 * checker on beatPos, because both are read from the board here.
	 */
	public CheckerMove(CheckersBoardData data, BoardPosition from, BoardPosition to, FigureMoveType type, BoardPosition beatPos) 
		{
		super(from, to);
		
		Checker checkerFromPos = data.GetCell(from).getChecker();
		
		BeatChecker = checkerFromPos;
		
		FigureOrientation orientation = FigureOrientation.UNDEFINED;
		
		if(checkerFromPos != null)
			{
			orientation = data.GetCheckerOrientation(checkerFromPos.Color);
			
			Color = checkerFromPos.Color;
			}
		
		if(orientation == FigureOrientation.UNDEFINED)
			orientation = FigureOrientation.UNDEFINED;

		Type = type;
		BeatPos = beatPos;
		
		if(beatPos != null)
			BeatChecker = data.GetCell(beatPos).getChecker();
		else
			BeatChecker = null;

		// check if destination cell is enemy's first line cell
		if( ((orientation == FigureOrientation.DOWN && to.VerPos == CheckersBoardData.Size - 1) ||
				(orientation == FigureOrientation.UP && to.VerPos == 0)) && !checkerFromPos.IsQueen)
			WasUpgraded = true;
		else
			WasUpgraded = false;
		}
	
	/**
	 * Short form: only the file of the source square, then the full destination, with a colon
	 * between them for captures.
	 */
	public String toString() 
		{
		if (Type == FigureMoveType.BeatMove)
			return "" + FromPos.getFile() + ":" + ToPos.toString();		
		else
			return "" + FromPos.getFile() + ToPos.toString();
		}
	
	/**
	 * Full form: color letter, upper case only for a promoting step, then from-to for plain moves,
	 * from:to for captures without a known captured checker, or from:<checker><square>:to when it
	 * is known.
	 */
	public String toCheckerString()
		{
		String sColor = "" + Color.toChar();
		
		if(!WasUpgraded)
			sColor = sColor.toLowerCase();
		
		if(Type == FigureMoveType.BeatMove && BeatChecker != null)
			return sColor + FromPos.toString() + ":" + BeatChecker.toChar() + BeatPos.toString() + ":" + ToPos.toString();
		else if(Type == FigureMoveType.BeatMove && BeatChecker == null)
			return sColor + FromPos.toString() + ":" + ToPos.toString();
		else
			return sColor + FromPos.toString() + "-" + ToPos.toString();			
		}
	
	/**
	 * Returns null for a null or empty string, or when the body has neither ':' nor '-'.
	 */
	public static CheckerMove parseCheckerMove(String move) throws Exception
		{
		CheckerMove m = null;
		
		if(!StringUtils.IsNullOrEmpty(move))
			{
			// parse color
			FigureColor color = FigureColor.parseChar(move.charAt(0));
			
			// Upper case marks promotion, mirroring the lower-casing in toCheckerString.
			boolean bUpgraded = Character.isUpperCase(move.charAt(0));
		
			String body = move.substring(1);
			
			// beat move
			if(body.contains(":"))
				{
				String[] positions = body.split(":");
				
				BoardPosition from = BoardPosition.Parse(positions[0]);
				// The last segment is the destination whether two or three segments are present.
				BoardPosition to = BoardPosition.Parse(positions[positions.length - 1]);
				
				m = new CheckerMove(from, to, FigureMoveType.BeatMove);
				
				m.Color = color;
				m.WasUpgraded = bUpgraded;
				
				// Only the three-part form carries the captured checker: its first character is
				// the checker letter and the rest is its square.
				if(positions.length == 3)
					{
					m.BeatChecker = Checker.parseChar(positions[1].charAt(0));
					m.BeatPos = BoardPosition.Parse(positions[1].substring(1));
					}
				}
			// simple move like e2-e4
			else if(body.contains("-"))
				{
				String[] positions = body.split("-");
				
				BoardPosition from = BoardPosition.Parse(positions[0]);
				BoardPosition to = BoardPosition.Parse(positions[1]);
				
				m = new CheckerMove(from, to, FigureMoveType.SimpleMove);
				
				m.Color = color;
				m.WasUpgraded = bUpgraded;
				}
			
			}
		
		return m;
		}
	}
