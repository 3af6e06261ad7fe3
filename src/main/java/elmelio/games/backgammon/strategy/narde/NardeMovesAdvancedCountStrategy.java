/*
 * Scores a board for the side to move by walking its positions from the last index down to the
 * first, tallying stacks, occupied important points, points near the head and the spread of
 * occupied steps. It then counts dice moves for the opponent and for the side itself. The board's
 * turn is flipped and flipped back around those counts. The kept terms are weighted through
 * ScoreCalculator, and the move balance has the largest weight.
 */
package elmelio.games.backgammon.strategy.narde;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceMoves;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.ScoreCalculator;
import elmelio.games.backgammon.narde.NardeBoardAnalyser;
import elmelio.games.backgammon.narde.NardeRules;

public class NardeMovesAdvancedCountStrategy extends NardeBlockingStrategy {
	public NardeMovesAdvancedCountStrategy(BGDiceResult dice, BGEngine e) {
		super(dice, e);
	}

	@Override
	public long getScore(BGBoard b) {
		BGBoardSide side = b.getActiveSide();
		BGBoardSide second = b.getActiveSide();
		boolean isWHite = side.isWhite();
		int areaScore = 0;
		int posScore = 0;
		int homeScore = 0;
		int headScore = 0;
		int importantScore = 0;

		int firstBlockPos = -1;
		int maxBlock = 1;
		int lastGapPos = -1;
		int gapScore = 0;
		int firstPos = -1;
		int lastPos = -1;
		int distribScore = 25;
		// The head is index 23 for white and 11 for black, and headScore is only earned while more
		// than three checkers sit there.
		int headSize = side.Positions[23];
		if(!isWHite)
			headSize = side.Positions[11];

		// i picks the count and seqPos the occupancy test, and each is mapped through
		// NARDE_BLACK_SEQ_INV for one colour only, so j is the shared step used for firstPos,
		// lastPos and gap distances.
		for (int j = BGConstants.POSITIONS - 1; j >= 0; j--) {
			int i = j;
			if (isWHite)
				i = BGConstants.NARDE_BLACK_SEQ_INV[j];

			int seqPos;
			if(isWHite)
				seqPos = j;
			else
				seqPos = BGConstants.NARDE_BLACK_SEQ_INV[j];
			int count = side.Positions[i];
			if (side.Positions[seqPos] > 0) {
				if (firstPos == -1)
					firstPos = j;
				lastPos = j;
				if (isImportantPos(seqPos)) {
					if (lastGapPos == -1)
						lastGapPos = j;
					else {
						// Gap is the number of walk steps between consecutive occupied important
						// points: 4 adds 1, 5 adds 3, and 6 or more adds 8.
						int gap = lastGapPos - j;
						lastGapPos = j;
						if (gap == 4)
							gapScore++;
						else if (gap == 5)
							gapScore += 3;
						else if (gap >= 6)
							gapScore += 8;
					}
					// At most two hits inside thirdScope are counted.
					if (importantScore < 2)
						if (seqPos >= thirdScope[0] && seqPos <= thirdScope[1])
							importantScore++;
					// Counts at most two important points within the six steps after the walk's
					// first step.
					if(headSize>3)
						if(headScore<2)
							if(j<BGConstants.POSITIONS-1)
								if(j>=BGConstants.POSITIONS-1-6)
									headScore++;
				}
			}
			if (count > 0) {
				// Each checker beyond two on a point costs more: 3 on a point subtracts 1, 4
				// subtracts 3, 5 subtracts 5.
				if(count>2)
					distribScore-= (count-2)*2-1;
				// get the position distance
				posScore += NardeBoardAnalyser.getDistance(isWHite, i) * count;

				if (isImportantPos(i)) {
					areaScore++;
					// firstBlockPos resets on any empty or unimportant step, so runs are measured
					// only across consecutive walk steps.
					if (firstBlockPos == -1)
						firstBlockPos = j;
					else
						maxBlock = Math.max(Math.abs(j - firstBlockPos) + 1,
								maxBlock);
				} else
					firstBlockPos = -1;
				if (i >= homeScope[0] && i <= homeScope[1])
					homeScore++;
			} else
				firstBlockPos = -1;
		}
		posScore = 360 - posScore;
		gapScore = 64 - gapScore;
		
		// firstPos is set on the first occupied step of the descending walk, so firstPos >=
		// lastPos. Spreads over 18 give 7 - (spread - 18) (20 gives 5); anything else gives 6.
		int distanceScore = firstPos - lastPos;
		if(distanceScore > 18)
			distanceScore = 7-(distanceScore-18);
		else
			distanceScore = 6;
		// The turn is flipped to count the opponent's moves and flipped back before the side's own
		// count, so the board returns to the caller with the same active side.
		b.changeTurn();
		BGDiceMoves passiveCounts = NardeRules.getAllPossibleDiceMoves(b, true, true, new BGDiceMoves(), false, false, true);
		b.changeTurn();
		BGDiceMoves activeCounts = NardeRules.getAllPossibleDiceMoves(b, true, true, passiveCounts, false, false, true);
		// Own move points minus the opponent's, offset by 180, so equal sums give 180.
		int movesScore = activeCounts.getTotalPointsSum() + 180 - passiveCounts.getTotalPointsSum();
		

		long score = new ScoreCalculator()
				.add(distribScore, 32L)
				.add(areaScore, 16L)
				.add(headScore, 8L)
				.add(distanceScore, 8L)
				.add(movesScore, 256L)
				.add(importantScore, 16L).Value;

		return score;
	}
}
