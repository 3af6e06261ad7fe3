package elmelio.games.rcheckers;

import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.DrawEstimateType;

/**
 * Draw rules of Russian draughts, used by several variants. A draw is a threefold repetition, or
 * a king ending that the stronger side has not won within the allowed number of moves:
 * 15 moves for three pieces (one a king) against a lone king (L15), 5 moves for two against a
 * lone king (L5), 3 moves for a lone king against a lone king (L3).
 */
public class RChDrawDetector {
	/**
	 * This writes to data: repetitionCount and, when an estimate starts or changes,
	 * DrawEstimateCounter, DrawEstimate and DrawEstimateChanged. The counter counts single steps
	 * (twice the moves, plus one) and is decreased by the rules; 0 means it has run out.
	 */
	public static boolean detectDrawSituation(CheckersGameHistory history, CheckersBoardData data) {
		int repCount = history.getLastRepetition();
		data.repetitionCount = repCount;
		if (repCount >= 3)
			return true;

		// the draw estimate counter has run out
		if (data.DrawEstimateCounter == 0)
			return true;

		RChPositionState posState = new RChPositionState(data);
		DrawEstimateType estimate = getEstimate(posState);

		// A new estimate starts when none runs, or when the material now allows a shorter one.
		if (estimate != DrawEstimateType.None
				&& (data.DrawEstimateCounter == -1 || getMoves(estimate) < getMoves(data.DrawEstimate))) {
			data.DrawEstimateCounter = getMoves(estimate) * 2 + 1;
			data.DrawEstimateChanged = true;
			data.DrawEstimate = estimate;
		}

		return false;
	}

	private static int getMoves(DrawEstimateType estimate) {
		if (estimate == null)
			return Integer.MAX_VALUE;

		switch (estimate) {
		case L3:
			return 3;
		case L5:
			return 5;
		case L15:
			return 15;
		case L16:
			return 16;
		default:
			return Integer.MAX_VALUE;
		}
	}

	private static DrawEstimateType getEstimate(RChPositionState posState) {
		RChPlayerState w = posState.WhitesState;
		RChPlayerState b = posState.BlacksState;

		if (w.TotalCheckers == 1 && w.TotalQueens == 1 && b.TotalCheckers == 1 && b.TotalQueens == 1)
			return DrawEstimateType.L3;

		if (isAgainstLoneQueen(w, b, 2) || isAgainstLoneQueen(b, w, 2))
			return DrawEstimateType.L5;

		if (isAgainstLoneQueen(w, b, 3) || isAgainstLoneQueen(b, w, 3))
			return DrawEstimateType.L15;

		return DrawEstimateType.None;
	}

	/**
	 * The strong side has exactly count pieces, at least one of them a king, and the weak side
	 * only a single king.
	 */
	private static boolean isAgainstLoneQueen(RChPlayerState strong, RChPlayerState weak, int count) {
		return strong.TotalCheckers == count && strong.TotalQueens > 0
				&& weak.TotalCheckers == 1 && weak.TotalQueens == 1;
	}
}
