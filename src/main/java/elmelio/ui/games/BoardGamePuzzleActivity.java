/*
 * Runs the checkers puzzle screen: it builds a board for the level in GameManager.currentLevel,
 * routes board taps into the puzzle, and lets the user change puzzle, restart, star, report or
 * play the position as a game. attachPuzzle reloads currentLevel and puzzle from GameManager, so
 * level-changing handlers set that static first, then rewire the board listener, start the puzzle
 * and refresh the description. The stopwatch restarts on each resume and its time is added to a
 * stored daily total on pause; the shown puzzle's id is saved whenever a puzzle is shown.
 */
package elmelio.ui.games;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ads.AdPreferences;
import ads.Callback;
import elmelio.utility.DateTime;
import ads.Clock2;
import elmelio.utility.TimeSpan;
import checkers.ai.CheckersBoard;
import dialogs.DialogBuilder;
import dialogs.OptionListener;
import app.checkers.game.CheckersGameController;
import app.checkers.game.JumpPathMove;
import model.PuzzleGame;
import model.PuzzleGame2;
import model.PuzzleState;
import elmelio.damasi.DamasiBoardView;
import elmelio.damasi.R;
import serialization.ObjectSerializer;
import app.ui2.ActivitySoundPlayer;
import app.ui2.EdgeToEdge;
import app.ui2.ImmersiveMode;
import app.validation.TypedDispatcher;

public class BoardGamePuzzleActivity extends FragmentActivity
{
	public static final int defaultPuzzleId;

	/**
	 * Always true from the constructor, so onCreate closes the screen whenever no controller is
	 * set.
	 */
	public final boolean sessionRequired;

	/**
	 * Measures the current visit: restarted in onResume, read in onPause and in the menu summary.
	 */
	public final Clock2 stopwatch;

	public DamasiBoardView boardView = null;


	public PuzzleState currentLevel = null;
	public ActivitySoundPlayer soundPlayer = null;

	public PuzzleGame2 puzzle = null;

	static
	{
		defaultPuzzleId = 0;
	}

	public BoardGamePuzzleActivity()
	{
		this.stopwatch = new Clock2();
		this.sessionRequired = true;
	}

	/**
	 * Reads the level from the static GameManager.currentLevel, so callers set that first; the
	 * puzzle object is then taken from the level.
	 */
	public final void attachPuzzle(GameManager controller)
	{
		this.currentLevel = GameManager.currentLevel;
		this.puzzle = this.currentLevel.getPuzzle();
		if (this.puzzle == null)
		{
			// A second getPuzzle call is made when the first returns null; if both return null the
			// activity link is skipped, but eloChange is still reset.
			this.puzzle = this.currentLevel.getPuzzle();
		}

		if (this.puzzle != null)
		{
			((PuzzleGame)this.puzzle).activity = this;
		}

		// Resets the shared rating change to 0 each time a puzzle is attached.
		PuzzleState.eloChange = 0.0F;
	}

	/** A tap on the board's cell (row, col) selects that cell in the puzzle. */
	public static BoardListener tapsTo(final BoardGame game)
	{
		// onCellSelected takes the column first, so the board's (row, col) is forwarded as (col,
		// row); e.g. a tap at row 2, column 5 calls onCellSelected(5, 2).
		return new BoardListener()
		{
			@Override
			public void onCellTapped(int row, int col)
			{
				game.onCellSelected(col, row);
			}
		};
	}

	public final void showDescription()
	{
		TextView descView = (TextView) findViewById(R.id.puzzleDescription);
		PuzzleGame puzzleGame = (PuzzleGame)this.puzzle;
		
		// The description is HTML, so it is parsed before being set on the text view.
		descView.setText(Html.fromHtml(puzzleGame.getDescription()));
	}

    public void onClickGoBack(View v) {
    	finish();
    }

    public void onClickMenu(final View anchor)
    {
        DialogBuilder dialogBuilder = new DialogBuilder(anchor.getContext());

        CheckersGameController controller = (CheckersGameController) AdPreferences.current;
        if (controller != null)
        {
            String text = "[";

            // Worked example: a stored total of 3,600,000 ms plus a session of 123,000 ms gives
            // 3,723,000 ms, formatted as 01:02:03.
            TimeSpan timeSpent =  controller.getTimeSpent();
            TimeSpan time = this.stopwatch.elapsed();
            // adds the running session time to the stored total
            timeSpent.millis += time.millis;

            text = text + (String.format("%02d:%02d:%02d",
                (int) ((timeSpent.millis / 3600000L) % 60L),
                (int) ((timeSpent.millis / 60000L) % 60L),
                (int) ((timeSpent.millis / 1000L) % 60L)));

            // The message reads like [01:02:03,summary], with the controller's summary after the
            // time.
            text = text + ("," + AdPreferences.current.getSummary() + "]");
            dialogBuilder.setMessage(text);
        }

        dialogBuilder.addOption(R.string.term_button_play, false, false);

        dialogBuilder.addOption(R.string.term_button_report_bug, false, false);
        dialogBuilder.setStars("★ ☆ ★", true);

        Context context = anchor.getContext();

        dialogBuilder.setOptionListener(new OptionListener()
        {
            @Override
            public void onOption(int index, int resId)
            {
                // Play and report are matched by string resource id; the star entry is matched by
                // its position, index 2.
                if (resId == R.string.term_button_play)
                {
                    BoardGamePuzzleActivity.this.onClickPlay(anchor);
                }
                else if (resId == R.string.term_button_report_bug)
                {
                    BoardGamePuzzleActivity.this.onClickReportBug(anchor);
                }
                else if (index == 2)
                {
                    BoardGamePuzzleActivity.this.onClickStar(anchor);
                }
                else if (index == 3)
                {
                    BoardGamePuzzleActivity.this.puzzle.getClass();
                }
            }
        });
    }

    public void onClickNext(View v)
    {
        final BoardGamePuzzleActivity host = this;
        final PuzzleGame2 puzzleGame = this.puzzle;

        final Callback callback = new Callback()
        {
            @Override
            public void call(Object result)
            {
                // The controller is looked up when the callback runs rather than captured, and a
                // missing one closes the screen.
                CheckersGameController controller = (CheckersGameController) AdPreferences.current;
                if (controller == null)
                {
                    host.finish();
                    return;
                }

                PuzzleState nextState = controller.getNextLevel();
                if (nextState != null)
                {
                    // The new level must be in GameManager before attachPuzzle, which reads it
                    // from there; when there is no next level the current puzzle stays on screen.
                    GameManager.currentLevel = nextState;
                }

                if (nextState != null)
                {
                    host.attachPuzzle(controller);

                    PuzzleGame puzzleGame = (PuzzleGame)host.puzzle;

                    DamasiBoardView boardView = host.boardView;
                    // The listener is rebuilt because it captures the puzzle object, which
                    // attachPuzzle has just replaced.
                    boardView.boardListener = tapsTo(puzzleGame);

                    puzzleGame.startPuzzle(boardView);
                    puzzleGame.highlightMoves(boardView, null);
                    TextView descView = (TextView) host.findViewById(R.id.puzzleDescription);

                    descView.setText(Html.fromHtml(puzzleGame.getDescription()));

                    PuzzleState currentLevel = host.currentLevel;
                    int puzzleId = currentLevel.puzzleId;
                    // commit writes the preference synchronously, before the handler returns.
                    controller.prefs.edit().putInt("LastPuzzleIDKey", puzzleId).commit();
                }
            }
        };

        ((JumpPathMove)puzzleGame).getClass();
        // The puzzles are built in, so they are ready at once.
        callback.call(null);
    }

    public void onClickPlay(View view)
    {
        CheckersGameController gameController = (CheckersGameController) AdPreferences.current;
        // Only with a controller is the position saved as a new game (white first, board from the
        // level's fen); the screen closes either way.
        if ((gameController == null ? null : gameController) != null)
        {
        	SavedBoardGame game = new SavedBoardGame();
            game.BeginWhites = true;
            game.BoardData = this.currentLevel.fen;
            
            gameController = (CheckersGameController) AdPreferences.current;
            gameController.saveGame(game);
        }

        finish();
    }

    public void onClickPrevious(View view) {
        final CheckersGameController controller = (CheckersGameController) AdPreferences.current;
        
        PuzzleState currentState = GameManager.currentLevel;
        if (currentState != null)
        {
        	// The first puzzle (index 0) or a level not in the template list has no predecessor,
        	// so the handler returns without changes.
        	if (controller.getTemplates().indexOf(currentState) <= 0)
            {
                return;
            }

            PuzzleState previousState = GameManager.currentLevel;
            if (previousState != null)
            {
                int prevIndex = controller.getTemplates().indexOf(previousState);
                // Example: with the current level at index 3, the level at index 2 becomes
                // current.
                if (prevIndex > 0)
                {
                    List<PuzzleState> moves = controller.getTemplates();
                    GameManager.currentLevel = moves.get(prevIndex - 1);
                }
                else
                {
                    GameManager.currentLevel = (PuzzleState) controller.getTemplates().get(controller.getTemplates().size() - 1);
                }

                previousState = GameManager.currentLevel;
            }

            if (previousState != null)
            {
                attachPuzzle(controller);

                PuzzleGame puzzleGame = (PuzzleGame)this.puzzle;

                DamasiBoardView boardView = this.boardView;
                boardView.boardListener = tapsTo(puzzleGame);
                puzzleGame.startPuzzle(boardView);
                puzzleGame.highlightMoves(boardView, null);
                TextView descView = (TextView) findViewById(R.id.puzzleDescription);

                descView.setText(Html.fromHtml(puzzleGame.getDescription()));
                PuzzleState currentLevel = this.currentLevel;
                int puzzleId = currentLevel.puzzleId;
                controller.prefs.edit().putInt("LastPuzzleIDKey", puzzleId).commit();
            }
        }
    }

    public void onClickRefresh(View view)
    {
        // Restarts the current puzzle on the existing board view, without changing level or
        // listener.
        PuzzleGame2 controller = this.puzzle;
        ((PuzzleGame) controller).startPuzzle(this.boardView);

    }

    public void onClickReportBug(View v)
    {
        // The shared text carries the app's invitation text and store page, then the puzzle title,
        // difficulty and board string, ending with a prompt for the user's own description.
        String textToShare = AdPreferences.current.context.getString(R.string.term_text_try_app) + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
        
        textToShare = textToShare + "\nPuzzle: #" + this.currentLevel.title;
        textToShare = textToShare + "\nLevel: " + this.currentLevel.difficulty;
        textToShare = textToShare + "\nBoard: " + this.currentLevel.fen;
        textToShare = TypedDispatcher.concatStrings(textToShare, "\nProposed solution/issue: \n");

        Intent shareIntent;
        // ACTION_SEND with plain text, opened through a chooser so the user picks the app that
        // sends it.
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Puzzle issue");
        String[] emailAddresses = { "feedback@apps.example" };
        shareIntent.putExtra(Intent.EXTRA_EMAIL, emailAddresses);
        shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare);

        String title = "Puzzle issue";
        startActivity(Intent.createChooser(shareIntent, title));
    }

    public void onClickStar(View view)
    {

        CheckersGameController controller = (CheckersGameController) AdPreferences.current;
        if (controller != null)
        {
            // attachPuzzle refreshes currentLevel from GameManager first, so the star applies to
            // the level currently selected.
            attachPuzzle(controller);

            PuzzleState currentState = this.currentLevel;
            // XOR with true flips the flag: a starred level becomes unstarred and the reverse.
            currentState.starred ^= true;

            int puzzleId = currentState.puzzleId;

            List<Integer> puzzleList = controller.getStarredPuzzles();

            // Membership is toggled too: an id not present is added, a present one is removed by
            // value, since Integer.valueOf selects remove(Object) rather than remove(int index).
            if (!puzzleList.contains(puzzleId))
            {
                puzzleList.add(Integer.valueOf(puzzleId));
            }
            else
            {
            	puzzleList.remove(Integer.valueOf(puzzleId));
            }

            List<Integer> starredIds = controller.starredIds;


            if (starredIds != null)
            {
                try
                {
                    // The starred ids are stored as one serialized string; a failure is printed
                    // and the preference is left unchanged.
                    String s = ObjectSerializer.serialize((Serializable) starredIds);
                    controller.prefs.edit().putString("StarredPuzzlesKey", s).commit();
                }
                catch (Exception exception1)
                {
                    exception1.printStackTrace();
                }
            }

            TextView descView = (TextView) findViewById(R.id.puzzleDescription);
            PuzzleGame puzzleGame = (PuzzleGame)this.puzzle;

            // The description is re-rendered after the star change.
            descView.setText(Html.fromHtml(puzzleGame.getDescription()));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Title removal and full-screen flags come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
        	    WindowManager.LayoutParams.FLAG_FULLSCREEN ,
        	    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImmersiveMode.applyImmersiveMode(getWindow());
        
        EdgeToEdge.setEdgeToEdgeWindow(this);
        EdgeToEdge.applyEdgeToEdge(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.board_game_puzzle);
        
        CheckersGameController gameController = (CheckersGameController) AdPreferences.current;
        // sessionRequired is true, so a missing controller closes the screen here.
        if ((gameController==null?null:gameController) == null && this.sessionRequired == true)
        {
        	finish();
            return;
        }

        if (gameController == null)
        {
            return;
        }

        CheckersGameController controller = gameController;
    	// Sound defaults to on when the PlaySounds preference is absent.
    	boolean playSounds = controller.prefs.getBoolean("PlaySounds", true);
        
    	ActivitySoundPlayer soundPlayer = new ActivitySoundPlayer();
    	soundPlayer.activity = this;
        soundPlayer.soundEnabled = playSounds;
        
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // The activity owns this pool of at most six simultaneous streams and releases it in
        // onDestroy.
        soundPlayer.ownSoundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(6).build();
        soundPlayer.ownSoundIds = new HashMap<>();
        soundPlayer.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        soundPlayer.loadSound(R.raw.sound_slice);
        soundPlayer.loadSound(R.raw.sound_break);
        soundPlayer.loadSound(R.raw.sound_wooden_figure);
        soundPlayer.loadSound(R.raw.sound_wooden_figure_2);

        this.soundPlayer = soundPlayer;
        this.attachPuzzle(gameController);

        PuzzleGame2 puzzle = this.puzzle;
    	if (puzzle != null) {
    		PuzzleGame puzzleGame = (PuzzleGame) puzzle;
    		JumpPathMove jumpGame = (JumpPathMove) puzzleGame;

        	DamasiBoardView createdBoard = new DamasiBoardView(this);

    		createdBoard.flipped = false;

    		try {
    			// The board is built from the puzzle's fen; the listener and highlights are set
    			// inside the same try, so a board that fails to parse leaves them unset and only
    			// prints the error.
    			CheckersBoard board = new CheckersBoard(jumpGame.fen);
    			createdBoard.setBoard(board);

    			createdBoard.boardListener = tapsTo(jumpGame);
    			jumpGame.highlightMoves(createdBoard, null);
    		} catch(Exception e) {
    			e.printStackTrace();
    		}
    		
    		// The same view is stored on the puzzle and on the activity, so both work on one
    		// board.
    		puzzleGame.boardView = createdBoard;
    		this.boardView = createdBoard;

    		JumpPathMove path = (JumpPathMove) this.puzzle;
    		path.parsePath();

    		if (this.boardView != null) {
    			DamasiBoardView createdView = this.boardView;
    			// Full width, fixed 100-pixel height and no margins, unlike the debut board's
    			// 30-pixel top margin.
    			ViewGroup.MarginLayoutParams boardViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 100);
                
    			boardViewParams.setMargins(0, 0, 0, 0);
    			createdView.setLayoutParams(boardViewParams);

    			((RelativeLayout)findViewById(R.id.boardContainer)).addView(createdView);
    			this.showDescription();
    			int puzzleId = this.currentLevel.puzzleId;
    			controller.prefs.edit().putInt("LastPuzzleIDKey", puzzleId).commit();

    			RelativeLayout layout = (RelativeLayout) findViewById(R.id.puzzlesParent);
    		}
    	}
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        
        CheckersGameController controller = (CheckersGameController) AdPreferences.current;
        
        if ((controller == null ? null : controller) != null) {
        	CheckersGameController timingController = controller;
        	Clock2 clock = this.stopwatch;
            
        	TimeSpan spent = clock.elapsed();

            // The stored date is cut back to the start of its day by the deprecated Date(year,
            // month, day) constructor, which uses the local time zone.
            long milliSeconds = timingController.prefs.getLong("PuzzleSpentDateKey", 0L);
            
            Date date = new Date(milliSeconds);

            Date fixDate = new Date(date.getYear(), date.getMonth(), date.getDate());
            long fixMillis = fixDate.getTime();
            
            Date fixedDate = new Date(fixMillis);
            
            long fixedMillis = fixedDate.getTime();
            
            Date now = DateTime.current().date;
            long nowMillis = now.getTime();
            
            // When that day start equals the current date from DateTime, this session is added to
            // the stored total, e.g. 600,000 ms plus a 60,000 ms session gives 660,000 ms;
            // otherwise rollOverDay runs and the total is stored as just this session's 60,000 ms.
            if (fixedMillis == nowMillis) {
            	TimeSpan timeSpent = timingController.getTimeSpent();
                timeSpent.millis = (timeSpent.millis + spent.millis);
                
                timingController.prefs.edit().putLong("PuzzleSpentTimeKey", timeSpent.millis).commit();
            } else {
            	timingController.rollOverDay();
            	timingController.prefs.edit().putLong("PuzzleSpentTimeKey", spent.millis).commit();
            }
        }

    }

    @Override
    public final void onResume()
    {
        super.onResume();

        Clock2 clock = this.stopwatch;
        // Each resume starts a fresh measurement, so onPause adds only the time since the last
        // resume.
        clock.restart();
    }

    @Override
    protected void onDestroy()
    {
        // Setting the pool to null after release keeps release from being called on it again.
        if (this.soundPlayer != null && this.soundPlayer.ownSoundPool != null)
        {
            this.soundPlayer.ownSoundPool.release();
            this.soundPlayer.ownSoundPool = null;
        }
        super.onDestroy();
    }

}
