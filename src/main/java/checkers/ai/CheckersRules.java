/*
 * Generates and applies moves in which men move and capture forward or sideways and kings move and
 * capture any distance along rows and columns. collectMoves lists the legal routes for one side
 * with captures compulsory: each capture is played on the board by followUpCaptures, which
 * recurses into collectMoves for the landing cell, and applyMove then puts the board back.
 * nextMoves plays a move with the piece counters kept and can list its continuation captures;
 * undoMove reverses it. All methods work on the board held by the base class.
 */
package checkers.ai;

import rules.CollectionUtils;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckerMoveOrientation;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckerRoutedMove;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureMoveType;
import elmelio.games.board.FigureColor;

public final class CheckersRules extends CollectionUtils {

    /**
     * Moves the piece on ToPos back to FromPos, then restores what the move changed. In revert
     * mode it also undoes a promotion and returns the captured piece with its counter, matching
     * nextMoves, which changed the counters. Without revert it serves collectMoves after
     * followUpCaptures, which touched no counters, so only the captured piece is put back.
     */
    public final void applyMove(CheckerMove move, boolean revert) throws Exception {
        final CheckersBoardData bd = board;
        if (move == null) {
            throw new Exception("Argument exception");
        }
        BoardPosition from = move.FromPos;
        // Moving back comes first, since the promotion undo below reads the piece at FromPos.
        bd.cell(from).place(bd.cell(move.ToPos).piece);
        bd.cell(move.ToPos).piece = null;

        if (revert) {
            if(move.WasUpgraded) {
                CheckersBoardCell cell = bd.cell(from);
                // The promoted piece was counted as a king, so one count moves from kings back to
                // men.
                cell.piece.IsQueen = false;
                if(cell.piece.Color == FigureColor.WHITE) {
                    bd.whiteMen++;
                    bd.whiteKings--;
                } else {
                    bd.blackMen++;
                    bd.blackKings--;
                }
            }
            
            if (move.Type == FigureMoveType.BeatMove) {
                // BeatChecker keeps whether it was a king, which chooses the counter to restore.
                bd.cell(move.BeatPos).piece = move.BeatChecker;

                if (move.BeatChecker.Color == FigureColor.WHITE) {
                    if (move.BeatChecker.IsQueen) {
                        bd.whiteKings++;
                    } else {
                        bd.whiteMen++;
                    }
                } else {
                    if (move.BeatChecker.IsQueen) {
                        bd.blackKings++;
                    } else {
                        bd.blackMen++;
                    }
                }
            }
        } else {
            if (move.WasUpgraded) {
                bd.cell(from).clear();
            }

            if (move.Type == FigureMoveType.BeatMove) {
                bd.cell(move.BeatPos).setPiece(move.BeatChecker);
            }
        }
    }

    @Override
    public final List<CheckerMove> nextMoves(CheckerMove rootMove, boolean sameTurn) {
        final CheckersBoardData bd = board;
        if (rootMove == null) {
            throw sneakyThrow(new Exception());
        } else {
            BoardPosition from = rootMove.FromPos;
            switch (rootMove.Type) {
                case SimpleMove: {
                    bd.cell(rootMove.ToPos).place(bd.cell(from).piece);
                    bd.cell(from).piece = null;

                    if (rootMove.WasUpgraded) {
                        bd.cell(rootMove.ToPos).promote(bd);
                    }
                    break;
                }
                case BeatMove: {
                    bd.cell(rootMove.ToPos).place(bd.cell(from).piece);
                    bd.cell(from).piece = null;
                    // The captured piece is read before its cell is emptied so its colour and rank
                    // choose the counter; an empty cell changes no counter.
                    CheckersBoardCell capturedCell = bd.cell(rootMove.BeatPos);
                    Checker capturedChecker = capturedCell.piece;
                    if (capturedChecker != null) {
                        if (capturedChecker.Color == FigureColor.WHITE) {
                            if (capturedChecker.IsQueen) {
                                bd.whiteKings--;
                            } else {
                                bd.whiteMen--;
                            }
                        } else {
                            if (capturedChecker.IsQueen) {
                                bd.blackKings--;
                            } else {
                                bd.blackMen--;
                            }
                        }
                    }
                    capturedCell.piece = null;
                    if (rootMove.WasUpgraded) {
                        bd.cell(rootMove.ToPos).promote(bd);
                    }
                    // A promoting capture ends the turn, so no continuation is searched.
                    if (sameTurn && !rootMove.WasUpgraded) {
                        CheckersBoardCell cell = bd.cell(rootMove.ToPos);
                        FigureColor mcolor = cell.piece.Color;
                        // The orientation filter built from rootMove limits the directions in
                        // which the piece may continue.
                        CheckerMoveOrientation filter = new CheckerMoveOrientation(rootMove);

                        ArrayList list = null;

                        try {
                            list = collectMoves(mcolor, cell, filter);
                        } catch (Exception e) {
                            // The override declares no checked exception, so a failure is rethrown
                            // unchecked.
                            throw new RuntimeException("Something bad in getting moves");
                        }

                        final ArrayList result = CollectionUtils.copyOf(list);
                        // Only a non-empty list starting with a capture is a continuation; an
                        // empty list, or one of simple moves, ends the turn with null.
                        if (result.size() != 0 && (result.size() <= 0 || ((CheckerMove) result.get(0)).Type != FigureMoveType.SimpleMove)) {
                            return result;
                        }
                    }

                    break;
                }
                default:
                    throw sneakyThrow(new Exception());

            }
        }

        return null;
    }

    @Override
    public final void undoMove(CheckerMove move) throws Exception {
        applyMove(move, true);
    }

    /**
     * Returns a one-square jump from startPos over capturePos to endPos, or null. The jump needs
     * endPos on the board and empty and an opposing piece at capturePos; capturePos lies between
     * the two ends, so it is on the board whenever they are. Example: a white mover over a black
     * piece gives capturedColor white, equal to pieceColor, so the jump is made.
     */
    public final CheckerMove jumpMove(FigureColor pieceColor, BoardPosition startPos, BoardPosition capturePos, BoardPosition endPos) {
        final CheckersBoardData bd = board;
        if (bd.isOnBoard(endPos)
                && bd.cell(capturePos).piece != null
                && bd.cell(endPos).piece == null) {
            FigureColor capturedColor = (bd.cell(capturePos).piece.Color == FigureColor.WHITE ? FigureColor.BLACK
                    : FigureColor.WHITE);
            if (capturedColor == pieceColor) {
                return new CheckerMove(bd, startPos, endPos, FigureMoveType.BeatMove,
                        capturePos);
            }
        }
        return null;
    }

    /**
     * Lists the king captures along one direction and keeps only landing squares from which the
     * king can capture again straight ahead or to either side; the way back is not checked. If no
     * landing square allows that, all of them are returned. Example: three landing squares where
     * only the second has a further capture gives just that one. The check runs with the captured
     * piece still on the board, and directions other than the four unit steps get no filtering.
     */
    public final ArrayList multiJumpMoves(FigureColor pieceColor, CheckersBoardCell startCell, int xStep, int yStep) {
        final CheckersBoardData bd = board;
        ArrayList dir = captureRay(pieceColor, startCell, xStep, yStep);
        ArrayList resultList = new ArrayList();
        Iterator i = dir.iterator();
        while (i.hasNext()) {
            CheckerMove mi = (CheckerMove) i.next();

            CheckersBoardCell mc = bd.cell(mi.ToPos);
            ArrayList orthoDiraction = new ArrayList();
            if (xStep == -1 && yStep == 0) {
                orthoDiraction.addAll(captureRay(pieceColor, mc, -1, 0));
                orthoDiraction.addAll(captureRay(pieceColor, mc, 0, 1));
                orthoDiraction.addAll(captureRay(pieceColor, mc, 0, -1));
            } else if (xStep == 1 && yStep == 0) {
                orthoDiraction.addAll(captureRay(pieceColor, mc, 1, 0));
                orthoDiraction.addAll(captureRay(pieceColor, mc, 0, 1));
                orthoDiraction.addAll(captureRay(pieceColor, mc, 0, -1));
            } else if (xStep == 0 && yStep == -1) {
                orthoDiraction.addAll(captureRay(pieceColor, mc, 0, -1));
                orthoDiraction.addAll(captureRay(pieceColor, mc, 1, 0));
                orthoDiraction.addAll(captureRay(pieceColor, mc, -1, 0));
            } else if (xStep == 0 && yStep == 1) {
                orthoDiraction.addAll(captureRay(pieceColor, mc, 0, 1));
                orthoDiraction.addAll(captureRay(pieceColor, mc, 1, 0));
                orthoDiraction.addAll(captureRay(pieceColor, mc, -1, 0));
            }
            if (orthoDiraction.size() > 0) {
                resultList.add(mi);
            }
        }

        if (resultList.size() > 0) {
            return resultList;
        } else {
            return dir;
        }
    }

    /**
     * Walks from startCell one step at a time until the edge or an own piece. The first opposing
     * piece met becomes the capture; each empty square after it is a landing square, until any
     * further piece ends the ray. Example: a king at (0,3) stepping (1,0), with (1,3) empty, an
     * opponent at (2,3), (3,3) and (4,3) empty and a piece at (5,3), gets two moves, to (3,3) and
     * (4,3). With no opposing piece the list is empty.
     */
    public final ArrayList captureRay(FigureColor pieceColor, CheckersBoardCell startCell, int xStep, int yStep) {
        final CheckersBoardData bd = board;
        ArrayList dir = new ArrayList();
        BoardPosition peek = startCell.Position.shift(xStep, yStep);
        BoardPosition capturePos = null;
        while (bd.isOnBoard(peek)
                && (bd.cell(peek).piece == null
                || bd.cell(peek).piece.Color
                != pieceColor)) {
            if (capturePos == null) {
                if (bd.cell(peek).piece != null) {
                    // capturedColor is the opposite of the piece seen, so it equals pieceColor
                    // exactly when that piece is an opponent's.
                    FigureColor capturedColor = (bd.cell(peek).piece.Color == FigureColor.WHITE ? FigureColor.BLACK : FigureColor.WHITE);
                    if (capturedColor == pieceColor) {
                        capturePos = peek;
                    }
                }
            } else {
                if (bd.cell(peek).piece != null) {
                    return dir;
                }
                dir.add(new CheckerMove(bd, startCell.Position, peek, FigureMoveType.BeatMove, capturePos));
            }
            peek = peek.shift(xStep, yStep);
        } // while ()
        return dir;
    }

    /**
     * Lists a simple move to each empty square along one direction, stopping at the first piece or
     * the edge.
     */
    public final ArrayList slideMoves(CheckersBoardCell startCell, int xStep, int yStep) {
        final CheckersBoardData bd = board;
        ArrayList dir = new ArrayList();
        BoardPosition peek = startCell.Position.shift(xStep, yStep);
        while (bd.isOnBoard(peek)
                && bd.cell(peek).piece == null) {
            dir.add(new CheckerMove(bd, startCell.Position, peek,
                    FigureMoveType.SimpleMove, null));
            peek = peek.shift(xStep, yStep);
        }
        return dir;
    }

    /**
     * Returns all legal routes for color as CheckerRoutedMove lists. With capturingCell set, only
     * that cell's piece is considered, and a filter suppresses simple moves; this is how a capture
     * is continued. Captures are compulsory: once any piece can capture, simple moves are dropped.
     * Each capture is expanded into full routes by followUpCaptures, and the board is restored
     * after each one.
     */
    public final ArrayList collectMoves(FigureColor color,
            CheckersBoardCell capturingCell, CheckerMoveOrientation filter) throws Exception {
        final CheckersBoardData bd = board;
        ArrayList mmoves = new ArrayList();
        // CellList is read directly, so it must reflect the whole board for a full move list.
        ArrayList srcCells = bd.CellList;
        if (capturingCell != null) {
            srcCells = new ArrayList();
            srcCells.add(capturingCell);
        }
        ArrayList newMoves = new ArrayList();

        ArrayList jmps = new ArrayList();
        Iterator fromItor = srcCells.iterator();
        while (fromItor.hasNext()) {
            CheckersBoardCell from = (CheckersBoardCell) fromItor.next();
            Checker checker = from.piece;
            BoardPosition position = from.Position;
            if (checker == null || checker.Color != color) {
                continue;
            }

            if (!checker.IsQueen) {
                // The forward direction for this colour comes from the board; men move and capture
                // forward and sideways, never back.
                int singlePawnDirection = bd.GetCheckerOrientation(color).value();

                int jmpdir = bd.GetCheckerOrientation(color).value();
                ArrayList dfoDiraction = new ArrayList();
                // forward jump
                BoardPosition jmgoto;
                CheckerMove jmp;
                // Each jump direction is skipped when the filter blocks it; without a filter all
                // three are tried.
                if ((filter == null || !filter.isBlocked(0, jmpdir))) {
                    jmgoto = position.shift(0, jmpdir * 2);
                    jmp = jumpMove(color, position, position.shift(0, jmpdir),
                            jmgoto);
                    if (jmp != null) {
                        dfoDiraction.add(jmp);
                    }
                }

                // right
                if ((filter == null || !filter.isBlocked(1, 0))) {
                    jmgoto = position.shift(2, 0);
                    jmp = jumpMove(color, position, position.shift(1, 0),
                            jmgoto);
                    if (jmp != null) {
                        dfoDiraction.add(jmp);
                    }
                }

                // left
                if ((filter == null || !filter.isBlocked(-1, 0))) {
                    jmgoto = position.shift(-2, 0);
                    jmp = jumpMove(color, position, position.shift(-1, 0),
                            jmgoto);
                    if (jmp != null) {
                        dfoDiraction.add(jmp);
                    }
                }

                // jmps gathers captures from every piece, so after the first capture later pieces
                // also skip simple moves.
                jmps.addAll(dfoDiraction);

                // we do not need simple moves in filter mode
                // or when jumps were found
                if (!(jmps.size() != 0 || filter != null)) {
                    BoardPosition spos;

                    spos = position.shift(0, singlePawnDirection);
                    if (bd.isOnBoard(spos)
                            && bd.cell(spos).piece == null) {
                        newMoves.add(new CheckerMove(bd, from.Position, spos, FigureMoveType.SimpleMove, null));
                    }

                    spos = position.shift(-1, 0);
                    if (bd.isOnBoard(spos)
                            && bd.cell(spos).piece == null) {
                        newMoves.add(new CheckerMove(bd, from.Position, spos, FigureMoveType.SimpleMove, null));
                    }

                    spos = position.shift(1, 0);
                    if (bd.isOnBoard(spos)
                            && bd.cell(spos).piece == null) {
                        newMoves.add(new CheckerMove(bd, from.Position, spos, FigureMoveType.SimpleMove, null));
                    }
                }
            } else { // flying checkers
                // Kings capture along all four lines via multiJumpMoves and slide only when no
                // capture exists so far and there is no filter.
                if (filter == null || !filter.isBlocked(-1, 0)) {
                    jmps.addAll(multiJumpMoves(color, from, -1, 0));
                }
                if (filter == null || !filter.isBlocked(1, 0)) {
                    jmps.addAll(multiJumpMoves(color, from, 1, 0));
                }
                if (filter == null || !filter.isBlocked(0, 1)) {
                    jmps.addAll(multiJumpMoves(color, from, 0, 1));
                }
                if (filter == null || !filter.isBlocked(0, -1)) {
                    jmps.addAll(multiJumpMoves(color, from, 0, -1));
                }
                // no filter needed, simple moves analisys
                if (jmps.size() == 0 && filter == null) {
                    newMoves.addAll(slideMoves(from, 1, 0));
                    newMoves.addAll(slideMoves(from, -1, 0));
                    newMoves.addAll(slideMoves(from, 0, -1));
                    newMoves.addAll(slideMoves(from, 0, 1));
                }
            }
        } // for

        // Any capture replaces the simple moves, which makes capturing compulsory.
        if (jmps.size() > 0) {
            newMoves = jmps;
        }

        Iterator iter = newMoves.iterator();
        while (iter.hasNext()) {
            CheckerMove next = (CheckerMove) iter.next();

            // A simple move becomes a one-step route with no follow-up.
            if (next.Type == FigureMoveType.SimpleMove) {
                CheckerRoutedMove m = new CheckerRoutedMove();
                m.Items.add(next);
                mmoves.add(m);
                continue;
            }

            List newVariations = null;
            ArrayList routes = new ArrayList();

            // A promoting capture is first tried as a man; if it can keep capturing, the route
            // continues and the promotion flag stays cleared, otherwise the flag is set again and
            // the capture ends the route.
            if (next.WasUpgraded) {
                next.WasUpgraded = false; // hide this for lookup

                newVariations = followUpCaptures(next);
                if (newVariations == null || newVariations.size() == 0) {
                    // if no variations found
                    next.WasUpgraded = true;
                }
            } else {
                newVariations = followUpCaptures(next);
            } // if next.WasUpgraded

            // we have follower moves
            if (newVariations != null) {
                Iterator litor = newVariations.iterator();
                while (litor.hasNext()) {
                    CheckerRoutedMove nextv = (CheckerRoutedMove) litor.next();
                    CheckerRoutedMove route = new CheckerRoutedMove();
                    route.Items.add(next);
                    route.Items.addAll(nextv.Items);
                    routes.add(route);
                }
            } else {
                // single capture without follow-ups
                routes.add(new CheckerRoutedMove(next));
            }

            // undo the capture performed by followUpCaptures
            applyMove(next, false);

            mmoves.addAll(routes);
        } // for

        // prioritize moves
        if (mmoves.size() > 0 && ((CheckerMove) ((CheckerRoutedMove) mmoves.get(0)).Items.get(0)).Type == FigureMoveType.BeatMove) {
            // Reached only when the first route starts with a capture, which after the replacement
            // above means every route does.
            CollectionUtils.prioritizeBeats(mmoves);
        }

        return mmoves;
    }

    // Performs the capture on the board and returns the follow-up capture
    // variations, or null if there are none
    public final List<CheckerRoutedMove> followUpCaptures(CheckerMove mv) throws Exception {
        // Counters are left unchanged, so the caller must undo the capture with applyMove in
        // non-revert mode.
        final CheckersBoardData bd = board;
        BoardPosition startPos = mv.FromPos;
        switch (mv.Type) {
            case BeatMove: {
                bd.cell(mv.ToPos).place(bd.cell(startPos).piece);
                bd.cell(startPos).piece = null;
                // Removing the captured piece keeps it from being captured twice and frees its
                // square for the rest of the route.
                bd.cell(mv.BeatPos).piece = null;
                // A promoting capture makes the piece a king and ends the route with null.
                if (mv.WasUpgraded) {
                    Checker checker = bd.cell(mv.ToPos).piece;
                    if (checker == null) {
                        throw new Exception("Checker is null.");
                    }
                    checker.IsQueen = true;
                    return null;
                }

                if (!mv.WasUpgraded) {
                    // collectMoves for the landing cell, with the filter, calls back here for each
                    // further capture, so routes of any length are built and undone depth first.
                    List newMoves = collectMoves(
                            bd.cell(mv.ToPos).piece.Color,
                            bd.cell(mv.ToPos),
                            new CheckerMoveOrientation(mv));

                    // A list of simple moves is not a continuation; only captures count.
                    if (newMoves.size() == 0
                            || (newMoves.size() > 0 && ((CheckerRoutedMove) newMoves
                            .get(0)).first().Type == FigureMoveType.SimpleMove)) {
                        return null;
                    } else {
                        return newMoves;
                    }
                }
                break;
            }
            default:
                throw new Exception("This method supports only beat moves");
        }

        throw new Exception("This method supports only beat moves");
    }

    /**
     * The board passed here is the one every method reads as board.
     */
    public CheckersRules(CheckersBoardData board) throws Exception {
        super(board);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return type lets callers write throw sneakyThrow(...); the
        // method itself never returns normally.
        throw (T) thrown;
    }
}
