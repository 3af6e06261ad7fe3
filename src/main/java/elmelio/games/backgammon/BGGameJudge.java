/*
 * Runs a backgammon game turn by turn on top of BoardGameJudge. BeginGame builds the engine, then
 * either applies a preset DiceResult or asks the listener to roll. rollDice computes the legal
 * moves, saves the dice, board and history for undo, and passes control to the current player
 * unless no move exists. PerformMove applies a chosen move, uses up its pips and records it. It
 * then either keeps the turn with recomputed moves or switches sides once the dice are spent. Each
 * step is reported to OnMoveChanged, and a finished game to OnGameEnd.
 */
package elmelio.games.backgammon;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.BoardGameJudge;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.FigureColor;
import elmelio.games.board.IBoardGameEndDelegate;

public class BGGameJudge extends BoardGameJudge
{
	public BGBoard data;
	public BGEngine Engine;
	
	public BGDiceResult DiceResult;
	
	/**
	 * Both players share this judge's board and get a back-reference to the judge.
	 */
	public BGGameJudge(BGBoard board, BGPlayer player1, BGPlayer player2)
	{
		super(player1, player2);
		
		Status = BoardGameStatus.NotStarted;
		Result = BoardGameResult.Undefined;
		
		this.data = board;
		
		this.FirstPlayer = player1;
		((BGPlayer)this.FirstPlayer).data = board;
		((BGPlayer)this.FirstPlayer).judge = this;
		
		this.SecondPlayer = player2;
		((BGPlayer)this.SecondPlayer).data = board;
		((BGPlayer)this.SecondPlayer).judge = this;
	}
	
	protected void SaveData()
	{
		SaveData(true);
	}
	
	/**
	 * Under the lock, it stores the board text, the dice text ("" before any roll), the first
	 * player's colour and the history.
	 */
	protected void SaveData(boolean bChangeCurrentPlayer)
	{
		synchronized (this)
		{
			lastSavedData = new SavedData();
			
			lastSavedData.Data = data.toString();
			
			lastSavedData.DiceData = (DiceResult != null) ? DiceResult.toString() : "";
			lastSavedData.FirstPlayerCheckerType = FirstPlayer.MyFigureColor;
			
			if (History != null)
				lastSavedData.History = History.toString();
		}
	}
	
	public BGDiceHistory BlackDiceHistory = new BGDiceHistory();
	public BGDiceHistory WhiteDiceHistory = new BGDiceHistory();
	
	public IBoardGameEndDelegate OnGameEnd = null;
	
	public BGMoveDelegate OnMoveChanged = null;
	
	public List<BGMove> PossibleMoves = null;
	public List<BGRoutedMove> PossibleRoutedMoves = null;
	
	public BGGameHistory History = new BGGameHistory();
	
	public BGEngine createEngine(BGBoard board, BGGameHistory history) throws Exception
	{
		return new BGEngine(board, history);
	}
	
	/**
	 * For bearing off, the move counts only the distance to the edge, taking the nearer end. From
	 * 20 that is min(4, 21) = 4, so a die of 6 leaves 2 pips, which PerformMove records as
	 * skipped.
	 */
	public int getRealMoveValue(BGMove move)
	{
		int value = (move.ToPos != BGConstants.POS_COLLECTED)
			? move.Value
			: Math.min(24 - move.FromPos, move.FromPos + 1);
		
		return value;
	}
	
	public void BeginGame(FigureColor firstPlayerType) throws Exception
	{
		super.BeginGame(firstPlayerType, firstPlayerType == FigureColor.WHITE, 0L);
		
		this.data.Wtm = (this.TurnCheckerType == FigureColor.WHITE);
		
		Engine = createEngine(data, History);
		
		SaveData();
		
		if (DiceResult != null)
		{
			rollDice(DiceResult);
		}
		else
		{
			handleDice();
		}
	}
	
	public void BeginGame(FigureColor firstPlayerType, FigureColor turn) throws Exception
	{
		super.BeginGame(firstPlayerType, firstPlayerType == turn, 0L);
		
		this.data.Wtm = (this.TurnCheckerType == FigureColor.WHITE);
		
		Engine = createEngine(data, History);
		
		SaveData();
		
		if (DiceResult != null)
		{
			// The roll is added to the dice history only when neither side has any rolls recorded
			// yet.
			rollDice(DiceResult, WhiteDiceHistory.getMoves() == 0 && BlackDiceHistory.getMoves() == 0);
		}
		else
		{
			handleDice();
		}
	}
	
	/* Utilities */
	private void updateDiceHistory()
	{
		if (TurnCheckerType == FigureColor.WHITE)
		{
			WhiteDiceHistory.addValue(DiceResult.valueA, DiceResult.valueB);
		}
		else
		{
			BlackDiceHistory.addValue(DiceResult.valueA, DiceResult.valueB);
		}
	}
	
	private void updateSkipedDiceHistory(int score)
	{
		if (TurnCheckerType == FigureColor.WHITE)
		{
			WhiteDiceHistory.addSkipedScore(score);
		}
		else
		{
			BlackDiceHistory.addSkipedScore(score);
		}
	}
	
	private void handleDice()
	{
		if (OnMoveChanged != null)
		{
			OnMoveChanged.onDiceRolling(data.getActiveColor());
		}
	}
	
	/* Reaction on dice */
	public void rollDice(BGDiceResult result)
	{
		rollDice(result, true);
	}
	
	/**
	 * The undo snapshots are taken after the moves are computed but before any move is played, so
	 * UndoLastMove returns to the state right after this roll.
	 */
	public void rollDice(BGDiceResult result, boolean bCountDice)
	{
		DiceResult = result;
		
		if (bCountDice) updateDiceHistory();
		
		PossibleMoves = Engine.getPossibleMoves(DiceResult);
		PossibleRoutedMoves = Engine.getPossibleRoutedMoves(DiceResult);
		
		DiceResult.save();
		data.save();
		History.save();
		
		if (OnMoveChanged != null)
		{
			OnMoveChanged.onDiceRolled(DiceResult, TurnCheckerType);
		}
		
		if (!handleSkipMove()) CurrentPlayer.NotifyAboutYourTurn();
	}
	
	/* Reaction on move */
	public BGMove FindMoveByPosition(int startPos, int endPos)
	{
		// Returns the first legal move with these exact endpoints, or null when none matches.
		BGMove move = null;
		
		for (BGMove m : PossibleMoves)
		{
			if (m.FromPos == startPos && m.ToPos == endPos)
			{
				move = m;
				break;
			}
		}
		
		return move;
	}
	
	private BoardGameStatus CheckGameStatus() 
	{
		try
		{
			// If the engine throws, the trace is printed and Result keeps its previous value.
			Result = Engine.checkGameResult(History.Moves.size());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		if (Result == BoardGameResult.Draw || Result == BoardGameResult.BlacksWin || Result == BoardGameResult.WhitesWin)
		{
			Status = BoardGameStatus.Ended;
			
			if (OnGameEnd != null) OnGameEnd.OnBoardGameEnd(Result);
		}
		
		return Status;
	}
	
	@Override
	public void ChangeTurn()
	{
		super.ChangeTurn();
		
		this.data.Wtm = (this.TurnCheckerType == FigureColor.WHITE);
	}
	
	public boolean PerformMove(int startPos, int endPos)
	{
		boolean ret = false;
		
		if (Status == BoardGameStatus.Started)
		{
			BGMove move = FindMoveByPosition(startPos, endPos);
			
			if (move != null)
			{
				// The board text from before the move is passed to the listener.
				String oldData = data.toString(); // save old data
				
				Engine.performMove(move);
				DiceResult.removeValue(move.Value);
				
				// Records the pips lost when a bear-off used a die larger than the distance it
				// needed.
				updateSkipedDiceHistory(move.Value - getRealMoveValue(move));
				
				History.addMove(move);
				
				SaveData();
				
				// With all pips used, the turn passes and the move lists stay empty until the next
				// roll. The listener receives the opponent of the new current player, who is the
				// side that just moved.
				if (DiceResult.totalValues() == 0)
				{
					ChangeTurn();
					
					PossibleMoves = new ArrayList<BGMove>();
					PossibleRoutedMoves = new ArrayList<BGRoutedMove>();
					
					if (OnMoveChanged != null)
						OnMoveChanged.onMovePerformed(move, getOpponentOfCurrentPlayer(), oldData);
					
					if (CheckGameStatus() != BoardGameStatus.Ended)
					{
						handleDice();
					}
				}
				else
				{
					// Dice remain, so the legal moves are recomputed from what is left and the
					// same player continues.
					PossibleMoves = Engine.getPossibleMoves(DiceResult);
					PossibleRoutedMoves = Engine.getPossibleRoutedMoves(DiceResult);
					
					if (OnMoveChanged != null)
						OnMoveChanged.onMovePerformed(move, CurrentPlayer, oldData);
					
					if (CheckGameStatus() != BoardGameStatus.Ended)
						if (!handleSkipMove()) CurrentPlayer.NotifyAboutYourTurn();
				}
				
				ret = true;
			}
		}
		
		return ret;
	}
	
	/**
	 * Needs PossibleMoves to be set by a prior roll or move. With no legal move, it records all
	 * remaining pips as skipped, logs a null move, passes the turn and requests the next roll,
	 * then returns true.
	 */
	public boolean handleSkipMove()
	{
		boolean ret = true;
		
		if (PossibleMoves.size() == 0)
		{
			updateSkipedDiceHistory(DiceResult.totalValues());
			
			History.addMove(BGMove.NullMove(TurnCheckerType));
			
			ChangeTurn();
			
			SaveData();
			
			if (OnMoveChanged != null)
				OnMoveChanged.onMoveSkipped(getOpponentOfCurrentPlayer());
			
			handleDice();
		}
		else ret = false;
		
		return ret;
	}
	
	/**
	 * False whenever the game is not in the Started state.
	 */
	public boolean IsMovePossible(int startPos, int endPos)
	{
		boolean ret = false;
		
		if (Status == BoardGameStatus.Started)
		{
			for (BGMove move : PossibleMoves)
			{
				if (move.FromPos == startPos && move.ToPos == endPos)
				{
					ret = true;
					
					break;
				}
			}
		}
		
		return ret;
	}
	
	public boolean IsMoveFromPossible(int startPos)
	{
		boolean ret = false;
		
		if (Status == BoardGameStatus.Started)
		{
			for (BGMove move : PossibleMoves)
			{
				if (move.FromPos == startPos)
				{
					ret = true;
					
					break;
				}
			}
		}
		
		return ret;
	}
	
	/* Utilities */
	public void TerminateGame()
	{
		// Clearing both listeners stops any further callbacks from a game that is still running.
		this.Status = BoardGameStatus.Ended;
		
		this.OnGameEnd = null;
		this.OnMoveChanged = null;
	}
	
	public void UndoLastMove()
	{
		// Reverts the dice, board and history to the snapshots saved in rollDice, so every move
		// played since that roll is undone, not only the last one.
		DiceResult.restore();
		data.restore();
		History.restore();
		
		PossibleMoves = Engine.getPossibleMoves(DiceResult);
		PossibleRoutedMoves = Engine.getPossibleRoutedMoves(DiceResult);
		
		if (OnMoveChanged != null)
			OnMoveChanged.onMoveUndone(null, null, null);
	}
	
	public void UndoTwoLastMoves()
	{
		
	}
}
