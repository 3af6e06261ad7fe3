/*
 * Scores one colour's material and placement for the checkers search. The constructor tallies that
 * colour's pieces from a board. GetValue turns the tallies into a weighted integer, or, given the
 * opponent's state, into their difference with fixed win and loss values.
 */
package elmelio.games.rcheckers;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersPlayerState;

public class RChPlayerState extends CheckersPlayerState {
	protected RChPlayerState(){
		
	}
	
	public RChPlayerState(CheckersBoardData data, FigureColor checkerType){
		// TotalCheckers counts queens too, while only non-queens add a placement bonus read from
		// scores by row and column.
		for (CheckersBoardCell cell : data.CellList){
			if (cell.getChecker() == null){
				continue;
			}
			
			if (cell.getChecker().Color == checkerType){
				++TotalCheckers;
				if (cell.getChecker().IsQueen){
					++TotalQueens;
				}
				else{
					TotalPosScores += scores[cell.Position.VerPos][cell.Position.HorPos];
				}
			}
		}
	}
	
	public int GetValue(boolean hasOpponentQueen){
		return GetValue(hasOpponentQueen, 0);
	}
	
	public int GetValue(RChPlayerState opponentState){
		return GetValue(opponentState, 0);
	}
	
	public int GetValue(boolean hasOpponentQueen, int step) {
		// Both parameters are ignored. Example: 1 queen among 5 pieces with placement 10 gives
		// 16384 + 5120 + 80 = 21584 before the Random.nextInt(8) term.
		return TotalQueens*16384 + TotalCheckers*1024 + TotalPosScores*8 + Random.nextInt(8);
	}
	
	public int GetValue(RChPlayerState opponentState, int step) {
		// A side with pieces facing none scores near the int limits, offset by step so that a
		// nearer win ranks higher and a later loss ranks less badly. Two empty sides fall through
		// to the plain difference.
		if (TotalCheckers > 0 && opponentState.TotalCheckers == 0){
			return Integer.MAX_VALUE - step  - 1; //Victory for this position.
		}
		else if (TotalCheckers == 0 && opponentState.TotalCheckers > 0){
			return Integer.MIN_VALUE + step  + 1; //Loss for this position.
		}
		
		int ownValue = GetValue(opponentState.TotalQueens > 0);
		int value = opponentState.GetValue(TotalQueens > 0);
		int res = ownValue - value;
		return res;
	}
	
	public static int[][] scores = new int[][]{
		  new int[]{0,4,0,4,0,4,0,4},
		  new int[]{4,0,3,0,3,0,3,0},
		  new int[]{0,3,0,2,0,2,0,4},
		  new int[]{4,0,2,0,1,0,3,0},
		  new int[]{0,3,0,1,0,2,0,4},
		  new int[]{4,0,2,0,2,0,3,0},
		  new int[]{0,3,0,3,0,3,0,4},
		  new int[]{4,0,4,0,4,0,4,0}
	};
}
