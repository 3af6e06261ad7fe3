package elmelio.games.checkers;

/**
 * Material and position counts of one side.
 */
public class CheckersPlayerState {
	/**
	 * Shared source of the small random tie-break that the scores add.
	 */
	protected static java.util.Random Random = new java.util.Random();

	/**
	 * All pieces, queens included.
	 */
	public int TotalCheckers = 0;
	public int TotalQueens = 0;
	public int TotalPosScores = 0;

	protected CheckersPlayerState() {
	}

	@Override
	public String toString() {
		return "checkers=" + TotalCheckers + " queens=" + TotalQueens + " pos=" + TotalPosScores;
	}
}
