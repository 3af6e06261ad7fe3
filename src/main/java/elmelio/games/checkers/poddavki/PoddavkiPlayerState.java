/*
 * Counts one color's checkers, queens and square weights on a board and turns them into a score.
 * Plain checkers add the table weight of their square, while queens are counted but get no weight.
 */
package elmelio.games.checkers.poddavki;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersPlayerState;

public class PoddavkiPlayerState extends CheckersPlayerState
{
	/**
	 * Indexed [VerPos][HorPos]. Edge squares weigh 4 and the centre squares 1, and zeros fall on
	 * squares where v+h is even.
	 */
	public static int[][] scores = new int[][]{
		{0,4,0,4,0,4,0,4},
		{4,0,3,0,3,0,3,0},
		{0,3,0,2,0,2,0,4},
		{4,0,2,0,1,0,3,0},
		{0,3,0,1,0,2,0,4},
		{4,0,2,0,2,0,3,0},
		{0,3,0,3,0,3,0,4},
		{4,0,4,0,4,0,4,0}};
	
	protected PoddavkiPlayerState()
	{
		
	}
	
	public PoddavkiPlayerState(CheckersBoardData data, FigureColor checkerType)
	{
		for (CheckersBoardCell cell : data.CellList)
		{
			if (cell.getChecker() != null && cell.getChecker().Color == checkerType)
			{
				++TotalCheckers;
				
				if (cell.getChecker().IsQueen)
				{
					++TotalQueens;
				}
				else TotalPosScores += scores[cell.Position.VerPos][cell.Position.HorPos];
			}
		}
	}
	
	public int GetValue(boolean hasOpponentQueen)
	{
		return GetValue(hasOpponentQueen, 0);
	}
	
	public int GetValue(PoddavkiPlayerState opponentState)
	{
		return GetValue(opponentState, 0);
	}
	
	public int GetValue(boolean hasOpponentQueen, int step)
	{
		// Example: 5 checkers with a weight sum of 12 give 5120 + 96 plus Random.nextInt(8).
		// hasOpponentQueen and step are ignored.
		return 1024 * TotalCheckers + 8 * TotalPosScores + Random.nextInt(8);
	}
	
	public int GetValue(PoddavkiPlayerState opponentState, int step)
	{
		// If only this side has checkers, the result is MAX_VALUE − step − 1. If only the opponent
		// has them, it is MIN_VALUE + step + 1. Otherwise, including when both are empty, the two
		// plain values are subtracted.
		return TotalCheckers > 0 && opponentState.TotalCheckers == 0 ?
				Integer.MAX_VALUE - step - 1 :
					TotalCheckers == 0 && opponentState.TotalCheckers > 0 ?
				Integer.MIN_VALUE + step + 1 :
						GetValue(opponentState.TotalQueens > 0) -
						opponentState.GetValue(TotalQueens > 0);
	}
}
