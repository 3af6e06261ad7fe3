/*
 * Ties a checkers game's board data, judge, settings and two players to a CheckersBoardView, and
 * plays the upgrade sound when that view reports a promotion. The player getters sort the two
 * players into an automatic and a manual side. The move helpers scan Judge.PossibleMoves, so they
 * need Judge to be set first. The no-argument constructor leaves sounds, settings, context and
 * boardCanvas null. Calling TerminateGame while a Judge is set then dereferences that null
 * boardCanvas.
 */
package elmelio.ui.checkers;

import android.content.Context;

import elmelio.games.board.BoardPosition;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.CheckersPlayerBrainController;
import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.ui.Sounds;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.GameManager;
import elmelio.utility.GeneralListener;

public class BaseCheckersGameManager extends GameManager 
{
	public BaseCheckersGameManager()
	{
		
	}
	
	public BaseCheckersGameManager(Context context, CheckersBoardView boardCanvas, BoardGameSettings dataSettings)
	{
		sounds = new Sounds(context, dataSettings);
		this.DataSettings = dataSettings;
		this.context = context; 
		this.boardCanvas = boardCanvas;		
		// The view fires this listener from PromoteChecker, just before it swaps in the promoted
		// figure.
		boardCanvas.OnPromoteListener = new GeneralListener() 
		{				
			@Override
			public void OnEvent(Object serder) 
			{
				sounds.Play(sounds.UpgradeSound());				
			}
		};
	}

	public ClassicCheckersBoardData Data; 		 	
	public CheckersBoardView boardCanvas = null;	
    protected CheckersPlayerBrainController brainController = null;
    
    public CheckersGameJudge Judge;
    public BoardGameSettings DataSettings;
    public CheckersPlayer FirstPlayer, SecondPlayer;
    
    /**
     * Needs both players set, else null; if FirstPlayer is not a CheckersAutoPlayer it is returned
     * even when SecondPlayer is not one either.
     */
    public CheckersPlayer getManualPlayer()
    {
    	if (FirstPlayer != null && SecondPlayer != null)
    	{
    		if (FirstPlayer instanceof CheckersAutoPlayer)
    			return SecondPlayer;
    		else
    			return FirstPlayer;
    	}
    	else
    		return null;
    }
    
    /**
     * FirstPlayer is checked first, so if both are automatic the first wins; null when a player is
     * missing or neither is automatic.
     */
    public CheckersAutoPlayer getAutoPlayer()
    {
    	CheckersAutoPlayer autoPlayer = null;
    	if (FirstPlayer != null && SecondPlayer != null)
    	{
    		if (FirstPlayer instanceof CheckersAutoPlayer)
    			autoPlayer = (CheckersAutoPlayer)FirstPlayer;
    		else if (SecondPlayer instanceof CheckersAutoPlayer)
    			autoPlayer = (CheckersAutoPlayer)SecondPlayer; 
    	}
    	
    	return autoPlayer;
    }    
    
    /**
     * Cells are cleared and the judge stopped only when a judge exists, but the menu is refreshed
     * in every case.
     */
    public void TerminateGame()
    {
    	if (Judge != null)
    	{
	    	boardCanvas.DeactivateAllCells();
	    	Judge.TerminateGame();
    	}
    	
    	refreshMenu();
    }
    
    /**
     * True only when the list is non-empty and every move shares one FromPos; an empty list leaves
     * current null and gives false.
     */
    protected boolean IsPossibleMoveFromOneCell()
    {
    	BoardPosition current = null;
    	for (CheckerMove move : Judge.PossibleMoves)
    	{
    		if (current == null)
    			current = move.FromPos;
    		else if (!current.IsEqual(move.FromPos))
    			return false;
    	}
    	
    	return current != null;
    }
    
    /**
     * Returns a move only if exactly one possible move starts at fromPos; a second match resets to
     * null and ends the scan, e.g. moves from A, B, A with fromPos A give null.
     */
    protected CheckerMove isOnlyOneFromMove(BoardPosition fromPos)
    {
    	CheckerMove foundMove = null;
    	for (CheckerMove move : Judge.PossibleMoves)
    	{
    		if (foundMove != null && move.FromPos.IsEqual(fromPos))
    		{
    			foundMove = null;
    			break;
    		}
    		else if (move.FromPos.IsEqual(fromPos))
    			foundMove = move;
    	}
    	
    	return foundMove;
    }
}
