/*
 * Turns each tap on a board cell in the position editor into an edit of both the game model and
 * the board view, chosen by the editor's current mode. Every branch changes the model's cells and
 * the view's figures together so the two stay in step. selectedPosition is the state kept between
 * taps: it is the source cell for Move and Copy, and Remove clears it. Each tap ends by calling
 * the callback with null, and any exception is printed instead of thrown.
 */
package app.checkers.game;

import android.widget.Toast;

import ads.Callback;

import checkers.ai.CheckersBoard;

import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.Checker;

import elmelio.damasi.DamasiBoardView;
import elmelio.damasi.R;
import elmelio.ui.games.BoardEditor;
import elmelio.ui.games.CellClickListener;
import elmelio.ui.games.BoardBinding;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;

import app.ui2.CellHighlight;

public final class BoardTouchHandler extends BoardEditor implements CellClickListener {
    public DamasiBoardView boardView;
    public CheckersBoard game;
    public BoardPosition selectedPosition;

    @Override
    public final void onCellClick(int x, int y) {
        try {
            BoardPosition clicked = new BoardPosition(x, y);
            // Highlights are wiped on every tap, so any branch that wants a selection to stay
            // visible must set it again.
            this.boardView.clearSelection();
            Mode mode = this.mode;
            if (mode == Mode.ChangeFigure) {
                if (this.boardView.hasPiece(x, y)) {
                    Checker piece = this.game.getCell(clicked).piece;
                    // The toggle works both ways, queen to plain piece and plain piece to queen,
                    // and the view's figure is then rebuilt from the updated model piece.
                    piece.IsQueen = !piece.IsQueen;
                    this.boardView.removePiece(x, y, false);
                    this.boardView.placeFigure(this.boardView.createPieceView(this.game.getCell(clicked).piece), clicked.HorPos, y, false);
                }
            } else if (mode == Mode.Remove) {
                if (this.boardView.hasPiece(x, y)) {
                    FigureColor color = this.game.getCell(clicked).piece.Color;
                    // Counts the pieces of the tapped piece's colour, this one included, and
                    // removal needs a count above one, so the last piece of a colour is never
                    // removed. With two black pieces left the count is 2 and one is removed; with
                    // one left the count is 1 and the tap does nothing.
                    int count = 0;
                    for (CheckersBoardCell cellState : this.game.CellList) {
                        Checker piece = cellState.piece;
                        if (piece != null && piece.Color == color) {
                            count++;
                        }
                    }
                    if (count > 1) {
                        this.selectedPosition = null;
                        this.boardView.removePiece(x, y, true);
                        this.game.getCell(clicked).piece = null;
                    }
                }
            } else if (this.selectedPosition == null) {
                if (this.boardView.hasPiece(x, y)) {
                    this.boardView.setCellState(clicked, CellHighlight.Selected);
                    this.selectedPosition = clicked;
                } else {
                    this.selectedPosition = null;
                }
            } else if (mode == Mode.Move) {
                if (this.boardView.hasPiece(x, y)) {
                    this.boardView.setCellState(clicked, CellHighlight.Selected);
                    this.selectedPosition = clicked;
                } else {
                        BoardPosition origin = selectedPosition;
                        // The animation starts from the old cell before the model changes. The
                        // piece then sits in the tapped cell, which becomes the new selection, so
                        // later taps keep moving the same piece.
                        boardView.animateMove(
                                origin,
                                clicked,
                                null
                        );
                    Checker movedPiece = this.game.getCell(this.selectedPosition).piece;
                    this.game.getCell(this.selectedPosition).piece = null;
                    this.game.getCell(clicked).putPiece(movedPiece);

                    this.boardView.setCellState(clicked, CellHighlight.Selected);
                    this.selectedPosition = clicked;
                }
            } else if (mode == Mode.Copy) {
                if (!this.boardView.hasPiece(x, y)) {
                    Checker original = this.game.getCell(this.selectedPosition).piece;
                    int count = 0;
                    for (CheckersBoardCell cellState2 : this.game.CellList) {
                        Checker piece = cellState2.piece;
                        if (piece != null && piece.Color == original.Color) {
                            count++;
                        }
                    }
                    // At most 16 pieces per colour: with 15 on the board a copy makes 16, and with
                    // 16 the copy is refused and a message is shown if a binding is set.
                    if (count < 16) {
                        Checker copy = new Checker(original.Color);
                        copy.IsQueen = original.IsQueen;
                        this.game.getCell(clicked).putPiece(copy);
                        this.boardView.placeFigure(this.boardView.createPieceView(copy), clicked.HorPos, clicked.VerPos, true);
                    } else {
                        BoardBinding binding = this.binding;
                        if (binding != null) {
                            String message = binding.activity.getResources().getString(R.string.term_message_composition_to_many);
                            Toast.makeText(binding.activity, message, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // The clicked cell becomes the selection when it holds a piece, whether copied onto
                // or already occupied. That cell is then the next copy source. Otherwise the
                // previous selection stays and is highlighted again.
                if (this.game.getCell(clicked).piece != null) {
                    this.selectedPosition = clicked;
                }
                this.boardView.setCellState(this.selectedPosition, CellHighlight.Selected);
            }

            Callback callback = this.callback;
            if (callback != null) {
                callback.call(null);
            }
        } catch (Exception th) {
            th.printStackTrace();
        }
    }
}
