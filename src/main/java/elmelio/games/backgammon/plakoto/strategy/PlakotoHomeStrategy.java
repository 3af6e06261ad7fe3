/*
 * End-phase strategy that picks the move whose resulting board scores highest. The score combines
 * how evenly checkers are spread over the home points, how many are borne off, mobility from the
 * shared dice-move counter, and the checker count on the farthest home point where an opposing
 * checker is pinned.
 */
package elmelio.games.backgammon.plakoto.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceMoves;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.IBGLScoreEvaluator;
import elmelio.games.backgammon.ScoreCalculator;

public class PlakotoHomeStrategy extends PlakotoStrategy{
	
	public PlakotoHomeStrategy(BGDiceResult dice,BGEngine e) {
		super(dice,e);
	}
	@Override
	public BGMove getMove()
	{
		return getExtendedScoreMove(new IBGLScoreEvaluator(){

			@Override
			public long evaluate(BGBoard b) {
				return getScore(b);
			}});
	}
	private long getScore(BGBoard b)
	{
		BGBoardSide active = b.getActiveSide();
		BGBoardSide passive = b.getPassiveSide();
		boolean isWhite = active.isWhite();
		int scMaxHomeCoveredDistance = 0;
		int scMaxHomeCoveredBaggage = 0;		
		// Mobility comes from the base strategy's counter run on the candidate board and summed
		// through getTotalPointsSum.
		BGDiceMoves movesCount=PlakotoMovesDeficitStrategy.NEWgetAllPossibleDiceMoves2(b,new BGDiceMoves(),true);
		int movesScore=movesCount.getTotalPointsSum(24);
		
		int scCollected = active.Positions[BGConstants.POS_COLLECTED];
		int scDiscribution = 0;
		int[] home = BGBoardAnalyser.getHomePosScope(active);
		for(int p=home[0];p<home[1];p++){
			int distanceFromHeadPP = isWhite ? p : 23-p;			
			int v=active.Positions[p];
			if(v>0){
				// Each occupied home point adds 15 minus its count, so spreading checkers pays: a
				// point with 3 adds 12, a point with 15 adds 0.
				scDiscribution+=15-active.Positions[p];
			}			
			// Distance is counted from the active side's own head; only a strictly farther pinned
			// point replaces the recorded one, so the first of equal distances wins.
			if(passive.isCovered(p) && distanceFromHeadPP > scMaxHomeCoveredDistance){
				scMaxHomeCoveredDistance = distanceFromHeadPP;
				scMaxHomeCoveredBaggage = v;
			}
		}
		long score = new ScoreCalculator()
		.add(scDiscribution, 128) 
		.add(scCollected,16)
		.add(movesScore,256)
		.add(scMaxHomeCoveredBaggage,16)
		.Value;
		return score;
	}
}
