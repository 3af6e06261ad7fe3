/*
 * Per-puzzle data and result flags shared with PuzzleGame; getPuzzle yields null unless a subclass
 * overrides it.
 */
package model;

import java.util.ArrayList;

public class PuzzleState {
    public static int counter;
    public static float eloChange;
    public int debutesMovesCache;
    public boolean failed;
    public int puzzleId;
    public int title;

    public String fen;
    public int difficulty;
    public ArrayList solutionMoves;
    public boolean solved;
    public boolean starred;

    public final int getDebutesMoves() {
        if (this.solutionMoves == null) {
            return 0;
        }
        if (this.debutesMovesCache == 0) {
            // Half the solution length, rounded up: five moves give 2 + 1 = 3. A result of 0 is
            // never cached, so it is recomputed on each call.
            this.debutesMovesCache = (this.solutionMoves.size() / 2) + (this.solutionMoves.size() % 2);
        }
        return this.debutesMovesCache;
    }

    public PuzzleGame2 getPuzzle() {
        return null;
    }
}
