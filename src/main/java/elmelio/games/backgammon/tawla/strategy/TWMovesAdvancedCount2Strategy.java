/*
 * Rates candidate boards for the side to move. It combines dice targets reached relative to the
 * opponent, points held in the opponent's scope to home, points in a middle band, the span of its
 * checkers and home coverage. getMove first stores both scopes from the engine's current board,
 * then hands getExtendedScoreMove an evaluator that calls getScore on each board. getScore
 * therefore depends on those fields and judges every candidate against the scopes of the starting
 * position. getAllPossibleDiceMoves counts single-die targets for one side.
 */
package elmelio.games.backgammon.tawla.strategy;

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
import elmelio.games.backgammon.strategy.BGStrategy;
import elmelio.games.board.FigureColor;

public class TWMovesAdvancedCount2Strategy extends BGStrategy  {
	int[] homeScope;
	public int[] importantScope;
	public boolean isInScope (int pos, int[] scope) {
		return scope != null && (pos >= scope[0] && pos <= scope[1]);
	}
	
	public TWMovesAdvancedCount2Strategy (BGDiceResult dice, BGEngine e) {
		super(dice, e);
	}
	
	public BGMove getMove () {
		BGBoardSide aSide = engine.getBoard().getActiveSide();
		// Both fields must be set here before any getScore call. homeScope is read without a null
		// check, while a null importantScope only makes every point non-important.
		importantScope = BGBoardAnalyser.getScopeToHome(engine.getBoard().getPassiveSide());
		homeScope = BGBoardAnalyser.getHomePosScope(aSide);
	
		return getExtendedScoreMove(new IBGLScoreEvaluator () {
				public long evaluate(BGBoard b) {
					return getScore(b);
				}
			});
	}
	
	protected boolean isImportantPos (int i) {
		return isInScope(i, importantScope);
	}
	
	// only for 24 board
	public long getScore (BGBoard b) {
		BGBoardSide active = b.getActiveSide();
		BGBoardSide passive = b.getPassiveSide();
		boolean isWhite = active.isWhite();
		
		int middlePosPoints = 0;
		int areaScore = 0;
		int posScore = 0;
		int homeScore = 0;
		int firstBlockPos = -1;
		int maxBlock = 1;
		
		int lastGapPos = -1;
		int gapScore = 0;
		
		int firstPos = -1;
		int lastPos = -1;
		
		int distribScore = 25;
		
		int firstCount = active.Positions[0];
		if (!isWhite) {
			int lastCount = active.Positions[23];
		}
		
		// j walks from 23 down to 0. For white j = 20 reads p = 20 and pp = 3, and for black the
		// two roles swap. The fixed 23 is why the method holds only for 24 points.
		for (int j = BGConstants.POSITIONS - 1; j >= 0; --j) {
			int p, pp;
			if (isWhite) {
				p = j;
				pp = 23 - j;
			} else {
				p = 23 - j;
				pp = j;
			}
			
			int v = active.Positions[p];
			
			if (active.Positions[pp] > 0) {
				// firstPos keeps the highest j and lastPos the lowest j whose pp point holds an
				// active checker. With none, both stay -1 and the span is 0.
				if (firstPos == -1)
					firstPos = j;
				lastPos = j;
				
				if (isImportantPos(pp)) { 
					if (lastGapPos == -1) {
						lastGapPos = j;
					} else {
						int gap = lastGapPos - j;
						lastGapPos = j;
						if (gap == 4)
							gapScore++;
						else if (gap == 5)
							gapScore += 3;
						else if (gap >= 6)
							gapScore += 8;
					}				
				}
			}
			
			if (v > 0) {
				if (v > 2) {
					distribScore -= 2*(v-2)-1;
				}			
					
				posScore += BGBoardAnalyser.getDistance(isWhite, p) * v;
				boolean important = isImportantPos(p);
				if (important) {
					// middlePosPoints counts important points in the band 12 to 14 for white or 9
					// to 11 for black. areaScore counts every important point holding a checker,
					// not its checkers.
					if (isWhite && (p == 12 || p == 13 || p == 14))
						middlePosPoints++;
					
					if (!isWhite && (p == 11 || p == 10 || p == 9))
						middlePosPoints++;
					
					areaScore++;
					
					if (firstBlockPos == -1) {
						firstBlockPos = j;					
					} else {
						maxBlock = Math.max(Math.abs(j - firstBlockPos) + 1, maxBlock);
					}
				} else {
					firstBlockPos = -1;
				}
				
				// Only points outside the important scope count toward home, capped at three
				// checkers each: five checkers on a home point add 3, one adds 1.
				if (!important && p >= homeScope[0] && p <= homeScope[1]) {
					homeScore += Math.min(3, v);
				}
			} else {
				firstBlockPos = -1;
			}
		}
		
		int posBase = 360 - posScore;
		int gapBase = 64 - gapScore;
		
		// A span over 18 scores less: firstPos 20 and lastPos 0 give 7 - (20 - 18) = 5. Any
		// other span scores 6.
		int distanceScore = firstPos - lastPos;		
		if (distanceScore > 18) {
			distanceScore = 7 - (distanceScore - 18);
		} else
			distanceScore = 6;
		
		// The paired changeTurn calls count the opponent's targets first and then the active
		// side's on the same board b. Passing passiveCounts makes the active count skip every
		// target the opponent can reach.
		b.changeTurn();
		BGDiceMoves passiveCounts = getAllPossibleDiceMoves(b, true, true, new BGDiceMoves(), true);
		
		b.changeTurn();
		BGDiceMoves activeCounts = getAllPossibleDiceMoves(b, true, true, passiveCounts, true);
		
		int movesScore = activeCounts.getTotalPointsSum(24) + 6*24 - passiveCounts.getTotalPointsSum(24);
		
		long score = new ScoreCalculator()
		.add(movesScore, 256)
		.add(areaScore, 16) 
		.add(middlePosPoints, 6)
		.add(distanceScore, 8)
		.add(homeScore, 32)
		.Value;
		return score;
	}
	
	/**
	 * True only for point 0 with white or point 23 with black; any other combination gives false.
	 */
	public static boolean isHeadPos (FigureColor color, int pos) {
		return (color == FigureColor.WHITE && pos == 0) ||
			(color == FigureColor.BLACK && pos == 23);
	}
	
	/**
	 * Tries dice 1 to 6 from each point. A target counts only when it lies in 0..23, holds no
	 * opponent checker and is unmarked in previousResults. With calcCount false, every point
	 * holding a checker is tried with weight 1.
	 */
	public static BGDiceMoves getAllPossibleDiceMoves(BGBoard data, boolean allowHeadMove, boolean checkBlocking, BGDiceMoves previousResults, boolean calcCount) {
		BGDiceMoves result = new BGDiceMoves();
		BGBoardSide activeBoard = data.getActiveSide();
		BGBoardSide passiveBoard = data.getPassiveSide();
		FigureColor activeColor = data.getActiveColor();
		
		for(int from = 0, index = 0; from < 24; ++from) {		
			int count;
			// With calcCount true each target is weighted by the checkers on from: three checkers
			// there add 3 for every reachable die value.
			if (calcCount) {
				count = activeBoard.Positions[from];
			} else {
				count = 1;
			}
			
			if (activeBoard.Positions[from] == 0)
				continue;
			
			for(int di = 1; di <= 6; ++di) {
				// calcValue gives the target of die di from this point for the active color. A
				// result outside 0..23 is dropped below rather than added.
				int to = BGRules.calcValue(activeColor, from, di);
				
				if (index != 0) {
					boolean isBlocked = false;
										
					int blockingLen = 0;
					for (int j = 0; j <= 23; ++j) {
						int p = j;
						if (activeColor == FigureColor.BLACK) {
							p = 23 - j;
						}
						
						if (passiveBoard.Positions[p] > 0)
							break;
								
						if (p != to && (p == from || activeBoard.Positions[p] != 1) && activeBoard.Positions[p] <= 1) {
							blockingLen = 0;
						} else {
							blockingLen++;
							if (blockingLen >= 6) {
								isBlocked = true;
								break;
							}
						}
					}				
					
					if (isBlocked)
						continue;			
				}
							
				if (to >= 0 && to <= 23 && passiveBoard.Positions[to] == 0 &&
					previousResults.Board[to] == 0) {
					result.addValue(di, to, count);
				}
			}
		}
		
		return result;
	}
	
	private static boolean getBlocked (BGBoardSide blocker, BGBoardSide victim, int blockedLength) {
		boolean isBlocked = false;
		int blockingLen = 0;
		
		for (int j = 0; j <= 23; ++j) {
			int p = j;
			if (blocker.isWhite()) {
				p = BGConstants.NARDE_BLACK_SEQ_INV[j];
			}
			
			if (victim.Positions[p] > 0)
				break;
					
			if (blocker.Positions[p] > 0) {
				blockingLen++;
				if (blockingLen >= blockedLength) {
					isBlocked = true;
					break;
				}
			} else {
				blockingLen = 0;
			}
		}		
		
		return isBlocked;
	}
}
