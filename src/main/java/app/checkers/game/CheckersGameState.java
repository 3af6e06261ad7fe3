package app.checkers.game;

import ads.CoreUtils;

import java.util.ArrayList;
import java.util.Iterator;

import adsdk.AbstractSdkDecoder;

import checkers.ai.ColorBoardView;
import checkers.engine.Board;
import checkers.engine.CheckersBoard;
import checkers.engine.History;
import checkers.engine.Move;
import checkers.engine.Piece;

import draughts.BoardPosition;
import draughts.MoveType;
import draughts.PieceColor;

import locale.Localizer;

import elmelio.damasi.DamasiBoardView;
import elmelio.ui.checkers.CheckersGadgetView;
import elmelio.ui.games.SavedBoardGame;

import strings.TextConcat;

import text.StringBuilders;

public final class CheckersGameState extends AbstractSdkDecoder {
    public SavedBoardGame savedGame;
    public CheckersBoard board;
    public History history;
    public DamasiBoardView boardView;
    public CheckersGadgetView gadgetView;

    /**
     * Returns the starting position as "side:W...:B...", or "" for the standard start. It mutates
     * state: board is rewound and history.position ends at 0.
     */
    public final String getNotation() {
        // Undo every move in the history so the board is back at its starting position.
        if (history != null) {
            try {
                Board checkpoint = board;
                if (checkpoint == null) {
                    throw new Exception("Argument exception");
                }
                // Each pass undoes one move. The piece goes back, promotion is reverted and a
                // captured piece is restored. The loop stops once position reaches 0 or there are
                // no moves.
                while (true) {
                    History pos = history;
                    Move move = null;
                    int position = pos.position;
                    if ((position > 0 && pos.moves.size() > 0) != false) {
                        pos = history;
                        position = pos.position;
                        if (position > 0) {
                            ArrayList moves = pos.moves;
                            if (moves.size() > 0) {
                                position = --pos.position;
                                move = (Move) moves.get(position);
                            }
                        }
                        if (move != null) {
                            BoardPosition from = move.from;
                            checkpoint.getCell(from).setPiece(checkpoint.getCell(move.to).piece);
                            checkpoint.getCell(move.to).piece = null;
                            if (move.promoted) {
                                checkpoint.getCell(from).demote();
                            }
                            if (move.type == MoveType.BeatMove) {
                                checkpoint.getCell(move.beaten).restore(move.capturedPiece);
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
        // The side letter comes from the first recorded move: B if black moved first, otherwise W,
        // also with no history.
        String resultWithTurn;
        if (history != null) {
            ArrayList moves = history.moves;
            if (moves.size() > 0) {
                int moveIndex = 0;
                Move move = (Move) moves.get(moveIndex);
                PieceColor color = move.player;
                if (color == PieceColor.BLACK) {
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
        Board boardView = board;
        int boardSize = boardView.size;
        // Per square: 1 = white piece, 2 = black piece, 8 = king.
        byte[] notation = new byte[boardSize * boardSize];
        int index = 0;
        for (int row = 0; row < boardView.size; row++) {
            for (int col = 0; col < boardView.size; col++) {
                Piece cellPiece = boardView.cells[row][col].piece;
                if (cellPiece != null) {
                    if (cellPiece.color == PieceColor.WHITE) {
                        notation[index] = (byte) (notation[index] | 1);
                    } else {
                        notation[index] = (byte) (notation[index] | 2);
                    }
                    if (cellPiece.king) {
                        notation[index] = (byte) (notation[index] | 8);
                    }
                }
                index++;
            }
        }
        // Squares are numbered from 1 in row-major order, e.g. row 5, column 0 is 41. Kings get a
        // "K" prefix.
        for (int value = 0; value < 64; value++) {
            byte pieceValue = notation[value];
            if ((pieceValue & 1) == 1) {
                if ((pieceValue & 8) == 8) {
                    resultWithTurn = com.google.android.gms.internal.play_billing.a_2.f(resultWithTurn, "K").append(value + 1).append(",").toString();
                } else {
                    resultWithTurn = StringBuilders.of(resultWithTurn).append(value + 1).append(",").toString();
                }
            }
        }
        // The trailing comma is dropped before the black section. With no white pieces the result
        // reads "W:W:B...".
        resultWithTurn = CoreUtils.removeSuffix(resultWithTurn, ",") + ":B";
        for (int value = 0; value < 64; value++) {
            byte pieceValue = notation[value];
            if ((pieceValue & 2) == 2) {
                if ((pieceValue & 8) == 8) {
                    resultWithTurn = com.google.android.gms.internal.play_billing.a_2.f(resultWithTurn, "K").append(value + 1).append(",").toString();
                } else {
                    resultWithTurn = StringBuilders.of(resultWithTurn).append(value + 1).append(",").toString();
                }
            }
        }
        resultWithTurn = CoreUtils.removeSuffix(resultWithTurn, ",");
        // White on rows 5–6 (41–56) and black on rows 1–2 (9–24).
        String standardFen = "W:W41,42,43,44,45,46,47,48,49,50,51,52,53,54,55,56:B9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24";
        if (resultWithTurn.equals(standardFen)) {
            resultWithTurn = "";
        }
        return resultWithTurn;
    }

    /**
     * Builds numbered move text ending in "*", or "" for no moves. history must be non-null.
     */
    public final String getMoveText() {
        String notation = "";
        String previous = "";
        boolean whiteDone = false;
        int moveNo = 1;
        Iterator moveIt = history.moves.iterator();
        while (moveIt.hasNext()) {
            Move move = (Move) moveIt.next();
            PieceColor player = move.player;
            BoardPosition from = move.from;
            // A number is written only before a white move that doesn't directly follow another
            // white move.
            if (player == PieceColor.WHITE) {
                if (!whiteDone) {
                    notation = notation + moveNo + ". ";
                    moveNo++;
                }
                whiteDone = true;
            } else {
                // Only a black first move gets the "1. .. " prefix.
                if (moveNo == 1 && previous.equals("")) {
                    notation = TextConcat.concat(notation, "1. .. ");
                    moveNo++;
                }
                whiteDone = false;
            }
            // A move starting where the previous one ended continues a capture chain, e.g. "21x30
            // " then 30→39 gives "21x30x39 ".
            if (previous.equals(from.toString())) {
                notation = CoreUtils.removeSuffix(notation, " ") + "x" + move.to + " ";
            } else {
                MoveType moveType = move.type;
                String notationAddon = moveType == MoveType.BeatMove ? from + "x" + move.to : from + "-" + move.to;
                notation = androidx.activity.l_2.c(StringBuilders.of(notation), notationAddon, " ");
            }
            previous = move.to.toString();
        }
        if (!notation.equals("")) {
            notation = notation.concat("*");
        }
        return notation;
    }

    /**
     * On failure the exception is printed and the fields set so far remain.
     */
    public final void loadBoard(DamasiBoardView boardView, CheckersGadgetView gadgetView) {
        SavedBoardGame savedGame = this.savedGame;
        try {
            board = new CheckersBoard(savedGame.BoardData);
            history = History.parse(checkers.engine.History);
            this.boardView = boardView;
            // The view is reset before the new board is attached.
            boardView.reset();
            DamasiBoardView boardView2 = this.boardView;
            CheckersBoard board = this.board;
            boardView2.setBoard(board);
            this.gadgetView = gadgetView;
            refreshBoard();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * gadgetView must already be set, as loadBoard does.
     */
    public final void refreshBoard() {
        CheckersBoard board = this.board;
        ColorBoardView topBoard = new ColorBoardView(board, PieceColor.WHITE);
        ColorBoardView bottomBoard = new ColorBoardView(board, PieceColor.BLACK);
        gadgetView.setPlayers(topBoard, bottomBoard);
        String gadgetName = Localizer.translate(savedGame.Title);
        gadgetView.setText(gadgetName);
    }

    public final void showMove(Move move) {
        refreshBoard();
        try {
            // Highlights the origin, the captured square for captures, then the destination.
            boardView.highlight(board.getCell(move.from));
            MoveType moveType = move.type;
            if (moveType == MoveType.BeatMove) {
                boardView.highlight(board.getCell(move.beaten));
            }
            boardView.highlight(board.getCell(move.to));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public CheckersGameState() {
        super(0);
    }
}
