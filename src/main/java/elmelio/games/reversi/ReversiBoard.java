/*
 * Keeps a reversi position as two 64-bit disc masks, one bit per square numbered rank times eight
 * plus file, together with the side to move, a running hash and a ply-indexed undo stack. doMove
 * and doNull save the current state before changing it and undoMove restores it, so calls must
 * nest like a stack. Move generation takes empty squares next to an opponent disc and keeps those
 * that close a run of opponent discs with one of the mover's own. Parse reads the same
 * side-plus-64-character text that toDataString writes.
 */
package elmelio.games.reversi;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import elmelio.games.bitboard.BitBoard;
import elmelio.games.bitboard.Geometry;
import elmelio.games.bitboard.Hashing;
import elmelio.games.bitboard.IntVector;

public class ReversiBoard {
    
    /**
     * The masks are taken as given; hashKey keeps its default of zero and ply starts at zero, so
     * the hash only tracks changes made by later moves.
     */
    public ReversiBoard(long wMask, long bMask, boolean isWTM) {
        this.whiteMask = wMask;
        this.blackMask = bMask;
        this.wtm = isWTM;
    }

    /**
     * Creates the initial reversi board with initial position and black to
     * move.
     *
     */
    public ReversiBoard() {
        this(BitBoard.SET_MASK[27] | BitBoard.SET_MASK[36],
            BitBoard.SET_MASK[28] | BitBoard.SET_MASK[35], 
            false);
    }
	
    public long getWhite() {
        return whiteMask;
    }
    
    public long getBlack() {
        return blackMask;
    }
    
    public boolean isWtm() {
        return wtm;
    }
    
    /**
     * Saves the state that precedes move number ply+1 at index ply. The list grows only the first
     * time this depth is reached; otherwise it overwrites the entry left from a line that was
     * undone.
     */
    private void storeHistory() {
        if (history.size() <= ply) {
            history.add(new History());
        }
        
        History hist = (History)history.get(ply);
        hist.whiteMask = whiteMask;
        hist.blackMask = blackMask;
        hist.lastMove = lastMove;
        hist.hashKey = hashKey;
    }

    public void doMove(int to) {
        storeHistory();
        long flipMask;
        if (wtm) {
            flipMask = getFlipMask(whiteMask, blackMask, to);
        }
        else {
            flipMask = getFlipMask(blackMask, whiteMask, to);
        }
        // Every flipped square lies only in the opponent's mask, so XORing it into both masks
        // clears it there and sets it in the mover's.
        whiteMask ^= flipMask;
        blackMask ^= flipMask;
        if (wtm) {
            whiteMask |= BitBoard.SET_MASK[to];
        }
        else {
            blackMask |= BitBoard.SET_MASK[to];
        }
        lastMove = to;
        // Each flipped square toggles both colour keys, which swaps its hash share from the
        // opponent's key to the mover's. The placed disc then adds the mover's key (index 0 for
        // white, 1 for black), and the constant marks the change of side.
        updateHash(flipMask);
        hashKey ^= Hashing.HASH_KEYS[wtm?0:1][to];
        hashKey ^= 0x55aa55aa55aa55aaL;
        // Same effect as wtm = !wtm.
        wtm = !wtm?true:false;
        ++ply;
    }
    
    /**
     * Passes the turn without changing any disc, so only the side-to-move constant changes in the
     * hash. lastMove gets the null marker, which wasLastMoveNull checks for.
     */
    public void doNull() {
        storeHistory();
        lastMove = 255;
        hashKey ^= 0x55aa55aa55aa55aaL;
        wtm = !wtm;
        ++ply;
    }
    
    public boolean wasLastMoveNull() {
    	return (lastMove == 255);
    }
    
    public int getLastMove() {
    	return lastMove;
    }
    
    /**
     * Requires canUndoMove to be true; at ply zero, get(-1) throws. Restores the masks and hash
     * saved at this ply wholesale, so no key arithmetic has to be reversed.
     */
    public void undoMove() {
        --ply;
        wtm = !wtm;
        History hist = (History)history.get(ply);
        whiteMask = hist.whiteMask;
        blackMask = hist.blackMask;
        lastMove = hist.lastMove;
        hashKey = hist.hashKey;
    }
    
    /**
     * For each of the mover's discs in QUEEN_EPM[to], the squares between it and to are flipped
     * only if all of them are the opponent's. Example: own disc on a1, opponent on b2 and c3, move
     * to d4; both b2 and c3 join the mask. An adjacent own disc has an empty path, which passes
     * the test but adds nothing.
     */
    long getFlipMask(long myMask, long yourMask, int to) {
        long flipMask = 0;
        long targets = Geometry.QUEEN_EPM[to] & myMask;
        while (targets != 0) {
            int sq = BitBoard.findFirstOne(targets);
            targets &= BitBoard.CLEAR_MASK[sq];
            long path = Geometry.INTER_PATH[sq][to];
            if (path == (path & yourMask)) {
                flipMask |= path;
            }
        }
        return flipMask;
    }
    
    public void generatePseudoLegalMoves(IntVector moves) {
    	// A mask of -1 has every bit set, so no square is excluded.
    	generatePseudoLegalMoves(moves, -1);
    }
    
    /**
     * Generates moves restricted to the squares set in the given mask.
     *
     */
    public void generatePseudoLegalMoves(IntVector moves, long mask) {
    	long yourMask;
        if (wtm) {
            yourMask = blackMask;
        }
        else {
            yourMask = whiteMask;
        }
        // Shifting the opponent mask in the four straight directions and the four combined
        // diagonals collects every square touching an opponent disc. Removing occupied squares and
        // applying mask leaves the candidates, which may still fail isLegalMove.
        long maskShiftedUp = BitBoard.shiftUp(yourMask);
        long maskShiftedDown = BitBoard.shiftDown(yourMask);
        long targets = maskShiftedUp |
            maskShiftedDown |
            BitBoard.shiftLeft(maskShiftedUp) |
            BitBoard.shiftLeft(maskShiftedDown) |
            BitBoard.shiftRight(maskShiftedUp) |
            BitBoard.shiftRight(maskShiftedDown) |
            BitBoard.shiftLeft(yourMask) |
            BitBoard.shiftRight(yourMask);
        targets &= ~(whiteMask | blackMask);
        targets &= mask;
        
        // Each pass takes one set bit and clears it, so each candidate square is added exactly
        // once.
        while (targets != 0) {
            int sq = BitBoard.findFirstOne(targets);
            targets &= BitBoard.CLEAR_MASK[sq];
            moves.add(sq);
        }
    }
    
    /**
     * Occupied squares return false. The path != 0 test matters here: an own disc next to to has
     * an empty path, which would otherwise pass the all-opponent check and accept a move that
     * flips nothing.
     */
    public boolean isLegalMove(int to) {
        if (((whiteMask | blackMask) & BitBoard.SET_MASK[to]) == 0) {
            long myMask;
            if (wtm) {
                myMask = whiteMask;
            }
            else {
                myMask = blackMask;
            }
            long yourMask;
            if (wtm) {
                yourMask = blackMask;
            }
            else {
                yourMask = whiteMask;
            }
            long targets = Geometry.QUEEN_EPM[to] & myMask;
            while (targets != 0) {
                int sq = BitBoard.findFirstOne(targets);
                targets &= BitBoard.CLEAR_MASK[sq];
                long path = Geometry.INTER_PATH[sq][to];
                if (path != 0
                    && path == (path & yourMask)) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Appends to moves without clearing it first; only squares that flip at least one disc survive
     * the filter.
     */
    public void generateLegalMoves(IntVector moves) {
    	IntVector tmpMoves = new IntVector();
    	generatePseudoLegalMoves(tmpMoves);
    	for (int i = 0; i < tmpMoves.size(); i++) {
    		int move = tmpMoves.get(i);
    		if (isLegalMove(move)) {
    			moves.add(move);
    		}
    	}
    }
    
    /**
     * Expects the side letter, a comma and 64 square characters, 66 in all, read from square 0
     * upward. 'w' and 'b' set discs and any other character leaves the square empty. The side is
     * white only when the text before the comma is exactly "w". Example: toDataString of the
     * initial board starts with "b,", and Parse of that text gives the same masks with black to
     * move.
     */
    public static ReversiBoard Parse(String data) throws Exception {
    	if (data == null || data.length() != 66) {
    		throw new Exception("Invalid data");
    	}
    	
    	String[] splitted = data.split(",");
    	String discs = splitted[1];
    	
    	long wBitBoard = 0;
        long bBitBoard = 0;

        int ii = 0;
        for (int rk = 0; rk <= 7; rk++) {
            for (int fl = 0; fl < 8; fl++) {
                int i = (rk << 3) + fl;
                if (discs.charAt(ii) == 'w')
                    wBitBoard |= BitBoard.SET_MASK[i];
                else if (discs.charAt(ii) == 'b')
                	bBitBoard |= BitBoard.SET_MASK[i];
                ii++;
            }
        }

        boolean wtm = splitted[0].equals("w");
        
        ReversiBoard board = new ReversiBoard(wBitBoard, bBitBoard, wtm);

        return board;
    }
    
    public int[][] toDataArray() {
        // Fills an 8 by 8 array indexed [rank][file]: white is 1, black -1, empty 0.
        int[] dims = new int[]{8,8};
    	int[][] data = (int[][])Array.newInstance(int.class, dims);
        
        for (int rk = 0; rk <= 7; rk++) {
            for (int fl = 0; fl < 8; fl++) {
                int i = (rk << 3) + fl;
                if ((whiteMask & BitBoard.SET_MASK[i]) != 0) {
                	data[rk][fl] = 1; 
                }
                else if ((blackMask & BitBoard.SET_MASK[i]) != 0) {
                	data[rk][fl] = -1; 
                }
                else {
                	data[rk][fl] = 0;
                }
            }
        }
        
        return data;
    }
    
    /**
     * Writes the form Parse reads: side letter, comma, then w, b or _ for each square from 0 to
     * 63.
     */
    public String toDataString() {
    	StringBuffer buffer = new StringBuffer();
    	
    	if (wtm) {
    		buffer.append("w,");
    	}else {
    		buffer.append("b,");
    	}
        
        for (int rk = 0; rk <= 7; rk++) {
            for (int fl = 0; fl < 8; fl++) {
                int i = (rk << 3) + fl;
                if ((whiteMask & BitBoard.SET_MASK[i]) != 0) {
                	buffer.append("w"); 
                }
                else if ((blackMask & BitBoard.SET_MASK[i]) != 0) {
                	buffer.append("b"); 
                }
                else {
                	buffer.append("_");
                }
            }
        }
        
        return buffer.toString();
    }
    
    /**
     * Rank 1 (squares 0 to 7) is the top row, with files a to h from left to right. O marks white
     * and * black. The side to move is appended to the row for rank 1, and the disc counts to the
     * rows for ranks 6 and 7.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("   +---+---+---+---+---+---+---+---+\n");
        for (int rk = 0; rk <= 7; rk++) {
        	buffer.append(' ');
        	buffer.append((char)('1' + rk));
        	buffer.append(' ');
            for (int fl = 0; fl < 8; fl++) {
                int i = (rk << 3) + fl;
                buffer.append('|');
                if ((whiteMask & BitBoard.SET_MASK[i]) != 0) {
                    buffer.append(" O ");
                }
                else if ((blackMask & BitBoard.SET_MASK[i]) != 0) {
                    buffer.append(" * ");
                }
                else {
                    buffer.append("   ");
                }
            }
            buffer.append("|");
            if (rk == 0) {
            	buffer.append(" to move: " + ((wtm)?"O":"*"));
            }
            if (rk == 5) {
            	buffer.append(" Disc count white: ");
	        	buffer.append(BitBoard.countBits(whiteMask));
            }
            if (rk == 6) {
            	buffer.append(" Disc count black: ");
            	buffer.append(BitBoard.countBits(blackMask));
            }
            buffer.append("\n   +---+---+---+---+---+---+---+---+\n");
        }
        buffer.append("     a   b   c   d   e   f   g   h\n");
        
        return buffer.toString();
    }
    
    /**
     * Positive when white has more discs; on the initial board it is 2 - 2 = 0.
     */
    public int getBalance() {
    	int w = BitBoard.countBits(whiteMask);
    	int b = BitBoard.countBits(blackMask);
    		
    	return w - b;
    }
        
    /**
     * Entry i holds the move that produced position i, so entries 1 to ply-1 followed by the
     * current lastMove list all ply moves in order. Example: after three moves ply is 3; entries 1
     * and 2 give the first two moves and lastMove gives the third. A pass prints whatever
     * Move.toString returns for 255.
     */
    public String dumpGame() {
        StringBuffer result = new StringBuffer();
        for (int i = 1; i < ply; ++i) {
            History hist = (History)history.get(i);
            result.append(Move.toString(hist.lastMove));
            result.append(" ");
        }
        result.append(Move.toString(lastMove));
        return result.toString();
    }
    
    public long getPosHash() {
        return hashKey;
    }
    
    private void updateHash(long discs) {
        long tmp = discs;
        while (tmp != 0) {
            int sq = BitBoard.findFirstOne(tmp);
            tmp &= BitBoard.CLEAR_MASK[sq];
            hashKey ^= Hashing.HASH_KEYS[0][sq];
            hashKey ^= Hashing.HASH_KEYS[1][sq];
        }
    }
    
    public boolean canUndoMove() {
        return ply > 0;
    }
    
    /**
     * Reports only a full board: the OR equals -1L when all 64 bits are set.
     */
    public boolean isFinalPosition() {
        return (whiteMask | blackMask) == -1L; 
    }
    
    public int getDiscCount() {
    	return BitBoard.countBits(whiteMask | blackMask);
    }
    
    public int getWhiteDiscCount() {
    	return BitBoard.countBits(whiteMask);
    }
    
    public int getBlackDiscCount() {
    	return BitBoard.countBits(blackMask);
    }
    
    /**
     * One saved snapshot per ply; lastMove is the move that led to the saved position.
     */
    private static class History {
        public long whiteMask;
        public long blackMask;
        public long hashKey;
        public int lastMove;
    }

    private long hashKey;
    private int ply = 0;
    /**
     * Entries past ply stay allocated after undoMove and are reused by storeHistory.
     */
    private List history = new ArrayList();
    // 255 marks a null move.
    private int lastMove = 255;
    private long whiteMask;
    private long blackMask;
    private boolean wtm;
}
