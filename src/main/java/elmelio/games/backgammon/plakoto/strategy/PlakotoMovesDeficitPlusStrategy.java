package elmelio.games.backgammon.plakoto.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceMoves;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.ScoreCalculator;

public class PlakotoMovesDeficitPlusStrategy extends PlakotoMovesDeficitStrategy{
	
	public PlakotoMovesDeficitPlusStrategy(BGDiceResult dice, BGEngine e) {
		super(dice, e);
	}
	
	@Override
	public long getScore(BGBoard b)
	{
		int scCovered = 0;
		int scCoveredHome = 0;
		int scMotherOccuped = 0;
		int scMotherSave = 1;
		int scCoveredDistanse = 0;// how far the pinned checkers are from the head
		int scMaxHomeCoveredDistance = 0;
		BGBoardSide active = b.getActiveSide();
		BGBoardSide passive = b.getPassiveSide();
		boolean isWhite = active.isWhite();
		int headPos = 0;
		if(!isWhite)
			headPos = 23;
		int headSize = active.Positions[headPos];
		// walk over the whole board
		for(int j = BGConstants.POSITIONS - 1; j >= 0; j--)
		{
			int p, pp = 0, distanceFromHeadPP = 0;
			// pp starts at the active head and moves outward; distanceFromHeadPP runs 0..23 from
			// the head.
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
					}
				}
				// The own-head bonus is cleared only on important points where the head holds a
				// single checker.
				if(isImportantPos(pp))
				{
					if(vv==1&&isHeadPos(isWhite,pp)){
						scMotherSave=0;
					}
				}
			}
		}
		// The opponent is counted on a flipped turn first; its counts then shape the active side's
		// counts.
		b.changeTurn();
		BGDiceMoves passiveCounts = NEWgetAllPossibleDiceMoves(b,new BGDiceMoves(),true);
		b.changeTurn();
		BGDiceMoves activeCounts = NEWgetAllPossibleDiceMoves(b,passiveCounts,true);
		// Offset by 144; negative when the opponent's sum exceeds the active sum by more than 144.
		int scMoves = activeCounts.getTotalPointsSum(24) + 144 - passiveCounts.getTotalPointsSum(24);
				
		long score = new ScoreCalculator()
		.add(scCoveredDistanse, 256)	// distance of pinned positions
		.add(scCoveredHome, 16)			// home area
		.add(scMoves, 272)				// moves
		.add(scMaxHomeCoveredDistance, 24)	// farthest pinned position in the home area

		.add(scMotherSave,2) // own head checker is not left alone
		.add(scMotherOccuped,2) // opponent's head checker is pinned
		.Value;
		return score;
	}
}
