/*
 * Generates the legal Narde moves for the side to move, from a BGBoard and a dice roll. calcValue
 * maps a position and a die to a target square, a bear-off code or an invalid code, with separate
 * arithmetic for each colour. The move finders walk occupied squares, dice sequences or single
 * dice through it. getPossibleRoutedMoves is the main path: it builds every partial route, then
 * prunes the list with filterDoubleBlockingIssue and the base filterMaxMoves, and getPossibleMoves
 * converts that list. The getAllPossibleDiceMoves family instead tallies, for each die value from
 * 1 to 6, which targets can be reached into a BGDiceMoves; a row of six blockers is rejected by
 * the same inline count in several places.
 */
package elmelio.games.backgammon.narde;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.backgammon.BGBaseRules;
import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceMoves;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.BGRoutedMove;
import elmelio.games.board.FigureColor;

public class NardeRules extends BGBaseRules {
	/**
	 * Shared instance handed out by get(); it is created on the first call and reused afterwards.
	 */
	protected static NardeRules instance;
	
	/**
	 * Protected, so callers outside the package or subclasses obtain the rules through get().
	 */
	protected NardeRules(){ 
		super(); 
	}
	
	public static BGBaseRules get(){
		if ((instance == null) || !(instance instanceof NardeRules))
			instance = new NardeRules();
		
		return instance;
	}
	
	/**
	 * White moves toward lower indices: a result of exactly -1 means the figure bears off, and
	 * anything lower overshoots. Example: from 2 with a die of 3 gives -1, which is collected;
	 * with a die of 4 it gives -2, which is invalid; from 5 with a 3 it lands on 2.
	 */
	private static int calcWValue(int value, int dice){
		int res = value - dice;
		
		if (res == -1) res = BGConstants.POS_COLLECTED;
		else if (res < -1) res = BGConstants.NARDE_INVALID_POS;
		
		return res;
	}

	/**
	 * Black positions wrap around: a start at or below NARDE_HEAD_BLACK that goes negative
	 * continues from NARDE_HEAD_WHITE, so a result of -2 becomes NARDE_HEAD_WHITE - 1. A wrapped
	 * result, or a start above NARDE_HEAD_BLACK, is then compared with NARDE_HEAD_BLACK: landing
	 * exactly on it means collected, below it means invalid, and anything else is kept as the
	 * target.
	 */
	private static int calcBValue(int value, int dice){
		int res = value - dice;
		
		if ((value > BGConstants.NARDE_HEAD_BLACK) || (res < 0))
		{
			if ((value <= BGConstants.NARDE_HEAD_BLACK) && (res < 0)) res = BGConstants.NARDE_HEAD_WHITE + res + 1;
			
			res = (res == BGConstants.NARDE_HEAD_BLACK ? BGConstants.POS_COLLECTED : 
					(res < BGConstants.NARDE_HEAD_BLACK ? BGConstants.NARDE_INVALID_POS : res)); 
		}
		
		return res;
	}
	
	private static int calcValue(FigureColor color, int value, int dice){
		return color == FigureColor.WHITE ? calcWValue(value, dice) : calcBValue(value, dice);
	}
	
	@Override
	public List<BGMove> getPossibleMoves(BGBoard data, BGDiceResult dice, boolean allowHeadMove) {
		List<BGMove> moves = new ArrayList<BGMove>();
		
		if (dice.totalValues() == 0)
			return moves;
		else{
			List<BGRoutedMove> rMoves = getPossibleRoutedMoves(data, dice, allowHeadMove);
			List<BGMove> converted = convertRoutedMoves(rMoves);

			return converted;
		}
	}

	// returns possible single moves, not full paths
	private List<BGMove> getPossibleMovesHelper(BGBoard data, BGDiceResult dice, boolean allowHeadMove, boolean isLastDiceValue){
		// Handles the distinct dice values one at a time, so the result holds single steps that
		// are not chained into routes.
		List<BGMove> moves = new ArrayList<BGMove>();
		if (dice.totalValues() == 0) return moves;
		
		int[] diceValues = dice.getDifferentValues();
		BGBoardSide activeBoard = data.getActiveSide(), passiveBoard = data.getPassiveSide();
		FigureColor activeColor = data.getActiveColor();
		
		// When every figure is home, squares are scanned from homeScope[1] downward. An
		// overshooting roll may bear off only with the largest die, and only from the first
		// occupied square met for that die, because longMoveFound is set after that square is
		// checked.
		if (NardeBoardAnalyser.allInHome(activeBoard)){
			int maxDiceValue = Math.max(dice.valueA, dice.valueB);
			boolean longMoveFound = false;
						
			int homeScope[] = NardeBoardAnalyser.getHomePosScope(activeBoard);
			for (int d=0;d<diceValues.length;d++){
				for (int from=homeScope[1];from>=homeScope[0];from--){
					if (activeBoard.Positions[from] == 0) continue;
					
					int res = calcValue(activeColor, from, diceValues[d]);
					if (res == BGConstants.POS_COLLECTED){
						BGMove move = new BGMove(activeColor, from, BGConstants.POS_COLLECTED, diceValues[d]);
						moves.add(move);
					}
					else if ((res > BGConstants.NARDE_INVALID_POS) && (passiveBoard.Positions[res] == 0)) {
						BGMove move = new BGMove(activeColor, from, res, diceValues[d]);
						moves.add(move);						
					}
					else if (!longMoveFound && (diceValues[d] == maxDiceValue) && (res == BGConstants.NARDE_INVALID_POS)){
						BGMove move = new BGMove(activeColor, from, BGConstants.POS_COLLECTED, maxDiceValue);
						moves.add(move);
					}

					if (diceValues[d] == maxDiceValue) longMoveFound = true;
				}
			}
		}
		else{
			// Blocking is checked only when this is the last dice value; a head square is skipped
			// unless head moves are allowed.
			boolean z = isLastDiceValue && getBlocked(activeBoard, passiveBoard, 3);
			for (int d=0;d<diceValues.length;d++){
				for (int from=0;from<24;from++){
					if (activeBoard.Positions[from] == 0) continue;
					if (!allowHeadMove && NardeBoardAnalyser.isHeadPos(activeColor, from)) continue;

					BGMove m = calcNonHomeMove(from, z, false, activeColor, activeBoard, passiveBoard, diceValues[d]);
					if (m != null)
						moves.add(m);
				}
			}
		}

		return moves;
	}
		
	@Override
	public List<BGRoutedMove> getPossibleRoutedMoves(BGBoard data, BGDiceResult dice, boolean allowHeadMove) {
		// True when totalValues() equals valueA or valueB; it decides whether blocking routes are
		// filtered and is passed on to filterMaxMoves.
		boolean isLastDiceValue = (dice.valueA == dice.totalValues()) || (dice.valueB == dice.totalValues());
		
	 	List<BGRoutedMove> moves = new ArrayList<BGRoutedMove>();

		if (dice.totalValues() == 0) return moves;
			
		int[][] diceSeqValues = dice.getValuesSequences();
		
		BGBoardSide activeBoard = data.getActiveSide(), passiveBoard = data.getPassiveSide();
		FigureColor activeColor = data.getActiveColor();
		
		int homeCount = NardeBoardAnalyser.countInHome(activeBoard);
		// The home branch is taken only when all 15 figures are counted as home.
		boolean allInHome = homeCount == 15;
				
		if (allInHome){
			int maxDiceValue = dice.getMaxValue();
			// One flag per dice sequence, so getValuesSequences must return at most two sequences
			// here, or indexing longMoveFound throws.
			boolean[] longMoveFound = new boolean[2];
						
			int homeScope[] = NardeBoardAnalyser.getHomePosScope(activeBoard);
			// Every prefix of a route is added as its own entry: each successful step copies the
			// route, appends the step and stores the copy, so [a] and [a, b] both appear.
			for (int from=homeScope[1]; from>=homeScope[0]; from--){
				if (activeBoard.Positions[from] == 0) continue;
					for (int sd=0; sd<diceSeqValues.length; sd++){
						BGRoutedMove rMove = new BGRoutedMove();
						int nFrom = from;
						for (int d=0; d<diceSeqValues[sd].length; d++){
							int diceValue = diceSeqValues[sd][d];
							int res = calcValue(activeColor, nFrom, diceValue);
							
							BGMove move = null;
							if (res == BGConstants.POS_COLLECTED){
								move = new BGMove(activeColor, nFrom, BGConstants.POS_COLLECTED, diceValue);
							}
							else if ((res > BGConstants.NARDE_INVALID_POS) && (passiveBoard.Positions[res] == 0)) {
								move = new BGMove(activeColor, nFrom, res, diceValue);
							}
							else if (!longMoveFound[sd] && (diceValue == maxDiceValue) && (res == BGConstants.NARDE_INVALID_POS)){
								move = new BGMove(activeColor, nFrom, BGConstants.POS_COLLECTED, maxDiceValue);
							}
							
							// The flag is set after the first step examined for this sequence,
							// whether or not a move was made, so an overshooting bear-off is only
							// possible as that first step.
							longMoveFound[sd] = true;
							
							if (move == null) break;

							nFrom = move.ToPos;
							rMove = rMove.getCopy();
							rMove.add(move);
							moves.add(rMove);

							// A bear-off ends the route, because no further step can start from a
							// collected figure.
							if ((res == BGConstants.NARDE_INVALID_POS) || (res == BGConstants.POS_COLLECTED))
								break;
						}
					}
			}
		}
		else{
			// Uses runs of 3 here, while calcNonHomeMove rejects only runs of 6.
			boolean checkBlocked = getBlocked(activeBoard, passiveBoard, 3);
			for (int from=0;from<24;from++){
				if (activeBoard.Positions[from] == 0) continue;
				// Skips the head square once and then turns head moves on, so any later head
				// square in this scan is not skipped.
				if (!allowHeadMove && NardeBoardAnalyser.isHeadPos(activeColor, from)){
					allowHeadMove = true;
					continue;
				}
											
				for (int sd=0; sd<diceSeqValues.length; sd++){
					BGRoutedMove rMove = new BGRoutedMove();
						
					int nFrom = from;
					for (int d=0; d<diceSeqValues[sd].length; d++){
						// Blocking is checked only on the last step of a sequence. From the second
						// step on, the source is an intermediate landing, so its board figure is
						// not treated as vacated. The figure that left the starting square is taken
						// off it while a later step is checked.
						if (d > 0) activeBoard.Positions[from]--;
						BGMove m = calcNonHomeMove(nFrom, checkBlocked && ((d+1) == diceSeqValues[sd].length), d > 0, 
								activeColor, activeBoard, passiveBoard, diceSeqValues[sd][d]);
						if (d > 0) activeBoard.Positions[from]++;
						if (m == null) break;

						nFrom = m.ToPos;
						rMove = rMove.getCopy();
						rMove.add(m);
						moves.add(rMove);
					}
				}
			}
			
			// Routes are pruned for the double-blocking case only when a blocking run already
			// exists and more than the last dice value remains.
			if (checkBlocked && !isLastDiceValue)
			{
				filterDoubleBlockingIssue(moves, activeColor, activeBoard, passiveBoard, dice);
			}
		}
		
		// Max-move filtering is skipped when exactly 14 of the 15 figures are home.
		if (homeCount != 14)
			filterMaxMoves(moves, dice, diceSeqValues, isLastDiceValue);
			
		return moves;
	}

	protected void filterDoubleBlockingIssue(List<BGRoutedMove> moves,
			FigureColor activeColor, BGBoardSide activeBoard,
			BGBoardSide passiveBoard, BGDiceResult dice) {
		
		// Applies only when at least one die shows 6.
		if ((dice.valueA != 6) && (dice.valueB != 6)) return;
			
		int[] sector2, sector3;
		
		if (activeColor == FigureColor.WHITE){
			sector2 = BGConstants.NARDE_WHITE_2_SECTION;
			sector3 = BGConstants.NARDE_WHITE_3_SECTION;
		}
		else{
			sector2 = BGConstants.NARDE_BLACK_2_SECTION;
			sector3 = BGConstants.NARDE_BLACK_3_SECTION;		
		}
		
		for (int pos : sector3){ // passive player must have figure at all positions of his 3-sector
			if (passiveBoard.Positions[pos] == 0) return;
		}
		
		// If the 2-sector has two or more empty squares the method returns early; if it has none,
		// empty stays -1.
		int empty = -1; // active player in his 2-sector should have only 1 free position
		for (int pos : sector2){
			if (activeBoard.Positions[pos] == 0){
				if (empty > -1) return;
				
				empty = pos;
			}
		}
		
		// Removals are collected first and applied after the loop, because removing from moves
		// while iterating it with for-each would throw ConcurrentModificationException.
		List<BGRoutedMove> toEliminate = new ArrayList<BGRoutedMove>();
		boolean isDoubleSix = dice.valueA == 6 && dice.valueB == 6;

		for (BGRoutedMove m : moves)
		{
			BGMove mm = m.get(0);
			
			// With double six, a single 6-step that fills the one empty 2-sector square is
			// removed.
			if (m.size() == 1 && (mm.Value == 6) && (mm.ToPos == empty) && isDoubleSix)
			{
				// eliminate [6, empty pos]
				toEliminate.add(m);
				continue;
			}
			
			// Any single non-6 step onto that square is removed, unless its source is a 2-sector
			// square holding exactly one figure.
			if (m.size() == 1 && (mm.Value != 6) && (m.get(0).ToPos == empty))
			{
				// eliminate [!6, empty pos] unless it is a single figure moving inside the 2-sector
				
				boolean innerMove = false;
				for (int j : sector2){
					if ((mm.FromPos == j) && (activeBoard.Positions[j] == 1)) {
						innerMove = true;
						break;
					}
				}
				
				if (!innerMove) toEliminate.add(m);
			}
		}
		
		for (BGRoutedMove m : toEliminate)
			moves.remove(m);
	}

	/**
	 * Appends at most one forced bear-off: only the first occupied home square met from
	 * homeScope[1] downward is examined, and a move is added only if maxDiceValue overshoots from
	 * it.
	 */
	protected void checkPossibleMovesFromHome(List<BGMove> moves, BGBoard data, int maxDiceValue){
		BGBoardSide activeBoard = data.getActiveSide();
		
		if (!NardeBoardAnalyser.allInHome(activeBoard)) 
			return;

		FigureColor activeColor = data.getActiveColor();
		int homeScope[] = NardeBoardAnalyser.getHomePosScope(activeBoard);
		for (int i=homeScope[1];i>=homeScope[0];--i){
			if (activeBoard.Positions[i] == 0) continue;
			
			int res = calcValue(activeColor, i, maxDiceValue);
			
			if (res == BGConstants.NARDE_INVALID_POS){
				BGMove move = new BGMove(activeColor, i, BGConstants.POS_COLLECTED, maxDiceValue);
				moves.add(move);
			}
			
			break;
		}
	}

	/**
	 * Walks the victim's path order, with white blockers read through NARDE_BLACK_SEQ_INV, and
	 * stops at the victim's first figure. It returns true if blockedLength consecutive blocker
	 * squares are found before that point. Example with a length of 3: blockers on the first three
	 * squares and the victim on the fourth give true; with the victim on the third square the
	 * result is false.
	 */
	private static boolean getBlocked(BGBoardSide blocker, BGBoardSide victim, int blockedLength) {
		boolean isBlocked = false;
		int blockingLen = 0;
			
		for (int j=0;j<=23;j++){
			int p = j;
			
			if (blocker.isWhite()) p = BGConstants.NARDE_BLACK_SEQ_INV[j]; 
			
			if (victim.Positions[p] > 0){
				break;
			}

			if (blocker.Positions[p] > 0){ 
				if (++blockingLen >= blockedLength){
					isBlocked = true;
					break;
				}
			}
			else blockingLen = 0; 
		}
		
		return isBlocked;
	}

	/**
	 * Single-die variant. In home it uses calcHomeMove, scanning upward and allowing no overshoot;
	 * outside home it applies the blocking check only when checkBlocking is set and a run of 3
	 * already exists.
	 */
	public List<BGMove> getPossibleMovesHelper(BGBoard data, int diceValue, boolean allowHeadMove, boolean checkBlocking){
		List<BGMove> moves = new ArrayList<BGMove>();
		
		if (diceValue == 0) return moves;
		
		BGBoardSide activeBoard = data.getActiveSide(), passiveBoard = data.getPassiveSide();
		FigureColor activeColor = data.getActiveColor();
		
		if (NardeBoardAnalyser.allInHome(activeBoard)){
			int homeScope[] = NardeBoardAnalyser.getHomePosScope(activeBoard);
			for (int from=homeScope[0];from<=homeScope[1];from++){
				if (activeBoard.Positions[from] == 0) continue;
				
				BGMove m = calcHomeMove(from, activeColor, activeBoard, passiveBoard, diceValue);
				if (m != null)
					moves.add(m);
			}
		}
		else{
			boolean z = checkBlocking && getBlocked(activeBoard, passiveBoard, 3);
			for (int from=0;from<24;from++){
				if (activeBoard.Positions[from] == 0) continue;
				if (!allowHeadMove && NardeBoardAnalyser.isHeadPos(activeColor, from)) continue;

				BGMove m = calcNonHomeMove(from, z, false, activeColor, activeBoard, passiveBoard, diceValue);
				if (m != null)
					moves.add(m);
			}
		}
		
		return moves;
	}

	private BGMove calcHomeMove(int from, FigureColor activeColor,
			BGBoardSide activeBoard, BGBoardSide passiveBoard, int diceValue) {

		// Accepts only an exact bear-off or a landing on a square the opponent does not hold; an
		// overshoot returns null.
		int res = calcValue(activeColor, from, diceValue);
		
		if (res == BGConstants.POS_COLLECTED){
			return new BGMove(activeColor, from, BGConstants.POS_COLLECTED, diceValue);
		}
		else if ((res > BGConstants.NARDE_INVALID_POS) && (passiveBoard.Positions[res] == 0)) {
			return new BGMove(activeColor, from, res, diceValue);						
		}

		return null;
	}

	private BGMove calcHomeMoveEx(int from, boolean[] longMoveFound, int maxDiceValue, int sd, FigureColor activeColor,
			BGBoardSide activeBoard, BGBoardSide passiveBoard, int diceValue) {

		// Same checks as calcHomeMove, plus one overshooting bear-off with maxDiceValue while
		// longMoveFound[sd] is still false. Every call sets that flag, so only the first call for
		// each sd can overshoot.
		int to = calcValue(activeColor, from, diceValue);

		BGMove move = null;
		if (to == BGConstants.POS_COLLECTED){
			move = new BGMove(activeColor, from, BGConstants.POS_COLLECTED, diceValue);
		}
		else if ((to > BGConstants.NARDE_INVALID_POS) && (passiveBoard.Positions[to] == 0)) {
			move = new BGMove(activeColor, from, to, diceValue);						
		}
		else if (!longMoveFound[sd] && (diceValue == maxDiceValue) && (to == BGConstants.NARDE_INVALID_POS)){
			move = new BGMove(activeColor, from, BGConstants.POS_COLLECTED, maxDiceValue);
		}
		
		longMoveFound[sd] = true;
		
		return move;
	}

	private BGMove calcNonHomeMove(int from, boolean checkBlocking, boolean isTempFrom, 
			FigureColor activeColor, BGBoardSide activeBoard, BGBoardSide passiveBoard, int diceValue) {
		
		int to = calcValue(activeColor, from, diceValue);
		
		// Any target outside 0 to 23, including the collected and invalid codes, is rejected, so
		// this method never produces bear-offs.
		if (to < 0 || to > 23 || (passiveBoard.Positions[to] != 0)) return null;

		if (checkBlocking){
			// reject the move if it builds a row of 6 blockers ahead of the passive player's first figure
			boolean isBlocked = false;
			int blockingLen = 0;
			
			for (int j=0;j<=23;j++){
				int p = j;
				
				if (activeColor == FigureColor.WHITE) p = BGConstants.NARDE_BLACK_SEQ_INV[j]; 
				if (passiveBoard.Positions[p] > 0){
					break;
				}

				// A square counts toward the run if it is the target, holds two or more active
				// figures, or holds exactly one figure that is not the one leaving. Example: six
				// squares in a row ahead of the opponent, five of them holding one figure each and
				// the sixth being the target, form a run of 6 and are rejected. If the source is
				// one of those single squares and isTempFrom is false, that square breaks the run.
				if ((p == to) || (((p != from) || isTempFrom) && (activeBoard.Positions[p] == 1)) 
					|| (activeBoard.Positions[p] > 1)){ 
					if (++blockingLen >= 6){
						isBlocked = true;
						break;
					}
				}
				else blockingLen = 0; 
			}
			
			if (isBlocked) return null;
		}
		
		return new BGMove(activeColor, from, to, diceValue);
	}
	
	/**
	 * For each occupied square, head squares excepted unless allowed, records every die from 1 to
	 * 6 that lands on a square free of the opponent. The weight is the square's figure count when
	 * calcCount is set, or 1 otherwise. No blocking check is made here.
	 */
	public static BGDiceMoves getAllPossibleDiceMoves(BGBoard data, boolean allowHeadMove, boolean calcCount) {
		BGDiceMoves result = new BGDiceMoves();
		
		BGBoardSide activeBoard = data.getActiveSide(), passiveBoard = data.getPassiveSide();
		FigureColor activeColor = data.getActiveColor();
			
		for (int from=0;from<24;from++){
			int count = calcCount ? activeBoard.Positions[from] : 1;
			if (count == 0) continue;
			
			if (!allowHeadMove && NardeBoardAnalyser.isHeadPos(activeColor, from)) continue;
			if (activeBoard.Positions[from] == 0) continue;

			for (int diceValue=1; diceValue<=6; diceValue++){
				int to = calcValue(activeColor, from, diceValue);
				
				if (to >= 0 && to <= 23 && (passiveBoard.Positions[to] == 0)){
					result.addValue(diceValue, to, count);
				}
			}
		}
		
		return result;		
	}
	
	public static BGDiceMoves getAllPossibleDiceMoves(BGBoard data, boolean allowHeadMove, boolean checkBlocking, 
			BGDiceMoves previousResults, boolean calcCount, boolean calcDoubles, boolean calcHead) {
		BGDiceMoves result = new BGDiceMoves();
		
		BGBoardSide activeBoard = data.getActiveSide(), passiveBoard = data.getPassiveSide();
		FigureColor activeColor = data.getActiveColor();
		// The per-die row-of-6 check below runs only if a run of 3 already exists; it treats the
		// source as vacated, like calcNonHomeMove with isTempFrom false.
		boolean blocked = checkBlocking && getBlocked(activeBoard, passiveBoard, 3);
		
		for (int from=0;from<24;from++){
			int count = calcCount ? activeBoard.Positions[from] : 1;
			if (count == 0) continue;
			
			if (!allowHeadMove && NardeBoardAnalyser.isHeadPos(activeColor, from)) continue;
			if (activeBoard.Positions[from] == 0) continue;
			// Without calcHead, a stacked head square counts as one figure.
			if (!calcHead && (count > 1) && NardeBoardAnalyser.isHeadPos(activeColor, from)) count = 1;

			for (int diceValue=1; diceValue<=6; diceValue++){
				int to = calcValue(activeColor, from, diceValue);

				if (blocked)
				{
					boolean isBlocked = false;
					int blockingLen = 0;
					
					for (int j=0;j<=23;j++){
						int p = j;
						
						if (activeColor == FigureColor.WHITE) p = BGConstants.NARDE_BLACK_SEQ_INV[j]; 
						
						if (passiveBoard.Positions[p] > 0){
							break;
						}

						if ((p == to) || ((p != from) && (activeBoard.Positions[p] == 1)) 
							|| (activeBoard.Positions[p] > 1)){ 
							if (++blockingLen >= 6){
								isBlocked = true;
								break;
							}
						}
						else blockingLen = 0; 
					}
					
					if (isBlocked) continue;
				}
				
				// Targets already marked in previousResults.Board are skipped.
				if (to >= 0 && to <= 23 && (passiveBoard.Positions[to] == 0) && (previousResults.Board[to] == 0)){
					result.addValue(diceValue, to, count);
					
					if (calcDoubles)
					{
						// For doubles, up to three further steps of the same die are followed;
						// each step that can be reached is recorded again under the first target
						// to, not under dto.
						int dfrom = to;
						for (int di=0;di<3;di++)
						{
							int dto = calcValue(activeColor, dfrom, diceValue);
							if (dto >= 0 && dto <= 23 && (passiveBoard.Positions[dto] == 0) && (previousResults.Board[dto] == 0))
							{
								result.addValue(diceValue, to, count);
							}
							else break;
							
							dfrom = dto;
						}
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * Repeats the body of the getAllPossibleDiceMoves overload that takes previousResults, step
	 * for step, so a change made to one is not seen by the other.
	 */
	public static BGDiceMoves NEWgetAllPossibleDiceMoves(BGBoard data, boolean allowHeadMove, boolean checkBlocking, 
			BGDiceMoves previousResults, boolean calcCount, boolean calcDoubles, boolean calcHead) {
		BGDiceMoves result = new BGDiceMoves();
		
		BGBoardSide activeBoard = data.getActiveSide(), passiveBoard = data.getPassiveSide();
		FigureColor activeColor = data.getActiveColor();
		boolean blocked = checkBlocking && getBlocked(activeBoard, passiveBoard, 3);
		
		for (int from=0;from<24;from++){
			int count = calcCount ? activeBoard.Positions[from] : 1;
			if (count == 0) continue;
			
			if (!allowHeadMove && NardeBoardAnalyser.isHeadPos(activeColor, from)) continue;
			if (activeBoard.Positions[from] == 0) continue;
			if (!calcHead && (count > 1) && NardeBoardAnalyser.isHeadPos(activeColor, from)) count = 1;

			for (int diceValue=1; diceValue<=6; diceValue++){
				int to = calcValue(activeColor, from, diceValue);

				if (blocked)
				{
					boolean isBlocked = false;
					int blockingLen = 0;
					
					for (int j=0;j<=23;j++){
						int p = j;
						
						if (activeColor == FigureColor.WHITE) p = BGConstants.NARDE_BLACK_SEQ_INV[j]; 
						
						if (passiveBoard.Positions[p] > 0){
							break;
						}

						if ((p == to) || ((p != from) && (activeBoard.Positions[p] == 1)) 
							|| (activeBoard.Positions[p] > 1)){ 
							if (++blockingLen >= 6){
								isBlocked = true;
								break;
							}
						}
						else blockingLen = 0; 
					}
					
					if (isBlocked) continue;
				}
				
				if (to >= 0 && to <= 23 && (passiveBoard.Positions[to] == 0) && (previousResults.Board[to] == 0)){
					result.addValue(diceValue, to, count);
					
					if (calcDoubles)
					{
						int dfrom = to;
						for (int di=0;di<3;di++)
						{
							int dto = calcValue(activeColor, dfrom, diceValue);
							if (dto >= 0 && dto <= 23 && (passiveBoard.Positions[dto] == 0) && (previousResults.Board[dto] == 0))
							{
								result.addValue(diceValue, to, count);
							}
							else break;
							
							dfrom = dto;
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Same walk without previousResults; extra double steps are recorded through addValueEx
	 * instead of addValue.
	 */
	public static BGDiceMoves NEWgetAllPossibleDiceMoves2(BGBoard data, boolean allowHeadMove, boolean checkBlocking, 
			boolean calcCount, boolean calcDoubles, boolean calcHead) {
		BGDiceMoves result = new BGDiceMoves();
		
		BGBoardSide activeBoard = data.getActiveSide(), passiveBoard = data.getPassiveSide();
		FigureColor activeColor = data.getActiveColor();
		boolean blocked = checkBlocking && getBlocked(activeBoard, passiveBoard, 3);
		
		for (int from=0;from<24;from++){
			int count = calcCount ? activeBoard.Positions[from] : 1;
			if (count == 0) continue;
			
			if (!allowHeadMove && NardeBoardAnalyser.isHeadPos(activeColor, from)) continue;
			if (activeBoard.Positions[from] == 0) continue;
			if (!calcHead && (count > 1) && NardeBoardAnalyser.isHeadPos(activeColor, from)) count = 1;

			for (int diceValue=1; diceValue<=6; diceValue++){
				int to = calcValue(activeColor, from, diceValue);

				if (blocked)
				{
					boolean isBlocked = false;
					int blockingLen = 0;
					
					for (int j=0;j<=23;j++){
						int p = j;
						
						if (activeColor == FigureColor.WHITE) p = BGConstants.NARDE_BLACK_SEQ_INV[j]; 
						
						if (passiveBoard.Positions[p] > 0){
							break;
						}

						if ((p == to) || ((p != from) && (activeBoard.Positions[p] == 1)) 
							|| (activeBoard.Positions[p] > 1)){ 
							if (++blockingLen >= 6){
								isBlocked = true;
								break;
							}
						}
						else blockingLen = 0; 
					}
					
					if (isBlocked) continue;
				}
				
				if (to >= 0 && to <= 23 && (passiveBoard.Positions[to] == 0)){
					result.addValue(diceValue, to, count);
					
					if (calcDoubles)
					{
						int dfrom = to;
						for (int di=0;di<3;di++)
						{
							int dto = calcValue(activeColor, dfrom, diceValue);
							if (dto >= 0 && dto <= 23 && (passiveBoard.Positions[dto] == 0))
							{
								result.addValueEx(diceValue, to, count);
							}
							else break;
							
							dfrom = dto;
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Weights each reachable target by how free it is in previousResults: an unmarked target adds
	 * count * 6. Because the opponent count is already 0 here, c equals min(6,
	 * previousResults.Board[to]). Example: a mark of 2 with 3 figures adds (6 - 2) * 3 = 12, while
	 * a mark of 7 caps c at 6 and adds 0.
	 */
	public static BGDiceMoves NEWgetAllPossibleDiceMoves3(BGBoard data, boolean allowHeadMove, boolean checkBlocking, 
			BGDiceMoves previousResults, boolean calcCount, boolean calcHead) {
		BGDiceMoves result = new BGDiceMoves();
		
		BGBoardSide activeBoard = data.getActiveSide(), passiveBoard = data.getPassiveSide();
		FigureColor activeColor = data.getActiveColor();
		boolean blocked = checkBlocking && getBlocked(activeBoard, passiveBoard, 3);
		
		for (int from=0;from<24;from++){
			int count = calcCount ? activeBoard.Positions[from] : 1;
			if (count == 0) continue;
			
			if (!allowHeadMove && NardeBoardAnalyser.isHeadPos(activeColor, from)) continue;
			if (activeBoard.Positions[from] == 0) continue;
			if (!calcHead && (count > 1) && NardeBoardAnalyser.isHeadPos(activeColor, from)) count = 1;

			for (int diceValue=1; diceValue<=6; diceValue++){
				int to = calcValue(activeColor, from, diceValue);

				if (blocked)
				{
					boolean isBlocked = false;
					int blockingLen = 0;
					
					for (int j=0;j<=23;j++){
						int p = j;
						
						if (activeColor == FigureColor.WHITE) p = BGConstants.NARDE_BLACK_SEQ_INV[j]; 
						
						if (passiveBoard.Positions[p] > 0){
							break;
						}

						if ((p == to) || ((p != from) && (activeBoard.Positions[p] == 1)) 
							|| (activeBoard.Positions[p] > 1)){ 
							if (++blockingLen >= 6){
								isBlocked = true;
								break;
							}
						}
						else blockingLen = 0; 
					}
					
					if (isBlocked) continue;
				}
				
				if (to >= 0 && to <= 23 && (passiveBoard.Positions[to] == 0)){
					if ((passiveBoard.Positions[to] == 0) && (previousResults.Board[to] == 0))
						result.addValueEx(diceValue, to, count * 6);
					else
					{
						int c = Math.min(6, passiveBoard.Positions[to] + previousResults.Board[to]);
						result.addValueEx(diceValue, to, (6 - c) * count);
					}
				}
			}
		}
		
		return result;
	}
}
