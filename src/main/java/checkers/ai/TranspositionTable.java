package checkers.ai;

import java.util.ArrayList;

import checkers.engine.History;
import checkers.engine.Move;
import engine.MovePath;
import checkers.engine.MoveRecordBase;
import checkers.engine.MoveTree;
import model.DebutMove;
import model.PieceColor;
import app.support.SupportInit;

/** Opening book with one move tree for each color. */
public final class TranspositionTable extends SupportInit {
    public static final TranspositionTable INSTANCE;

    public MoveTree whiteTree, blackTree;

    static {
        // Both trees are set in the static initializer, before INSTANCE is published.
        TranspositionTable table = new TranspositionTable();
        table.whiteTree = new MoveTree();
        table.blackTree = new MoveTree();
        INSTANCE = table;
    }

    /**
     * Returns the path in tournament that starts with the book move. Returns null when the game
     * did not begin at the start position, when the book has no move, or when no path matches.
     * history must hold at least one key.
     */
    public final MovePath findMatch(
        History     history,
        ArrayList<MovePath>  tournament,
        PieceColor  AIColor
    ) {

        ArrayList<String> keys  = history.keys;
        ArrayList<Move>   moves = history.moves;

        String fenStart = CheckersBoard.startPosition;

        if (
            !keys.get(0).equals(fenStart)
        ) {
            return null;
        }

        Move nextMove = (AIColor == PieceColor.WHITE)
            ? whiteTree.pickRandomMove(moves)
            : blackTree.pickRandomMove(moves);

        if (nextMove != null) {
            for (var path: tournament) {
                Move m = path.moves.get(0);

                // Only from and to are compared, and the first matching path wins.
                if (
                    m.from.sameAs(nextMove.from) &&
                      m.to.sameAs(nextMove.to)
                ) {
                    return path;
                }
            }
        }

        return null;
    }

    public final void addToBlack(ArrayList<DebutMove> moves) {
        MoveTree tree = this.blackTree;
        moves.forEach(move -> {
            // Each DebutMove must be a MoveRecordBase, otherwise the cast fails.
            MoveRecordBase record = (MoveRecordBase) move;
            tree.addPath(record.moves);
            // Every opening is stored together with its left-right mirror.
            tree.addPath(MirroredBoard.mirror(record).moves);
        });
    }

    public final void addToWhite(ArrayList<DebutMove> moves) {
        MoveTree tree = this.whiteTree;
        moves.forEach(move -> {
            MoveRecordBase record = (MoveRecordBase) move;
            tree.addPath(record.moves);
            tree.addPath(MirroredBoard.mirror(record).moves);
        });
    }
}
