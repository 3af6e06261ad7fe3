package checkers.ai;

import java.util.ArrayList;

import elmelio.games.board.BoardPosition;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersOpening;

/** A move record mirrored from left to right. */
public final class MirroredBoard extends CheckersOpening {
    public MirroredBoard(String title, String list) {
        super(title, list);
    }

    /** The record gets its moves from mirror, not from text. */
    @Override
    protected void parseMoves(String list) {
    }

    public static MirroredBoard mirror(CheckersOpening record) {

        ArrayList<CheckerMove> newMoves   = new ArrayList<>();

        for (var entry: record.getMoves()) {
            // New positions are made, so the flip does not alter the source record's positions.
            BoardPosition from = new BoardPosition(entry.FromPos);
            BoardPosition to   = new BoardPosition(entry.ToPos);
            CheckerMove move = new CheckerMove(from, to, entry.Type);
            // 7 - column maps 0..7 onto 7..0, so column 2 becomes 5.
            from.HorPos = 7 - from.HorPos;
              to.HorPos = 7 - to.HorPos;
            newMoves.add(move);
        }

        // Only the moves are carried over, not the title or move list text.
        MirroredBoard mirrored = new MirroredBoard("", "");
        mirrored.mList = newMoves;
        return mirrored;
    }
}
