/*
 * Scores a candidate board for the active side by walking every point it occupies and tallying
 * pins it holds over opposing checkers, their distances from its own head and whether its head is
 * left with a lone checker. It then adds a mobility balance from two counters: the opponent's
 * landings are counted with the turn flipped, then the active side's landings are weighted against
 * that opponent map.
 */
package elmelio.games.backgammon.plakoto.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceMoves;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGRules;
import elmelio.games.backgammon.ScoreCalculator;
import elmelio.games.board.FigureColor;

public class PlakotoMovesDeficitExtraPlusStrategy extends PlakotoMovesDeficitStrategy{
	
	public PlakotoMovesDeficitExtraPlusStrategy(BGDiceResult dice, BGEngine e) {
		super(dice, e);
	}
	
	@Override
	public long getScore(BGBoard b){
		int scCovered = 0;
		int scCoveredHome = 0;
		int scMotherOccuped = 0;
		// Starts at 1 and drops to 0 if the own head holds a single checker.
		int scMotherSave = 1;
		int scCoveredDistanse = 0;// how far the pinned checkers are from the head
		int scMaxHomeCoveredDistance = 0;
		int scMaxHomeCoveredBaggage = 0;
		int scMaxCoveredDistance = 0;
		// Only points 1 and 2 (white) or 21 and 22 (black) are critical, and each is visited once,
		// so this ends between 6 and 8.
		int scCriticalPoints = 8;
		
		BGBoardSide active = b.getActiveSide();
		BGBoardSide passive = b.getPassiveSide();
		boolean isWhite = active.isWhite();
		int headPos = 0;
		if(!isWhite)
			headPos = 23;
		// The farthest pinned home point records its checker count only when the own head point is
		// empty.
		int headSize = active.Positions[headPos];
		// walk over the whole board
		for(int j = BGConstants.POSITIONS - 1; j >= 0; j--)
		{
			// pp walks outward from the side's own head, so distanceFromHeadPP runs 0 to 23 for
			// both colours: black at pp 20 gives 3.
			int p, pp = 0, distanceFromHeadPP = 0;
			if(isWhite)
			{
				p = j;
				pp = 23 - j;		
				distanceFromHeadPP = pp;
			}
			else
			{
				p = 23 - j;
				pp = j;
				distanceFromHeadPP = 23 - pp;
			}
			int activeAtP = active.Positions[p];
			int vv = active.Positions[pp];
			if(vv > 0)
			{
				// opponent's head point is pinned
				if(isHeadPos(!isWhite, pp) && passive.isCovered(pp) ){
					scMotherOccuped=1;
				}
				// distance of pinned positions
				if(passive.isCovered(pp)){
					scCovered++;					
					scCoveredDistanse+=distanceFromHeadPP;
				}
				// home area
				if(passive.isCovered(pp)&&isInScope(pp,homeScope)){
					scCoveredHome += vv;
					if(distanceFromHeadPP>scMaxHomeCoveredDistance){
						scMaxHomeCoveredDistance = distanceFromHeadPP;
						if(headSize==0){
							scMaxHomeCoveredBaggage=vv;
						}
					}
				}
				if(passive.isCovered(pp)&&distanceFromHeadPP>scMaxCoveredDistance){
					scMaxCoveredDistance = distanceFromHeadPP;
				}
				if(vv==1&&isHeadPos(isWhite,pp)){
					scMotherSave=0;
				}
				if(vv==1&&isCriticalPos(isWhite,pp)){
					// A lone checker on a critical point counts as exposed when it is within 11 of
					// lastBookedByOpponent.
					int distanse = getDistanceToOpponent(isWhite, lastBookedByOpponent,pp);
					if(distanse <= 11)
					{
						scCriticalPoints--;
					}
				}
			}
		}
		// The board is mutated to count the opponent's landings and must be flipped back before
		// counting the active side, or both counts would be for the same colour.
		b.changeTurn();
		BGDiceMoves passiveCounts = NEWgetAllPossibleDiceMoves3(b,null);
		b.changeTurn();
		BGDiceMoves activeCounts = NEWgetAllPossibleDiceMoves4(b,passiveCounts);
		// Active counts are weighted up to 6 per checker, hence the division by 6; 144 offsets the
		// opponent total and the result is clamped at 0. Active 720 and passive 100 give 120 + 144
		// - 100 = 164.
		int scMoves = Math.max(0, (activeCounts.getTotalPointsSum(144)/6) + 144 - passiveCounts.getTotalPointsSum(24));
				
		long score = new ScoreCalculator()
		.add(scCoveredDistanse, 256)	// distance of pinned positions
		.add(scCoveredHome, 16)			// home area
		.add(scMaxHomeCoveredBaggage,16)// checkers on the farthest pinned home position
		.add(scMoves, 256)				// moves
		.add(scCriticalPoints,4)	// critical positions
		.add(scMaxHomeCoveredDistance, 24)	// farthest pinned position in the home area

		.add(scMotherSave,2) // own head checker is not left alone
		.add(scMotherOccuped,2) // opponent's head checker is pinned
		.Value;
		return score;
	}
	protected boolean isCriticalPos(boolean isWhite, int pos){
		return isWhite ? pos == 1 || pos == 2 : pos == 22 || pos == 21;
	}
	
	/**
	 * Counts, for each die 1 to 6, the checkers on each unpinned stack that can land on a legal
	 * point. With a previous map, a landing also needs that map to hold 0 there, the opposing
	 * checker there to be pinned, or the map to hold 1 with no opposing checker.
	 */
	public static BGDiceMoves NEWgetAllPossibleDiceMoves3(BGBoard data,BGDiceMoves previousResults)
	{		
		BGDiceMoves result = new BGDiceMoves();
		BGBoardSide activeBoard = data.getActiveSide();
		BGBoardSide passiveBoard = data.getPassiveSide();		
		FigureColor activeColor=data.getActiveColor();
		for(int from = 0; from < 24; from++)
		{
			int count = activeBoard.Positions[from];
			if(count == 0 || activeBoard.isCovered(from))
				continue;
			for(int diceValue=1;diceValue<=6;diceValue++){
				int to=BGRules.calcValue(activeColor, from, diceValue);
				if(previousResults==null){
					if((to >=0 && to <= 23 && passiveBoard.Positions[to]<=1 && !activeBoard.isCovered(to)))
					{
						result.addValueEx(diceValue,to,count);
					}
				}else{
					if((to >=0 && to <= 23 && passiveBoard.Positions[to]<=1 && !activeBoard.isCovered(to))
						&&(previousResults.Board[to]==0 || passiveBoard.isCovered(to)||previousResults.Board[to]==1&&passiveBoard.Positions[to]==0)) 
					{
						result.addValueEx(diceValue,to,count);
					}
				}
			}
			
		}	
		return result;
	}
	/**
	 * Weights each legal landing against the opponent map. A pinned target or an empty one marked
	 * 1 in the map scores 6 per checker; otherwise c, the opposing checkers plus the map value
	 * capped at 6, gives (6 - c) per checker, e.g. 1 + 2 gives 3. previousResults must be non-null
	 * here.
	 */
	public static BGDiceMoves NEWgetAllPossibleDiceMoves4(BGBoard data,BGDiceMoves previousResults)
	{		
		BGDiceMoves result = new BGDiceMoves();
		BGBoardSide activeBoard = data.getActiveSide();
		BGBoardSide passiveBoard = data.getPassiveSide();		
		FigureColor activeColor=data.getActiveColor();
		for(int from = 0; from < 24; from++)
		{
			int count = activeBoard.Positions[from];
			if(count == 0 || activeBoard.isCovered(from))
				continue;
			for(int diceValue=1;diceValue<=6;diceValue++){
				int to=BGRules.calcValue(activeColor, from, diceValue);
				if((to >=0 && to <= 23 )	&& !activeBoard.isCovered(to)&& passiveBoard.Positions[to] <= 1	)
				{
					if(passiveBoard.isCovered(to)){
						result.addValueEx(diceValue,to,count*6);
					}else if(passiveBoard.Positions[to]==0&&previousResults.Board[to]==1){
						result.addValueEx(diceValue,to,count*6);
					}else{
						int c=Math.min(6, passiveBoard.Positions[to]+previousResults.Board[to]);
						result.addValueEx(diceValue,to,(6-c)*count);
					}
				}
			}			
		}	
		return result;
	}
}
