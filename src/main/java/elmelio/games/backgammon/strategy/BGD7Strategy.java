/*
 * Builds a single long score for a board so that comparing two scores compares their measures in a
 * fixed priority order. The main measure is a positional balance: getCustomScore sums
 * getPosScoreAsc over every point and subtracts the two largest "point score times chance of being
 * hit" values among points holding one checker, with getPosHitProb supplying that chance from
 * per-distance dice probabilities. getScore takes this balance for both sides, then packs it with
 * the doubling, home-distance and longest-block measures.
 */
package elmelio.games.backgammon.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;

public class BGD7Strategy extends BGD6Strategy{

	public BGD7Strategy(BGDiceResult dice, BGEngine engine) {
		super(dice, engine);
	}
	
	@Override
	public long getScore(BGBoard board)
	{
		// The 3750 offset puts equal positions in the middle of the 0..7500 range allowed below;
		// only the upper bound is checked.
		long scoreByPos = this.getCustomScore(board.getActiveSide(), board.getPassiveSide()) + 3750 - this.getCustomScore(board.getPassiveSide(), board.getActiveSide());
		if (scoreByPos > 7500)
			throw new RuntimeException("To big score");
		
		long scoreByDoubling = this.getScoreByDoubling(board.getActiveSide());
		if (scoreByDoubling > 15)
			throw new RuntimeException("To big score");
		
		long scoreByHomeDistance = BGBoardAnalyser.getScoreNearHomeAsc(board.getActiveSide());
		if (scoreByHomeDistance > 511)
			throw new RuntimeException("To big score");
		
		long scoreByBlockSeg = this.getScoreByBlockSeq(board.getActiveSide());
		if (scoreByBlockSeg > 15)
			throw new RuntimeException("To big score");

		// Each field's multiplier exceeds the largest possible sum of the fields below it, so a
		// higher field always wins: block fits in 16, 16*511+15 fits in 8192, and 8192*15 plus
		// those fits in 131072. Example: pos 4000, doubling 2, home 100, block 3 gives
		// 524288000+16384+1600+3 = 524305987.
		long score = 512L*scoreByPos*16*16 + 512*scoreByDoubling*16 + 16*scoreByHomeDistance + scoreByBlockSeg; 
		return score;
	}
	
	/**
	 * Returns the longest run of consecutive indices holding two or more checkers. For counts
	 * 2,3,0,2 the runs are 2 and 1, so the result is 2.
	 */
	protected int getScoreByBlockSeq(BGBoardSide side)
	{
		int maxScore = 0;
		int score = 0;
		for (int i = 0; i < BGConstants.POSITIONS; i++)
		{
			if (side.Positions[i] >= 2)
			{
				score++;
				maxScore = Math.max(score, maxScore);
			}else
			{
				score = 0;
			}
		}
		return maxScore;
	}
	
	private float getPosDirectProb(BGBoardSide passiveSide, int i, int to, int posToCheck)
	{
		int pips = passiveSide.Positions[posToCheck];
		float diceDirectProbability = 0;
		if (pips > 0)
		{
			int distance = Math.abs(to - i);
			diceDirectProbability = BGBoardAnalyser.getDiceDirectProbability(distance);
		}
		return diceDirectProbability;
	}
	
	/**
	 * The chance of covering the gap from i to to with the dice, counted only when the opponent
	 * has a checker at posToCheck; otherwise 0.
	 */
	protected float getPosProb(BGBoardSide passiveSide, int i, int to, int posToCheck)
	{
		int pips = passiveSide.Positions[posToCheck];
		float diceProbability = 0;
		if (pips > 0)
		{
			int distance = Math.abs(to - i);
			diceProbability = BGBoardAnalyser.getDiceProbability(distance);
		}
		return diceProbability;		
	}

	/**
	 * Multiplies the chance of escaping each opposing source in the side's direction of travel,
	 * then returns one minus that product, the chance of at least one hit. Board points count only
	 * while the opponent has at most two checkers on POS_OUT.
	 */
	protected float getPosHitProb(BGBoardSide side, BGBoardSide passiveSide, int i, int passiveOut) {
		float sumProp = 1;
		if (side.Clockwise)
		{
			if (passiveOut <= 2)
			{
				for (int to = i+1; to < BGConstants.POSITIONS; to++)
				{
					sumProp *= 1-this.getPosProb(passiveSide, i, to, to);
				}
			}
			// Checkers on POS_OUT are measured from one step past the board edge, POSITIONS here
			// and -1 on the other branch.
			sumProp *= 1 - this.getPosProb(passiveSide, i, BGConstants.POSITIONS, BGConstants.POS_OUT);
		}else
		{
			if (passiveOut <= 2)
			{
				for (int to = i-1; to >= 0; to--)
				{
					sumProp *= 1-this.getPosProb(passiveSide, i, to, to);
				}
			}
			sumProp *= 1 - this.getPosProb(passiveSide, i, -1, BGConstants.POS_OUT);
		}
		
		sumProp = 1 - sumProp;
		
		if (sumProp > 1)
			throw new RuntimeException("To much percent: "+(sumProp*100));

		return sumProp;
	}
	
	/**
	 * The result is scaled by ten and truncated to an int, which keeps one decimal of the float
	 * sum.
	 */
	protected int getCustomScore(BGBoardSide side, BGBoardSide passiveSide)
	{
		int passiveOut = passiveSide.Positions[BGConstants.POS_OUT];
		 
		float score = BGBoardAnalyser.getPosScoreAsc(side, BGConstants.POS_COLLECTED);
		
		// finding 2 best possible hits
		float maxHitScoreA = 0;
		float maxHitScoreB = 0;
		
		for (int i = 0; i < BGConstants.POSITIONS; i++)
		{
			if (side.Positions[i] == 1)
			{
				int posScore = BGBoardAnalyser.getPosScoreAsc(side, i);
				float hitProb = this.getPosHitProb(side, passiveSide, i, passiveOut);
				
				score += posScore;
				
				// score if hit is possible times probability to be hit
				float hitScore = posScore * hitProb;
				
				// Keeps the two largest hit scores. Values 3.0, 5.0, 1.0 leave A=5 and B=3, so 8
				// is subtracted below.
				if (hitScore > maxHitScoreA)
				{
					maxHitScoreB = maxHitScoreA;
					maxHitScoreA = hitScore;
				}else if (hitScore > maxHitScoreB)
				{
					maxHitScoreB = hitScore;
				}
			}else
			{
				score += BGBoardAnalyser.getPosScoreAsc(side, i);
			}
		}
		
		if (maxHitScoreA > 0)
		{
			score -= maxHitScoreA;
		}
		
		if (maxHitScoreB > 0)
		{
			score -= maxHitScoreB;
		}
		
		return (int)(score*10);
	}

}
