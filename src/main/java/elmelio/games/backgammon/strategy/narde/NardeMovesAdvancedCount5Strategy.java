/*
 * Scores a narde position for the side to move using the same head-defence, spacing, camp and
 * critical-block terms, with important points counted into scArea. It changes how mobility is
 * counted: the other side's moves come from NEWgetAllPossibleDiceMoves2 with no accumulator, and
 * the mover's come from NEWgetAllPossibleDiceMoves3 given that result. The active point sum is
 * then divided by six and the difference clamped at zero. Both enumerations run on the passed
 * board between two changeTurn calls, which restore its turn. Seven weighted terms go to
 * ScoreCalculator, and a static calcCriticalBlocks returns 1.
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

public class NardeMovesAdvancedCount5Strategy extends NardeBlockingStrategy {
    public NardeMovesAdvancedCount5Strategy(BGDiceResult _dice, BGEngine _engine) {
        super(_dice, _engine);
    }

    @Override
    public long getScore(BGBoard Board) {
        BGBoardSide side = Board.getActiveSide();
        BGBoardSide passive = Board.getPassiveSide();
        boolean is_white = side.isWhite();
        int scArea = 0;
        int scPositions = 0;
        int scCamp = 0;
        int scHead = 0;
        int scImportant = 0;
        // This starts at 1 so the head term is never below 2 once scMyHead is raised to at least
        // 1.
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
		// Each colour's table counts only while that colour's head on the engine's board holds
		// more than 4 pieces. A hit on the mover's own colour table counts toward scMyHead, and a
		// hit on the other table counts toward scOpHead.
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

		// 0 through 3 become 1 through 4, and larger counts stay.
		if (scMyHead<=3) scMyHead++;

		if (scOpHead==1) scOpHead++;
		// The excess above 3 doubles, so 5 opposing hits count as 7.
		if (scOpHead>3) scOpHead+=scOpHead-3;

		scImportantSix+=scMyHead+scOpHead;

        // The walk runs c downward with p and pp swapped by colour, and both counts are read from
        // the active side's array.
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
                    // Three pieces subtract 1, and each further piece subtracts 2 more.
                    scDistance -= (my_pieces - 2) * 2 - 1;
                }
                scPositions += NardeBoardAnalyser.getDistance(is_white, p) * my_pieces;
                boolean is_imp_pos = isImportantPos(p);
                if (is_imp_pos) {
                    // Every important point holding the mover's pieces adds one to scArea, however
                    // many pieces it holds.
                    scArea++;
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
        // A spread above 18 gives 25 minus the spread, e.g. 19 gives 6 and 22 gives 3.
        if (scDistance_Inv > 18)
            scDistance_Inv = 7 - (scDistance_Inv - 18);
        else scDistance_Inv = 6;

    	boolean myOnlyOut=false;

        int scCritical = 16;
        // оппонент во второй секции: штраф за слабые поля section_2, если у нас есть камни в section_1
        if (countOppIn2ndSection>=4) {
        	myOnlyOut=false;

        	for (int i=0;i<6;i++) {
				int p = section_1[i];
				if (side.Positions[p] > 0) {
					myOnlyOut = true;
					break;
				}
        	}

        	if (myOnlyOut) {
	        	// Each empty section_2 index subtracts 2 and each single subtracts 1, so six
	        	// empties give 4.
	        	for (int i=0;i<6;i++) {
					int p = section_2[i];
					if (side.Positions[p] == 0)
						scCritical=(scCritical-2);
					else if (side.Positions[p] == 1)
						scCritical=(scCritical-1);
				}
        	}
        }

        // The other side's enumeration runs while it is to move. The turn is restored before the
        // mover's enumeration, which receives passiveCounts.
        Board.changeTurn();
        BGDiceMoves passiveCounts = NardeRules.NEWgetAllPossibleDiceMoves2(Board, true, true, true, false, false);
        Board.changeTurn();
        BGDiceMoves activeCounts = NardeRules.NEWgetAllPossibleDiceMoves3(Board, true, true, passiveCounts, true, false);

        // The active sum, taken with 144, is cut to a sixth with integer division: 600 against a
        // passive 50 gives 100 + 144 - 50 = 194. A result below zero, e.g. 0 against 300, is
        // clamped to 0.
        int scMoves = Math.max(0,
        		activeCounts.getTotalPointsSum(144)/6 + 144 - passiveCounts.getTotalPointsSum(24));
		int scForward = activeCounts.getTotalSum(4) + 84 - passiveCounts.getTotalSum(4);

        // scArea takes the weight 16, and scMoves keeps 256.
        long vMax =
                new ScoreCalculator()
						.add(scArea, 16L)
                        .add(scHead, 8L)
                        .add(scDistance_Inv, 8L)
						.add(scMoves, 256L)
						.add(scCamp, 32L)
						.add(scImportantSix, 16L)
						.add(scCritical, 16L)
                        .Value;

        return vMax;
    }

    /**
     * Indexes directly when board.Wtm is true and through NARDE_BLACK_SEQ_INV otherwise. The loop
     * reads each point's counts for both sides, and the method returns 1 for every board.
     */
    public static int calcCriticalBlocks(BGBoard board) {
        BGBoardSide side = board.getActiveSide();
        BGBoardSide passive = board.getPassiveSide();

        for (int j = BGConstants.POSITIONS - 1; j >= 0; j--) {
            int pMy = board.Wtm ? j : BGConstants.NARDE_BLACK_SEQ_INV[j];
            int mySlot = side.Positions[pMy];
            int passiveSlot = passive.Positions[pMy];
        }

        return 1;
    }
}
