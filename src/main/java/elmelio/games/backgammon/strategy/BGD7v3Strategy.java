/*
 * Chooses moves by a deeper search whose leaf score combines mobility, safe points and a
 * positional balance. getMove first records the scope arrays from the current board, then hands
 * getScore to the multi-die search inherited from BGStrategy. getScore weighs each point with one
 * checker by the chance it survives, compares how many single-die moves each side has to open
 * targets, and merges the terms through ScoreCalculator. The hit chance is refined by how many
 * opposing checkers are on POS_OUT.
 */
package elmelio.games.backgammon.strategy;

import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardAnalyser;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceMoves;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGEngine;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.BGRules;
import elmelio.games.backgammon.IBGLScoreEvaluator;
import elmelio.games.backgammon.ScoreCalculator;
import elmelio.games.board.FigureColor;

public class BGD7v3Strategy extends BGD7Strategy{

	public BGD7v3Strategy(BGDiceResult dice, BGEngine engine) {
		super(dice, engine);
	}

	@Override
	public BGMove getMove()
	{
		BGBoardSide aSide = engine.getBoard().getActiveSide();
		BGBoardSide aOpSide = engine.getBoard().getPassiveSide();
		
		// Set once from the position before the move; getScore reads these fields, so they must be
		// filled before the search starts.
		this.importantScope = BGBoardAnalyser.getScopeToHome(aOpSide);
		this.homeScope = BGBoardAnalyser.getHomePosScope(aSide);
		this.homeScopeOp = BGBoardAnalyser.getHomePosScope(aOpSide);
		
		return this.getExtendedScoreMove(
				new IBGLScoreEvaluator()
				{
					@Override
					public long evaluate(BGBoard b) 
					{
						return BGD7v3Strategy.this.getScore(b);
					}
				}
		);
	}


	protected int[] homeScope;
	protected int[] homeScopeOp;
	protected int[] importantScope;
	
	@Override
	public long getScore(BGBoard b)
	{
		int scCovered = 0;
		int scCoveredHome = 0;
		int scCoveredDistanse = 0;
		int scMaxHomeCoveredDistance = 0;
		int scMaxCoveredDistance = 0;
		int scSafe = 0;
		
		BGBoardSide active = b.getActiveSide();
		BGBoardSide passive = b.getPassiveSide();
        
		int scPos = BGBoardAnalyser.getPosScoreAsc(active, BGConstants.POS_COLLECTED) + 375;
		
        boolean isWhite = active.isWhite();
		
        int headPos = 0;
        if (!isWhite)
        	headPos = 23; 
        
        int headSize = active.Positions[headPos];
        
        // Walks all 24 points, with pp mirroring p, so scSafe gains 2 for every point holding two
        // or more active checkers.
        for (int j = BGConstants.POSITIONS-1; j >=0; j--)
		{
			int p, pp;
			// reversed position (considered as opposite side)
			int distanceFromHeadPP;
			
			if (isWhite)
			{
				p = j;
				pp = 23-j;
				distanceFromHeadPP = pp;
			}else
			{
				p = 23-j;
				pp = j;
				distanceFromHeadPP = 23-pp;
			}

         
			int i = active.Positions[p];
			int vv = active.Positions[pp];
            
			scPos += BGBoardAnalyser.getPosScoreAsc(active, pp);
			scPos -= BGBoardAnalyser.getPosScoreAsc(passive, pp);
			
			if (vv > 0)
			{
				if (vv >= 2)
					scSafe+=2;
				
				
				if (passive.isCovered(pp))
				{
					scCovered++;
					scCoveredDistanse +=  distanceFromHeadPP;
				}
				
				if (passive.isCovered(pp) && isInScope(pp, homeScope))
				{
					scCoveredHome += vv;
					
					if (distanceFromHeadPP > scMaxHomeCoveredDistance)
						scMaxHomeCoveredDistance = distanceFromHeadPP;
				}
				
				if (passive.isCovered(pp))
				{
					if (distanceFromHeadPP > scMaxCoveredDistance)
						scMaxCoveredDistance = distanceFromHeadPP;
				}
				
				isImportantPos(pp);
			}
		}
		
		// Uses getPosScore, not the inherited getCustomScore, so each single checker is discounted
		// by its own hit chance.
		long scoreByPos = this.getPosScore(b.getActiveSide(), b.getPassiveSide()) + 3750 - this.getPosScore(b.getPassiveSide(), b.getActiveSide());
		if (scoreByPos > 7500)
			throw new RuntimeException("To big score");
        
        // Flipping the turn makes the opponent active so its single-die targets are counted.
        // Flipping back restores the mover before its own counts are weighed against the
        // opponent's.
        b.changeTurn();
        BGDiceMoves passiveCounts = NEWgetAllPossibleDiceMoves3(b, null);
        b.changeTurn();
        // passiveCounts must not be null here, because its Board array is read for every reachable
        // target.
        BGDiceMoves activeCounts = NEWgetAllPossibleDiceMoves4(b, passiveCounts);
        
        // Integer division applies first. If the active sum is 300 and the passive sum is 100,
        // this gives 300/6 + 144 - 100 = 94; any negative result is clamped to 0.
        int scMoves = Math.max(0, activeCounts.getTotalPointsSum(144)/6 + 144 - passiveCounts.getTotalPointsSum(24));
        
		long score = new ScoreCalculator()
				.add(scMoves, 256L)
				.add(scSafe, 16L)
				.add(scoreByPos, 7500L)
				.Value;
		
		
		return score;
	}
	
	
	
	protected boolean isImportantPos(int i)
	{
		
		return isInScope(i, importantScope); 
		
	}


	/**
	 * Adds each point's score, but a point with one checker adds its score times the chance it is
	 * not hit. A score of 4 with hit chance 0.25 adds 3. The total is then scaled by ten and
	 * truncated.
	 */
	protected int getPosScore(BGBoardSide side, BGBoardSide passiveSide)
	{
		int passiveOut = passiveSide.Positions[BGConstants.POS_OUT];
		 
		float score = BGBoardAnalyser.getPosScoreAsc(side, BGConstants.POS_COLLECTED);
		
		for (int i = 0; i < BGConstants.POSITIONS; i++)
		{
			if (side.Positions[i] == 1)
			{
				int posScore = BGBoardAnalyser.getPosScoreAsc(side, i);
				float hitProb = this.getPosHitProb(side, passiveSide, i, passiveOut);
				float leaveProb = 1-hitProb;
				float leaveScore = posScore*leaveProb;
				
				score += leaveScore;
			}else
			{
				score += BGBoardAnalyser.getPosScoreAsc(side, i);
			}
		}
		
		return (int)(score*10);
	}
	
	/**
	 * Weights every die target that has at most one opposing checker by how free it is. If the
	 * opponent has 1 there and previousResults.Board holds 2, then c is 3 and a point with 2
	 * checkers adds (6-3)*2 = 6. c is capped at 6, so the weight never goes negative.
	 */
	public static BGDiceMoves NEWgetAllPossibleDiceMoves4(BGBoard data, BGDiceMoves previousResults)
	{
		BGDiceMoves result = new BGDiceMoves();
		
		BGBoardSide activeBoard = data.getActiveSide();
		BGBoardSide passiveBoard = data.getPassiveSide();
		
		FigureColor activeColor = data.getActiveColor();

		for (int from = 0; from < 24; from++)
		{
			int count = activeBoard.Positions[from];
			if (count != 0 && !activeBoard.isCovered(from))
			{
				for (int diceValue = 1; diceValue <= 6; diceValue++)
				{
					int to = BGRules.calcValue(activeColor, from, diceValue);
					
					if (to >=0 && to <= 23 && passiveBoard.Positions[to] <= 1)
					{
						// An empty target whose previous entry is exactly 1 gets the full weight
						// of count*6.
						if (passiveBoard.Positions[to] == 0 && previousResults.Board[to] == 1)
						{
							result.addValueEx(diceValue, to, count*6);
						}else
						{
							int c = Math.min(6, passiveBoard.Positions[to]+previousResults.Board[to]);
							result.addValueEx(diceValue, to, (6-c)*count);
						}
					}
				}
			}
		}
		
		return result;
	}
	
/**
 * With null previousResults, adds count for each die target holding at most one opposing checker.
 * With any other argument it adds nothing, so the result stays empty.
 */
public static BGDiceMoves NEWgetAllPossibleDiceMoves3(BGBoard data, BGDiceMoves previousResults)
{
	BGDiceMoves result = new BGDiceMoves();
	
	BGBoardSide activeBoard = data.getActiveSide();
	BGBoardSide passiveBoard = data.getPassiveSide();
	
	FigureColor activeColor = data.getActiveColor();

	for (int from = 0; from < 24; from++)
	{
		int count = activeBoard.Positions[from];
		if (count != 0 && !activeBoard.isCovered(from))
		{
			for (int diceValue = 1; diceValue <= 6; diceValue++)
			{
				int to = BGRules.calcValue(activeColor, from, diceValue);
				
				if (previousResults == null)
					if (to >=0 && to <= 23 && passiveBoard.Positions[to] <= 1)
					{
						result.addValueEx(diceValue, to, count);
					}
			}
		}
	}
	
	return result;
}


	
protected float getPosProbDirect(BGBoardSide passiveSide, int i, int to, int posToCheck)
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
 * Splits on passiveOut. At two or more, only the POS_OUT source counts. At exactly one, board
 * points use the direct-dice probability. At zero, board points use the full dice probability. The
 * return value is one minus the product of escape chances.
 */
@Override
protected float getPosHitProb(BGBoardSide side, BGBoardSide passiveSide, int i, int passiveOut) {
	
	float leaveProb = 1;
	if (side.Clockwise)
	{
		if (passiveOut >= 2)
		{
			leaveProb *= 1 - this.getPosProb(passiveSide, i, BGConstants.POSITIONS, BGConstants.POS_OUT);
		}
		else if (passiveOut != 1)
		{
			for (int to = i+1; to < BGConstants.POSITIONS; to++)
			{
				leaveProb *= 1-this.getPosProb(passiveSide, i, to, to);
			}
			leaveProb *= 1-this.getPosProb(passiveSide, i, BGConstants.POSITIONS, BGConstants.POS_OUT);
		}else 
		{
			leaveProb *= 1-this.getPosProb(passiveSide, i, BGConstants.POSITIONS, BGConstants.POS_OUT);
			for (int to = i+1; to < BGConstants.POSITIONS; to++)
			{
				leaveProb *= 1-this.getPosProbDirect(passiveSide, i, to, to);
			}
		}
	}else
	{
		if (passiveOut >= 2)
		{
			leaveProb *= 1 - this.getPosProb(passiveSide, i, -1, BGConstants.POS_OUT);
		}else if (passiveOut != 1)
		{
			for (int to = i-1; to >= 0; to--)
			{
				leaveProb *= 1-this.getPosProb(passiveSide, i, to, to);
			}
			leaveProb *= 1 - this.getPosProb(passiveSide, i, -1, BGConstants.POS_OUT);
		}else
		{
			leaveProb *= 1 - this.getPosProb(passiveSide, i, -1, BGConstants.POS_OUT);
			for (int to = i-1; to >= 0; to--)
			{
				leaveProb *= 1-this.getPosProbDirect(passiveSide, i, to, to);
			}
		}
		
	}
	float sumProp = 1 - leaveProb;
	
	if (sumProp > 1)
		throw new RuntimeException("To much percent: "+(sumProp*100));

	return sumProp;
}
}
