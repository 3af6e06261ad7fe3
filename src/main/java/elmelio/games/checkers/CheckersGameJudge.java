/*
 * Runs a checkers game between two players over one shared board: a move enters through
 * PerformMove or SkipMove, is applied by Rules, logged in History and snapshotted by SaveData, and
 * then either the turn passes or the same side goes on with its routed move. After each change the
 * allowed moves are recomputed into PossibleMoves and PossibleRoutedMoves, which IsMovePossible,
 * IsMoveFromPosPossible and the next PerformMove read. Callbacks report moves, undos, skips, draw
 * estimates and the game end. Rules must be assigned before BeginGame, since BeginGame already
 * asks it for moves.
 */
package elmelio.games.checkers;

import java.util.List;

import elmelio.games.board.BoardGameJudge;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.IBoardGameEndDelegate;

/**
 * Punkty wejscia: SkipMove, PerformMove,
 */
public class CheckersGameJudge extends BoardGameJudge {

	/**
	 * Listeners are optional and skipped when null; TerminateGame clears the first three but
	 * leaves OnDrawEstimate and OnMoveSkipped set.
	 */
	public IBoardGameEndDelegate OnGameEnd = null;
	public IMovePerformedDelegate OnMovePerformed = null;
	public IMoveUndoneDelegate OnMoveUndone = null;
	public IDrawEstimateDelegate OnDrawEstimate = null;
	public IMoveSkippedDelegate OnMoveSkipped = null;

	public CheckersGameRules Rules = null;
	/**
	 * Whole routes for the side to move; rebuilt after every single step, but filtered against
	 * PossibleMoves only on a full recalculation.
	 */
	public List<CheckerRoutedMove> PossibleRoutedMoves = null;
	/**
	 * After MakeSingleMove this holds only the continuations of the route just begun, and null
	 * means the route is finished and the turn must change.
	 */
	public List<CheckerMove> PossibleMoves = null;
	public CheckersGameHistory History = null;
	public CheckersBoardData data = null;

	/**
	 * Both players get the same board data and this judge, so they act on one shared board.
	 */
	public CheckersGameJudge(CheckersBoardData data, CheckersPlayer player1, CheckersPlayer player2) {
		super(player1, player2);
		this.data = data;
		FirstPlayer = player1;
		player1.data = this.data;
		player1.judge = this;
		SecondPlayer = player2;
		player2.data = this.data;
		player2.judge = this;
	}

	protected void SaveData() {
		SaveData(false);
	}

	/**
	 * Snapshots the board under this object's lock. WhoBeginGame is the side to move now when the
	 * flag is true, else its opponent; PerformMove and SkipMove save before ChangeTurn, so passing
	 * false records the side about to move.
	 */
	protected void SaveData(boolean hasCurrentBeginGame) {
		synchronized(this) {
			lastSavedData = new SavedData();
			lastSavedData.Data = data.SaveToString();

			if (hasCurrentBeginGame) lastSavedData.WhoBeginGame = TurnCheckerType;
			else lastSavedData.WhoBeginGame = TurnCheckerType.getOpponentColor();

			lastSavedData.FirstPlayerCheckerType = FirstPlayer.MyFigureColor;
		}
	}

	@Override
	public void BeginGame(FigureColor firstPlayerCheckersType, boolean gameBeginFirstPlayer, long initialDuration) {
		// Order matters: History is seeded with the board as left by the base call, moves are
		// computed, and only then is the snapshot saved and the first player told to move.
		super.BeginGame(firstPlayerCheckersType, gameBeginFirstPlayer, initialDuration);
		History = new CheckersGameHistory(data.SaveToString());
		recalcPossibleMoves();
		SaveData(true);
		CurrentPlayer.NotifyAboutYourTurn();
	}

	public void BeginGame(FigureColor firstPlayerFigureColor) {
		// White begins exactly when the first player has white, with an initial duration of 0.
		BeginGame(firstPlayerFigureColor, firstPlayerFigureColor == FigureColor.WHITE, 0L);
	}

	/**
	 * Ended status makes PerformMove, IsMovePossible and IsMoveFromPosPossible refuse any further
	 * move.
	 */
	public void TerminateGame() {
		Status = BoardGameStatus.Ended;
		
		OnGameEnd = null;
		OnMovePerformed = null;
		OnMoveUndone = null;
	}
	
	private BoardGameStatus CheckGameStatus() {
		// Draw, BlacksWin or WhitesWin ends the game; any other result leaves Status unchanged.
		Result = Rules.CheckGameResult(PossibleMoves, TurnCheckerType, History);
		if (Result == BoardGameResult.Draw || Result == BoardGameResult.BlacksWin || Result == BoardGameResult.WhitesWin) {
			Status = BoardGameStatus.Ended;
			if (OnGameEnd != null) OnGameEnd.OnBoardGameEnd(Result);
		}

		return Status;
	}
	
	/**
	 * OnMoveSkipped receives getOpponentOfCurrentPlayer, which after ChangeTurn is the player who
	 * skipped.
	 */
	public boolean SkipMove(FigureColor who) {
		if (!CanSkipMove(who))
			return false;
		
		SaveData();
		ChangeTurn();
		recalcPossibleMoves();

		if (OnMoveSkipped != null)
			OnMoveSkipped.OnMoveSkipped(getOpponentOfCurrentPlayer());
		
		if (CheckGameStatus() != BoardGameStatus.Ended) CurrentPlayer.NotifyAboutYourTurn();

		return true;
	}

	/**
	 * Applies one step and counts it; routed moves are then rebuilt unfiltered.
	 */
	protected void MakeSingleMove(CheckerMove itemToMake) throws Exception {
		PossibleMoves = Rules.MakeSingleMove(itemToMake);
		Rules.IncMovesCounter();

		recalcPossibleRoutedMoves(false);
	}

	protected void recalcPossibleMoves() {
		refreshView();
	}

	/**
	 * Works out the moves of the side to move (the renamed family's name for
	 * recalcPossibleMoves).
	 */
	public void refreshView() {
		PossibleMoves = Rules.GetPossibleMoves(TurnCheckerType, null, null);
		// Filtering is on here so PossibleRoutedMoves keeps only routes that start with an allowed
		// step.
		recalcPossibleRoutedMoves(true);
	}

	protected void recalcPossibleRoutedMoves(boolean isFilterPossibleMoves) {
		try {
			PossibleRoutedMoves = Rules.GetPossibleRoutedMoves(TurnCheckerType);
			
			if (isFilterPossibleMoves && PossibleMoves != null) {
				// Keep only routed moves whose first step is one of the possible moves
				for(int i = 0; i < PossibleRoutedMoves.size(); i++) {
					CheckerRoutedMove routedMove = PossibleRoutedMoves.get(i);
					boolean isPossibleMove = false;
					for(CheckerMove move: PossibleMoves) {
						if (move.IsEqual(routedMove.Items.get(0)))
							isPossibleMove = true;
					}
					
					if (!isPossibleMove) {
						// Removal shifts later routes down, so i steps back to revisit the same
						// index.
						PossibleRoutedMoves.remove(i);
						i--;
					}
				}
			}
		} catch (Exception e) {
			// A failure is printed, not rethrown; PossibleRoutedMoves then stays as before, or
			// partly filtered if the failure came during filtering.
			e.printStackTrace();
		}	
	}
	
	/**
	 * Returns false with no change unless the game is running and from/to match an allowed step.
	 * Example: a two-step route calls this twice; after the first step PossibleMoves is non-null,
	 * so the same player is told to move again; after the second it is null, so the turn changes
	 * and the result is checked.
	 */
	public boolean PerformMove(BoardPosition from, BoardPosition to) throws Exception {
		if (Status != BoardGameStatus.Started)
			return false;
		
		CheckerMove move = Rules.FindMoveByPositions(PossibleMoves, from, to);
		if (move == null)
			return false;

		MakeSingleMove(move);
		
		// Each step is stored with the board text after it.
		History.addMove(move, data.SaveToString());
		SaveData(PossibleMoves != null);

		if (PossibleMoves == null) {
			ChangeTurn();
			recalcPossibleMoves();

			if (OnMovePerformed != null)
				OnMovePerformed.OnMovePerformed(move, History, getOpponentOfCurrentPlayer());
			if (CheckGameStatus() != BoardGameStatus.Ended) {
				// The estimate is reported when the board flags a change or repetitionCount is 2;
				// the flag is reset so each change is reported once.
				if (data.DrawEstimateChanged || data.repetitionCount == 2) {
					data.DrawEstimateChanged = false;
					if (OnDrawEstimate != null)
						OnDrawEstimate.OnDrawEstimate(data.DrawEstimateCounter, data.repetitionCount);
				}
				CurrentPlayer.NotifyAboutYourTurn();
			}
		} else {
			if (OnMovePerformed != null)
				OnMovePerformed.OnMovePerformed(move, History, CurrentPlayer);
			CurrentPlayer.NotifyAboutYourTurn();
		}
		
		return true;
	}
	
	/**
	 * Returns at once when History.size() is at most 1. No ChangeTurn is made: undoing two routes
	 * of alternating sides leaves the same side to move.
	 */
	public void UndoTwoLastRoutedMoves() throws Exception {
		if (History.size() <= 1)
			return;

		FirstPlayer.IsSequanceCorrupted = true;
		SecondPlayer.IsSequanceCorrupted = true;

		{
			CheckerRoutedMove lastRoutedMove = History.GetLastRoutedMove(); 
			Rules.UndoRoutedMove(lastRoutedMove);
			Rules.DecMovesCounter();
			History.RemoveLastRoutedMove();
			lastRoutedMove.Reverse();

			for (CheckerMove move : lastRoutedMove.Items) {
				if (OnMoveUndone != null)
					OnMoveUndone.OnMoveUndone(move, History, getOpponentOfCurrentPlayer());
			}
		}

		{
			CheckerRoutedMove lastRoutedMove = History.GetLastRoutedMove(); 
			Rules.UndoRoutedMove(lastRoutedMove);
			Rules.DecMovesCounter();
			History.RemoveLastRoutedMove();
			lastRoutedMove.Reverse();

			// Undoing can reopen an ended game.
			if (Status == BoardGameStatus.Ended)
				Status = BoardGameStatus.Started;

			// Moves and snapshot are refreshed only after both routes are gone.
			recalcPossibleMoves();
			SaveData(true);

			for (CheckerMove move : lastRoutedMove.Items) {
				if (OnMoveUndone != null)
					OnMoveUndone.OnMoveUndone(move, History, this.CurrentPlayer);
			}
		}
	}

	//Gdy True, to 1sza czesc ruchu jest juz wykonana i musi dojsc do ruchu przeciwnika 
	public boolean isMiddleMove() {
		// False on empty history; true when the last recorded step has the color now on turn.
		return (History.size() != 0
			&& History.getLastMove().Color == TurnCheckerType
		);
	}

	/**
	 * After a finished route the last step belongs to the other side, so the turn is handed back
	 * first; mid-route the mover is already on turn. The snapshot is then saved naming the side
	 * now on turn.
	 */
	public void UndoRoutedMove() throws Exception {
		if (History.size() == 0)
			return;

		FirstPlayer.IsSequanceCorrupted = true;
		SecondPlayer.IsSequanceCorrupted = true;

		if (Status == BoardGameStatus.Ended)
			Status = BoardGameStatus.Started;
		
		if (!isMiddleMove())
			ChangeTurn();

		CheckerRoutedMove lastRoutedMove = History.GetLastRoutedMove(); 
		Rules.UndoRoutedMove(lastRoutedMove);
		Rules.DecMovesCounter();
		History.RemoveLastRoutedMove();
		lastRoutedMove.Reverse();

		recalcPossibleMoves();
		SaveData(true);

		for (CheckerMove move : lastRoutedMove.Items) {
			if (OnMoveUndone != null)
				OnMoveUndone.OnMoveUndone(move, History, this.CurrentPlayer);
		}
	}
	
	public boolean IsMovePossible(BoardPosition BeginPos, BoardPosition EndPos) throws Exception {
		return (
			Status == BoardGameStatus.Started
			&& (Rules.FindMoveByPositions(PossibleMoves, BeginPos, EndPos) != null)
		);
	}

	/**
	 * Returns true as soon as any allowed step starts at BeginPos.
	 */
	public boolean IsMoveFromPosPossible(BoardPosition BeginPos) {
		if (Status != BoardGameStatus.Started)
			return false;

		for (CheckerMove move: PossibleMoves) {
			if (move.FromPos.IsEqual(BeginPos))
				return true;
		}

		return false;
	}
	
	/**
	 * Step texts are joined with no separator; the result is empty when there are no moves.
	 */
	public String GetPossibleMovesAsString() {
		String result = "";
		
		if (PossibleMoves != null) {
			for(CheckerMove move: PossibleMoves) {
				result += move.toString();
			}
		}
		
		return result;
	}

}
