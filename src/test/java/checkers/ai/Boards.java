package checkers.ai;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersPlayer;

/** Test positions: eight rows from rank 8 (top) to rank 1, '_' empty, w/b men, W/B kings. */
final class Boards {
    private Boards() {
    }

    static CheckersBoard of(String... rows) throws Exception {
        CheckersBoard board = new CheckersBoard(String.join("", rows));
        // Black starts at the top in every test position.
        board.blackChackersOnTop = true;
        return board;
    }

    /** A game on board with white (the first player) to move unless blackBegins. */
    static MoveSearchTask game(CheckersBoard board, boolean whiteBegins) throws Exception {
        MoveSearchTask game = new MoveSearchTask(board, new CheckersPlayer(), new CheckersPlayer());
        game.BeginGame(FigureColor.WHITE, whiteBegins, 0L);
        return game;
    }
}
