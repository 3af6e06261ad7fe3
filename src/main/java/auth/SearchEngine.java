package auth;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.search.PositionEvaluator;
import checkers.ai.CheckersBoard;
import checkers.ai.CheckersRules;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;

/**
 * The deeper search (AiPlayer from level 7, and the hint): negamax with alpha-beta over whole
 * routes on a copy of the game board, scored by PositionEvaluator. With
 * evaluator.extendCaptures the search goes on past its depth while the side to move must
 * capture, at most MAX_EXTENSION plies.
 */
public class SearchEngine {
    public static final int WIN = 20000;
    public static final int MAX_EXTENSION = 6;

    public PositionEvaluator evaluator = new PositionEvaluator();
    /** While set, equal best moves give the first one; otherwise one of them at random. */
    public boolean hintMode = false;

    private CheckersBoard board = null;
    private CheckersRules rules = null;
    private FigureColor toMove = FigureColor.WHITE;
    private FigureColor topColor = FigureColor.BLACK;
    private final Random random = new Random();
    /** Positions scored by the last search. */
    public long nodes = 0;

    /**
     * Takes a copy of root, so the search never touches the game board.
     */
    public void setRoot(CheckersBoard root, boolean whiteToMove) throws Exception {
        board = new CheckersBoard(root.SaveToString());
        board.blackChackersOnTop = root.blackChackersOnTop;
        rules = new CheckersRules(board);
        toMove = whiteToMove ? FigureColor.WHITE : FigureColor.BLACK;
        topColor = board.blackChackersOnTop ? FigureColor.BLACK : FigureColor.WHITE;
    }

    /**
     * The best of rootPaths (the routes of the side to move on the game board), searched depth
     * plies deep; null when there is no move. With rootPaths null the routes of the copy are
     * returned.
     */
    public CheckerRoutedMove search(int depth, List rootPaths) throws Exception {
        if (board == null) {
            throw new Exception("setRoot must be called before search");
        }
        nodes = 0;
        List<CheckerRoutedMove> routes = rules.collectMoves(toMove, null, null);
        if (routes.size() == 0) {
            return null;
        }
        int alpha = -WIN - 1;
        List<CheckerRoutedMove> best = new ArrayList<CheckerRoutedMove>();
        int bestScore = Integer.MIN_VALUE;
        for (CheckerRoutedMove route : routes) {
            rules.MakeRoutedMove(route);
            int score = -negamax(toMove.getOpponentColor(), depth - 1, -WIN - 1, -alpha + 1, 1, 0);
            rules.UndoRoutedMove(route);
            if (score > bestScore) {
                bestScore = score;
                best.clear();
                best.add(route);
            } else if (score == bestScore) {
                best.add(route);
            }
            alpha = Math.max(alpha, score);
        }
        CheckerRoutedMove chosen = hintMode ? best.get(0) : best.get(random.nextInt(best.size()));
        return rootPaths == null ? chosen : matching(chosen, rootPaths);
    }

    /** The route of paths with the same steps as route, or null. */
    private static CheckerRoutedMove matching(CheckerRoutedMove route, List paths) {
        for (Object o : paths) {
            CheckerRoutedMove path = (CheckerRoutedMove) o;
            if (path.Items.size() != route.Items.size()) {
                continue;
            }
            boolean same = true;
            for (int i = 0; i < route.Items.size() && same; i++) {
                CheckerMove a = route.Items.get(i), b = path.Items.get(i);
                same = a.FromPos.IsEqual(b.FromPos) && a.ToPos.IsEqual(b.ToPos);
            }
            if (same) {
                return path;
            }
        }
        return null;
    }

    private int negamax(FigureColor side, int depth, int alpha, int beta, int ply, int extension) throws Exception {
        List<CheckerRoutedMove> routes = rules.collectMoves(side, null, null);
        if (routes.size() == 0) {
            // No move (or no piece) loses; a nearer loss scores lower.
            return -WIN + ply;
        }
        if (depth <= 0) {
            boolean capture = routes.get(0).Items.get(0).Type == FigureMoveType.BeatMove;
            if (!(evaluator.extendCaptures && capture && extension < MAX_EXTENSION)) {
                return score(side);
            }
            extension++;
        }
        for (CheckerRoutedMove route : routes) {
            rules.MakeRoutedMove(route);
            int value = -negamax(side.getOpponentColor(), depth - 1, -beta, -alpha, ply + 1, extension);
            rules.UndoRoutedMove(route);
            if (value > alpha) {
                alpha = value;
                if (alpha >= beta) {
                    break;
                }
            }
        }
        return alpha;
    }

    private int score(FigureColor side) {
        nodes++;
        evaluator.load(board, topColor);
        return evaluator.evaluate(side == topColor ? 1 : 0);
    }
}
