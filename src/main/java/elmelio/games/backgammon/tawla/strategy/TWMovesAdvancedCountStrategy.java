/*
 * Rates candidate boards by the dice targets reachable relative to the opponent, the points held
 * inside the opponent's scope to home, the span of the active checkers and coverage of the home
 * range. It returns the move getExtendedScoreMove picks with that evaluator. getMove stores both
 * scopes from the engine's board before the search, so getScore must not run first. Every
 * candidate is judged against the starting position's scopes, not its own.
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

public class TWMovesAdvancedCountStrategy extends BGStrategy  {
	int[] homeScope;
	public int[] importantScope;
	public boolean isInScope (int pos, int[] scope) {
		return scope != null && (pos >= scope[0] && pos <= scope[1]);
	}
	
	public TWMovesAdvancedCountStrategy (BGDiceResult dice, BGEngine e) {
		super(dice, e);
	}
	
	public BGMove getMove () {
		BGBoardSide aSide = engine.getBoard().getActiveSide();
		// homeScope comes from the active side and importantScope from the passive side. A null
		// importantScope leaves areaScore at 0 for every board.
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
		
		// j runs from 23 to 0. For white p = j and pp = 23 - j, and for black the two swap, so the
		// method assumes 24 points.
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
			
			// The span uses the mirrored points pp. With active checkers on pp only for j = 20 and
			// j = 0, firstPos is 20, lastPos is 0 and the span is 20.
			if (active.Positions[pp] > 0) {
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
				// areaScore counts points, not checkers: four checkers on one important point add
				// 1.
				if (important) {
					areaScore++;
					
					if (firstBlockPos == -1) {
						firstBlockPos = j;					
					} else {
						maxBlock = Math.max(Math.abs(j - firstBlockPos) + 1, maxBlock);
					}
				} else {
					firstBlockPos = -1;
				}
				
				// Home points inside the important scope are left out. Others add at most 3, so
				// two checkers add 2 and six add 3.
				if (!important && p >= homeScope[0] && p <= homeScope[1]) {
					homeScore += Math.min(3, v);
				}
			} else {
				firstBlockPos = -1;
			}
		}
		
		int posBase = 360 - posScore;
		int gapBase = 64 - gapScore;
		
		// A span over 18 scores less: a span of 20 gives 7 - (20 - 18) = 5. Otherwise the span
		// scores 6.
		int distanceScore = firstPos - lastPos;		
		if (distanceScore > 18) {
			distanceScore = 7 - (distanceScore - 18);
		} else
			distanceScore = 6;
		
		// The opponent's targets are counted first on the turned board. The turn then changes
		// again, and the active count receives passiveCounts so that targets the opponent reaches
		// are not counted for the active side.
		b.changeTurn();
		BGDiceMoves passiveCounts = getAllPossibleDiceMoves(b, true, true, new BGDiceMoves(), true);
		
		b.changeTurn();
		BGDiceMoves activeCounts = getAllPossibleDiceMoves(b, true, true, passiveCounts, true);
		
		// The 6 * 24 = 144 term is the same for every candidate, so it shifts movesScore equally
		// and does not change their order.
		int movesScore = activeCounts.getTotalPointsSum(24) + 6*24 - passiveCounts.getTotalPointsSum(24);
		
		long score = new ScoreCalculator()
		.add(areaScore, 16) 
		.add(distanceScore, 8)
		.add(movesScore, 256)
		.add(homeScore, 32)
		.Value;
		return score;
	}
	
	public static BGDiceMoves getAllPossibleDiceMoves(BGBoard data, boolean allowHeadMove, boolean checkBlocking, BGDiceMoves previousResults, boolean calcCount) {
		BGDiceMoves result = new BGDiceMoves();
		BGBoardSide activeBoard = data.getActiveSide();
		BGBoardSide passiveBoard = data.getPassiveSide();
		FigureColor activeColor = data.getActiveColor();
		
		for(int from = 0, index = 0; from < 24; ++from) {		
			int count;
			// count weights each target. With calcCount true, a point with 2 checkers adds 2 per
			// reachable die; otherwise each occupied point adds 1.
			if (calcCount) {
				count = activeBoard.Positions[from];
			} else {
				count = 1;
			}
			
			if (activeBoard.Positions[from] == 0)
				continue;
			
			for(int di = 1; di <= 6; ++di) {
				int to = BGRules.calcValue(activeColor, from, di);
				
				if (index != 0) {
					boolean isBlocked = false;
										
					int blockingLen = 0;
					for (int j = 0; j <= 23; ++j) {
						int p = j;
						if (activeColor == FigureColor.WHITE) {
							p = BGConstants.NARDE_BLACK_SEQ_INV[j];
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
							
				// A target is kept only if it is on the board, free of opponent checkers and
				// unmarked in previousResults.Board. It is added once for each point and die that
				// reach it.
				if (to >= 0 && to <= 23 && passiveBoard.Positions[to] == 0 &&
					previousResults.Board[to] == 0) {
					result.addValue(di, to, count);
				}
			}
		}
		
		return result;
	}
}
