package elmelio.damasi;

import android.content.Context;
import android.view.View;

import elmelio.games.board.BoardGameOpening;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.games.damasi.DamasiBoardData;
import elmelio.games.damasi.DamasiGameRules;
import elmelio.games.damasi.DamasiOpening;
import elmelio.ui.games.BoardGameOpeningController;
import elmelio.utility.StringUtils;

/**
 * Shows an opening on a read-only board and steps through its moves. currentMoveCounter holds the
 * index of the last performed move, with -1 meaning none.
 */
public class DamasiOpeningController implements BoardGameOpeningController {
	DamasiOpening opening = null;
	
	/**
	 * Stores reference to the general constructed board view.
	 */
	private DamasiBoardView generalView = null;
	/**
	 * Current board state data.
	 */
	private DamasiBoardData data;

	/**
	 * Used for storing current move counter.
	 */
	private int currentMoveCounter = -1;

	/**
	 * Sets the opening that is represented by this controller.
	 * @param opening opening that is represented by this controller.
	 * @return this controller.
	 */
	@Override
	public BoardGameOpeningController setOpening(BoardGameOpening opening)
	{
		// The opening must be a DamasiOpening, otherwise the cast throws ClassCastException.
		this.opening = (DamasiOpening)opening;
		
		return this;
	}

	/**
	 * Does nothing for this game.
	 */
	@Override
	public void demonstrateMoves()
	{
	}

	/**
	 * Does nothing for this game.
	 */
	@Override
	public void cancelDemonstration()
	{
	}

	/**
	 * Gets decorated string that represents moves of the opening.
	 * @return decorated string that represents moves of the opening.
	 */
	@Override
	public String getDecoratedMovesText()
	{
    	// setOpening must have been called first; this also applies to the other methods that
    	// check the opening.
    	if(opening == null)
    		throw new RuntimeException("No opening");
		
		String text = "";

		// counter indexes every move so it can be matched against currentMoveCounter. cnt numbers
		// the move pairs from 1 and is printed only at a white move that follows a non-white one,
		// so W B W B gives "1. w b 2. w b".
		int counter = 0;
		int cnt = 1;
		boolean lastWhite = false;
    	for (CheckerMove move : opening.getMoves()) {
			if (move.Color == FigureColor.WHITE) {
				if (!lastWhite) {
					text += cnt + ". ";

					cnt++;
				}

				lastWhite = true;
			} else
				lastWhite = false;

			// Only the last performed move is wrapped in a white font tag. While the counter is -1
			// nothing is highlighted.
			if (counter == currentMoveCounter) {
				text += "<font color=\"#ffffff\">" + move.toString() + "</font> ";
			} else
				text += move.toString() + " ";

			counter++;
		}

		// Removing extra space in the end.
		text = StringUtils.TrimEnd(text, ' ');

		return text;
	}

	/**
	 * Initializes passed general board view.
	 * 
	 * @param context             context of the caller.
	 * @param view                view to initialize.
	 * @param isMovesPerformedNow if set to true, then moves of the opening will
	 *                            get performed winthout animation and without
	 *                            waiting for user to click buttons.
	 */
	@Override
	public void initBoardView(Context context, View view, boolean isMovesPerformedNow)
	{
		// The view must be a DamasiBoardView.
		generalView = (DamasiBoardView) view;

		// Constructing default board view.
		try {
			// The board and data are rebuilt from the initial position, so moves are replayed onto
			// a fresh board.
			data = new DamasiBoardData(true);

			generalView.RemoveAllFigures();
			generalView.BuildBoard(data);

			boolean canMove = true;
			// When isMovesPerformedNow is set, the remaining moves are applied without animation
			// until performNextMove returns false, at the end or on a failing move.
			while (isMovesPerformedNow && canMove)
				canMove = performNextMove(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructs and returns a general board view control for displaying an opening diagram.
	 * 
	 * @param context of the UI.
	 * @return general board view control for displaying an opening diagram.
	 */
	@Override
	public View constructGeneralBoardView(Context context)
	{
		generalView = new DamasiBoardView(context);
		generalView.IsReadOnly = true;
		
		// Constructing default board view.
		try {
			// A separate data object is used, so the field data and the move counter are left
			// untouched.
			DamasiBoardData clearData = new DamasiBoardData(true);
			generalView.BuildBoard(clearData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return generalView;
	}

	/**
	 * Constructs a board view control representing current state of the opening.
	 * 
	 * @param context of the UI.
	 * @return a board view control representing current state of the opening.
	 */
	@Override
	public View constructLastMoveBoardView(Context context)
	{
		// This view is independent and does not change generalView, data or the move counter.
		DamasiBoardView boardView = new DamasiBoardView(context);
		boardView.IsReadOnly = true;

		try {
			ClassicCheckersBoardData lastMoveData = getLastMoveBoardData();
			boardView.BuildBoard(lastMoveData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return boardView;
	}

	/**
	 * Fetches data of the last position of the opening.
	 * 
	 * @return board data after all moves of the opening.
	 */
	private ClassicCheckersBoardData getLastMoveBoardData() {
    	if(opening == null)
    		throw new RuntimeException("No opening");
    	
		// Constructing default board view.
		DamasiBoardData newData = new DamasiBoardData(true);
		
		try {
			// Replays all moves onto a fresh board. If a move throws, the replay stops and the
			// position reached so far is returned.
			DamasiGameRules gameRules = new DamasiGameRules(newData);
			for(CheckerMove move : opening.getMoves()) {
				gameRules.MakeSingleMove(move); 
			}
		} catch(Exception exc) {
			exc.printStackTrace();
		}
		
		return newData;
	}

	/**
	 * Method for reseting opening's moves. Call it when you performing moves for the first type or when you want to start from the beginning.
	 */
	@Override
	public void resetMoves()
	{
		// After a reset, the next performNextMove applies the move at index 0.
		currentMoveCounter = -1;

	}

	/**
	 * Performs single next move and increases current moves counter.
	 * 
	 * @return true if there is a next move to perform; otherwise, false.
	 */
	@Override
	public boolean performNextMove(boolean useAnimation)
	{
    	if(opening == null)
    		throw new RuntimeException("No opening");
    	
		// The counter is advanced before the move, so currentMoveCounter names the move that was
		// just performed.
		if(currentMoveCounter + 1 < opening.getMoves().size()) {
			currentMoveCounter++;
			try {
				performMove(opening.getMoves().get(currentMoveCounter), useAnimation);
				return true;
			} catch(Exception exc) {
				exc.printStackTrace();			
			}		
		}
		
		return false;
	}

	/**
	 * Undoing last move. You have to make sure that there is a move to undo
	 * before calling this method.
	 */
	@Override
	public void undoLastMove()
	{
    	if(opening == null)
    		throw new RuntimeException("No opening");
    	
		// With -1 there is nothing to undo. The counter is lowered only after the undo succeeds.
		if(currentMoveCounter > -1) {
			try {
				undoMove(opening.getMoves().get(currentMoveCounter), true);
				currentMoveCounter--;			
			} catch(Exception exc) {
				exc.printStackTrace();
			}			
		}

	}

	
	/// Helper methods.
	public void performMove(CheckerMove move, boolean useAnimation) throws Exception
	{
		// The model is updated before the view, so the view can read the resulting cell state,
		// such as a promoted piece.
		DamasiGameRules gameRules = new DamasiGameRules(data);
		gameRules.MakeSingleMove(move);
	
	    Checker upgradeChecker = null;
	    // Read after MakeSingleMove, so this is the promoted piece now standing at ToPos.
	    if(move.WasUpgraded) {
	    	upgradeChecker = data.GetCell(move.ToPos).getChecker();
	    }
	    
	    if(move.Type == FigureMoveType.BeatMove)
	    	generalView.RemoveFigure(move.BeatPos.HorPos, move.BeatPos.VerPos, useAnimation);
	    
	    if(useAnimation)
	    	generalView.MoveAndPromoteChecker(move.FromPos, move.ToPos, upgradeChecker);
	    else {
	    	generalView.ReplaceFigure(move.FromPos.HorPos, move.FromPos.VerPos, move.ToPos.HorPos, move.ToPos.VerPos);
	    	
    		// ReplaceFigure moves the existing figure unchanged, so a promoted cell must be
    		// rebuilt to show the new piece.
    		if(upgradeChecker != null)
    			generalView.RebuildBoardCell(data.GetCell(move.ToPos));
	    }
	}
	
	public void undoMove(CheckerMove move, boolean useAnimation) throws Exception
	{
		DamasiGameRules gameRules = new DamasiGameRules(data);
		// After UndoMove the piece is back at FromPos and a captured checker is restored in the
		// data.
		gameRules.UndoMove(move);
		
		Checker upgradeChecker = null;
	    if(move.WasUpgraded) {
	    	upgradeChecker = data.GetCell(move.FromPos).getChecker();
	    }	    
    	    
    	if(move.Type == FigureMoveType.BeatMove)
    		generalView.AddChecker(move.BeatChecker, move.BeatPos, useAnimation);
    	
		if(useAnimation)
			generalView.MoveAndPromoteChecker(move.ToPos, move.FromPos, null);
		else {
			generalView.ReplaceFigure(move.ToPos.HorPos, move.ToPos.VerPos, move.FromPos.HorPos, move.FromPos.VerPos);
		}
		
	    // The cell is rebuilt in both branches, so the demoted piece is shown instead of the
	    // promoted one.
	    if(upgradeChecker != null)
	    	generalView.RebuildBoardCell(data.GetCell(move.FromPos));
	}
}
