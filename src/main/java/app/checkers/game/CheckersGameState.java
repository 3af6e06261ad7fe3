/*
 * Holds one saved checkers game: the board, its move history and the two views that show it.
 * loadBoard rebuilds board and history from the saved game and attaches the views, and
 * refreshBoard and showMove depend on those views and on savedGame being set. getNotation rewinds
 * the live board through the history to write the starting position as square lists. getMoveText
 * renders the history as numbered move text.
 */
package app.checkers.game;

import ads.CoreUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import checkers.ai.ColorBoardView;
import elmelio.games.checkers.CheckersBoardData;
import checkers.ai.CheckersBoard;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.Checker;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureMoveType;
import elmelio.games.board.FigureColor;

import titles.Localizer;

import elmelio.damasi.DamasiBoardView;
import elmelio.ui.checkers.CheckersGadgetView;
import elmelio.ui.games.SavedBoardGame;

import strings.TextConcat;

import text.StringBuilders;

public final class CheckersGameState {
    /**
     * Source of the board data, history text and title used by loadBoard and refreshBoard.
     */
    public SavedBoardGame savedGame;
    public CheckersBoard board;
    public CheckersGameHistory history;
    public DamasiBoardView boardView;
    public CheckersGadgetView gadgetView;

    /**
     * Returns the starting position as "side:W...:B...", or "" for the standard start. It mutates
     * state: board is rewound and the history cursor ends at 0.
     */
    public final String getNotation() {
        // Undo every move in the history so the board is back at its starting position.
        if (history != null) {
            try {
                // checkpoint is the live board, not a copy, so each undo below changes this.board
                // itself; a null board skips the rewind entirely.
                CheckersBoardData checkpoint = board;
                if (checkpoint == null) {
                    throw new Exception("Argument exception");
                }
                while (true) {
                    CheckersGameHistory pos = history;
                    CheckerMove move = null;
                    int position = pos.getCursor();
                    // Each pass lowers the cursor by one and takes the move at the new index, so
                    // moves are undone from last to first until the cursor reaches 0.
                    if ((position > 0 && pos.getMoves().size() > 0) != false) {
                        pos = history;
                        position = pos.getCursor();
                        if (position > 0) {
                            List moves = pos.getMoves();
                            if (moves.size() > 0) {
                                pos.setCursor(--position);
                                move = (CheckerMove) moves.get(position);
                            }
                        }
                        if (move != null) {
                            BoardPosition from = move.FromPos;
                            // Undoing a move puts the destination piece back on its origin and
                            // empties the destination. A promoted piece is then demoted, and a
                            // captured checker is put back on BeatPos.
                            checkpoint.getCell(from).setPiece(checkpoint.getCell(move.ToPos).piece);
                            checkpoint.getCell(move.ToPos).piece = null;
                            if (move.WasUpgraded) {
                                checkpoint.getCell(from).demote();
                            }
                            if (move.Type == FigureMoveType.BeatMove) {
                                checkpoint.getCell(move.BeatPos).restore(move.BeatChecker);
                            }
                        }
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String resultWithTurn;
        // The side prefix comes from the colour of the first move: black moving first gives "B",
        // anything else, including an empty or null history, gives "W", and ":W" opens the white
        // list.
        if (history != null) {
            List moves = history.getMoves();
            if (moves.size() > 0) {
                int moveIndex = 0;
                CheckerMove move = (CheckerMove) moves.get(moveIndex);
                FigureColor color = move.Color;
                if (color == FigureColor.BLACK) {
                    resultWithTurn = "B:W";
                } else {
                    resultWithTurn = "W:W";
                }
            } else {
                resultWithTurn = "W:W";
            }
        } else {
            resultWithTurn = "W:W";
        }
        CheckersBoardData boardView = board;
        int boardSize = CheckersBoardData.Size;
        // Per square: 1 = white piece, 2 = black piece, 8 = king.
        byte[] notation = new byte[boardSize * boardSize];
        // index runs row by row, so the square at row r, column c gets index r*Size+c and is
        // written as that index plus 1.
        int index = 0;
        for (int row = 0; row < boardSize; row++) {
            for (int col = 0; col < boardSize; col++) {
                Checker cellPiece = boardView.Table[row][col].piece;
                if (cellPiece != null) {
                    if (cellPiece.Color == FigureColor.WHITE) {
                        notation[index] = (byte) (notation[index] | 1);
                    } else {
                        notation[index] = (byte) (notation[index] | 2);
                    }
                    if (cellPiece.IsQueen) {
                        notation[index] = (byte) (notation[index] | 8);
                    }
                }
                index++;
            }
        }
        // Appends each white square as its 1-based number, prefixed with K for kings: on an 8-wide
        // board a man at row 5, column 0 has index 40 and adds "41,", a king at index 0 adds
        // "K1,".
        for (int value = 0; value < 64; value++) {
            byte pieceValue = notation[value];
            if ((pieceValue & 1) == 1) {
                if ((pieceValue & 8) == 8) {
                    resultWithTurn = new StringBuilder(resultWithTurn).append("K").append(value + 1).append(",").toString();
                } else {
                    resultWithTurn = StringBuilders.of(resultWithTurn).append(value + 1).append(",").toString();
                }
            }
        }
        // The trailing comma is dropped before ":B" opens the black list; with no white pieces the
        // text is just the prefix followed by ":B".
        resultWithTurn = CoreUtils.removeSuffix(resultWithTurn, ",") + ":B";
        for (int value = 0; value < 64; value++) {
            byte pieceValue = notation[value];
            if ((pieceValue & 2) == 2) {
                if ((pieceValue & 8) == 8) {
                    resultWithTurn = new StringBuilder(resultWithTurn).append("K").append(value + 1).append(",").toString();
                } else {
                    resultWithTurn = StringBuilders.of(resultWithTurn).append(value + 1).append(",").toString();
                }
            }
        }
        resultWithTurn = CoreUtils.removeSuffix(resultWithTurn, ",");
        // A position equal to this layout with white to move returns "", so only non-standard
        // starts produce a position string.
        String standardFen = "W:W41,42,43,44,45,46,47,48,49,50,51,52,53,54,55,56:B9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24";
        if (resultWithTurn.equals(standardFen)) {
            resultWithTurn = "";
        }
        return resultWithTurn;
    }

    /**
     * Walks history in order and needs history to be set; a null history is not handled here.
     */
    public final String getMoveText() {
        String notation = "";
        String previous = "";
        boolean whiteDone = false;
        int moveNo = 1;
        Iterator moveIt = history.getMoves().iterator();
        while (moveIt.hasNext()) {
            CheckerMove move = (CheckerMove) moveIt.next();
            FigureColor player = move.Color;
            BoardPosition from = move.FromPos;
            // A white move opens a new move number only after a black move or at the start, so
            // consecutive white entries share one number.
            if (player == FigureColor.WHITE) {
                if (!whiteDone) {
                    notation = notation + moveNo + ". ";
                    moveNo++;
                }
                whiteDone = true;
            } else {
                // When black makes the very first move, "1. .. " stands in for white's empty move
                // and the counter moves on to 2.
                if (moveNo == 1 && previous.equals("")) {
                    notation = TextConcat.concat(notation, "1. .. ");
                    moveNo++;
                }
                whiteDone = false;
            }
            // A move that starts where the previous one ended continues a jump: with squares
            // printed as A, B, C, the text "AxB " followed by a move from B to C becomes "AxBxC ".
            if (previous.equals(from.toString())) {
                notation = CoreUtils.removeSuffix(notation, " ") + "x" + move.ToPos + " ";
            } else {
                FigureMoveType moveType = move.Type;
                // Captures join the squares with "x", plain moves with "-".
                String notationAddon = moveType == FigureMoveType.BeatMove ? from + "x" + move.ToPos : from + "-" + move.ToPos;
                notation = StringBuilders.of(notation).append(notationAddon).append(" ").toString();
            }
            previous = move.ToPos.toString();
        }
        // "*" closes the text only when at least one move was written; an empty history returns
        // "".
        if (!notation.equals("")) {
            notation = notation.concat("*");
        }
        return notation;
    }

    /**
     * Board and history are rebuilt from savedGame, discarding in-memory changes; if parsing fails
     * the trace is printed and the views are not attached.
     */
    public final void loadBoard(DamasiBoardView boardView, CheckersGadgetView gadgetView) {
        SavedBoardGame savedGame = this.savedGame;
        try {
            board = new CheckersBoard(savedGame.BoardData);
            history = CheckersGameHistory.Parse(savedGame.History);
            this.boardView = boardView;
            // The view is cleared before the new board is attached.
            boardView.clearBoard();
            this.boardView.setBoard(this.board);
            this.gadgetView = gadgetView;
            refreshBoard();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void refreshBoard() {
        CheckersBoard board = this.board;
        // Both wrappers share the one board, one for white and one for black, and the gadget gets
        // them as its two players.
        ColorBoardView topBoard = new ColorBoardView(board, FigureColor.WHITE);
        ColorBoardView bottomBoard = new ColorBoardView(board, FigureColor.BLACK);
        gadgetView.setPlayers(topBoard, bottomBoard);
        // The gadget title is the saved game's title run through Localizer.
        String gadgetName = Localizer.translate(savedGame.Title);
        gadgetView.setText(gadgetName);
    }

    public final void showMove(CheckerMove move) {
        // The gadget is refreshed before the cells, so it reflects the board even if a cell lookup
        // throws.
        refreshBoard();
        try {
            // Redraws the origin, the captured square for captures, then the destination.
            boardView.refreshCell(board.getCell(move.FromPos));
            FigureMoveType moveType = move.Type;
            // BeatPos is only read for captures, since other moves have no captured square.
            if (moveType == FigureMoveType.BeatMove) {
                boardView.refreshCell(board.getCell(move.BeatPos));
            }
            boardView.refreshCell(board.getCell(move.ToPos));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public CheckersGameState() {
    }
}
