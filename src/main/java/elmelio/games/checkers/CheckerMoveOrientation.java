package elmelio.games.checkers;

/**
 * The direction of the last step of a capture. A capture chain may not go straight back along
 * it.
 */
public class CheckerMoveOrientation {
	public final int HorStep;
	public final int VerStep;

	public CheckerMoveOrientation(CheckerMove move) {
		HorStep = Integer.signum(move.ToPos.HorPos - move.FromPos.HorPos);
		VerStep = Integer.signum(move.ToPos.VerPos - move.FromPos.VerPos);
	}

	/**
	 * True for the direction (x, y) straight back along the stored one.
	 */
	public boolean IsInverseOrientation(int x, int y) {
		return x == -HorStep && y == -VerStep;
	}

	/** Same as IsInverseOrientation. */
	public boolean isBlocked(int x, int y) {
		return IsInverseOrientation(x, y);
	}

	/** Same as IsInverseOrientation. */
	public boolean blocks(int x, int y) {
		return IsInverseOrientation(x, y);
	}
}
