/*
 * Runs a Damasi checkers game on an Android board view. Taps on cells come in through
 * OnCellSelected, which picks a source cell and a target and passes legal moves to a
 * DamasiGameJudge. The judge calls back through OnMovePerformed, OnMoveUndone, OnDrawEstimate and
 * OnBoardGameEnd, and those callbacks redraw the cells, update the piece-count gadget, play sounds
 * and show results. The start methods build the board data and players, stop any earlier game,
 * create a new judge and wire every callback to this object, in that order. They also rebuild the
 * board view before the game begins.
 */
package elmelio.damasi;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.board.GamePlayer;
import elmelio.games.board.IBoardGameEndDelegate;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.IDrawEstimateDelegate;
import elmelio.games.checkers.IMovePerformedDelegate;
import elmelio.games.checkers.IMoveUndoneDelegate;
import elmelio.games.damasi.DamasiAutoPlayerBrain;
import elmelio.games.damasi.DamasiBoardData;
import elmelio.games.damasi.DamasiGameJudge;
import elmelio.games.damasi.DamasiPositionState;
import elmelio.games.services.BoardGameOnlineGameManager;
import elmelio.games.services.ExtendedCheckersGameManager;
import elmelio.games.services.NewOnlineGameDialog;
import elmelio.games.services.OnlineCheckersPlayer;
import elmelio.games.services.OnlineResultsDialog;
import elmelio.games.services.bt.BTOnlineGameManager;
import elmelio.ui.CellActivationStyle;
import elmelio.ui.OnRefreshMenuListener;
import elmelio.ui.ViewUtils;
import elmelio.ui.checkers.CheckersGadgetView;
import elmelio.ui.games.BoardCellSelectedListener;
import elmelio.ui.games.BoardGameManager;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.ChooseFigureColorListener;
import elmelio.ui.games.NewBoardGameDialog;
import elmelio.ui.games.ResultsDialog;
import elmelio.ui.games.SavedBoardGame;
import elmelio.utility.GeneralListener;
import elmelio.utility.StringUtils;

public class DamasiGameManager extends ExtendedCheckersGameManager 
	implements BoardCellSelectedListener, IMovePerformedDelegate, 
	IMoveUndoneDelegate, IBoardGameEndDelegate, IDrawEstimateDelegate, BoardGameManager
	{

    /**
     * Created only when a single-player game sets up the auto player, and kept so UpdateDepth can
     * change its search Depth during play.
     */
    private DamasiAutoPlayerBrain brain = null;
    
    // views...
    DamasiBoardView board = null;
    
    /**
     * May be null, so RenewGadgets and DescribeMove check it before use.
     */
    private CheckersGadgetView checkersGadget;
    
    /**
     * Source cell picked by the first tap of a two-tap move; the next tap on a legal target sends
     * the move from this cell.
     */
    private BoardPosition selectedBoardPos = null;
	
	/**
	 * Calls init first so the base class holds the context, board view and settings. It then sets
	 * the board's OnCellSelected to this object, so every tap on the board reaches OnCellSelected
	 * below.
	 */
	public DamasiGameManager(Context context, DamasiBoardView boardCanvas, 
			CheckersGadgetView checkersView, TextView timerView,
			BoardGameSettings dataSettings, BoardGameOnlineGameManager onlineManager, 
			OnRefreshMenuListener onRefreshListener)
	{
        init(context, boardCanvas, dataSettings);
        checkersGadget = checkersView;
        boardCanvas.OnCellSelected = this;
        board = boardCanvas;
        this.onlineManager = onlineManager;
        this.timerView = timerView;
        this.onRefreshListener = onRefreshListener;
	}
	
	@Override
	public void AutoStart()
    {
        // Resumes a saved game only when saved board data exists; with no saved data nothing
        // starts. Any failure during the restore is swallowed, so the manager stays idle.
        try
        {
            boolean newGame = StringUtils.IsNullOrEmpty(DataSettings.getSavedGameBoardData());
            if (!newGame)
                StartGameHelper(newGame);
        }
        catch (Exception ex)
        {
        }
    }
	
	public void StartComposition(final SavedBoardGame game)
    {
		// Leaves online play before the local game is set up. The colour picked in the dialog sets
		// MyColorIsWhite, which is true only for WHITE. The single-player flag is copied from the
		// current settings.
		if (onlineManager != null)
			onlineManager.goOffline();
    	NewBoardGameDialog.show(context, 
    			DataSettings, new ChooseFigureColorListener() {				
					@Override
					public void OnSelected(FigureColor color) {
						boolean settings = color == FigureColor.WHITE;
						game.MyColorIsWhite = 
							settings;
			            game.IsSinglePlayer = DataSettings.getIsSinglePlayer();
			            try {
			            	StartGame(game);
			            }
			            catch (Exception ex){
			            	ex.printStackTrace();
			            }
					}
				});
    }
	
	public void StartGame(boolean newGame) throws Exception
    {
        // A new game, or a missing save, opens the new-game dialog, which is given the online
        // manager; the game itself starts later from there. Otherwise the saved game is resumed
        // through StartGameHelper(false).
        if (newGame || StringUtils.IsNullOrEmpty(DataSettings.getSavedGameBoardData()))
        {
        	NewOnlineGameDialog.show(context, DataSettings, onlineManager);
        }
        else
            StartGameHelper(false);
    }

	@Override
	public void StartGameHelper(boolean newGame) throws Exception
    {	
        // A new game builds fresh board data. A resumed one parses the saved board string and
        // takes its single-player flag from the save, not from the current setting.
        FigureColor color = DataSettings.getMyFiguresColor();
        if (newGame)
        {
            Data = new DamasiBoardData(true);
            board.Data = Data;
            IsSinglePlayer = DataSettings.getIsSinglePlayer();
        }
        else
        {
            Data = new DamasiBoardData(DataSettings.getSavedGameBoardData());
            board.Data = Data;
            IsSinglePlayer = DataSettings.getSavedGameIsSinglePlayer();
        }
        // The board is flipped when the player's colour is BLACK.
        if (color == FigureColor.BLACK)
        	boardCanvas.flipVertically(true);
        else boardCanvas.flipVertically(false);
        FirstPlayer = new CheckersPlayer();
        
        // Online or Bluetooth play makes the opponent an OnlineCheckersPlayer. Otherwise
        // single-player makes an auto player driven by the brain at the current difficulty, and
        // anything else gives a second local CheckersPlayer.
        if (DataSettings.getIsOnlineMultiplayer() || DataSettings.getIsBTMultiplayer())
        {
            SecondPlayer = new OnlineCheckersPlayer(onlineManager);
        }
        else
        {
            if (IsSinglePlayer)
            {
                brain = new DamasiAutoPlayerBrain(DataSettings.getDifficultyValue());
                brainController = null;                
                SecondPlayer = new CheckersAutoPlayer(brain);
            }
            else SecondPlayer = new CheckersPlayer();
        }
        // The old game is stopped before the new judge replaces it. All four judge callbacks point
        // back here, so moves, undos, draw warnings and game end are handled by this class.
        TerminateGame();
        Judge = new DamasiGameJudge(Data, FirstPlayer, SecondPlayer);
        Judge.OnGameEnd = this;
        Judge.OnMovePerformed = this;
        Judge.OnMoveUndone = this;
        Judge.OnDrawEstimate = this;                
        boardCanvas.RemoveAllFigures();
        // The figures are cleared and rebuilt from Data before the judge begins, so the view
        // matches the loaded position.
        boardCanvas.BuildBoard(Data);
        RenewGadgets(new DamasiPositionState(Data), true);
        if (newGame)
        {
            Judge.BeginGame(color);
        }
        else
        {
            // The second argument is true when the saved begin-whites flag equals the saved
            // my-figures-are-whites flag. The saved history replaces the judge's history only when
            // it parses to a non-null value.
            Judge.BeginGame(DataSettings.getSavedGameMyFiguresColor(), 
                DataSettings.getSavedGameBeginWhites() == DataSettings.getSavedGameMyFiguresAreWhites(),
                0);
            CheckersGameHistory his = CheckersGameHistory.Parse(DataSettings.getSavedGameHistory());
            if (his != null)
                Judge.History = his;
        }      
        // Possible moves are highlighted when it is the local player's turn. In local two-player
        // games they are always highlighted, since both sides tap the same board.
        if (getManualPlayer().IsMyTurn || ((!IsSinglePlayer && !DataSettings.getIsOnlineMultiplayer() 
        		&& !DataSettings.getIsBTMultiplayer())))
            SelectActualCells(null);
        refreshMenu();
        Toast.makeText(context, 
        		DataSettings.getTranslation(R.string.term_toast_game_started), Toast.LENGTH_SHORT).show();
    }
	
	public void SaveGame()
    {
        if (Judge != null )
        {
            // BeginWhites records the colour of the player to move at save time. IsSinglePlayer is
            // true for both an auto and an online opponent. The new entry goes in at index 0, so
            // the list keeps the newest save first.
            SavedBoardGame game = new SavedBoardGame();
            game.BoardData = Data.SaveToString();
            game.History = Judge.History.SaveToString();
            game.BeginWhites = Judge.CurrentPlayer.MyFigureColor == FigureColor.WHITE;
            game.MyColorIsWhite = FirstPlayer.MyFigureColor == FigureColor.WHITE;
            game.IsSinglePlayer = getAutoPlayer() != null || getOnlinePlayer() != null;
            DataSettings.getSavedGames().add(0, game);
            DataSettings.saveGames();
            Toast.makeText(context, 
            		R.string.term_toast_game_stored, Toast.LENGTH_LONG).show();
        }
    }
	
	public void StartGame(SavedBoardGame game) throws Exception
    {    	
        // Unlike StartGameHelper, this path builds no online opponent. It flips the board only
        // when the player is black in a single-player game.
        FigureColor color = game.MyColorIsWhite ? FigureColor.WHITE : FigureColor.BLACK;        
        DataSettings.setIsSinglePlayer(game.IsSinglePlayer);
        boardCanvas.flipVertically(!game.MyColorIsWhite && game.IsSinglePlayer);
        Data = new DamasiBoardData(game.BoardData);
        board.Data = Data;
        IsSinglePlayer = game.IsSinglePlayer;
        FirstPlayer = new CheckersPlayer();
        if (IsSinglePlayer)
        {
            brain = new DamasiAutoPlayerBrain(DataSettings.getDifficultyValue());
            brainController = null;
            SecondPlayer = new CheckersAutoPlayer(brain);
        }
        else SecondPlayer = new CheckersPlayer();
        TerminateGame();
        Judge = new DamasiGameJudge(Data, FirstPlayer, SecondPlayer);
        Judge.OnGameEnd = this;
        Judge.OnMovePerformed = this;
        Judge.OnMoveUndone = this;
        Judge.OnDrawEstimate = this;
        boardCanvas.RemoveAllFigures();
        boardCanvas.BuildBoard(Data);
        RenewGadgets(new DamasiPositionState(Data), true);        
        // The last argument is passed as 0 here, as in StartGameHelper. The second argument is
        // true when BeginWhites equals MyColorIsWhite.
        Judge.BeginGame(color, game.BeginWhites == game.MyColorIsWhite,0);
        CheckersGameHistory his = CheckersGameHistory.Parse(game.History);
        if (his != null)
            Judge.History = his;
        // In any non-single-player game the cells are highlighted whatever the turn.
        if (getManualPlayer().IsMyTurn || !IsSinglePlayer)
            SelectActualCells(null);
        refreshMenu();
        Toast.makeText(context, 
        		R.string.term_toast_game_loaded_started, Toast.LENGTH_SHORT).show();
    }
	
	public void UpdateDepth()
    {
        // Depth changes only when a brain exists and the difficulty setting differs, so the toast
        // appears only on a real change.
        if (brain != null && brain.Depth != DataSettings.getDifficultyValue())
        {
            brain.Depth = DataSettings.getDifficultyValue();
            Toast.makeText(context, 
            		DataSettings.getTranslation(R.string.term_toast_difficulty_changed), 
            		Toast.LENGTH_SHORT).show();
        }
    }
	
	/**
	 * The init flag chooses InitState for a freshly built board and UpdateState after single
	 * moves.
	 */
	private void RenewGadgets(DamasiPositionState state, boolean init)
    {        
		if (checkersGadget != null)
        {
            if (init)
            {	
               checkersGadget.InitState(state.WhitesState, state.BlacksState);
            }
            else checkersGadget.UpdateState(state.WhitesState, state.BlacksState);   
        }
    }
	
	/**
	 * All cells are cleared first, so each call redraws the full highlight from the judge's
	 * current possible moves.
	 */
	private void SelectActualCells(BoardPosition activated)
    {
        if (Judge == null)
        	return;
        boardCanvas.DeactivateAllCells();
        if (DataSettings.getHighlightCells())
        {
            // The last move is marked only when no cell is being selected and the game is
            // single-player or online. The size check keeps GetLastMoves(1) from running on an
            // empty history.
            if (DataSettings.getMarkLastMove() && activated == null &&
            		(isSinglePlayerOrOnline()))
            {
                if (Judge.History != null && Judge.History.size() > 0)
                {
                    List<CheckerMove> moves = Judge.History.GetLastMoves(1);
                    CheckerMove lm = moves.get(0);
                    boardCanvas.ActivateCell(lm.FromPos, CellActivationStyle.Exclusive);
                    boardCanvas.ActivateCell(lm.ToPos, CellActivationStyle.Exclusive);
                }
            }
            // Moves from the activated cell mark their source and target as Selected. Every other
            // move marks only its source as Possible, which shows which pieces can move.
            for (CheckerMove move : Judge.PossibleMoves)
            {
                if (activated != null && move.FromPos.IsEqual(activated))
                {
                    if (activated != null)
                    {
                        boardCanvas.ActivateCell(activated, CellActivationStyle.Selected);
                        boardCanvas.ActivateCell(move.ToPos, CellActivationStyle.Selected);
                    }
                }
                else boardCanvas.ActivateCell(move.FromPos, CellActivationStyle.Possible);
            }
            // With exactly one legal move, its source and target are both marked Selected, whether
            // or not anything was tapped.
            if (Judge.PossibleMoves.size() == 1)
            {
                boardCanvas.ActivateCell(Judge.PossibleMoves.get(0).FromPos, CellActivationStyle.Selected);
                boardCanvas.ActivateCell(Judge.PossibleMoves.get(0).ToPos, CellActivationStyle.Selected);
            }
        }
        else
        {
            // With highlighting off, only the tapped cell is marked.
            if (activated != null)
                boardCanvas.ActivateCell(activated, CellActivationStyle.Selected);
        }
    }
	
	/**
	 * A title-changing listener is installed only for a non-zero ELO change. The change is cut to
	 * one decimal toward zero: 12.37 gives (int)123.7 = 123, shown as " +12.3ELO", and -4.56 gives
	 * -45, shown as " -4.5ELO".
	 */
	private void addCustomResultsView(final float ELO)
	{
			if (ELO != 0.0)
	    	{
		    	ResultsDialog.OnShow = new GeneralListener() {						
					@Override
					public void OnEvent(Object sender) {
						TextView title = (TextView)((ResultsDialog)sender).findViewById(R.id.title);
						String txt = title.getText() + " " +
								(ELO > 0 ? " +" : " ") +  
								((int)(ELO * 10) / 10.0f) + "ELO";
						title.setText(txt);
					}
				};
	    	}
	}
	
	@Override
	public void OnBoardGameEnd(BoardGameResult result)
	{
        switch (result)
        {
            // IWinLastTime is true only when the local player's colour won in a single-player or
            // online game; a local two-player game never counts as a personal win. Stats are
            // stored only for online or single-player games. The results dialog is posted onto the
            // board view's queue rather than shown at once.
            case WhitesWin:
                DataSettings.getMyInfo().AddedELO = 0;
                IWinLastTime = getManualPlayer().MyFigureColor == FigureColor.WHITE 
                	&& isSinglePlayerOrOnline();
                if (DataSettings.getIsOnlineMultiplayer() || IsSinglePlayer)
	                onlineManager.storeGameStats(false,
	                		IWinLastTime, 0);
                addCustomResultsView(DataSettings.getMyInfo().AddedELO);
                if (isSinglePlayerOrOnline())
                	if (IWinLastTime)
                		sounds.Play(sounds.WinSound());
                	else sounds.Play(sounds.LostSound());
            	
                boardCanvas.post(OnlineResultsDialog.getShowAction(context, onlineManager, DataSettings, 
                		R.string.term_message_white_won, !IWinLastTime, true));
                break;
            // Same flow as the white win, checked against BLACK.
            case BlacksWin:
                DataSettings.getMyInfo().AddedELO = 0;
                IWinLastTime = getManualPlayer().MyFigureColor == FigureColor.BLACK 
            		&& isSinglePlayerOrOnline();
            	if (DataSettings.getIsOnlineMultiplayer() || IsSinglePlayer)
            		onlineManager.storeGameStats(false,
	            		IWinLastTime, 0);
            	addCustomResultsView(DataSettings.getMyInfo().AddedELO);
            	if (isSinglePlayerOrOnline())
	            	if (IWinLastTime)
	            		sounds.Play(sounds.WinSound());
	            	else sounds.Play(sounds.LostSound());
            		
                boardCanvas.post(OnlineResultsDialog.getShowAction(context, onlineManager, DataSettings, 
                		R.string.term_message_black_won, 
                		!IWinLastTime, true));
                break;
            // A draw stores stats as drawn and not won. A repetitionCount of exactly 3 chooses the
            // repeated-position message instead of the plain draw message.
            case Draw:
                DataSettings.getMyInfo().AddedELO = 0;
                if (DataSettings.getIsOnlineMultiplayer() || IsSinglePlayer)
                	onlineManager.storeGameStats(true, false, 0);
                addCustomResultsView(DataSettings.getMyInfo().AddedELO);
                sounds.Play(sounds.DrawSound());
                if (Data.repetitionCount == 3)
                {
                	boardCanvas.post(OnlineResultsDialog.getShowAction(context, onlineManager, DataSettings,R.string.term_message_draw_position_reapeated, false, true));
                }
                else
                {
                	boardCanvas.post(OnlineResultsDialog.getShowAction(context, onlineManager, DataSettings, R.string.term_message_draw, false, true));
                }
                break;
            default:
                break;
        }
        // After any result the menu is refreshed, the online game state is reset when an online
        // manager exists, and stats are saved.
        refreshMenu();
        if (onlineManager != null)
        {
        	onlineManager.resetGameVars();
        }
        DataSettings.saveStats();
	}

	/**
	 * Called after the judge has reverted Data, so rebuilding the source, target and, for a
	 * capture, the beaten cell from Data redraws the restored position. Redraw errors are
	 * swallowed.
	 */
	@Override
	public void OnMoveUndone(CheckerMove move, CheckersGameHistory history,
			GamePlayer player) {
		DamasiPositionState pState = new DamasiPositionState(Data);
        RenewGadgets(pState, false);
        try
        {
            boardCanvas.RebuildBoardCell(Data.GetCell(move.FromPos));
            if (move.Type == FigureMoveType.BeatMove)
                boardCanvas.RebuildBoardCell(Data.GetCell(move.BeatPos));
            boardCanvas.RebuildBoardCell(Data.GetCell(move.ToPos));
        }
        catch (Exception ex){}
        // Highlights are restored when the undone move belonged to the local player, or in local
        // two-player play.
        if (player == getManualPlayer() || !isSinglePlayerOrOnline())
            SelectActualCells(null);
	}

	@Override
	public void OnMovePerformed(CheckerMove move, CheckersGameHistory history,
			GamePlayer player) {
		// A promoted piece is read from the target cell after the move has been applied to Data
		// and passed to MoveAndPromoteChecker. When the move was not upgraded, null is passed, so
		// the figure moves without a change.
		DamasiPositionState pState = new DamasiPositionState(Data);
        Checker newChecker = null;
        if (move.WasUpgraded)
            newChecker = Data.GetCell(move.ToPos).getChecker();
        RenewGadgets(pState, false);
        // A capture plays a sound chosen by whether the taken piece was a queen, then removes that
        // figure. A quiet move plays a sound chosen by the mover's colour.
        if (move.Type == FigureMoveType.BeatMove)
        {
            try 
            {
	            if (move.BeatChecker.IsQueen)
	            	sounds.Play(sounds.SliceSound(), 0.5f);
	            else sounds.Play(sounds.BreakSound(), 0.5f);
	            boardCanvas.RemoveFigure(move.BeatPos.HorPos, move.BeatPos.VerPos, true);
            }
            catch (Exception ex){}
        }
        else
        {
        	if (move.Color == FigureColor.WHITE)
        		sounds.Play(sounds.WoodenPieceSound(), 2.0f);
        	else sounds.Play(sounds.WoodenPiece2Sound(), 2.0f);
        }
        boardCanvas.MoveAndPromoteChecker(move.FromPos, move.ToPos, newChecker);
        if (newChecker != null)
        {        	
        	ViewUtils.ShowToastInThread(boardCanvas,
        			DataSettings.getTranslation(R.string.term_toast_figure_upgraded));
        }
        // The move is announced and the cells highlighted only when the next turn is the local
        // player's, or in local two-player play. When IsPossibleMoveFromOneCell is true, the first
        // possible move's source is preselected, so the next tap can go straight to a target.
        if (Judge.CurrentPlayer == getManualPlayer() || (!(isSinglePlayerOrOnline())))
        {
            DescribeMove(move);
            if (IsPossibleMoveFromOneCell())
            {
            	selectedBoardPos = Judge.PossibleMoves.get(0).FromPos;
            	SelectActualCells(selectedBoardPos);
            }
            else
                SelectActualCells(null);
        }
    
	}

	@Override
	public String DescribeMove(CheckerMove move)
    {
        // The base description is also set as the gadget's content description when it is not
        // empty, so accessibility services read the last move.
        String descr = super.DescribeMove(move);
        if (checkersGadget != null && !StringUtils.IsNullOrEmpty(descr))
            checkersGadget.setContentDescription(descr);
        return descr;
    }

	@Override
	public void OnDrawEstimate(int drawLeftMoves, int repetitionCount) {
		// A repetitionCount of 2 shows the repeated-position warning. Any other value fills "{0}"
		// with drawLeftMoves halved by integer division, so 9 shows 4.
		if (repetitionCount == 2)
        {
            ViewUtils.ShowToastInThread(boardCanvas, R.string.term_message_repeated_two_positions);
        }
        else
        {
        	ViewUtils.ShowToastInThread(boardCanvas, 
					DataSettings.getTranslation(R.string.term_toast_draw_estimate).replace("{0}", 
							"" + (drawLeftMoves / 2)));
        }
	}

	@Override
	public void OnCellSelected(int xCellPos, int yCellPos) {
		try
        {
            // A tap with no running game starts a new one through StartGame(true), unless a
            // Bluetooth connection is active. Execution then goes on with the same tap.
            if (this.Judge == null || this.Judge.Status == BoardGameStatus.Ended 
            		|| this.Judge.Status == BoardGameStatus.NotStarted)
            {
                if (((BTOnlineGameManager)onlineManager).isBTConnected())
                	return;
            	StartGame(true);
            }
            if (getManualPlayer() == null)
                return;
            // In single-player or online games, a tap while the opponent is to move only shows a
            // not-your-turn toast.
            if (getManualPlayer() != null && Judge.CurrentPlayer != getManualPlayer() 
            	&& (isSinglePlayerOrOnline()) && isGameStarted())
        	{
            		Toast.makeText(context, R.string.term_toast_not_your_turn, Toast.LENGTH_SHORT).show();
            } else
            {
            	BoardPosition activated = new BoardPosition(xCellPos, yCellPos);
            	if (Data != null && Data.IsPositionCorrect(activated))
            	{
            		// With exactly one legal move, its source is preselected, so tapping the
            		// target alone completes it.
            		if (Judge.PossibleMoves.size() == 1)
            			selectedBoardPos = Judge.PossibleMoves.get(0).FromPos;
            		// quick moves: a piece with only one move goes straight to its target
            		if (DataSettings.getQuickMoves() && isOnlyOneFromMove(activated) != null)
            		{
            			// The tapped cell becomes the source and its only move's target becomes
            			// the tapped position, so the branch below performs the move at once.
            			selectedBoardPos = activated;
            			activated = isOnlyOneFromMove(activated).ToPos;
            		}
            		if (selectedBoardPos == null)
            		{
            			// First tap: a cell is selected only if some legal move starts there;
            			// other taps are ignored.
            			if (Judge.IsMoveFromPosPossible(activated))
            			{
            				selectedBoardPos = activated;
            				SelectActualCells(activated);
            				OnMarkCell();
            			}
            		}
            		else if (Judge.IsMovePossible(selectedBoardPos, activated))
            		{
            			boardCanvas.DeactivateAllCells();
            			// MovePerformed is called on the current player before the judge applies
            			// the move. The source is copied first so the "from-to" string sent to the
            			// online or Bluetooth peer uses the cell chosen before the move.
            			Judge.CurrentPlayer.MovePerformed();
            			BoardPosition tmpFrom = selectedBoardPos;
            			Judge.PerformMove(tmpFrom, activated);
            			if (DataSettings.getIsOnlineMultiplayer())
            				onlineManager.onSendMove(tmpFrom + "-" + activated);
            			else if ((DataSettings.getIsBTMultiplayer()))
            				((BTOnlineGameManager)onlineManager).sendBTMove(tmpFrom + "-" + activated);
            		}
            		else if (Judge.IsMoveFromPosPossible(activated))
            		{
            			// A tap on another movable piece replaces the earlier selection rather
            			// than being read as a target.
            			selectedBoardPos = activated;
            			SelectActualCells(new BoardPosition(xCellPos, yCellPos));
            			OnMarkCell();
            		}
            	}
            }
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
        }
	}
	
	/**
	 * Always returns 0, whatever the position.
	 */
	@Override
	public int isMyAdvantage()
	{
		return 0;
	}

}
