package checkers.ai;

import rules.CollectionUtils;
import checkers.engine.Board;
import checkers.engine.CellState;
import engine.MoveFilter;
import checkers.engine.Move;
import checkers.engine.Piece;
import engine.Variation;
import com.google.android.gms.internal.ads.s0_2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import model.BoardPosition;
import model.MoveType;
import model.PieceColor;

/**
 * Rules for orthogonal movement. Men step or jump forward, left or right, and kings slide and
 * capture any distance along rows and columns.
 */
public final class CheckersRules extends CollectionUtils {

    /**
     * Moves the piece from move.to back to move.from. With revert, promotion and piece counts are
     * also undone. Without it only the board is restored, matching followUpCaptures, which never
     * changes counts.
     */
    public final void applyMove(Move move, boolean revert) throws Exception {
        final Board bd = (Board) board;
        if (move == null) {
            throw new Exception("Argument exception");
        }
        BoardPosition from = move.from;
        bd.cell(from).place(bd.cell(move.to).piece);
        bd.cell(move.to).piece = null;

        if (revert) {
            if(move.promoted) {
                CellState cell = bd.cell(from);
                cell.piece.king = false;
                if(cell.piece.color == PieceColor.WHITE) {
                    bd.whiteMen++;
                    bd.whiteKings--;
                } else {
                    bd.blackMen++;
                    bd.blackKings--;
                }
            }
            
            // The captured piece goes back on its cell and into its colour's count.
            if (move.type == MoveType.BeatMove) {
                bd.cell(move.capturedAt).piece = move.capturedPiece;

                if (move.capturedPiece.color == PieceColor.WHITE) {
                    if (move.capturedPiece.king) {
                        bd.whiteKings++;
                    } else {
                        bd.whiteMen++;
                    }
                } else {
                    if (move.capturedPiece.king) {
                        bd.blackKings++;
                    } else {
                        bd.blackMen++;
                    }
                }
            }
        } else {
            if (move.promoted) {
                bd.cell(from).clear();
            }

            if (move.type == MoveType.BeatMove) {
                bd.cell(move.capturedAt).setPiece(move.capturedPiece);
            }
        }
    }

    @Override
    public final List<Move> nextMoves(Move rootMove, boolean sameTurn) {
        final Board bd = (Board) board;
        if (rootMove == null) {
            throw sneakyThrow(new Exception());
        } else {
            BoardPosition from = rootMove.from;
            switch (rootMove.type) {
                case SimpleMove: {
                    bd.cell(rootMove.to).place(bd.cell(from).piece);
                    bd.cell(from).piece = null;

                    if (rootMove.promoted) {
                        bd.cell(rootMove.to).promote(bd);
                    }
                    break;
                }
                case BeatMove: {
                    bd.cell(rootMove.to).place(bd.cell(from).piece);
                    bd.cell(from).piece = null;
                    CellState capturedCell = bd.cell(rootMove.capturedAt);
                    Piece capturedChecker = capturedCell.piece;
                    // A capture onto an empty cell leaves the counts unchanged.
                    if (capturedChecker != null) {
                        if (capturedChecker.color == PieceColor.WHITE) {
                            if (capturedChecker.king) {
                                bd.whiteKings--;
                            } else {
                                bd.whiteMen--;
                            }
                        } else {
                            if (capturedChecker.king) {
                                bd.blackKings--;
                            } else {
                                bd.blackMen--;
                            }
                        }
                    }
                    capturedCell.piece = null;
                    if (rootMove.promoted) {
                        bd.cell(rootMove.to).promote(bd);
                    }
                    if (sameTurn && !rootMove.promoted) {
                        CellState cell = bd.cell(rootMove.to);
                        PieceColor mcolor = cell.piece.color;
                        MoveFilter filter = new MoveFilter(rootMove);

                        ArrayList list = null;

                        try {
                            list = collectMoves(mcolor, cell, filter);
                        } catch (Exception e) {
                            throw new RuntimeException("Something bad in getting moves");
                        }

                        final ArrayList result = CollectionUtils.copyOf(list);
                        // A first move of SimpleMove means the piece has no further capture.
                        if (result.size() != 0 && (result.size() <= 0 || ((Move) result.get(0)).type != MoveType.SimpleMove)) {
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
    public final void undoMove(Move move) throws Exception {
        applyMove(move, true);
    }

    public final Move jumpMove(PieceColor pieceColor, BoardPosition startPos, BoardPosition capturePos, BoardPosition endPos) {
        final Board bd = (Board) board;
        // The end cell is two steps from the start in a straight line. If it is on the board, the
        // middle cell is too.
        if (bd.isOnBoard(endPos)
                && bd.cell(capturePos).piece != null
                && bd.cell(endPos).piece == null) {
            // The piece is taken only when it is the opponent's: the colour opposite the captured
            // piece must equal the mover's.
            PieceColor capturedColor = (bd.cell(capturePos).piece.color == PieceColor.WHITE ? PieceColor.BLACK
                    : PieceColor.WHITE);
            if (capturedColor == pieceColor) {
                return new Move(bd, startPos, endPos, MoveType.BeatMove,
                        capturePos);
            }
        }
        return null;
    }

    /**
     * Keeps only the landing cells of a king capture from which another capture exists straight
     * ahead or sideways, never backward. If none exists, every landing cell is returned. For
     * example, with three landings of which one allows a further capture, only that one is kept.
     */
    public final ArrayList multiJumpMoves(PieceColor pieceColor, CellState startCell, int xStep, int yStep) {
        final Board bd = (Board) board;
        ArrayList dir = captureRay(pieceColor, startCell, xStep, yStep);
        ArrayList resultList = new ArrayList();
        Iterator i = dir.iterator();
        while (i.hasNext()) {
            Move mi = (Move) i.next();

            CellState mc = bd.cell(mi.to);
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
     * Walks one direction until the edge or an own piece. Empty cells before the first opponent
     * piece are passed over. Every empty cell after that piece is a landing, and any second piece
     * ends the ray. Two adjacent opponents therefore cannot be captured.
     */
    public final ArrayList captureRay(PieceColor pieceColor, CellState startCell, int xStep, int yStep) {
        final Board bd = (Board) board;
        ArrayList dir = new ArrayList();
        BoardPosition peek = startCell.position.shift(xStep, yStep);
        BoardPosition capturePos = null;
        while (bd.isOnBoard(peek)
                && (bd.cell(peek).piece == null
                || bd.cell(peek).piece.color
                != pieceColor)) {
            if (capturePos == null) {
                if (bd.cell(peek).piece != null) {
                    PieceColor capturedColor = (bd.cell(peek).piece.color == PieceColor.WHITE ? PieceColor.BLACK : PieceColor.WHITE);
                    if (capturedColor == pieceColor) {
                        capturePos = peek;
                    }
                }
            } else {
                if (bd.cell(peek).piece != null) {
                    return dir;
                }
                dir.add(new Move(bd, startCell.position, peek, MoveType.BeatMove, capturePos));
            }
            peek = peek.shift(xStep, yStep);
        } // while ()
        return dir;
    }

    /**
     * Every empty cell up to the first piece or the edge.
     */
    public final ArrayList slideMoves(CellState startCell, int xStep, int yStep) {
        final Board bd = (Board) board;
        ArrayList dir = new ArrayList();
        BoardPosition peek = startCell.position.shift(xStep, yStep);
        while (bd.isOnBoard(peek)
                && bd.cell(peek).piece == null) {
            dir.add(new Move(bd, startCell.position, peek,
                    MoveType.SimpleMove, null));
            peek = peek.shift(xStep, yStep);
        }
        return dir;
    }

    /**
     * capturingCell limits generation to one piece continuing a capture. The filter blocks
     * directions and suppresses simple moves. Jumps from any piece replace all simple moves, and
     * one found jump also stops simple moves for later pieces.
     */
    public final ArrayList collectMoves(PieceColor color,
            CellState capturingCell, MoveFilter filter) throws Exception {
        final Board bd = (Board) board;
        ArrayList mmoves = new ArrayList();
        ArrayList srcCells = bd.playableCells;
        if (capturingCell != null) {
            srcCells = new ArrayList();
            srcCells.add(capturingCell);
        }
        ArrayList newMoves = new ArrayList();

        ArrayList jmps = new ArrayList();
        Iterator fromItor = srcCells.iterator();
        while (fromItor.hasNext()) {
            CellState from = (CellState) fromItor.next();
            Piece checker = from.piece;
            BoardPosition position = from.position;
            if (checker == null || checker.color != color) {
                continue;
            }

            if (!checker.king) {
                int singlePawnDirection = s0_2.a(bd.pieceCount(color));

                int jmpdir = s0_2.a(bd.pieceCount(color));
                ArrayList dfoDiraction = new ArrayList();
                // forward jump
                BoardPosition jmgoto;
                Move jmp;
                // Men never jump backward.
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

                jmps.addAll(dfoDiraction);

                // we do not need simple moves in filter mode
                // or when jumps were found
                if (!(jmps.size() != 0 || filter != null)) {
                    BoardPosition spos;

                    spos = position.shift(0, singlePawnDirection);
                    if (bd.isOnBoard(spos)
                            && bd.cell(spos).piece == null) {
                        newMoves.add(new Move(bd, from.position, spos, MoveType.SimpleMove, null));
                    }

                    spos = position.shift(-1, 0);
                    if (bd.isOnBoard(spos)
                            && bd.cell(spos).piece == null) {
                        newMoves.add(new Move(bd, from.position, spos, MoveType.SimpleMove, null));
                    }

                    spos = position.shift(1, 0);
                    if (bd.isOnBoard(spos)
                            && bd.cell(spos).piece == null) {
                        newMoves.add(new Move(bd, from.position, spos, MoveType.SimpleMove, null));
                    }
                }
            } else { // flying checkers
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

        if (jmps.size() > 0) {
            newMoves = jmps;
        }

        // Each simple move becomes a one-move variation. Each capture is expanded into full
        // capture chains.
        Iterator iter = newMoves.iterator();
        while (iter.hasNext()) {
            Move next = (Move) iter.next();

            if (next.type == MoveType.SimpleMove) {
                Variation m = new Variation();
                m.moves.add(next);
                mmoves.add(m);
                continue;
            }

            List newVariations = null;
            ArrayList k2 = new ArrayList();

            if (next.promoted) {
                // With the flag cleared, followUpCaptures looks for continuations instead of
                // crowning. The piece is promoted only when the capture ends the sequence.
                next.promoted = false; // hide this for lookup

                newVariations = followUpCaptures(next);
                if (newVariations == null || newVariations.size() == 0) {
                    // if no variations found
                    next.promoted = true;
                }
            } else {
                newVariations = followUpCaptures(next);
            } // if next.promoted

            // we have follower moves
            if (newVariations != null) {
                Iterator litor = newVariations.iterator();
                while (litor.hasNext()) {
                    Variation nextv = (Variation) litor.next();
                    Variation lv = new Variation();
                    lv.moves.add(next);
                    lv.moves.addAll(nextv.moves);
                    k2.add(lv);
                }
            } else {
                // single capture without follow-ups
                k2.add(new Variation(next));
            }

            // undo the capture performed by followUpCaptures
            applyMove(next, false);

            mmoves.addAll(k2);
        } // for

        // prioritize moves
        if (mmoves.size() > 0 && ((Move) ((Variation) mmoves.get(0)).moves.get(0)).type == MoveType.BeatMove) {
            CollectionUtils.prioritizeBeats(mmoves);
        }

        return mmoves;
    }

    // Performs the capture on the board and returns the follow-up capture
    // variations, or null if there are none
    public final List<Variation> followUpCaptures(Move mv) throws Exception {
        final Board bd = (Board) board;
        BoardPosition startPos = mv.from;
        switch (mv.type) {
            case BeatMove: {
                bd.cell(mv.to).place(bd.cell(startPos).piece);
                bd.cell(startPos).piece = null;
                // The captured piece leaves the board but not the counts. This keeps it from being
                // jumped again on later steps.
                bd.cell(mv.capturedAt).piece = null;
                if (mv.promoted) {
                    Piece checker = bd.cell(mv.to).piece;
                    if (checker == null) {
                        throw new Exception("Checker is null.");
                    }
                    checker.king = true;
                    return null;
                }

                if (!mv.promoted) {
                    List newMoves = collectMoves(
                            bd.cell(mv.to).piece.color,
                            bd.cell(mv.to),
                            new MoveFilter(mv));

                    // A first move of SimpleMove or an empty list means the chain ends here.
                    if (newMoves.size() == 0
                            || (newMoves.size() > 0 && ((Variation) newMoves
                            .get(0)).first().type == MoveType.SimpleMove)) {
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

    public CheckersRules(Board board) throws Exception {
        super(board);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
