/*
 * Chooses a routed move for the player by depth-limited minimax with alpha-beta pruning. Every
 * candidate is played on the shared rules board, scored, searched further, then undone, so each
 * MakeRoutedMove must be matched by UndoRoutedMove before the next sibling is tried. Scores are
 * always taken from the player's own color, using the pluggable CheckersEval when set and the
 * rules' position value otherwise; the player maximises and the opponent minimises. A time-limit
 * controller can lower the depth between root moves.
 */
package elmelio.games.checkers;

import java.util.List;

import elmelio.games.board.AITimeLimitController;
import elmelio.games.board.FigureColor;

public class CheckersAI
	{
	public CheckersEval eval = null;
	/**
	 * When set, these candidates are searched at the root instead of all legal moves.
	 */
	public List<CheckerRoutedMove> initMoves = null;
	public int TimeLimitInMilliseconds = 10000;
	
	protected CheckersPlayerBrain brain;
	
	public CheckersAI(CheckersPlayerBrain playerBrain)
		{
		brain = playerBrain;
		}
	
	public CheckersAI(CheckersPlayerBrain playerBrain, int timeLimitInMilliseconds)
		{
		brain = playerBrain;
		
		TimeLimitInMilliseconds = timeLimitInMilliseconds;
		}
	
	public CheckerRoutedMove GetBestMove(int depth) throws Exception
		{
		if(brain == null)
			throw new Exception("Brain cannot be null.");
		
		if(depth <= 0)
			throw new Exception("Depth should be > 0");
		
		// find the best node
		Node bestNode = InitialMinimaxAB(depth);
		
		return bestNode.RootMove != null ? bestNode.RootMove : bestNode.Move;
		}
	
	protected Node InitialMinimaxAB(int depth) throws Exception
		{
		FigureColor myCheckerColor = brain.Player.MyFigureColor;
		
		CheckersGameRules rules = brain.Player.judge.Rules;
		
		List<CheckerRoutedMove> moves = initMoves;
		
		if(moves == null)
			moves = rules.GetPossibleRoutedMoves(myCheckerColor);
		
		if(moves.size() == 0)
			return new Node();
		
		AITimeLimitController controller = new AITimeLimitController(3, depth, moves.size(), TimeLimitInMilliseconds).Start();
		
		Node alphaNode = Node.Alpha();
		Node betaNode = Node.Beta();
		
		for(CheckerRoutedMove m : moves)
			{
			rules.MakeRoutedMove(m);
			
			int stateValue;
			if(eval != null)
				stateValue = eval.eval(rules.data, myCheckerColor, 0);
			else
				stateValue = rules.GetPositionValue(myCheckerColor, 0);
			
			// The score after the move is stored in the child node; when depth reaches 0 that node
			// comes back unchanged, so a leaf's value is the evaluation of the board after its
			// last move.
			Node nextBoard = MinimaxAB(new Node(new Node(), m, stateValue), depth - 1, myCheckerColor.getOpponentColor(), alphaNode, betaNode, 1);
			
			rules.UndoRoutedMove(m);
			
			// Only results that carry a move may replace the current best.
			if(nextBoard.RootMove != null || nextBoard.Move != null)
				{
				// Max == 'OR'				
				alphaNode = Node.Max(alphaNode, nextBoard);
				}
			
			// the time limit controller may reduce the search depth
			depth = controller.CheckTimeLimit();
			}
		
		return alphaNode;
		}
	
	/**
	 * checkerType is the side to move; step counts plies below the root and is passed to the
	 * evaluator, e.g. root candidates are scored with step 0 and the opponent's replies with 1. A
	 * side with no moves returns initialNode, keeping the value already reached.
	 */
	protected Node MinimaxAB(Node initialNode, int depth, FigureColor checkerType, Node alphaNode, Node betaNode, int step) throws Exception
		{		
		if(depth > 0)
			{
			FigureColor myCheckerColor = brain.Player.MyFigureColor;
			
			CheckersGameRules rules = brain.Player.judge.Rules;
		
			List<CheckerRoutedMove> moves = rules.GetPossibleRoutedMoves(checkerType);
			
			if(moves.size() == 0)
				return initialNode;
			
			// for OPPONENT we use beta
			if(checkerType == brain.Player.MyFigureColor.getOpponentColor())
				{				
				for(CheckerRoutedMove m : moves)
					{
					// ! make the move !
					rules.MakeRoutedMove(m);
					
					int stateValue;
					
					if(eval != null)
						stateValue = eval.eval(rules.data, myCheckerColor, step);
					else
						stateValue = rules.GetPositionValue(myCheckerColor, step);
					
					Node nextBoard = MinimaxAB(new Node(initialNode, m, stateValue), depth - 1, checkerType.getOpponentColor(), alphaNode, betaNode, step + 1);
					
					// ! undo the move !
					rules.UndoRoutedMove(m);
					
					// Min == AND
					betaNode = Node.Min(betaNode, nextBoard);
					
					// Prunning
					if(alphaNode.BoardValue >= betaNode.BoardValue)
						return alphaNode;
					}
				
				return betaNode;
				}
			else // for MY we use alpha
				{				
				for(CheckerRoutedMove m : moves)
					{
					// ! make the move !
					rules.MakeRoutedMove(m);
					
					int stateValue;
					
					if(eval != null)
						stateValue = eval.eval(rules.data, myCheckerColor, step);
					else
						stateValue = rules.GetPositionValue(myCheckerColor, step);
					
					Node nextBoard = MinimaxAB(new Node(initialNode, m, stateValue), depth - 1, checkerType.getOpponentColor(), alphaNode, betaNode, step + 1);
					
					// ! undo the move !
					rules.UndoRoutedMove(m);
					
					// Max == 'OR'
					alphaNode = Node.Max(alphaNode, nextBoard);
					
					// Prunning
					if(alphaNode.BoardValue >= betaNode.BoardValue)
						return betaNode;
					}
				
				return alphaNode;
				}
			}		
		
		return initialNode;
		}
	}
