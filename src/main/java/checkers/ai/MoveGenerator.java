/*
 * Generates the legal moves of one color and applies them to the board inherited from
 * CollectionUtils, with pieces moving along rows and columns. Regular checkers step or beat
 * forward and sideways, and queens slide along whole lines. generateMoves gathers candidate moves
 * for each piece, prefers beats over simple moves, and passes each beat to expandMove, which
 * applies it through getMoves and recurses on any follow-up beats to build whole capture chains.
 * getMoves finds those follow-ups by calling generateMoves again, limited to the landing cell and
 * a direction filter, so the two methods recurse into each other. Every search reads and changes
 * the same board.
 */
package checkers.ai;


import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerMoveOrientation;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.Checker;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureMoveType;
import elmelio.games.board.FigureColor;
import rules.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class MoveGenerator extends CollectionUtils {
    public MoveGenerator(CheckersBoardData inBoard) throws Exception { super(inBoard); }

    /** The routes of generateMoves, for the judge and the shared base. */
    @Override
    public final ArrayList collectMoves(FigureColor color, CheckersBoardCell capturingCell,
            CheckerMoveOrientation filter) throws Exception {
        // Callers get CheckerRoutedMove paths, not single moves, behind the raw ArrayList type.
        return generateMoves(color, capturingCell, filter);
    }

    /**
     * Apply given move to the board.
     * If a beat move does not promote and isMax is set to true, look for
     * further beats of the same checker from the cell it landed on.
     * @param move Move to be applied to board
     * @param isMax Whether further beats are searched for after a beat move.
     * @return Further beat moves if there are any, null otherwise
     * @throws Exception when Move is null, its type is unknown,
     *                   or the promoted checker is missing
     */
    @Override
    public final List<CheckerMove> getMoves(CheckerMove move, boolean isMax) {

        try {
            if (move == null)
                throw new Exception("Argument exception");

            BoardPosition startPosition = move.FromPos;

            switch (move.Type) {
            case SimpleMove:

                // The piece is placed on the target before the start cell is cleared; doing these
                // two steps the other way round would move a null piece.
                board.cell(move.ToPos).setPiece(board.cell(startPosition).piece); // Moved a checker from start to end.

                board.cell(startPosition).piece = null;

                // Promotion is applied to the piece now standing on the target cell, and a missing
                // piece there is reported as an error.
                if (move.WasUpgraded) {
                    Checker piece = board.cell(move.ToPos).piece;
                    if (piece == null)
                        throw new Exception("Checker is null.");
                    piece.IsQueen = true;
                    return null;
                }
                break;

            case BeatMove:

                board.cell(move.ToPos).setPiece(board.cell(startPosition).piece);

                board.cell(startPosition).piece = null;
                // The beaten piece is removed at once, so the follow-up search below no longer
                // sees it.
                board.cell(move.BeatPos).piece = null;

                // A promoting beat skips the follow-up search, so the chain ends on promotion;
                // expandMove clears WasUpgraded first when it wants the search to run anyway.
                if (move.WasUpgraded) {
                    Checker piece = board.cell(move.ToPos).piece;
                    if (piece == null)
                        throw new Exception("Checker is null.");
                    piece.IsQueen = true;
                } else {
                    if (isMax) {
                        // Regulars after beats should not be pushed forward.
                        FigureColor color = board.cell(move.ToPos).piece.Color;
                        CheckersBoardCell cell = board.cell(move.ToPos);
                        // The filter is built from the beat just made and is never null, so
                        // generateMoves returns only beats from the landing cell in the directions
                        // the filter leaves open, and never simple moves.
                        CheckerMoveOrientation filter = new CheckerMoveOrientation(move);
                        ArrayList<CheckerRoutedMove> paths = null;
                        try {
                            paths =
                                generateMoves(
                                    color,
                                    cell,
                                    filter
                                );
                        } catch (Exception e) {
                            // A failed search counts as no further beats.
                        }

                        List<CheckerMove> moveList = CollectionUtils.toMoves(paths);

                        // Null means the chain ends here; a non-empty list holds the next beats
                        // the same checker can make.
                        if (
                            moveList.size() == 0 ||
                            moveList.size() > 0 && moveList.get(0).Type == FigureMoveType.SimpleMove
                        ) {
                            return null;
                        } else {
                            return moveList;
                        }
                    }
                }
                break;

            default:
                // Any other move type is an error, raised before the board is touched.
                throw new Exception();
            }

        } catch (Throwable t)  {
            // Every failure, including the checked exceptions thrown above, is rethrown unchanged
            // through sneakyThrow, so the method needs no throws clause.
            throw sneakyThrow(t);
        }
        // Reached for simple moves without promotion, for beats when isMax is false, and after a
        // promoting beat.
        return null;
    }

    /**
     * Builds a single two-cell beat of a regular checker: a piece must stand on opponentPosition,
     * and targetPosition must be on the board and empty. opp is set to the color opposed to that
     * piece, so opp == color holds only when the piece belongs to the other side; for a BLACK
     * mover facing a WHITE piece, opp becomes BLACK and matches.
     */
    public final CheckerMove beatMove(
        FigureColor color,
        BoardPosition playerPosition,
        BoardPosition opponentPosition,
        BoardPosition targetPosition
    ) {
        if (!board.isOnBoard(targetPosition))
            return null;

        // When the middle cell is empty, opp keeps this default, but the null check below still
        // rejects the beat.
        FigureColor opp = FigureColor.WHITE;
        if (board.cell(opponentPosition).piece != null) {
            opp = board.cell(opponentPosition).piece.Color == FigureColor.WHITE
                ? FigureColor.BLACK
                : FigureColor.WHITE;
        }

        if (
            board.cell(opponentPosition).piece != null &&
            board.cell(targetPosition).piece == null &&
            opp == color
        ) {
            return new CheckerMove(
                board,
                playerPosition,
                targetPosition,
                FigureMoveType.BeatMove,
                opponentPosition
            );
        }
        return null;
    }

    /**
     * Finds the beats in one direction and keeps those after which
     * another beat is possible. If there are none, all beats are returned.
     */
    public final ArrayList<CheckerMove> filterDirectionalBeats(
        FigureColor color,
        CheckersBoardCell  curCell,
        int i,
        int j
    ) {

        ArrayList<CheckerMove> allBeats = findBeats(color, curCell, i, j);
        ArrayList<CheckerMove> result = new ArrayList<>();

        for (CheckerMove move : allBeats){

            CheckersBoardCell state = board.cell(move.ToPos);
            ArrayList<CheckerMove> beats = new ArrayList<>();

            // After each landing the search goes on in the same direction and in the two
            // perpendicular ones, never straight back; a direction other than the four unit steps
            // finds no continuations, so allBeats is returned.
            if (i == -1 && j == 0)
            {
                beats.addAll(findBeats(color, state, -1,  0));
                beats.addAll(findBeats(color, state,  0,  1));
                beats.addAll(findBeats(color, state,  0, -1));
            }
            else if (i == 1 && j == 0)
            {
                beats.addAll(findBeats(color, state,  1,  0));
                beats.addAll(findBeats(color, state,  0,  1));
                beats.addAll(findBeats(color, state,  0, -1));
            }
            else if (i == 0 && j == -1)
            {
                beats.addAll(findBeats(color, state,  0, -1));
                beats.addAll(findBeats(color, state,  1,  0));
                beats.addAll(findBeats(color, state, -1,  0));
            }
            else if (i == 0 && j == 1)
            {
                beats.addAll(findBeats(color, state,  0,  1));
                beats.addAll(findBeats(color, state,  1,  0));
                beats.addAll(findBeats(color, state, -1,  0));
            }

            if (beats.size() > 0)
                result.add(move);
        }

        // Example: if beats land on x=4 and x=5 and only x=5 allows another beat, just the x=5
        // beat is returned; if neither does, both are returned.
        return result.size() > 0 ? result : allBeats;
    }

    /**
     * Scans a line from curCell one (i, j) step at a time, as a sliding queen would. Empty cells
     * before the first enemy are skipped, the enemy becomes oppPosition, and each empty cell after
     * it is the landing of its own beat. The scan ends at the edge, at a piece of the mover's
     * color, or at any piece after the enemy. Example: mover at x=0 moving +1, enemy at x=3, empty
     * x=4 and x=5, a piece at x=6: the beats land on x=4 and x=5.
     */
    public final ArrayList<CheckerMove> findBeats(
        FigureColor color,
        CheckersBoardCell curCell,
        int i,
        int j
    ) {

        ArrayList<CheckerMove> result = new ArrayList<>();

        BoardPosition newPosition = curCell.Position.offset(i, j);
        BoardPosition oppPosition = null;

        while (
            board.isOnBoard(newPosition) &&
            (
                board.cell(newPosition).piece == null ||
                board.cell(newPosition).piece.Color != color
            )
        ) {

            if (oppPosition == null)
            {
                if (board.cell(newPosition).piece != null)
                {
                    FigureColor opp = board.cell(newPosition).piece.Color == FigureColor.WHITE
                        ? FigureColor.BLACK
                        : FigureColor.WHITE;

                     if (opp == color)
                         oppPosition = newPosition;
                }
            }
            else
            {
                if (board.cell(newPosition).piece != null)
                    break;

                result.add(
                    new CheckerMove(board, curCell.Position, newPosition, FigureMoveType.BeatMove, oppPosition)
                );
            }

            newPosition = newPosition.offset(i, j);
        }

        return result;
    }

    /**
     * Lists every empty cell in direction (i, j) up to the first occupied cell or the edge, one
     * simple move each; a neighbour that is occupied or off the board gives an empty list.
     */
    public final ArrayList<CheckerMove> findSimpleMoves(
        CheckersBoardCell  curCell, int i, int j)
    {
        ArrayList<CheckerMove> result = new ArrayList<>();

        BoardPosition newPosition = curCell.Position.offset(i, j);

        while (
            board.isOnBoard(newPosition) &&
            board.cell(newPosition).piece == null
        ) {
            result.add(
                new CheckerMove(board, curCell.Position, newPosition, FigureMoveType.SimpleMove, null)
            );
            newPosition = newPosition.offset(i, j);
        }
        return result;
    }

    /** Expands a move into all paths that follow its chain of beats. */
    public final ArrayList<CheckerRoutedMove> expandMove(CheckerMove move) throws Exception {

        ArrayList<CheckerRoutedMove> paths = new ArrayList<>();

        List<CheckerMove> moves;

        // getMoves skips the follow-up search after a promoting beat, so the flag is cleared to
        // let the chain continue, and with it cleared the checker is not made a queen. The flag is
        // restored only when no further beat exists, so a chain that goes on leaves this step
        // marked as not promoting.
        if (move.WasUpgraded) {
            move.WasUpgraded = false;
            moves = getMoves(move, true);

            if (moves == null || moves.size() == 0) {
                move.WasUpgraded = true;
            }
        } else {
            moves   = getMoves(move, true);
        }

        // Each follow-up beat is expanded recursively, and every resulting path gets this move put
        // in front, so a move with two continuations yields two paths that share their first step.
        if (moves != null) {
            for (CheckerMove m : moves)
            {
                for(var path: expandMove(m))
                {
                    CheckerRoutedMove copy = new CheckerRoutedMove();
                    copy.Items.add(move);
                    copy.Items.addAll(path.Items);
                    paths.add(copy);
                }
            }
        } else {
            paths.add(new CheckerRoutedMove(move));
        }

        removeSubsumed(move);

        return paths;
    }

    /**
     * Generates the move paths of the given color, limited to the selected
     * cell if there is one and to the directions the filters do not block.
     * Beats take precedence over simple moves.
     */
    public final ArrayList<CheckerRoutedMove> generateMoves(
        FigureColor         color,
        final CheckersBoardCell    selected,
        final CheckerMoveOrientation   filters
    ) throws Exception {
        ArrayList<CheckerRoutedMove> result      = new ArrayList<>();

        ArrayList<CheckersBoardCell> occupied     = board.CellList;

        if (selected != null) {
            // A new list is used here so that board.CellList itself is never changed.
            occupied = new ArrayList<>();
            occupied.add(selected);
        }

        ArrayList<CheckerMove>      simpleMoves = new ArrayList<>();
        ArrayList<CheckerMove>      beatMoves   = new ArrayList<>();

        for(var cell: occupied) {

            Checker         check    = cell.piece;
            BoardPosition position = cell.Position;

            // Skip empty cells and checkers of the other color
            if (check == null || check.Color != color)
                continue;

            if (!check.IsQueen) {

                // Regular checkers move forward along their color's orientation; dir and dir2 hold
                // the same value.
                int dir   = board.GetCheckerOrientation(color).value();
                int dir2  = board.GetCheckerOrientation(color).value();

                // Beats forward and to both sides.
                ArrayList<CheckerMove> cur_list   = new ArrayList<CheckerMove>();

                // Each regular beat jumps exactly two cells forward, right or left, never
                // backward, and a direction the filter blocks is skipped.
                if (filters == null || !filters.blocks(0, dir2)) {
                    CheckerMove m = beatMove(color, position, position.offset(0, dir2), position.offset(0, 2 * dir2));
                    if (m != null)
                        cur_list.add(m);
                }

                if (filters == null || !filters.blocks(1, 0)) {
                    CheckerMove m = beatMove(color, position, position.offset( 1, 0), position.offset( 2, 0));
                    if (m != null)
                        cur_list.add(m);
                }

                if (filters == null || !filters.blocks(-1, 0)){
                    CheckerMove m = beatMove(color, position, position.offset(-1, 0), position.offset(-2, 0));
                    if (m != null)
                        cur_list.add(m);
                }

                beatMoves.addAll(cur_list);

                // beatMoves holds the beats of every cell seen so far, so once any checker can
                // beat, no simple moves are collected for later cells; a non-null filter, as in
                // the follow-up search, also rules them out.
                if (beatMoves.size() == 0 && filters == null) {
                    BoardPosition up = position.offset(0, dir);
                    if (
                        board.isOnBoard(up) &&
                        board.cell(up).piece == null
                    )
                        simpleMoves.add(
                            new CheckerMove(board, cell.Position, up, FigureMoveType.SimpleMove, null)
                        );

                    BoardPosition left = position.offset(-1, 0);
                    if (
                        board.isOnBoard(left) &&
                        board.cell(left).piece == null
                    )
                        simpleMoves.add(
                            new CheckerMove(board, cell.Position, left, FigureMoveType.SimpleMove, null)
                        );

                    BoardPosition right = position.offset(1, 0);
                    if (
                        board.isOnBoard(right) &&
                        board.cell(right).piece == null
                    )
                        simpleMoves.add(
                            new CheckerMove(board, cell.Position, right, FigureMoveType.SimpleMove, null)
                        );
                }
            } else {
                // Queens beat along whole lines in all four directions, and filterDirectionalBeats
                // prefers landings from which the chain can go on.
                ArrayList<CheckerMove> cur_list;

                if (filters == null || !filters.blocks(-1, 0)) {
                    cur_list   = filterDirectionalBeats(color, cell, -1,  0);
                    beatMoves.addAll(cur_list);
                }

                if (filters == null || !filters.blocks(1, 0)) {
                    cur_list   = filterDirectionalBeats(color, cell,  1,  0);
                    beatMoves.addAll(cur_list);
                }

                if (filters == null || !filters.blocks(0, 1)) {
                    cur_list   = filterDirectionalBeats(color, cell,  0,  1);
                    beatMoves.addAll(cur_list);
                }

                if (filters == null || !filters.blocks(0, -1)) {
                    cur_list   = filterDirectionalBeats(color, cell,  0, -1);
                    beatMoves.addAll(cur_list);
                }

                if (beatMoves.size() == 0 && filters == null) {
                    simpleMoves.addAll(findSimpleMoves(cell,  1,  0));
                    simpleMoves.addAll(findSimpleMoves(cell, -1,  0));
                    simpleMoves.addAll(findSimpleMoves(cell,  0, -1));
                    simpleMoves.addAll(findSimpleMoves(cell,  0,  1));
                }
            }
        }

        // Beats are compulsory: when any exists, the simple moves are dropped and only the beats
        // go on.
        if (beatMoves.size() > 0) {
            simpleMoves = beatMoves;
        }

        // Simple moves become one-step paths, and each beat is expanded through expandMove into
        // every capture chain it starts.
        for(var move: simpleMoves) {
            if (move.Type == FigureMoveType.SimpleMove) {
                CheckerRoutedMove path = new CheckerRoutedMove();
                path.Items.add(move);
                result.add(path);
                continue;
            }
            result.addAll(expandMove(move));
        }

        // Sort the beat paths
        if (result.size() > 0)
        {
            // When beats exist the list holds only beat paths, so checking the first path decides
            // whether sortCaptures runs.
            if (result.get(0).Items.get(0).Type == FigureMoveType.BeatMove)
                sortCaptures(result);
        }

        return result;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown as it is. At the call
        // site T is inferred as an unchecked type, so no throws clause is needed, and the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
