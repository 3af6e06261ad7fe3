package elmelio.damasi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.games.damasi.DamasiGameRules;
import elmelio.games.damasi.DamasiPositionState;
import elmelio.ui.ViewUtils;
import elmelio.ui.checkers.CheckersGadgetView;
import elmelio.ui.checkers.CheckersSkin;
import elmelio.ui.games.SavedBoardGame;
import elmelio.ui.games.SavedBoardGameHelper;
import elmelio.ui.games.SavedGameViewController;

/**
 * Replays a saved game on a read-only board. The history cursor and the board data move together,
 * one move per step.
 */
public class DamasiSavedGameViewController extends SavedGameViewController
{
	private SavedBoardGame mGame;
	private ClassicCheckersBoardData data;
	private CheckersGameHistory history;
	
	private DamasiBoardView board;
	private CheckersGadgetView dashboard;
	
	public DamasiSavedGameViewController(SavedBoardGame game)
	{
		super();

		// Initializing model.
		this.mGame = game;
		// Parse failures are only printed; data or history then stays null.
		try {
			this.data = new ClassicCheckersBoardData(this.mGame.BoardData);
			this.history = CheckersGameHistory.Parse(this.mGame.History);
		} catch(Exception exc) {
			exc.printStackTrace();
		}
	}
	
	/**
	 * Creates board view control of the game.
	 * @return board view control of the game.
	 */
	@Override
	public View createBoardView(Context context)
	{
		this.board = new DamasiBoardView(context);
		this.board.IsReadOnly = true;			
		
		try {
			this.board.BuildBoard(data);
		} catch(Exception exc) {
			exc.printStackTrace();
		}
				
		return this.board;
	}
	
	/**
	 * Creates dashboard view (with for example board scores) for the game.
	 * @return dashboard view for the game.
	 */
	@Override
	public View createDashboard(Context context)
	{
		dashboard = new CheckersGadgetView(context);
	
		// Full width and a fixed height of 44 dp, converted to pixels for the current screen.
		RelativeLayout.LayoutParams lparams = 
			new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int)ViewUtils.convertDpToPixel(44, context));
		
		dashboard.setLayoutParams(lparams);
		
		CheckersSkin skin = (CheckersSkin)DamasiSkinManager.get(context).getChosenSkin();
	    dashboard.DefineFigures(skin, 16);

	    return dashboard;
	}

	/**
	 * Updates dashboard, since points might get changed.
	 */
	@Override
	public void updateDashboard()
	{
	    // Piece state is recomputed from data on each call. createDashboard must have run first.
	    DamasiPositionState pos = new DamasiPositionState(data);
	    dashboard.UpdateState(pos.WhitesState, pos.BlacksState);		
	}
	
	/**
	 * Move on to next move.
	 */
	@Override
	public void moveForward()
	{
		// The history cursor moves before the rules apply the move. If MakeSingleMove throws, the
		// cursor has still advanced.
		CheckerMove move = history.moveForward();
		if(move != null) {
			try {
				DamasiGameRules gameRules = new DamasiGameRules(data);
				
				gameRules.MakeSingleMove(move);
				moveForwardHelper(move);
			} catch(Exception exc) {
				exc.printStackTrace();
			}
		}
	}
	
	public void moveForwardHelper(CheckerMove move)
	{
		updateUI(move);
	}

	/**
	 * Move on to the previous move.
	 */
	@Override
	public void moveBackward()
	{
		// Returns the move to undo, or null at the start of the history.
		CheckerMove move = history.moveBackward();
		if(move != null) {
			try {
				DamasiGameRules gameRules = new DamasiGameRules(data);
				gameRules.UndoMove(move);
				moveBackwardHelper(move);
			} catch(Exception exc) {
				exc.printStackTrace();
			}
		}
	}
	
	public void moveBackwardHelper(CheckerMove move)
	{
		updateUI(move);
	}

	private void updateUI(CheckerMove move)
	{
		updateDashboard();
		
		try {
			// Only the cells a move touches are rebuilt: from, captured and to. The same three
			// cells apply both forward and backward.
			this.board.RebuildBoardCell(data.GetCell(move.FromPos));

			if(move.Type == FigureMoveType.BeatMove)
				this.board.RebuildBoardCell(data.GetCell(move.BeatPos));
			
			this.board.RebuildBoardCell(data.GetCell(move.ToPos));
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Returns true if there are moves that can move forward; otherwise, false.
	 * @return true if there are moves that can move forward; otherwise, false.
	 */
	@Override
	public boolean canMoveForward()
	{
		return history.canMoveForward();
	}
	
	/**
	 * Returns true if there are moves that can move backward; otherwise, false.
	 * @return true if there are moves that can move backward; otherwise, false.
	 */
	@Override
	public boolean canMoveBackward()
	{
		return history.canMoveBackward();
	}
	
	/**
	 * Trims all moves that couldn't be moved backward (trashes history stack from these moves).
	 * @return game instance with trimmed history.
	 */
	@Override
	public SavedBoardGame trimGame()
	{
		// Works on a copy, so mGame is unchanged. The board is saved at the current position, so
		// the trimmed game resumes from the cursor.
		SavedBoardGame trimmedGame = SavedBoardGameHelper.copy(mGame);
		
		trimmedGame.History = this.history.copyTrimmedHistory().SaveToString();
		trimmedGame.BoardData = this.data.SaveToString();
		
		CheckerMove firstMove = this.history.getNextCursorMove();
		// The side to move comes from the next move's color. With no next move, the copied
		// BeginWhites value is kept.
		if(firstMove != null)
			trimmedGame.BeginWhites = firstMove.Color == FigureColor.WHITE;
		
		return trimmedGame;
	}	
}
