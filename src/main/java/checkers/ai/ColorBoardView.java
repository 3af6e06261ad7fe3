package checkers.ai;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersPlayerState;

/**
 * The pieces one side has on a board, for the counters beside it: TotalCheckers counts all of
 * them, TotalQueens the kings among them.
 */
public final class ColorBoardView extends CheckersPlayerState {
    public final FigureColor Color;

    public ColorBoardView(CheckersBoardData board, FigureColor color) {
        this.Color = color;
        for (CheckersBoardCell cell : board.CellList) {
            Checker checker = cell.getChecker();
            if (checker != null && checker.Color == color) {
                TotalCheckers++;
                if (checker.IsQueen) {
                    TotalQueens++;
                }
            }
        }
    }
}
