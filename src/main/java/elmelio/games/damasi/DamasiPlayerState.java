package elmelio.games.damasi;

import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPlayerState;

/**
 * One side's material on a Damasi board. Every cell is playable, so men score by how far they
 * have advanced towards the crowning row, with a small bonus for the four middle files.
 */
public class DamasiPlayerState extends RChPlayerState {
	public DamasiPlayerState(CheckersBoardData data, FigureColor checkerType) {
		int size = CheckersBoardData.Size;
		FigureOrientation orientation = data.GetCheckerOrientation(checkerType);

		for (CheckersBoardCell cell : data.CellList) {
			if (cell.getChecker() == null || cell.getChecker().Color != checkerType)
				continue;

			++TotalCheckers;
			if (cell.getChecker().IsQueen) {
				++TotalQueens;
			} else {
				int v = cell.Position.VerPos;
				int h = cell.Position.HorPos;
				TotalPosScores += orientation == FigureOrientation.DOWN ? v : size - 1 - v;
				if (h >= 2 && h <= size - 3)
					TotalPosScores += 1;
			}
		}
	}
}
