package rules;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerMoveOrientation;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.CheckersGameRules;

/**
 * Base of the renamed family's rules engines (checkers.ai.CheckersRules and MoveGenerator). It
 * answers the judge's CheckersGameRules calls through the engine's own route generation
 * (collectMoves) and single-step application (nextMoves / getMoves), and holds the list helpers
 * the engines and their callers share.
 */
public abstract class CollectionUtils extends CheckersGameRules {
    /** The board the engine reads and changes (the same object as data). */
    public final CheckersBoardData board;

    public CollectionUtils(CheckersBoardData board) throws Exception {
        if (board == null) {
            throw new Exception("Board cannot be null");
        }
        this.board = board;
        this.data = board;
    }

    /**
     * Every route of color: all of them, or only those of one cell continuing a capture in a
     * direction the filter allows (then only captures).
     */
    public abstract ArrayList collectMoves(FigureColor color, CheckersBoardCell capturingCell,
            CheckerMoveOrientation filter) throws Exception;

    /**
     * Plays one step on the board. With sameTurn, a capture that does not promote returns the
     * steps that continue it, else null.
     */
    public List<CheckerMove> nextMoves(CheckerMove move, boolean sameTurn) {
        return getMoves(move, sameTurn);
    }

    /** Same as nextMoves. */
    public List<CheckerMove> getMoves(CheckerMove move, boolean sameTurn) {
        return nextMoves(move, sameTurn);
    }

    /** Same as nextMoves. */
    public final List<CheckerMove> nextCandidates(CheckerMove move, boolean sameTurn) {
        return nextMoves(move, sameTurn);
    }

    /** Same as nextMoves. */
    public final List<CheckerMove> execute(CheckerMove move, boolean sameTurn) {
        return nextMoves(move, sameTurn);
    }

    /**
     * Takes one step back on the board: the checker returns to FromPos, loses a crown won on this
     * step, and a captured checker returns to BeatPos. The piece counts are left as they are.
     */
    public void undoMove(CheckerMove move) throws Exception {
        if (move == null) {
            throw new Exception("Argument exception");
        }
        CheckersBoardCell to = board.GetCell(move.ToPos);
        Checker checker = to.getChecker();
        board.GetCell(move.FromPos).AddChecker(checker);
        to.RemoveChecker();
        if (move.WasUpgraded && checker != null) {
            checker.IsQueen = false;
        }
        if (move.Type == FigureMoveType.BeatMove && move.BeatPos != null) {
            board.GetCell(move.BeatPos).AddChecker(move.BeatChecker);
        }
    }

    /** Same as undoMove: takes back a step played while expanding a capture. */
    public final void removeSubsumed(CheckerMove move) throws Exception {
        undoMove(move);
    }

    // CheckersGameRules, answered through the engine.

    @Override
    public List<CheckerMove> GetPossibleMoves(FigureColor color, CheckersBoardCell lastCheckerCell,
            CheckerMoveOrientation lastCheckerMoveOrientation) {
        try {
            return copyOf(collectMoves(color, lastCheckerCell, lastCheckerMoveOrientation));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor figureColor) throws Exception {
        return collectMoves(figureColor, null, null);
    }

    @Override
    public List<CheckerMove> MakeSingleMove(CheckerMove moveToMake) throws Exception {
        return nextMoves(moveToMake, true);
    }

    @Override
    public List<CheckerMove> MakeSingleMove(CheckerMove moveToMake, boolean getNextMoves) throws Exception {
        return nextMoves(moveToMake, getNextMoves);
    }

    @Override
    public void MakeRoutedMove(CheckerRoutedMove routedMove) throws Exception {
        for (CheckerMove move : routedMove.Items) {
            nextMoves(move, false);
        }
    }

    @Override
    public void UndoRoutedMove(CheckerRoutedMove routedMove) throws Exception {
        for (int i = routedMove.Items.size() - 1; i >= 0; i--) {
            undoMove(routedMove.Items.get(i));
        }
    }

    @Override
    public CheckerMove FindMoveByPositions(List<CheckerMove> moves, BoardPosition from, BoardPosition to) {
        return findMove(moves, from, to);
    }

    /** The step of moves going from from to to, or null. */
    public static CheckerMove findMove(List<CheckerMove> moves, BoardPosition from, BoardPosition to) {
        if (moves == null) {
            return null;
        }
        for (CheckerMove move : moves) {
            if (move.FromPos.IsEqual(from) && move.ToPos.IsEqual(to)) {
                return move;
            }
        }
        return null;
    }

    /**
     * A side with no move loses. Otherwise the game goes on while a capture is possible; a
     * position seen three times with the same side to move, or one man or king left on each side,
     * is a draw.
     */
    @Override
    public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves, FigureColor turn,
            CheckersGameHistory history) {
        if (possibleMoves == null || possibleMoves.size() == 0) {
            return turn == FigureColor.WHITE ? BoardGameResult.BlacksWin : BoardGameResult.WhitesWin;
        }
        if (possibleMoves.get(0).Type == FigureMoveType.BeatMove) {
            return BoardGameResult.Undefined;
        }
        if (history != null) {
            int repetitions = history.getLastRepetition();
            data.repetitionCount = repetitions;
            if (repetitions >= 3) {
                return BoardGameResult.Draw;
            }
        }
        board.recount();
        if (board.whiteMen + board.whiteKings == 1 && board.blackMen + board.blackKings == 1) {
            return BoardGameResult.Draw;
        }
        return BoardGameResult.Undefined;
    }

    /**
     * Material and advancement of color against the other side: a man 100 plus 4 per row
     * advanced, a king 330.
     */
    @Override
    public int GetPositionValue(FigureColor color) {
        int score = 0;
        for (CheckersBoardCell cell : board.CellList) {
            Checker c = cell.getChecker();
            if (c == null) {
                continue;
            }
            int value;
            if (c.IsQueen) {
                value = 330;
            } else {
                int v = cell.Position.VerPos;
                int advanced = board.GetCheckerOrientation(c.Color).value() > 0 ? v : CheckersBoardData.Size - 1 - v;
                value = 100 + 4 * advanced;
            }
            score += c.Color == color ? value : -value;
        }
        return score;
    }

    // List helpers.

    /**
     * The first step of each route, each step object once, in route order (a null list gives an
     * empty one).
     */
    public static ArrayList<CheckerMove> copyOf(List routes) {
        ArrayList<CheckerMove> result = new ArrayList<CheckerMove>();
        if (routes == null) {
            return result;
        }
        for (Object o : routes) {
            CheckerRoutedMove route = (CheckerRoutedMove) o;
            if (route.Items.size() > 0 && !result.contains(route.Items.get(0))) {
                result.add(route.Items.get(0));
            }
        }
        return result;
    }

    /** Same as copyOf. */
    public static ArrayList<CheckerMove> toMoves(List routes) {
        return copyOf(routes);
    }

    /** Same as copyOf. */
    public static ArrayList<CheckerMove> toList(List routes) {
        return copyOf(routes);
    }

    /** Same as copyOf. */
    public static ArrayList<CheckerMove> normalize(List routes) {
        return copyOf(routes);
    }

    /**
     * Keeps, in place, only the routes with the most steps: the longest capture must be taken.
     */
    public static void prioritizeBeats(List routes) {
        int longest = 0;
        for (Object o : routes) {
            longest = Math.max(longest, ((CheckerRoutedMove) o).Items.size());
        }
        for (int i = routes.size() - 1; i >= 0; i--) {
            if (((CheckerRoutedMove) routes.get(i)).Items.size() != longest) {
                routes.remove(i);
            }
        }
    }

    /** Same as prioritizeBeats. */
    public static void sortCaptures(List routes) {
        prioritizeBeats(routes);
    }
}
