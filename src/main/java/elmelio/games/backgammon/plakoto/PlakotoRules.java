/*
 * Plakoto rules: move generation chains single-die steps into routes, and a landing is allowed
 * onto a point with at most one opposing checker. performMove pins a lone opposing checker by
 * covering it and releases it when the point is left. checkGameResult adds head-point outcomes
 * when the base rules give no result. One shared instance comes from get.
 */
package elmelio.games.backgammon.plakoto;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.backgammon.BGBaseRules;
import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.BGRoutedMove;
import elmelio.games.backgammon.BGRules;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;

public class PlakotoRules extends BGRules{

	protected static PlakotoRules instance;
	
	protected PlakotoRules()
	{
	}
	/**
	 * Returns the shared rules object, creating it on the first call; engines use this instead of
	 * the protected constructor.
	 */
	public static BGBaseRules get()
	{
		if((instance == null)||!(instance instanceof PlakotoRules))
			instance = new PlakotoRules();
		return instance;
	}
	@Override
	public BoardGameResult checkGameResult(BGBoard data,int moves)throws Exception{
		BoardGameResult res = super.checkGameResult(data,moves);
		if(res == BoardGameResult.Undefined)
		{
			// Only reached when the base rules are undecided. White wins when black has exactly
			// one checker on 23, white has at least one there and point 0 is empty of white.
			// Black's win mirrors this on point 0, and the draw needs both heads in that state.
			if((data.Black.Positions[23] == 1) && (data.White.Positions[23]>=1)&&(data.White.Positions[0]==0))
				res = BoardGameResult.WhitesWin;
			else if((data.White.Positions[0] == 1)&&(data.Black.Positions[0]>=1)&&(data.Black.Positions[23]==0))
				res = BoardGameResult.BlacksWin;
			else if((data.White.Positions[0] == 1)&&(data.Black.Positions[0]>=1)&&(data.Black.Positions[23]==1)&&(data.White.Positions[23]>=1))
				res = BoardGameResult.Draw;
			else res = BoardGameResult.Undefined;
		}
		return res;
	}
	@Override
	public List<BGMove> getPossibleMoves(BGBoard data,BGDiceResult dice, boolean allowHeadMove) {
		List<BGMove> moves = new ArrayList<BGMove>();
		if(dice.totalValues() == 0) return moves; 
		List<BGRoutedMove> rMoves = getPossibleRoutedMoves(data, dice, allowHeadMove);
		List<BGMove> convertedMoves=convertRoutedMoves(rMoves);
		return convertedMoves;
	}
	@Override
	public List<BGRoutedMove> getPossibleRoutedMoves(BGBoard data,BGDiceResult dice, boolean allowHeadMove) {
		// True when one die alone equals the remaining total, e.g. valueA 4, valueB 0, total 4;
		// handed on to filterMaxMoves.
		boolean isLastDiceValue = (dice.valueA == dice.totalValues())||(dice.valueB == dice.totalValues());
		List<BGRoutedMove> moves = new ArrayList<BGRoutedMove>();
		if(dice.totalValues()==0) return moves;
		int[][] diceSeqValues=dice.getValuesSequences();	
		BGBoardSide activeBoard = data.getActiveSide();
		BGBoardSide passiveBoard = data.getPassiveSide();
		FigureColor activeColor=data.getActiveColor();
		int homeCount = BGBoardAnalyser.countInHome(activeBoard);
		boolean allInHome = (homeCount == 15);
		if(allInHome)
		{
			// final phase: bearing off
			int maxDiceValue=Math.max(dice.valueA, dice.valueB);
			// One flag per dice sequence, set after every evaluated step, so the larger-die
			// overshoot bear-off is granted only on the first step examined for that sequence
			// across all home points.
			boolean[] longMoveFound=new boolean[2];
			int[] home = BGBoardAnalyser.getHomePositions(activeBoard);		
			for(int i = 0;i<6;i++)
			{
				int from = home[i];
				if((activeBoard.Positions[from] == 0))continue;
				if(activeBoard.Covered[from]) continue;
				for(int sd=0;sd<diceSeqValues.length;sd++)
				{
					BGRoutedMove rMove=new BGRoutedMove();
					int nFrom=from;
					for(int d=0;d<diceSeqValues[sd].length;d++)
					{
						int diceValue=diceSeqValues[sd][d];
						int res=calcValue(activeColor,nFrom,diceValue);
						BGMove move = null;
						// Exact bear-off comes first, then a plain move onto an uncovered point
						// with at most one opposing checker; a die that overshoots the edge bears
						// off only if it is the larger die.
						if(res==BGConstants.POS_COLLECTED)
							move=new BGMove(activeColor,nFrom,BGConstants.POS_COLLECTED,diceValue);
						else if(res>BGConstants.NARDE_INVALID_POS && passiveBoard.Positions[res]<=1 && !activeBoard.Covered[res])// plain move
							move=new BGMove(activeColor,nFrom,res,diceValue);
						else if(res> BGConstants.NARDE_INVALID_POS && passiveBoard.Positions[res]==1)
							move=null;
						else if((!longMoveFound[sd])&&(diceValue==maxDiceValue)&&(res==BGConstants.NARDE_INVALID_POS))// bear off with the larger die
							move=new BGMove(activeColor,nFrom,BGConstants.POS_COLLECTED,maxDiceValue);						
						longMoveFound[sd]=true;
						
						if(move==null)break;
						nFrom=move.ToPos;
						// The route is copied before each append, so every prefix stays in moves:
						// rolling 3 then 5 from one point yields a one-step and a two-step route.
						rMove=rMove.getCopy();
						rMove.add(move);
						moves.add(rMove);
						if((res == BGConstants.NARDE_INVALID_POS)||(res==BGConstants.POS_COLLECTED)) break;
					}
				}
			}
		}
		else 
		{
			int FROM = 0;
			int TO = 23;
			for(int from = FROM; from <= TO; from++)
			{
				if(activeBoard.Positions[from] == 0)continue;
				if(activeBoard.Covered[from]) continue;
				for(int sd=0;sd<diceSeqValues.length;sd++)
				{
					BGRoutedMove rMove=new BGRoutedMove();
					int nFrom=from;
				for(int d=0;d<diceSeqValues[sd].length;d++)
				{					
						BGMove m = calcNonHomeMove(nFrom, activeColor, activeBoard, passiveBoard, diceSeqValues[sd][d]);
						if(m==null)break;
						nFrom=m.ToPos;
						rMove=rMove.getCopy();
						rMove.add(m);
						moves.add(rMove);					
					}
				}			
			}
		}		
		if(homeCount!=14)
			filterMaxMoves(moves,dice,diceSeqValues,isLastDiceValue);
		return moves;
	}
	@Override
	protected BGMove calcNonHomeMove(int from, FigureColor activeColor,BGBoardSide activeBoard, BGBoardSide passiveBoard,
			int diceValue)
	{
		int to = calcValue(activeColor, from, diceValue);		
		// The target must be on points 0 to 23, hold at most one opposing checker and not be
		// covered for the active side; anything else, bearing off included, gives null.
		return (to >=0 && to <= 23 && passiveBoard.Positions[to]<=1 && !activeBoard.Covered[to]) ? new BGMove(activeColor,from,to,diceValue) : null;
	}
	@Override
	public void performMove(BGBoard data,BGMove move)
	{
		// Moves of the side not to move and null moves change nothing; ToPos may be POS_COLLECTED,
		// which is itself a Positions index holding the borne-off count.
		if(data.getActiveColor() == move.Color && !move.IsNullMove)
		{
			BGBoardSide side = data.getActiveSide();
			side.Positions[move.FromPos] -= 1;
			side.Positions[move.ToPos] += 1;
			BGBoardSide passive = data.getPassiveSide();
			if(move.ToPos != BGConstants.POS_COLLECTED && passive.Positions[move.ToPos] == 1)// pin the opponent's checker
				passive.cover(move.ToPos);
			// When the last own checker leaves a point holding one opposing checker, that checker
			// is uncovered and can move again.
			if(passive.Positions[move.FromPos] == 1 && side.Positions[move.FromPos] == 0)// release the opponent's checker
				passive.unCover(move.FromPos);
		}

	}
}
