package elmelio.games.board;

/**
 * A square of the board: HorPos is the column (file 'a' + HorPos), VerPos the row, counted from
 * the top; the rank is MaxPosition - VerPos. Row 0 of an 8x8 board is rank 8, so (3, 4) is "d4".
 */
public class BoardPosition {
	/** Board size used for the rank in names; a 10x10 game sets it to 10. */
	public static int MaxPosition = 8;

	public int HorPos;
	public int VerPos;

	public BoardPosition(int horPos, int verPos) {
		HorPos = horPos;
		VerPos = verPos;
	}

	public BoardPosition(BoardPosition pos) {
		this(pos.HorPos, pos.VerPos);
	}

	public boolean IsEqual(BoardPosition pos) {
		return pos != null && pos.HorPos == HorPos && pos.VerPos == VerPos;
	}

	/** Same as IsEqual. */
	public boolean sameAs(BoardPosition pos) {
		return IsEqual(pos);
	}

	/** Same as IsEqual. */
	public boolean matches(BoardPosition pos) {
		return IsEqual(pos);
	}

	/**
	 * A new position moved by dx columns and dy rows; this one is unchanged.
	 */
	public BoardPosition Translate(int dx, int dy) {
		return new BoardPosition(HorPos + dx, VerPos + dy);
	}

	/** Same as Translate. */
	public BoardPosition shift(int dx, int dy) {
		return Translate(dx, dy);
	}

	/** Same as Translate. */
	public BoardPosition offset(int dx, int dy) {
		return Translate(dx, dy);
	}

	/** The file letter, e.g. "d". */
	public String getFile() {
		return "" + (char) ('a' + HorPos);
	}

	public String getRank() {
		return "" + (MaxPosition - VerPos);
	}

	@Override
	public String toString() {
		return getFile() + getRank();
	}

	/**
	 * Reads a square name such as "d4" (either case) back into a position.
	 */
	public static BoardPosition Parse(String text) throws Exception {
		if (text == null)
			throw new Exception("Position is null");
		String s = text.trim().toLowerCase();
		if (s.length() < 2)
			throw new Exception("Bad position: " + text);
		int hor = s.charAt(0) - 'a';
		int rank;
		try {
			rank = Integer.parseInt(s.substring(1));
		} catch (NumberFormatException e) {
			throw new Exception("Bad position: " + text);
		}
		int ver = MaxPosition - rank;
		if (hor < 0 || hor >= MaxPosition || ver < 0 || ver >= MaxPosition)
			throw new Exception("Position outside the board: " + text);
		return new BoardPosition(hor, ver);
	}

	/** Same as Parse. */
	public static BoardPosition parse(String text) throws Exception {
		return Parse(text);
	}
}
