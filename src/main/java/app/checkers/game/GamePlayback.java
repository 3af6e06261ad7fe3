/*
 * Replays a stored checkers opening move by move on a board model and its view, and renders the
 * opening's move list as HTML text with the current move highlighted. opening supplies the moves,
 * and moveIndex tracks the replay position. board and boardView must stay in step: applyMove and
 * undoMove change the model first and then mirror the change in the view. attachBoard must run
 * before stepping, because it creates the board and binds the view that applyMove and undoMove
 * use.
 */
package app.checkers.game;

import ads.CoreUtils;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import elmelio.damasi.DamasiBoardView;
import elmelio.ui.games.CustomDraw;

import checkers.ai.CheckersBoard;
import checkers.ai.MoveGenerator;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersOpening;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.Checker;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureMoveType;
import elmelio.games.board.FigureColor;

public final class GamePlayback {
    /**
     * This is the model that replay is applied to. attachBoard replaces it, and applyMove and
     * undoMove both change it.
     */
    public CheckersBoard board;
    public CheckersOpening opening;
    /**
     * stepForward increments this before applying a move, so it names the move most recently
     * applied by stepForward. buildMoveListHtml highlights that entry.
     */
    public int moveIndex;
    public DamasiBoardView boardView;

    public final String buildMoveListHtml() {
        if (this.opening == null) {
            throw new RuntimeException("No opening");
        } else {
            final List items = this.opening.getMoves();
            final int size = items.size();
            String s = "";
            // A number is written before a white move only when the previous move was not white,
            // so consecutive white moves share one number. For example, white, black, white,
            // white, black renders as "1. W B 2. W W B".
            boolean afterWhite = false;
            int index = 0;
            int moveNumber = 1;
            for (int i = 0; i < size; ++i) {
                final CheckerMove move = (CheckerMove) items.get(i);
                if (move.Color == FigureColor.WHITE) {
                    if (!afterWhite) {
                        s = s + moveNumber + ". ";
                        ++moveNumber;
                    }
                    afterWhite = true;
                } else {
                    afterWhite = false;
                }
                // The entry at moveIndex is counted over all moves, not per number, and is wrapped
                // in a white font tag.
                if (index == this.moveIndex) {
                    s = s + "<font color=\"#ffffff\">" + move + "</font> ";
                } else {
                    s = s + move + " ";
                }
                ++index;
            }
            // Every entry appends a trailing space, so the final one is trimmed.
            s = CoreUtils.trimTrailingSpaces(s);
            return s;
        }
    }

    /**
     * Builds a separate board with every opening move applied, leaving board and boardView
     * untouched. If a move fails, the stack trace is printed and the board as reached so far is
     * returned.
     */
    public final CheckersBoard buildBoardFromOpening() {
        if (this.opening == null) {
            throw new RuntimeException("No opening");
        }
        final CheckersBoard checkersBoard = new CheckersBoard();
        try {
            final MoveGenerator moveGenerator = new MoveGenerator(checkersBoard);
            final Iterator iterator = this.opening.getMoves().iterator();
            while (iterator.hasNext()) {
                moveGenerator.execute((CheckerMove) iterator.next(), true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return checkersBoard;
    }

    public final void attachBoard(final View view, final boolean playAll) {
        // The cast happens outside the try, so a view that is not a DamasiBoardView throws
        // ClassCastException to the caller.
        this.boardView = (DamasiBoardView) view;
        try {
            this.board = new CheckersBoard();
            this.boardView.clearBoard();
            this.boardView.setBoard(this.board);
            // With playAll set, the remaining moves after moveIndex are applied without animation
            // until stepForward returns false, either at the end of the list or on the first
            // failure.
            while (playAll && this.stepForward(false)) {}
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void applyMove(final CheckerMove move, final boolean animate) throws Exception {
        // The model is updated first, so for a promoted move getPiece(ToPos) already returns the
        // crowned piece handed to the view below.
        new MoveGenerator(this.board).execute(move, true);
        final BoardPosition from = move.FromPos;
        Checker piece;
        if (move.WasUpgraded) {
            piece = this.board.getPiece(move.ToPos).piece;
        } else {
            piece = null;
        }
        // The captured piece is removed before the moving piece is drawn on its new cell.
        if (move.Type == FigureMoveType.BeatMove) {
            final DamasiBoardView boardView = this.boardView;
            final BoardPosition captured = move.BeatPos;
            boardView.removePiece(captured.HorPos, captured.VerPos, animate);
        }
        // The animated path hands the move, including any promoted piece, to animateMove and skips
        // the direct placement below.
        if (animate) {
            this.boardView.animateMove(from, move.ToPos, piece);
            return;
        }
        final DamasiBoardView view = this.boardView;
        // The figures grid is indexed by row then column (VerPos, HorPos), while placeFigure takes
        // column then row.
        final CustomDraw draw = view.getFigures()[from.VerPos][from.HorPos];
        if (draw != null) {
            view.getFigures()[from.VerPos][from.HorPos] = null;
            view.placeFigure(draw, move.ToPos.HorPos, move.ToPos.VerPos, false);
        }
        // The piece is only non-null for a promotion, so the destination cell is redrawn to show
        // the crowned piece.
        if (piece != null) {
            this.boardView.refreshCell(this.board.getPiece(move.ToPos));
        }
    }

    public final boolean stepForward(final boolean animate) {
        if (this.opening == null) {
            throw new RuntimeException("No opening");
        }
        // With five moves and moveIndex 3, index 4 is applied and true is returned. A second call
        // sees 4 + 1 == 5 and returns false without changing anything.
        if (this.moveIndex + 1 < this.opening.getMoves().size()) {
            ++this.moveIndex;
            try {
                this.applyMove((CheckerMove) this.opening.getMoves().get(this.moveIndex), animate);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Reverses a move that has already been applied, first on board and then in boardView. It
     * requires both a board and a move, and throws otherwise.
     */
    public final void undoMove(final CheckerMove move) throws Exception {
        final CheckersBoardData target = this.board;
        if (target == null) {
            throw new Exception("Argument exception");
        }
        if (move == null) {
            throw new Exception("Argument exception");
        }
        final BoardPosition from = move.FromPos;
        // The piece goes back to its source and the destination is emptied before any demotion or
        // restoration, so the later steps see the pre-move layout.
        target.getPiece(from).setPiece(target.getPiece(move.ToPos).piece);
        target.getPiece(move.ToPos).piece = null;
        if (move.WasUpgraded) {
            target.getPiece(from).demote();
        }
        if (move.Type == FigureMoveType.BeatMove) {
            // For a capture, the piece recorded in BeatChecker is put back on BeatPos.
            target.getPiece(move.BeatPos).restorePiece(move.BeatChecker);
        }
        Checker piece;
        // This is read after the demotion, so a promoted move yields the un-crowned piece, whose
        // source cell is redrawn at the end.
        if (move.WasUpgraded) {
            piece = this.board.getPiece(from).piece;
        } else {
            piece = null;
        }
        if (move.Type == FigureMoveType.BeatMove) {
            // A fresh view is created for the restored captured piece, because applyMove removed
            // the original from the view.
            this.boardView.placeFigure(this.boardView.createPieceView(move.BeatChecker), move.BeatPos.HorPos, move.BeatPos.VerPos, true);
        }
        // The piece is animated back from destination to source without a replacement piece; any
        // demotion is shown by the refresh below.
        this.boardView.animateMove(move.ToPos, from, null);
        if (piece != null) {
            this.boardView.refreshCell(this.board.getPiece(from));
        }
    }
}
