/*
 * Tallies one color's pieces on a board and turns the counts into a score. The score is taken
 * relative to the opponent's tally, with extreme values when one side has no pieces left.
 */
package elmelio.games.checkers.gothic;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPlayerState;

public class ChGothicPlayerState extends RChPlayerState {
	protected ChGothicPlayerState() {}
	
	/**
	 * TotalCheckers includes queens. The positional table scores is added only for non-queens,
	 * indexed by row and then column.
	 */
	public ChGothicPlayerState(CheckersBoardData data, FigureColor checkerType) {
		for (CheckersBoardCell cell : data.CellList)
		{
			if (cell.getChecker() != null && cell.getChecker().Color == checkerType)
			{
				TotalCheckers++;
				if (cell.getChecker().IsQueen)
				{
					TotalQueens++;
				}
				else {
					TotalPosScores += ChGothicPlayerState.scores[cell.Position.VerPos][cell.Position.HorPos];
				}
			}
		}	
	}
	
	@Override
	public int GetValue(boolean hasOpponentQueen) {
		return GetValue(hasOpponentQueen, 0);
	}
	
	public int GetValue(ChGothicPlayerState opponentState) {
		return GetValue(opponentState, 0);
	}
	
	@Override
	public int GetValue(boolean hasOpponentQueen, int step) {
		// Each piece is worth 4 and a queen a further 4, plus a random 0 to 3 from nextInt(4);
		// TotalPosScores and step do not enter the value. Example: 5 pieces including 1 queen give
		// 24 to 27.
		return (TotalQueens*4 + TotalCheckers*4) + Random.nextInt(4);
	}
	
	public int GetValue(ChGothicPlayerState opponentState, int step) {
		// A side with pieces against none scores Integer.MAX_VALUE minus step minus 1, so step 2
		// gives MAX_VALUE - 3 and a quicker win scores higher; the mirror case scores near
		// MIN_VALUE. Otherwise the two material scores are subtracted, each with its own random
		// part.
		return  TotalCheckers > 0 && opponentState.TotalCheckers == 0 ? Integer.MAX_VALUE - step-1:
	        TotalCheckers == 0 && opponentState.TotalCheckers > 0 ? Integer.MIN_VALUE + step+1:
	        GetValue(opponentState.TotalQueens > 0) - opponentState.GetValue(TotalQueens > 0);
	}
};
