package elmelio.games.checkers;

public interface IDrawEstimateDelegate {
	/**
	 * drawLeftMoves is the board's DrawEstimateCounter (-1 when no estimate runs).
	 */
	void OnDrawEstimate(int drawLeftMoves, int repetitionCount);
}
