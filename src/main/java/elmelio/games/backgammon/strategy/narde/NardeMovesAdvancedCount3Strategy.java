/*
 * Scores a narde position for the side to move with a head-defence term and a camp count weighted
 * by pieces. getScore first checks six important points for each colour whose head, read from the
 * engine's own board rather than the passed one, holds more than four pieces. It then runs a
 * descending walk over the points. Finally it flips the turn on the passed board to enumerate the
 * other side's moves with NEWgetAllPossibleDiceMoves, flips it back, and enumerates the mover's.
 * Six weighted terms go to ScoreCalculator.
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

public class NardeMovesAdvancedCount3Strategy extends NardeBlockingStrategy {
    public NardeMovesAdvancedCount3Strategy(BGDiceResult _dice, BGEngine _engine) {
        super(_dice, _engine);
    }

    @Override
    public long getScore(BGBoard Board) {
        BGBoardSide side = Board.getActiveSide();
        BGBoardSide passive = Board.getPassiveSide();
        boolean is_white = side.isWhite();
        int scScopeSquared = 0;
        int scPositions = 0;
        int scCamp = 0;
        int scHead = 0;
        int scImportant = 0;
        // This starts at 1. After the head adjustments below, scMyHead is at least 1, so the
        // finished term is never below 2.
        int scImportantSix = 1;
        int last_firstArea = -1;
        int max_steps = 1;
        int last_firstOccupied = -1;
        int scOccupiedSpace = 0;
        int my_first = -1;
        int my_last = -1;
        int scDistance = 25;
        int my_head = side.Positions[23];
        if (!is_white)
            my_head = side.Positions[11];
		int scMyHead=0;
		int scOpHead=0;
		// A colour's six-point table is checked only while that colour's head on the engine's
		// board holds more than 4 pieces. Hits count toward scMyHead when the table belongs to the
		// mover's colour and toward scOpHead otherwise, and both tables are tested against the
		// active side's array.
		for (int i=0;i<6;i++) {
			if (engine.getBoard().White.Positions[23]>4) {
				boolean is_my=is_white;
				int wp = BGConstants.NARDE_WHITE_IMPORTANT_SIX[i];
				if (side.Positions[wp] > 0)
					if (is_my) scMyHead++;
					else scOpHead++;
			}

			if (engine.getBoard().Black.Positions[11]>4) {
				boolean is_my=is_white ? false:true;

				int bp = BGConstants.NARDE_BLACK_IMPORTANT_SIX[i];
				if (side.Positions[bp] > 0)
					if (is_my) scMyHead++;
					else scOpHead++;
			}
		}

		// Counts from 0 to 3 each gain 1, so 3 becomes 4, and a count of 4 or more stays as it is.
		if (scMyHead<=3) scMyHead++;

		// A single opposing hit counts as 2, and anything above 3 doubles its excess: 5 becomes 7
		// and 6 becomes 9.
		if (scOpHead==1) scOpHead++;
		if (scOpHead>3) scOpHead+=scOpHead-3;

		// With scMyHead at 2 (raised to 3) and scOpHead at 4 (raised to 5), scImportantSix = 1 + 3
		// + 5 = 9.
		scImportantSix+=scMyHead+scOpHead;

        // This walk matches the sibling strategy's scan: c runs downward, p and pp swap roles by
        // colour, and both counts come from the active side's array.
        for (int c = BGConstants.POSITIONS - 1; c >= 0; c--) {
            int p, pp;
            if (is_white) {
                p = BGConstants.NARDE_BLACK_SEQ_INV[c];
                pp = c;
            } else {
                p = c;
                pp = BGConstants.NARDE_BLACK_SEQ_INV[c];
            }
            int my_pieces = side.Positions[p];
            int op_pieces = side.Positions[pp];
            if (op_pieces > 0) {
                if (my_first == -1)
                    my_first = c;
                my_last = c;
                if (isImportantPos(pp)) {
                    if (last_firstOccupied == -1) {
                        last_firstOccupied = c;
                    } // первое поле
                    else {
                        int dY = last_firstOccupied - c;
                        last_firstOccupied = c;
                        if (dY == 4)
                            scOccupiedSpace += 1;
                        else if (dY == 5)
                            scOccupiedSpace += 3;
                        else if (dY >= 6)
                            scOccupiedSpace += 8;
                    }
                    if (scImportant < 2 && pp >= thirdScope[0] && pp <= thirdScope[1])
                        scImportant += 1;
                    if (my_head > 3 && scHead < 2) {
                        if (c < BGConstants.POSITIONS - 1 && c >= BGConstants.POSITIONS - 1 - 6)
                            scHead++;
                    }
                }
            }

            if (my_pieces > 0) {
                if (my_pieces > 2) {
                    scDistance -= (my_pieces - 2) * 2 - 1;
                }
                scPositions += NardeBoardAnalyser.getDistance(is_white, p) * my_pieces;
                //проверяем, это важное поле?
                boolean is_imp_pos = isImportantPos(p);
                if (is_imp_pos) {
                    scScopeSquared++;
                    if (last_firstArea == -1) {
                        last_firstArea = c;
                    } // первое поле
                    else {
                        max_steps = Math.max(Math.abs(c - last_firstArea) + 1, max_steps);
                    }
                } else {
                    last_firstArea = -1;
                }
                if (!is_imp_pos)
                    if (p >= homeScope[0] && p <= homeScope[1])
						scCamp+=Math.min(3, my_pieces);
            } else {
                last_firstArea = -1;
            }
        }

        int scPositions_Inv = 6 * 60 - scPositions;
        int scOccupiedSpace_Inv = 4 * 16 - scOccupiedSpace;

        int scDistance_Inv = my_first - my_last;
        // A spread over 18 drops by one per index: 20 gives 5, 25 gives 0, and larger spreads go
        // negative. A scan with no hits leaves 0 and scores 6.
        if (scDistance_Inv > 18)
            scDistance_Inv = 7 - (scDistance_Inv - 18);
        else scDistance_Inv = 6;

        // The other side's moves are enumerated while it is to move, and the turn is restored
        // before the mover's are counted. The last flag is false for both calls.
        Board.changeTurn();
        BGDiceMoves passiveCounts = NardeRules.NEWgetAllPossibleDiceMoves(Board, true, true, new BGDiceMoves(), true, false, false);
        Board.changeTurn();
        BGDiceMoves activeCounts = NardeRules.NEWgetAllPossibleDiceMoves(Board, true, true, passiveCounts, true, false, false);

        // Both sums are taken with argument 24, and the 144 offset lifts the difference: 80
        // against 100 gives 124. scForward uses an offset of 84.
        int scMoves = activeCounts.getTotalPointsSum(24) + 144 - passiveCounts.getTotalPointsSum(24);
		int scForward = activeCounts.getTotalSum(4)+84-passiveCounts.getTotalSum(4);

        //сравниваем, рассчитываем и возвращаем
        long vMax =
                new ScoreCalculator()
						.add(scScopeSquared, 16L)
                        .add(scHead, 8L)
                        .add(scDistance_Inv, 8L)
                        .add(scMoves, 256L)
						.add(scCamp, 32L)
						.add(scImportantSix, 16L)
                        .Value;

        return vMax;
    }
}
