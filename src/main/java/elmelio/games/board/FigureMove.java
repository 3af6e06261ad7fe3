/*
 * A board move between two positions, with optional capture and promotion details. It can be
 * printed in two formats and parsed back from "from-to" text.
 */
package elmelio.games.board;

import elmelio.games.checkers.CheckerMove;

public class FigureMove extends PositionMove {
	public BoardPosition FromPos;           
	public BoardPosition BeatPos;
	public boolean WasUpgraded;
	public FigureMoveType Type;
	
	public FigureMove(BoardPosition from, BoardPosition to) {
		FromPos = from;
		ToPos = to;
	}		
	/**
	 * Compares only the start and end positions and ignores type, color and capture.
	 */
	public boolean IsEqual(CheckerMove move) {
        return FromPos.IsEqual(move.FromPos) && ToPos.IsEqual(move.ToPos);
    }
	
	@Override
	public String toString() {
		// Any color other than WHITE prints as B. A SimpleMove uses '>', and every other type uses
		// 'x'.
		if (Color == FigureColor.WHITE) {
    		return Type == FigureMoveType.SimpleMove ? String.format("W[%s>%s]", FromPos.toString(), ToPos.toString()) : String.format("W[%sx%s]", FromPos.toString(), ToPos.toString());
    	} else {
    		return Type == FigureMoveType.SimpleMove ? String.format("B[%s>%s]", FromPos.toString(), ToPos.toString()) : String.format("B[%sx%s]", FromPos.toString(), ToPos.toString());
    	}		
	}
	
	public String toPositionString() {
		return FromPos + "-" + ToPos;
	}
	
	/**
	 * Reverses toPositionString. Text without a '-' throws ArrayIndexOutOfBoundsException, and
	 * Type and Color are left unset.
	 */
	public static FigureMove parsePositionMove(String move) throws Exception {
		String[] positions = move.split("-");
		BoardPosition from = BoardPosition.Parse(positions[0]);
		BoardPosition to = BoardPosition.Parse(positions[1]);	
		FigureMove mv = new FigureMove(from, to);
		return mv;
	}
}
