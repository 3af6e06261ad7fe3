package app.checkers.game;

import ads.CoreUtils;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import elmelio.damasi.DamasiBoardView;
import elmelio.ui.games.CustomDraw;

import checkers.ai.CheckersBoard;
import checkers.ai.MoveGenerator;
import checkers.engine.Board;
import checkers.engine.MoveRecordBase;
import checkers.engine.Move;
import checkers.engine.Piece;

import checkers.model.BoardPosition;
import checkers.model.MoveType;
import checkers.model.PieceColor;

/**
 * Replays a recorded move list on a board view, one step at a time.
 */
public final class GamePlayback {
    public CheckersBoard board;
    public MoveRecordBase opening;
    public int moveIndex;
    public DamasiBoardView boardView;

    public final String buildMoveListHtml() {
        if (this.opening == null) {
            throw new RuntimeException("No opening");
        } else {
            final ArrayList items = this.opening.items;
            final int size = items.size();
            String s = "";
            // A move number is written only before a white move that follows a non-white one. W B
            // W B gives "1. w b 2. w b". Consecutive white moves share one number.
            boolean afterWhite = false;
            int index = 0;
            int moveNumber = 1;
            for (int i = 0; i < size; ++i) {
                final Move move = (Move) items.get(i);
                if (move.color == PieceColor.WHITE) {
                    if (!afterWhite) {
                        s = s + moveNumber + ". ";
                        ++moveNumber;
                    }
                    afterWhite = true;
                } else {
                    afterWhite = false;
                }
                // The move at moveIndex is shown in white to mark the current position.
                if (index == this.moveIndex) {
                    s = s + "<font color=\"#ffffff\">" + move + "</font> ";
                } else {
                    s = s + move + " ";
                }
                ++index;
            }
            CoreUtils.trimTrailingSpaces(s);
            return s;
        }
    }

    /**
     * Any error stops the replay, and the board is returned as played up to that point.
     */
    public final CheckersBoard buildBoardFromOpening() {
        if (this.opening == null) {
            throw new RuntimeException("No opening");
        }
        final CheckersBoard checkersBoard = new CheckersBoard();
        try {
            final MoveGenerator moveGenerator = new MoveGenerator(checkersBoard);
            final Iterator iterator = this.opening.items.iterator();
            while (iterator.hasNext()) {
                moveGenerator.execute((Move) iterator.next(), true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return checkersBoard;
    }

    public final void attachBoard(final View view, final boolean playAll) {
        this.boardView = (DamasiBoardView) view;
        try {
            this.board = new CheckersBoard();
            this.boardView.clearBoard();
            this.boardView.setBoard(this.board);
            // With playAll set, moves are applied without animation until stepForward reports no
            // further move.
            while (playAll && this.stepForward(false)) {}
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The engine board is updated first so the piece read from the target reflects the move.
     */
    public final void applyMove(final Move move, final boolean animate) throws Exception {
        new MoveGenerator(this.board).execute(move, true);
        final BoardPosition from = move.from;
        Piece piece;
        if (move.hasPiece) {
            piece = this.board.getPiece(move.to).piece;
        } else {
            piece = null;
        }
        if (move.type == MoveType.BeatMove) {
            final DamasiBoardView boardView = this.boardView;
            final BoardPosition captured = move.captured;
            boardView.removeFigure(captured.x, captured.y, animate);
        }
        if (animate) {
            this.boardView.animateMove(from, move.to, piece);
            return;
        }
        final DamasiBoardView view = this.boardView;
        // Figures are indexed as [y][x]. The figure is cleared from its old cell before it is
        // placed on the new one.
        final CustomDraw draw = view.getFigures()[from.y][from.x];
        if (draw != null) {
            view.getFigures()[from.y][from.x] = null;
            view.placeFigure(draw, move.to.x, move.to.y, false);
        }
        if (piece != null) {
            this.boardView.refreshCell(this.board.getPiece(move.to));
        }
    }

    public final boolean stepForward(final boolean animate) {
        if (this.opening == null) {
            throw new RuntimeException("No opening");
        }
        // Moves forward only while a next item exists. At the last index it returns false and
        // nothing changes.
        if (this.moveIndex + 1 < this.opening.items.size()) {
            ++this.moveIndex;
            try {
                this.applyMove((Move) this.opening.items.get(this.moveIndex), animate);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public final void undoMove(final Move move) throws Exception {
        final Board target = this.board;
        if (target == null) {
            throw new Exception("Argument exception");
        }
        if (move == null) {
            throw new Exception("Argument exception");
        }
        final BoardPosition from = move.from;
        // The piece is copied back to its start before the target is cleared; reversing these two
        // steps would lose it.
        target.getPiece(from).setPiece(target.getPiece(move.to).piece);
        target.getPiece(move.to).piece = null;
        if (move.hasPiece) {
            target.getPiece(from).demote();
        }
        if (move.type == MoveType.BeatMove) {
            target.getPiece(move.captured).restorePiece(move.capturedPiece);
        }
        Piece piece;
        if (move.hasPiece) {
            piece = this.board.getPiece(from).piece;
        } else {
            piece = null;
        }
        if (move.type == MoveType.BeatMove) {
            // The captured figure is recreated in the view before the reverse animation runs.
            this.boardView.placeFigure(this.boardView.createFigure(move.capturedPiece), move.captured.x, move.captured.y, true);
        }
        this.boardView.animateMove(move.to, from, null);
        if (piece != null) {
            this.boardView.refreshCell(this.board.getPiece(from));
        }
    }
}
