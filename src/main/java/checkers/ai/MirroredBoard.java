package checkers.ai;

import java.util.ArrayList;

import checkers.engine.MoveRecordBase;
import checkers.engine.Move;
import model.BoardPosition;

/** A move record mirrored from left to right. */
public final class MirroredBoard extends MoveRecordBase {
    public MirroredBoard(String boardBefore, String boardAfter) {
        super(boardBefore, boardAfter);
    }

    public static MirroredBoard mirror(MoveRecordBase record) {

        ArrayList<Move> newMoves   = new ArrayList<>();

        for (var entry: record.moves) {
            // New positions are made, so the flip does not alter the source record's positions.
            BoardPosition from = new BoardPosition(entry.from);
            BoardPosition to   = new BoardPosition(entry.to);
            Move move = new Move(from, to, entry.type);
            // 7 - column maps 0..7 onto 7..0, so column 2 becomes 5.
            from.column = 7 - from.column;
              to.column = 7 - to.column;
            newMoves.add(move);
        }

        // Only the moves are carried over, not the board strings.
        MirroredBoard record1 = new MirroredBoard("", "");
        record1.moves = newMoves;
        return record1;
    }
}
