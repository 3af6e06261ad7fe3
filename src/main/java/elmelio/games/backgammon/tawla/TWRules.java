/*
 * Generates moves as routes, meaning chains of single-die steps from one starting point along each
 * dice sequence. With all fifteen checkers home, routes start from the six home points and may
 * bear off. Otherwise they start from occupied points and never enter a point the opponent holds.
 * filterMaxMoves narrows the routes unless exactly fourteen checkers are home.
 */
package elmelio.games.backgammon.tawla;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.backgammon.BGBaseRules;
import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.BGRoutedMove;
import elmelio.games.backgammon.BGRules;
import elmelio.games.board.FigureColor;

public class TWRules extends BGRules {
	protected TWRules() {

	}

	protected static TWRules instance;

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static BGBaseRules get() {
		if (instance == null || !(instance instanceof TWRules))
			instance = new TWRules();
		return instance;
	}

	@Override
	public List<BGMove> getPossibleMoves(BGBoard data, BGDiceResult dice,
			boolean allowHeadMove) {

		List<BGMove> result;
		List<BGMove> moves = new ArrayList<BGMove>();

		// With no dice value left there is nothing to route, so an empty list is returned.
		if (dice.totalValues() == 0)
			result = moves;
		else {
			List<BGRoutedMove> rMoves = getPossibleRoutedMoves(data, dice,
					allowHeadMove);
			List<BGMove> converted = convertRoutedMoves(rMoves);
			result = converted;
		}

		return result;
	}

	@Override
	public List<BGRoutedMove> getPossibleRoutedMoves(BGBoard data,
			BGDiceResult dice, boolean allowHeadMove) {
		// True when the total equals one die value alone.
		boolean isLastDiceValue = dice.valueA == dice.totalValues()
				|| dice.valueB == dice.totalValues();

		List<BGRoutedMove> moves = new ArrayList<BGRoutedMove>();
		if (dice.totalValues() != 0)// dice was thrown, so get the
									// values
		{
			int[][] diceSeqValues = dice.getValuesSequences();

			BGBoardSide activeBoard = data.getActiveSide();
			BGBoardSide passiveBoard = data.getPassiveSide();
			FigureColor activeColor = data.getActiveColor();

			int homeCount = BGBoardAnalyser.countInHome(activeBoard);
			boolean allInHome = homeCount == 15;

			if (allInHome) {
				int maxDiceValue = Math.max(dice.valueA, dice.valueB);
				// One flag per sequence index that turns true once that sequence's first die step
				// has been examined, so the overshoot bear-off is only tried at that step on the
				// first occupied home point.
				boolean[] longMoveFound = new boolean[2];

				int[] home = BGBoardAnalyser.getHomePositions(activeBoard);
				for (int i = 0; i < 6; i++) {
					int from = home[i];
					if (activeBoard.Positions[from] != 0) {
						for (int sd = 0; sd < diceSeqValues.length; sd++) {
							BGRoutedMove rMove = new BGRoutedMove();

							int nFrom = from;

							for (int d = 0; d < diceSeqValues[sd].length; d++) {
								int diceValue = diceSeqValues[sd][d];

								int res = calcValue(activeColor, nFrom,
										diceValue);

								BGMove move = null;
								if (res == BGConstants.POS_COLLECTED) {
									move = new BGMove(activeColor, nFrom,
											BGConstants.POS_COLLECTED,
											diceValue);
								} else if (res > BGConstants.NARDE_INVALID_POS
										&& (passiveBoard.Positions[res] == 0)) {
									move = new BGMove(activeColor, nFrom, res,
											diceValue);
								} else if (res > BGConstants.NARDE_INVALID_POS
										&& (passiveBoard.Positions[res] == 1)) {
									// enemy cannot be removed
								} else if (!longMoveFound[sd]
										&& diceValue == maxDiceValue
										&& res == BGConstants.NARDE_INVALID_POS) {
									// The result is the invalid position but this is the larger
									// die, so the checker is still borne off, recorded with
									// maxDiceValue.
									move = new BGMove(activeColor, nFrom,
											BGConstants.POS_COLLECTED,
											maxDiceValue);
								}

								longMoveFound[sd] = true;

								// A null move ends this sequence; a target holding opponent
								// checkers gives null, since a count above one fails every branch.
								if (move == null)
									break;

								nFrom = move.ToPos;

								// A fresh copy for each step keeps every prefix as its own
								// candidate, so a two-die sequence adds both a one-step and a
								// two-step route.
								rMove = rMove.getCopy();

								rMove.add(move);
								moves.add(rMove);

								// no need to continue if the position was
								// cleared
								if (res == BGConstants.NARDE_INVALID_POS
										|| res == BGConstants.POS_COLLECTED)
									break;
							}
						}
					}
				}
			} else {
				int FROM = 0;
				int TO = 23;

				// nothing in home yet: only the farthest checker from the head may move
				if (!BGBoardAnalyser.isAnyInHome(activeBoard)) {
					TO = BGBoardAnalyser.getFarestFromHeadPos(activeBoard);
					FROM = TO;
				}

				for (int from = FROM; from <= TO; from++)
					if (activeBoard.Positions[from] != 0)
						for (int sd = 0; sd < diceSeqValues.length; sd++) {
							BGRoutedMove rMove = new BGRoutedMove();

							int nFrom = from;

							for (int d = 0; d < diceSeqValues[sd].length; d++) {
								int diceValue = diceSeqValues[sd][d];

								BGMove m = calcNonHomeMove(nFrom, activeColor,
										activeBoard, passiveBoard, diceValue);
								if (m == null)
									break;

								nFrom = m.ToPos;

								rMove = rMove.getCopy();

								rMove.add(m);
								moves.add(rMove);
							}
						}
			}
			// With exactly fourteen home, filterMaxMoves is skipped and every collected route is
			// returned.
			if (!(homeCount == 14))
				filterMaxMoves(moves, dice, diceSeqValues, isLastDiceValue);
		}

		return moves;
	}

	@Override
	protected BGMove calcNonHomeMove(int from, FigureColor activeColor,
			BGBoardSide activeBoard, BGBoardSide passiveBoard, int diceValue) {
		// Only targets from 0 to 23 that the opponent leaves empty are accepted; anything else
		// returns null, which ends the caller's route.
		int to = calcValue(activeColor, from, diceValue);

		if (to >= 0 && to <= 23
				&& passiveBoard.Positions[to] == 0)
			return new BGMove(activeColor, from, to, diceValue);
		return null;
	}
}
