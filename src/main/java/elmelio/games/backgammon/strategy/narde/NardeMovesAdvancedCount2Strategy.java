/*
 * Scores a narde position for the side whose turn it is, returning one long that ScoreCalculator
 * builds from weighted terms. getScore first walks every sequence index once, from the highest
 * down, reading two mapped indices per step to gather spacing, stacking, head and camp counts. It
 * then flips the turn on the passed board to enumerate the other side's dice moves, flips it back
 * and enumerates the mover's moves. The board is changed in place by the two changeTurn calls,
 * which leave it in the turn it started with. isImportantPos, thirdScope and homeScope come from
 * the inherited blocking strategy.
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

public class NardeMovesAdvancedCount2Strategy extends NardeBlockingStrategy {
    public NardeMovesAdvancedCount2Strategy(BGDiceResult _dice, BGEngine _engine) {
        super(_dice, _engine);
    }

    @Override
    public long getScore(BGBoard Board) {
        BGBoardSide side = Board.getActiveSide();
        BGBoardSide passive = Board.getActiveSide();
        boolean is_white = side.isWhite();
        int scScopeSquared = 0;
        int scPositions = 0;
        int scCamp = 0;
        int scHead = 0;
        int scImportant = 0;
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
        // Because c runs downward, my_first ends as the highest index with pieces at pp and
        // my_last as the lowest. For white, p comes from NARDE_BLACK_SEQ_INV and pp is c; for
        // black the two roles swap. Both counts are read from the active side's Positions array.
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
                        // dY is the step back from the previous important occupied index. Gaps of
                        // 4, 5, and 6 or more add 1, 3 and 8, and smaller gaps add nothing:
                        // indices 20 then 14 give dY 6 and add 8.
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
                    // This counts only while the head point holds more than 3 pieces, caps at 2,
                    // and uses the six indices just below the top one.
                    if (my_head > 3 && scHead < 2) {
                        if (c < BGConstants.POSITIONS - 1 && c >= BGConstants.POSITIONS - 1 - 6)
                            scHead++;
                    }
                }
            }

            if (my_pieces > 0) {
                if (my_pieces > 2) {
                    // Each piece above two costs an odd amount: 3 pieces subtract 1, 4 subtract 3,
                    // and 5 subtract 5 from the starting 25.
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
                        // last_firstArea marks the start of a run of important points that hold
                        // pieces. max_steps keeps the longest such span, and any point that breaks
                        // the run resets the start to -1.
                        max_steps = Math.max(Math.abs(c - last_firstArea) + 1, max_steps);
                    }
                } else {
                    last_firstArea = -1;
                }
                if (!is_imp_pos)
                    if (p >= homeScope[0] && p <= homeScope[1])
                        scCamp++;
            } else {
                last_firstArea = -1;
            }
        }

        int scPositions_Inv = 6 * 60 - scPositions;
        int scOccupiedSpace_Inv = 4 * 16 - scOccupiedSpace;

        int scDistance_Inv = my_first - my_last;
        // Any spread of 18 or less gives 6. A spread of 20 gives 7 - (20 - 18) = 5.
        if (scDistance_Inv > 18)
            scDistance_Inv = 7 - (scDistance_Inv - 18);
        else scDistance_Inv = 6;

        // passiveCounts is built while the other side is to move. The second changeTurn restores
        // the turn before the mover's moves are counted, and passiveCounts is handed to that call.
        Board.changeTurn();
        BGDiceMoves passiveCounts = NardeRules.getAllPossibleDiceMoves(Board, true, true, new BGDiceMoves(), true, false, true);
        Board.changeTurn();
        BGDiceMoves activeCounts = NardeRules.getAllPossibleDiceMoves(Board, true, true, passiveCounts, true, false, true);

        // The 144 offset lifts the difference: an active sum of 100 against a passive 120 gives
        // 124. scMin and scFirstSum use offsets of 16 and 8 in the same way.
        int scMoves = activeCounts.getTotalPointsSum() + 144 - passiveCounts.getTotalPointsSum();
        int scMin = activeCounts.getMin() + 16 - passiveCounts.getMin();
        int scFirstSum = activeCounts.getFirstSum() + 8 - passiveCounts.getFirstSum();

        //сравниваем, рассчитываем и возвращаем
        long vMax =
                new ScoreCalculator()
                        .add(scDistance, 32L)
                        .add(scScopeSquared, 16L)
                        .add(scHead, 8L)
                        .add(scDistance_Inv, 8L)
                        .add(scMoves, 512L)
                        .add(scImportant, 16L)
                        .Value;

        return vMax;
    }
}
