package elmelio.games.backgammon;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.BoardGameResult;

public abstract class BGBaseRules {
    
    public abstract List<BGMove>
        getPossibleMoves(
        BGBoard data, 
        BGDiceResult dice, 
        boolean storeMode);
    
    public abstract List<BGRoutedMove>
        getPossibleRoutedMoves(
        BGBoard data, 
        BGDiceResult dice, 
        boolean storeMode);

    /**
     * Wins are tested before the move limit, so a side that collects all its figures on the last
     * allowed move still wins; only more than 702 moves with no winner gives Draw.
     */
    public BoardGameResult checkGameResult(BGBoard data, int moves) throws Exception {
        return
            data.Black.getCollected() >= BGConstants.MAX_FIGURES ? BoardGameResult.BlacksWin :
            data.White.getCollected() >= BGConstants.MAX_FIGURES ? BoardGameResult.WhitesWin :
            moves > 702 ? BoardGameResult.Draw : BoardGameResult.Undefined;
    }
    
    public void performMove(BGBoard data, BGMove move) {
        // Moves of the passive colour and null moves leave the board unchanged.
        if(data.getActiveColor() == move.Color && !move.IsNullMove) {
            BGBoardSide side = data.getActiveSide();
            side.Positions[move.FromPos]--;
            side.Positions[move.ToPos]++;

            if(move.IsBeat) {
                // A beaten figure is taken from the same index on the passive side and added to
                // its POS_OUT slot.
                side = data.getPassiveSide();
                side.Positions[move.ToPos]--;
                side.Positions[BGConstants.POS_OUT]++;
            }
        }
    }

    /**
     * Keeps the first step of each routed move, skipping it only when it is the same object as the
     * last one added.
     */
    public List<BGMove> convertRoutedMoves(List<BGRoutedMove> rMoves) {
        List<BGMove> moves = new ArrayList<BGMove>();

        for(BGRoutedMove m : rMoves) {
            int size = moves.size();
            if(size == 0)
                moves.add(m.get(0));
            else {
                if(moves.get(size - 1) != m.get(0))
                    moves.add(m.get(0));
            }
        }

        return moves;
    }

    /**
     * Narrows moves in place. checkOneMaxMove runs only if the earlier conditions fail, and it may
     * shrink the list to one move.
     */
    protected void filterMaxMoves(
        List<BGRoutedMove> moves, 
        BGDiceResult dice,
        int[][] diceSeqValues,
        boolean isLastDiceValue) {

        /*
         * Step 1: check that it's not a double, 
         * shortage of moves or last dice value
         * Step 2: check that there's one direct max possible move
         * Step 3: count the direct moves for each dice sequence
         * Step 4: if a sequence has no direct move, keep only
         * the routed moves
         */

        if(dice.isDouble ||
            isLastDiceValue ||
            moves.size() == 1 ||
            checkOneMaxMove(moves, dice))
            return;
        
        // Stops at the first sequence with no direct move. A count of 1 has already dropped one
        // move inside checkMovesCountForDice.
        for(int sd = 0; sd<diceSeqValues.length; sd++) {
            int count = checkMovesCountForDice(moves, diceSeqValues[sd]);

            // More or equal 2 meaning that there's an alternative
            // either direct move with different value or routed moves
            // which can result to max moves
            if(count >= 2)
                continue;

            // no direct move for this sequence, filter all moves
            // except routed ones
            if(count == 0) {
                filterMaxRoutedMoves(moves);
                return;
            }
        }
    }

    /**
     * Returns true for an empty or single list. It also returns true after reducing the list to
     * the only single-step move that uses the higher die.
     */
    protected boolean checkOneMaxMove(
        List<BGRoutedMove> moves,
        BGDiceResult dice) {

        // If no moves or there's only one move
        // there is nothing to filter
        if(moves.size() == 1 || moves.size() == 0)
            return true;

        int maxValue = dice.getMaxValue();
        BGRoutedMove maxMove = null;

        // Start checking max move possibility by
        // checking each move single size and that 
        // it's only one
        for(BGRoutedMove m : moves) {
            // Any routed move means the max move is not the only choice.
            if(m.size() > 1)
                return false; 

            if(m.get(0).Value == maxValue) {
                if(maxMove == null)
                    maxMove = m;
                else return false;
            }
        }

        if(maxMove != null) {
            moves.clear();
            moves.add(maxMove);
            return true;
        }

        return false;
    }

    protected int checkMovesCountForDice(
            List<BGRoutedMove> moves,
            int[] seq) {
        int counter = 0;
        int pos = -1;

        for(BGRoutedMove m : moves) {
            if(m.size() == 1 && seq[0] == m.get(0).Value) {
                counter++;
                pos = m.get(0).FromPos;
            }
            // Callers only tell 0, 1 and two-or-more apart, so counting stops at 2.
            if(counter >= 2) {
                counter = 2;
                return counter;
            }
        }

        // Only one direct move with the first value
        if(counter == 1) {
            // Look for a direct move with the second value from the same position
            for(BGRoutedMove m : moves) {
                if(m.size() == 1 && 
                    seq[1] == m.get(0).Value &&
                    m.get(0).FromPos == pos) {
                    
                    // Removing this move
                    moves.remove(m);
                    // Removing inside the for-each is only safe because the loop ends right after.
                    break;
                }
            }
        }

        return counter;
    }

    protected void filterMaxRoutedMoves(List<BGRoutedMove> moves) {
        // check that there are routed moves
        boolean hasRoutedMove = false;
        
        for(BGRoutedMove m : moves) {
            if(m.size() >= 2) {
                hasRoutedMove = true;
                break;
            }
        }

        if(!hasRoutedMove)
            return;

        // we have routed moves filtering single ones
        for(int i = 0; i<moves.size(); i++) {
            if(moves.get(i).size() == 1) {
                moves.remove(i);
                // Step back so the element shifted into index i is checked too.
                i--;
            }
        }
    }
}
