/*
 * Shows a checkers opening on a board and lets the user step through its moves, switch to the
 * neighbouring opening in the controller's list, or start a game from the shown position. onCreate
 * takes the shared GamePlayback from the current CheckersGameController, gives it a new board
 * view, and loads the opening held in GameManager.selectedDebut. Each navigation handler changes
 * the playback's opening or moveIndex and then re-renders the move list HTML, so the text view
 * follows the playback state. Switching openings sets the opening and moveIndex -1 before
 * attachBoard, the same order onCreate uses.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.AdPreferences;
import checkers.ai.CheckersBoard;
import elmelio.games.board.BoardGameOpening;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersOpening;
import app.checkers.game.CheckersGameController;
import app.checkers.game.GamePlayback;
import elmelio.damasi.DamasiBoardView;
import elmelio.damasi.R;
import app.ui2.EdgeToEdge;
import app.ui2.ImmersiveMode;

public class BoardGameDebutActivity extends Activity
{
	public DamasiBoardView boardView = null;
	public BoardGameOpening currentDebut = null;

	/**
	 * Set in onCreate to the controller's shared playback; the handlers read and change its
	 * opening and moveIndex.
	 */
	public GamePlayback debutController = null;

    public void onClickCancel(View v) {
    	finish();
    }

    public void onClickNext(View v) {
        // The move list is rebuilt after stepping, so its HTML follows the new moveIndex.
        this.debutController.stepForward(true);
        
        TextView movesView = (TextView) findViewById(R.id.debutMoves);
        movesView.setText(Html.fromHtml(this.debutController.buildMoveListHtml()));
    }

    public void onClickNextDebut(View v)
    {
        // The current game controller is held in a static on AdPreferences; with none set, the
        // button does nothing.
        CheckersGameController controller = (CheckersGameController) AdPreferences.current;
        if (controller != null)
        {
            BoardGameOpening nextDebut = null;
            BoardGameOpening selectedDebut = GameManager.selectedDebut;
            if (selectedDebut != null)
            {
                // Worked example: with three openings and the second selected, index 1 < 2, so the
                // third becomes selected; with the third selected, 2 < 2 fails and nothing
                // changes. If the selection is not in a non-empty list, indexOf gives -1 and the
                // first opening is chosen.
                int index = controller.getMoves().indexOf(selectedDebut);
                if (index < controller.getMoves().size() - 1)
                {
                    int newIndex = index + 1;
                    nextDebut = (BoardGameOpening)controller.getMoves().get(newIndex);
                    GameManager.selectedDebut = nextDebut;
                }
            }


            // Only an actual move to another opening reloads the board; at the end of the list the
            // screen stays as it is.
            if (nextDebut != null)
            {
                this.currentDebut = GameManager.selectedDebut;
                this.debutController.opening = (CheckersOpening) this.currentDebut;
                this.debutController.moveIndex = -1;
                this.debutController.attachBoard(this.boardView, true);

                TextView movesView = (TextView) findViewById(R.id.debutMoves);
                TextView titleView = (TextView) findViewById(R.id.debutTitle);
                movesView.setText(Html.fromHtml(this.debutController.buildMoveListHtml()));
                titleView.setText(this.currentDebut.Title);
            }
        }
    }

    public void onClickPlay(View view)
    {
        GamePlayback controller = this.debutController;

        SavedBoardGame game = new SavedBoardGame();
        game.BeginWhites = true;
        // The game is saved with the board that buildBoardFromOpening produces for the playback,
        // as its data string, with white to move first.
        game.BoardData = controller.buildBoardFromOpening().toDataString();

        CheckersGameController gameController = (CheckersGameController) AdPreferences.current;
        gameController.saveGame(game);

        finish();
    }
 
    public void onClickPrevious(View view) {
    	GamePlayback controller = this.debutController;
    	CheckersOpening opening = controller.opening;

    	// Without a loaded opening there is no move list to index, so this throws instead of
    	// refreshing.
    	if (opening == null) {
    		throw new RuntimeException("No opening");
    	}
    	
    	// moveIndex points at the last applied move, so that move is undone and the index drops by
    	// one; e.g. at 2, moves[2] is undone and moveIndex becomes 1. At -1 nothing is undone, but
    	// the list is still refreshed.
    	if (controller.moveIndex > -1) {
    		try {
    			CheckerMove move = opening.getMoves().get(controller.moveIndex);
    		
    			controller.undoMove(move);
    			
    			// Decrementing only after undoMove returns keeps moveIndex unchanged if the undo
    			// throws.
    			controller.moveIndex = controller.moveIndex - 1;
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
    	}

        TextView movesView = (TextView) findViewById(R.id.debutMoves);
        movesView.setText(Html.fromHtml(this.debutController.buildMoveListHtml()));
    }

    public void onClickPreviousDebut(View v)
    {
        CheckersGameController controller = (CheckersGameController) AdPreferences.current;
        if (controller != null)
        {
            BoardGameOpening prevDebut = null;
            BoardGameOpening selectedDebut = GameManager.selectedDebut;
            if (selectedDebut != null)
            {
                int index = controller.getMoves().indexOf(selectedDebut);
                // Mirrors onClickNextDebut: the first opening (index 0) or one not in the list has
                // no predecessor, so the selection is left alone.
                if (index > 0)
                {
                    int newIndex = index - 1;
                    prevDebut  = (BoardGameOpening)controller.getMoves().get(newIndex);
                    GameManager.selectedDebut = prevDebut;
                }
            }


            if (prevDebut != null)
            {
            	this.currentDebut = GameManager.selectedDebut;

            	this.debutController.opening = (CheckersOpening) this.currentDebut;
            	this.debutController.moveIndex = -1;
            	this.debutController.attachBoard(this.boardView, true);

                TextView movesView = (TextView) findViewById(R.id.debutMoves);
                TextView titleView = (TextView) findViewById(R.id.debutTitle);
                movesView.setText(Html.fromHtml(this.debutController.buildMoveListHtml()));
                titleView.setText(this.currentDebut.Title);
            }
        }
    }

    public void onClickStart(View view) {
    	GamePlayback controller = this.debutController;
    	// Rewinds to before the first move; unlike the opening switches, attachBoard gets false
    	// here.
    	controller.moveIndex = -1;

    	controller.attachBoard(this.boardView, false);

        TextView movesView = (TextView) findViewById(R.id.debutMoves);
        movesView.setText(Html.fromHtml(this.debutController.buildMoveListHtml()));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before setContentView, so the title, full-screen and
        // edge-to-edge setup all come before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN ,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImmersiveMode.applyImmersiveMode(getWindow());

        EdgeToEdge.setEdgeToEdgeWindow(this);
        EdgeToEdge.applyEdgeToEdge(this);

        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.board_game_debut);
        
        CheckersGameController gameController = (CheckersGameController) AdPreferences.current;
        // Without a controller there is no playback to drive, so the activity closes at once.
        if (gameController == null) {
        	finish();
        	return;
        }

        GamePlayback controller = this.debutController = gameController.playback;
        GamePlayback playback = controller;
        DamasiBoardView createdBoard;
        
        playback.boardView = createdBoard = new DamasiBoardView(this);
        // The debut board is drawn flipped, unlike the puzzle screen's board.
        createdBoard.flipped = true;
        
        try
        {
	        // A board built with no arguments is given to the view; if construction throws, the
	        // error is printed and the view is still added below.
	        CheckersBoard board = new CheckersBoard();
	        playback.boardView.setBoard(board);
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();
        }
        
        this.boardView = playback.boardView;

        // Full container width, a fixed 100-pixel height and a 30-pixel top margin.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 100);
        params.setMargins(0, 30, 0, 0);
        this.boardView.setLayoutParams(params);
        ((RelativeLayout) findViewById(R.id.boardContainer)).addView(this.boardView);
        
        // The opening is set before the board is attached, since attaching plays it through from
        // its first move (moveIndex -1).
        this.currentDebut = GameManager.selectedDebut;
        this.debutController.opening = (CheckersOpening) this.currentDebut;
        this.debutController.moveIndex = -1;
        
        this.debutController.attachBoard(this.boardView, true);
        
        TextView movesView = (TextView) findViewById(R.id.debutMoves);
        TextView titleView = (TextView) findViewById(R.id.debutTitle);
        movesView.setText(Html.fromHtml(this.debutController.buildMoveListHtml()));
        // An opening has one title, whatever the locale.
        titleView.setText(this.currentDebut.Title);
    }

}
