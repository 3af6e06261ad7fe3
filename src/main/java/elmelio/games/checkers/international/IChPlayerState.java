/*
 * Summarises one colour's material and placement for scoring. The constructor counts all pieces,
 * the queens, and a placement score for men taken from a fixed table. GetValue turns these into a
 * weighted score, or, against an opponent, into a difference or a near-extreme win or loss value.
 */
package elmelio.games.checkers.international;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPlayerState;

public class IChPlayerState extends RChPlayerState {
	/**
	 * The table is indexed [row][column]. Only dark cells are non-zero, with edge cells scoring 4
	 * and central cells 1.
	 */
	private static int[][] scores10x10 = new int[][] 
            {new int[] { 0, 4, 0, 4, 0, 4, 0, 4, 0, 4 },
             new int[] { 4, 0, 3, 0, 3, 0, 3, 0, 3, 0 },
             new int[] { 0, 3, 0, 2, 0, 2, 0, 2, 0, 4 },
             new int[] { 4, 0, 2, 0, 1, 0, 1, 0, 3, 0 },
             new int[] { 0, 3, 0, 1, 0, 1, 0, 2, 0, 4 },
             new int[] { 4, 0, 2, 0, 1, 0, 1, 0, 3, 0 },
             new int[] { 0, 3, 0, 1, 0, 1, 0, 2, 0, 4 },
             new int[] { 4, 0, 2, 0, 2, 0, 2, 0, 3, 0 },
             new int[] { 0, 3, 0, 3, 0, 3, 0, 3, 0, 4 },
             new int[] { 4, 0, 4, 0, 4, 0, 4, 0, 4, 0 },
             };
	
	protected IChPlayerState() {
	}
	
	public IChPlayerState(CheckersBoardData data, FigureColor color) {
		for (CheckersBoardCell cell : data.CellList)
		{
			if (cell.getChecker() != null && cell.getChecker().Color == color)
			{
				this.TotalCheckers++;
				if (cell.getChecker().IsQueen)
					this.TotalQueens++;
				else
				{
					// Queens get no placement score. For example, a man at row 3, column 0 adds 4.
					this.TotalPosScores += scores10x10[cell.Position.VerPos][cell.Position.HorPos];
				}
			}
		}
	}

	@Override
	public int GetValue(boolean queenExists) {
		return GetValue(queenExists, 0);
	}
	
	@Override
	public int GetValue(RChPlayerState opponentState) {
		return GetValue(opponentState, 0);
	}
	
	@Override
	public int GetValue(boolean queenExists, int level) {
		// A queen counts 32768 on top of its 1024 as a piece, and each placement point counts 8,
		// with a small random term added. Example: 1 queen and 4 men with placement score 12 give
		// 32768 + 5120 + 96 = 37984, plus the random term.
		return this.TotalQueens * 32768 + this.TotalCheckers * 1024 + this.TotalPosScores * 8 + Random.nextInt(8);
	}

	@Override
	public int GetValue(RChPlayerState oponentState, int level) {
		// Having pieces against an opponent with none scores Integer.MAX_VALUE - level - 1, so
		// level 2 gives MAX_VALUE - 3, and the mirror case gives MIN_VALUE + 3. Otherwise,
		// including when both sides have none, the score is this side's value minus the
		// opponent's.
		if (this.TotalCheckers > 0 && oponentState.TotalCheckers == 0) {
			return Integer.MAX_VALUE
					- level - 1;
		} else if (this.TotalCheckers == 0
				&& oponentState.TotalCheckers > 0) {
			return Integer.MIN_VALUE
					+ level + 1;
		} else {
			return GetValue(oponentState.TotalQueens > 0)
					- oponentState.GetValue(this.TotalQueens > 0);
		}
	}
}
