/*
 * Keeps an opening book as one shared instance with a move tree per color, filled from recorded
 * openings and used to pick a book move during play. addToWhite and addToBlack add each opening
 * twice, once as recorded and once mirrored left to right through MirroredBoard, so every line is
 * also known on the other wing. findMatch asks the tree for the AI's color with the moves played
 * so far and maps the chosen move onto one of the legal paths it is given.
 */
package checkers.ai;

import java.util.ArrayList;

import java.util.List;

import elmelio.games.board.BoardGameOpening;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.CheckersOpening;
import elmelio.games.checkers.CheckersOpeningsTree;
import app.support.SupportInit;

/** Opening book with one move tree for each color. */
public final class TranspositionTable extends SupportInit {
    public static final TranspositionTable INSTANCE;

    public CheckersOpeningsTree whiteTree, blackTree;

    static {
        // The trees start empty and are filled only through addToWhite and addToBlack.
        TranspositionTable table = new TranspositionTable();
        table.whiteTree = new CheckersOpeningsTree();
        table.blackTree = new CheckersOpeningsTree();
        INSTANCE = table;
    }

    public final CheckerRoutedMove findMatch(
        CheckersGameHistory     history,
        List<CheckerRoutedMove>  tournament,
        FigureColor  AIColor
    ) {

        List<String> keys  = history.FENs;
        List<CheckerMove>   moves = history.getMoves();

        String fenStart = CheckersBoard.startPosition;

        // The book applies only to games that began from the standard start position; history must
        // hold at least one FEN, since get(0) on an empty list throws.
        if (
            !keys.get(0).equals(fenStart)
        ) {
            return null;
        }

        CheckerMove nextMove = (AIColor == FigureColor.WHITE)
            ? whiteTree.pickRandomMove(moves)
            : blackTree.pickRandomMove(moves);

        // The book move is matched only by the origin and destination of each path's first step,
        // so the first matching path in tournament order is returned, with any further beats it
        // holds.
        if (nextMove != null) {
            for (var path: tournament) {
                CheckerMove m = path.Items.get(0);

                if (
                    m.FromPos.sameAs(nextMove.FromPos) &&
                      m.ToPos.sameAs(nextMove.ToPos)
                ) {
                    return path;
                }
            }
        }

        // Null when the book offers no move or no given path starts with it.
        return null;
    }

    public final void addToBlack(ArrayList<BoardGameOpening> moves) {
        CheckersOpeningsTree tree = this.blackTree;
        moves.forEach(move -> {
            // Each opening must be a CheckersOpening, otherwise the cast fails.
            CheckersOpening record = (CheckersOpening) move;
            tree.addPath(record.getMoves());
            // Mirroring maps each horizontal position x to 7 - x, so a move from column 2 becomes
            // a move from column 5, while rows stay the same.
            tree.addPath(MirroredBoard.mirror(record).getMoves());
        });
    }

    public final void addToWhite(ArrayList<BoardGameOpening> moves) {
        CheckersOpeningsTree tree = this.whiteTree;
        moves.forEach(move -> {
            CheckersOpening record = (CheckersOpening) move;
            tree.addPath(record.getMoves());
            tree.addPath(MirroredBoard.mirror(record).getMoves());
        });
    }
}
