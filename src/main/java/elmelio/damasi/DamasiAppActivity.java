/*
 * Runs the checkers game screen. onCreate configures a CheckersGameController, wires the board
 * view, bottom gadget, online session object and GameScreen to each other, restores a composed or
 * saved game, and on locked installs starts billing, review/share/promo prompts and two ad
 * networks. The button handlers act on screen.search, the current MoveSearchTask, and many of them
 * end by calling onGameEnded, which recomputes toolbar visibility from connection, online and
 * watch-only state. The lifecycle callbacks save the running game on stop, take the player offline
 * on pause or stop when no game runs, and load any pending composed position on resume. Handlers
 * read controller, screen and online without null checks, so onCreate must have set all three
 * first.
 */
package elmelio.damasi;

import ads.AdPreferences;
import ads.AdTimer;
import ads.AdTimerTask;
import ads.AppState;
import ads.Callback;
import elmelio.utility.DateTime;
import ads.Clock2;
import ads.CoreUtils;
import ads.Randoms;
import ads.TimerState;

import checkers.ai.AiPlayer;
import checkers.ai.CheckersBoard;
import checkers.ai.MoveSearchTask;
import checkers.ai.PuzzleSets;
import checkers.ai.TranspositionTable;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import auth.LoginCallbacks;
import auth.SearchEngine;

import app.checkers.Board;
import app.checkers.Counter;
import app.checkers.MoveGenerator;

import bluetooth.BluetoothGameActivity;

import board.BoardController;
import board.BoardImage;
import board.BoardPainter;
import boardview.BaseBoardView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.google.android.gms.ads.AdView;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.MobileAds;

import consent.ConsentSource;

import dialogs.DialogRegistry;
import dialogs.PromoDialog;

import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersPlayer;

import app.checkers.game.BoardThemes;
import app.checkers.game.CheckersGameController;
import game.CloseDialogListener;
import app.checkers.game.GameAchievements;
import game.GameCollection;
import app.checkers.game.GameScreen;
import game.RulesDialog;
import app.checkers.game.SavedGameLoader;

import input.TouchHandler;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import app.game.sync.GameJoinHandler;
import app.game.sync.MatchMaker;
import matchmaking.OnlineConnector;

import elmelio.ui.menu.MenuDialog;

import util.Easing;

import elmelio.ui.checkers.CheckersGadgetView;
import elmelio.ui.games.Marker;
import elmelio.ui.games.DifficultySeekBarListener;
import elmelio.ui.games.GameDialogs;
import elmelio.ui.games.GameFlags;
import elmelio.ui.games.ImageSkin;
import elmelio.ui.games.NextSkinListener;
import elmelio.ui.games.ParentalControlBoxListener;
import elmelio.ui.games.PrevSkinListener;
import elmelio.ui.games.SavedBoardGame;
import elmelio.ui.games.SettingsDialog;
import elmelio.ui.games.SettingsOkListener;
import elmelio.ui.games.TalkBackBoxListener;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.PersonalOnlineInfo;

import monetization.AdMobManager;
import monetization.BillingConnectionListener;
import monetization.BillingManager;
import monetization.ConsentHolder;

import app.dialogs.GameModel;
import elmelio.games.board.BoardGameJudge;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersGameHistory;
import app.dialogs.GameTimer;
import app.dialogs.OnlineGame;
import app.dialogs.OnlineGameDialog;
import multiplayer.ReviewPromptTask;
import multiplayer.SharePromptTask;
import app.dialogs.StreamBuffer;
import app.dialogs.MoveQueue;

import playservices.PlayServices;
import playservices.PlayServicesVersion;

import serialization.ObjectSerializer;

import skins.BoardSkin;

import stats.StatsStore;

import app.ui2.CellHighlight;
import app.ui2.EdgeToEdge;
import app.ui2.ImmersiveMode;
import app.ui2.SoundPlayer;

import util.CollectionUtils;

import yandex.YandexAds;
import yandex.YandexBannerListener;

public class DamasiAppActivity extends BluetoothGameActivity 
{	
	/**
	 * Constant 0; MenuItemHandler passes it as the second argument of CompositionMenu.unsolved.
	 */
	public static final int zero = 0;
	/**
	 * Set in onCreate from R.id.gameBoard; btnHint_Click paints its highlights on this view and
	 * the settings callback reloads skins through a freshly looked-up reference to the same id.
	 */
	public DamasiBoardView boardView = null;
		
	/**
	 * Starts a fresh game: LoginCallbacks is scheduled via AdTimer after 1 ms, the toolbar is
	 * refreshed, the Yandex holder is told a game began, then the screen starts a new game. Any
	 * exception is printed and swallowed, so a failure part way leaves the earlier steps applied.
	 * btnPlay_Click calls it directly for the first game and from ad callbacks afterwards.
	 */
	public final void startGame() 
	{
		try
		{
			AdTimer.start(this, 1L, new LoginCallbacks(this));
			onGameEnded();			
			YandexAds.getInstance().onGameStart();			
			screen.startNewGame();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Shows a Yandex sticky banner unless the app is unlocked or ad-free. The banner view is
	 * created and added only while the container is empty, so repeated calls (for example from the
	 * AdMob fallback callback) reuse the same view and only request a new ad, stamping loadedAt
	 * each time. Nothing happens if the layout has no adsViewContainer.
	 */
	public final void loadBannerAd() 
	{
	    YandexAds instance = YandexAds.getInstance();
	    
	    if (!instance.settings.isAppUnlocked() && !instance.settings.isAdFree()) 
	    {
	        LinearLayout adsLayout = (LinearLayout)this.findViewById(elmelio.damasi.R.id.adsViewContainer);
	        if (adsLayout != null) 
	        {
	            if (adsLayout.getChildCount() == 0) 
	            {
	            	instance.banner = new BannerAdView(this);
	            	instance.banner.setAdUnitId("YANDEX_AD_UNIT_ID_1");
	            	DisplayMetrics dm = getResources().getDisplayMetrics();
					// Sticky size takes the screen width in dp: 1080 px at density 2.625 gives
					// 411.4, rounded to 411.
					instance.banner.setAdSize(BannerAdSize.stickySize(this, Math.round(dm.widthPixels / dm.density)));
					instance.banner.setBannerAdEventListener(new YandexBannerListener(instance, this));		    
					adsLayout.addView(instance.banner);
	            }
				AdRequest adRequest = new AdRequest.Builder().build();
				instance.banner.loadAd(adRequest);
				instance.loadedAt = DateTime.now();
			}
		}
	}
	
	/**
	 * Marks the app unlocked both in preferences and in the live controller state, so the
	 * isAppUnlocked checks in onCreate skip billing, prompts and ads on later launches. commit
	 * writes the flag synchronously before the banners are touched.
	 */
	public final void unlockApp()
	{
		CheckersGameController ctrl = controller;
		ctrl.prefs.edit().putBoolean("AppUnlocked", true).commit();
		ctrl.state().appUnlocked = true;

		try {
    		// Both banners are hidden only if they exist; any exception from the ad singletons is
    		// printed and the toolbar refresh after it is skipped.
    		View admobBanner = AdMobManager.getInstance().bannerView;
    		if (admobBanner != null)
    			admobBanner.setVisibility(View.GONE);
    		
    		View yandexBanner = YandexAds.getInstance().banner;
   	     	if (yandexBanner != null)
   	     		yandexBanner.setVisibility(View.GONE);
   	     	
   	    	onGameEnded();
		} 
    	catch (Exception e) 
    	{
			e.printStackTrace();
		}
	}
    
	/**
	 * Suggests a move for the side to move in the current search task and highlights it; with no
	 * task, or when nothing is found, the board is left as is. The opening table is tried first
	 * using the move history, and the shared SearchEngine runs only when that lookup gives
	 * nothing.
	 */
	public void btnHint_Click(View v) 	
	{
    	CheckerRoutedMove bestMove = null;
    	MoveSearchTask mainTask = screen.search;
    	
    	if (mainTask != null)
    	{
    		// The task's data is read as the CheckersBoard to analyse, and TurnCheckerType gives
    		// the color to advise.
    		CheckersBoard board = (CheckersBoard) mainTask.data;
    		FigureColor color = mainTask.TurnCheckerType;
    	
    		int searchDepth = 9;		
			Counter testCountr = Counter.INSTANCE;
    		
			// measure the device speed once to choose the search depth
    		if (testCountr.value <= 0) 
    		{
				try {
					Clock2 clock = new Clock2(); 
					clock.start(0L);
					
					// Benchmark body: 1000 passes, each building a 100-entry string and generating
					// moves on a fresh Board. The elapsed milliseconds go into the shared Counter,
					// so later hints skip this while the stored value is positive.
					for (int i = 0; i < 1000; i++) 
					{
						int width = 100;
						StringBuilder highlightedIndices = new StringBuilder();

						for (int j = 0; j < width; j++) 
						{
							highlightedIndices.append(j).append(";");
						}

						String debugCellsString = highlightedIndices.toString();
						
						if (!debugCellsString.isEmpty()) 
						{
							Board testBoard = new Board();
							MoveGenerator generator = new MoveGenerator(); 
							generator.board = testBoard;
							generator.generate();
						}
					}

					testCountr.value = clock.elapsed().millis;
				} catch (Exception e) {
					throw new RuntimeException("Invalid board");
				}
			}
    		
    		// A benchmark under 180 ms gives base 9, otherwise 8; the base is passed to
    		// AiPlayer.depthFor, whose result is the depth actually searched.
    		if (testCountr.value < 180L)
    		{
    			searchDepth = AiPlayer.depthFor(board, 9);
    		}
    		else
    		{
    			searchDepth = AiPlayer.depthFor(board, 8);
    		}
    		
    		// The auto player is configured with the chosen depth and given the color to move.
    		AiPlayer playerConfig = new AiPlayer(searchDepth);
    		CheckersPlayer instance = new CheckersAutoPlayer(playerConfig);
    		instance.MyFigureColor = color;			
        	int maxDepth = searchDepth;
        	
        	try 
			{
				MoveSearchTask findMoveConfig = new MoveSearchTask(board, instance, new CheckersPlayer());
	        	
	        	// The task's precomputed routed moves feed both the table lookup and the search.
	        	final List possibleMoves = mainTask.PossibleRoutedMoves;     		
	        	CheckersGameHistory moveHistory = mainTask.History;
	        	
	        	if (moveHistory != null)
				{
					// Looks up the history in the opening table that onCreate fills with white and
					// black sets; a match for the mover's color becomes the hint without
					// searching.
					bestMove = TranspositionTable.INSTANCE.findMatch(moveHistory, possibleMoves, color);					
				}
	        	
	        	if (bestMove == null)
	        	{				        		
					// One advisor is created lazily and kept static for all later hints. setRoot()
					// points it at the current board and passes true when white is to move.
					if (AiPlayer.searchEngine == null) {
						AiPlayer.searchEngine = new SearchEngine();
					}
					
					AiPlayer.searchEngine.setRoot(board, color == FigureColor.WHITE);
					SearchEngine advisor = AiPlayer.searchEngine;
					advisor.hintMode = true;
	   	    		// Searches to the chosen depth over the task's list of routed moves; any
	   	    		// exception is printed and leaves bestMove null.
	   	    		bestMove = advisor.search(maxDepth, possibleMoves);
	   	    	}			        	
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
    	}
    	
		if (bestMove != null)		
		{
			// Old highlights are cleared first so only this hint's squares stay marked; each step
			// of a multi-jump adds its from and to squares, then one invalidate redraws them all.
			boardView.clearHighlights();
			for (Object item : bestMove.Items) 
			{
				CheckerMove move = (CheckerMove) item;
				boardView.setCellState(move.FromPos, CellHighlight.Exclusive);
				boardView.setCellState(move.ToPos, CellHighlight.Exclusive);	
			}
			
			boardView.invalidate();
		}			
	}

	@Override
	public void btnMenu_Click(View view) 
    {
		// Delegates to onMenuOpened, which builds the menu for the current mode.
		onMenuOpened();     		
    }
	
    /**
     * The first counted game starts at once; otherwise an interstitial is shown and the game
     * starts from the callback the ad manager invokes. AdMob is used when it holds a loaded
     * interstitial, otherwise Yandex with AdMob's fallbackAdId.
     */
    public void btnPlay_Click(View view)
    {
    	if (controller.getGamesPlayed() == 1)
    	{
    		startGame();
		}
    	else
    	{
	    	if (AdMobManager.getInstance().interstitial != null)
	    	{
	    		AdMobManager.getInstance().showInterstitial(new Callback(){
	    			@Override
	    			public void call(Object arg) {    
	    				startGame();
	    			}        			
	    		});
	    	}
	    	else    		
	    	{
	    		YandexAds instance = YandexAds.getInstance();
		    	instance.showInterstitial(this, AdMobManager.getInstance().fallbackAdId, new Callback() {
			       	@Override
		    		public void call(Object arg) {										    	     
		    			startGame();
		            }
		    	});
	    	}
    	}
    }

    @Override
    public void btnReview_Click(View view)
    {
    	try {
    		// The rated flag is stored before the store page opens, so the review prompt in
    		// onCreate stops offering itself; if no activity can handle the market link the
    		// exception is swallowed silently.
    		controller.prefs.edit().putBoolean("IsAppRatedOrReviewed", true).commit();
    		onGameEnded();
    		Uri uri = Uri.parse("market://details?id=" + getPackageName());
    		startActivity(new Intent(Intent.ACTION_VIEW, uri));
    	}
    	catch (Exception e)
    	{
    	}
    }
    
    public void btnSave_Click(View view)
    {
    	try {
    		// Save errors are swallowed without feedback.
    		screen.saveGame();    		
		} 
    	catch (Exception e) 
    	{
		}
    }
    
    /**
     * Builds and shows the settings dialog from stored preferences and controller options; many
     * controls are loaded but hidden. The callback below is handed to SettingsOkListener and
     * applies the chosen settings to the live board when OK is pressed.
     */
    public void btnSettings_Click(View view)
    {
    	// Runs after OK: reloads the skin if the theme changed, recolors the bottom gadget, pushes
    	// a changed difficulty into the AI, refreshes the toolbar, board frame and immersive
    	// layout.
    	Callback callback = new Callback() 
    	{        			
			@Override
			public void call(Object arg) 
			{
				DamasiAppActivity mActivity = DamasiAppActivity.this;			
				final DamasiBoardView boardView = (DamasiBoardView)mActivity.findViewById(elmelio.damasi.R.id.gameBoard);
				int res = DamasiAppActivity.zero;
				
				CheckersBoard testBoard = null;
				// The engine's board is kept so pieces can be put back after the cells are
				// rebuilt.
				MoveSearchTask displayedScreen = mActivity.screen.search;
				if (displayedScreen != null)
				{
					testBoard = (CheckersBoard) displayedScreen.data;
				}
				
				// Reference comparison: the rebuild runs only when BoardThemes returns a different
				// skin object from the one the view holds.
				if (boardView.skin != BoardThemes.get(boardView.getContext()).current())
				{
					boardView.skin = BoardThemes.get(boardView.getContext()).current();
					
					// release the cached board bitmaps of the previous skin
					BoardImage boardImage = BoardPainter.boardImage;
					if (boardImage != null)
					{
						Bitmap bitmap = boardImage.bitmap;
						if (bitmap != null)
							bitmap.recycle();
						// The static cache is cleared after recycling so the old skin's bitmap is
						// no longer referenced; the frame cache below is handled the same way.
						BoardPainter.boardImage = null;
					}
					
					BoardImage frameImage = BoardPainter.frameImage;
					if (frameImage != null)
					{
						Bitmap bitmap = frameImage.bitmap;
						if (bitmap != null)
							bitmap.recycle();
						BoardPainter.frameImage = null;
					}
					
					BoardSkin skin = boardView.skin;
					// A new painter is built from the skin's board, figure and king resources and
					// stored on the view.
					BoardPainter painter = boardView.painter = new BoardPainter(boardView, skin.boardRes, skin.whiteFigureRes, skin.blackFigureRes, skin.whiteKingRes, skin.blackKingRes);
					int backgroundRes = boardView.skin.boardRes;
					BoardImage background = (BoardImage)painter.background;
					// A changed background resource is decoded and scaled back to the previous
					// bitmap's width and height; keepSize is forced true only for that scale call
					// and then restored.
					if (backgroundRes > 0)
					{
						if (background.resId != backgroundRes)
						{
							background.resId = backgroundRes;
							int width = background.bitmap.getWidth();
							int height = background.bitmap.getHeight();
							background.bitmap = BitmapFactory.decodeResource(background.context.getResources(), backgroundRes);
							boolean keepSize = background.keepSize;
							background.keepSize = true;
							background.scale(width, height);
							background.keepSize = keepSize;
						}
					}
					
					// After initCells every marker is replaced by one from createCell, keeping its
					// piece; highlight entries are keyed by marker object, so each is moved from
					// the old marker to the new one.
					boardView.initCells();
					Context context = boardView.getContext();
					
					Dictionary oldCellHighlights = boardView.highlights;
					
					for (int i = 0; i < boardView.getCellCount(); i++)
					{
						for (int j = 0; j < boardView.getCellCount(); j++)
						{
							Marker prevCell = boardView.getCells()[j][i];
							Marker newCell = boardView.createCell(context, j, i);
							
							if (prevCell != null)
							{
								newCell.setPiece(prevCell.piece);
								
								if (oldCellHighlights.get(prevCell) != null)
								{
									oldCellHighlights.remove(prevCell);
									// The position stored for the cell at getCells()[j][i] is
									// BoardPosition(i, j).
									oldCellHighlights.put(newCell, new BoardPosition(i, j));
								}
							}
							
							boardView.getCells()[j][i] = newCell;
						}
					}
					
					// New markers are laid out before the pieces are reloaded.
					boardView.layoutCells();
					
					// With a game in progress, pieces are reloaded from the engine's board so the
					// new markers match the real position; errors are printed and the copied
					// pieces stay.
					if (testBoard != null)
					{
						try
				    	{						
							boardView.clearBoard();
							boardView.setBoard(testBoard);
				    	}
			    		catch (Exception e) 
			    		{
			    			e.printStackTrace();
			    		}											
					}	
					
			    	boardView.invalidate();		
				}	
				
				
				final CheckersGadgetView gadgetView = (CheckersGadgetView)mActivity.findViewById(elmelio.damasi.R.id.checkersBottomGadget);
				
		    	BoardSkin actualTheme = BoardThemes.get(mActivity).current();
		    	
		    	// The gadget keeps its current opacity and takes the four theme colors; sides are
		    	// shown again only if both were set earlier.
		    	gadgetView.setColors(gadgetView.opacity, actualTheme.accentColor, actualTheme.lightColor, actualTheme.firstColor, actualTheme.secondColor);		    	
		    	gadgetView.refresh();		
		    	
		    	if (gadgetView.topSide != null && gadgetView.bottomSide != null)
		    	{
		    		gadgetView.showSides(gadgetView.topSide, gadgetView.bottomSide);
		    	}
		    	
		    	// A changed difficulty is written straight into the running AI's Depth and
		    	// announced with a short toast.
		    	if (mActivity.screen.aiState != null)
				{
		    		if (mActivity.screen.aiState.Depth != mActivity.screen.settings.getDifficulty())
					{
		    			mActivity.screen.aiState.Depth = mActivity.screen.settings.getDifficulty();
		    			Toast.makeText(mActivity.screen.gameActivity, mActivity.screen.settings.resources.getString(elmelio.damasi.R.string.term_toast_difficulty_changed), Toast.LENGTH_SHORT).show();
					}
				}
				
				mActivity.onGameEnded();
				
				// The frame preference defaults to shown.
				boolean showBoardFrame = mActivity.controller.prefs.getBoolean("ShowBoardFrame", true);
		    	boardView.applyBorderSetting(showBoardFrame);		    	

		    	Window window = mActivity.getWindow();
		    	// The assignment inside the condition refreshes ImmersiveMode.immersive from
		    	// KEY_IMMERSIVE_MODE; when immersive mode is enabled but that preference is off,
		    	// only the stable fullscreen layout flags are applied.
		    	if (ImmersiveMode.enabled && !(ImmersiveMode.immersive = window.getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE)
		    			.getBoolean("KEY_IMMERSIVE_MODE", false)))
		    	{
		    		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		    	}
			}        			
		};
				    	
		CheckersGameController ctrl = controller;
        // The dialog has no title bar, uses the game_settings_dialog layout and a control-box
        // background.
        final SettingsDialog dialog = new SettingsDialog(this);
        String tmpString = null;
        
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(elmelio.damasi.R.layout.game_settings_dialog);
        dialog.getWindow().setBackgroundDrawableResource(elmelio.damasi.R.drawable.bkg_control_box);
        
        final CheckBox parentalControlBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.parentalControlBox);
        parentalControlBox.setOnClickListener(new ParentalControlBoxListener(parentalControlBox, this, ctrl, dialog));

        final CheckBox talkBackBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.boxTalkBack);
        talkBackBox.setOnClickListener(new TalkBackBoxListener(talkBackBox,ctrl, this));

		Button btnDialogOK = (Button)dialog.findViewById(elmelio.damasi.R.id.dialogButtonOK);
		// The OK button is the only path that runs the callback above.
		btnDialogOK.setOnClickListener(new SettingsOkListener(ctrl,dialog,this,callback));

        CheckBox boxDarkCells = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.boxDarkCells);
        // ctrl.minDifficulty, used below as the offset of the difficulty bar.
        int minBoardSize = ctrl.minDifficulty;
		boxDarkCells.setVisibility(View.GONE);
		
        CheckBox boxImmersiveMode = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.immersiveModeBox);
		// onCreate sets AdPreferences.unlocked true, so there the immersive box is shown with its
		// stored value.
		if (!AdPreferences.unlocked)
		{
			boxImmersiveMode.setVisibility(View.GONE);
		}
		else
		{
			SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
			boxImmersiveMode.setChecked(prefs.getBoolean("KEY_IMMERSIVE_MODE", false));
		}
		
		CheckBox randomBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.randomBox);
		randomBox.setVisibility(View.GONE);
		
		View chooseRulesBox = dialog.findViewById(elmelio.damasi.R.id.chooseRulesBox);
		if (chooseRulesBox != null)
		{
			((CheckBox)chooseRulesBox).setVisibility(View.GONE);
		}		
		
		CheckBox parentalControlDescBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.parentalControlBox);
		
    	// With parental control available, the box is checked when a non-empty ParentalControlPsw
    	// is stored.
    	boolean canEnableParentalControl = ctrl.parentalControlEnabled;
    	if (canEnableParentalControl)    	
    	{
        	tmpString = ctrl.prefs.getString("ParentalControlPsw", "");	
    		parentalControlDescBox.setChecked(!CoreUtils.isEmpty(tmpString));
    	}    		
    	else
    	{
    		parentalControlDescBox.setVisibility(View.GONE);
    	}
        
        // From here through doublingCubeBox each box is loaded with its stored value and then
        // hidden, so its state stays correct without being shown.
        CheckBox boxMandatoryJumps = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.boxMandatoryJumps);
        boxMandatoryJumps.setVisibility(View.GONE);
        
        CheckBox numbersBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.numbersBox);
    	boolean boardNumbers = ctrl.prefs.getBoolean("BoardNumbersKey", false);
    	numbersBox.setChecked(boardNumbers);    		
    	numbersBox.setVisibility(View.GONE);
    	
    	CheckBox historyBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.historyBox);
    	boolean showHistory = ctrl.prefs.getBoolean("MovesHistoryKey", false);
    	historyBox.setChecked(showHistory);    		
    	historyBox.setVisibility(View.GONE);
    	
    	
    	CheckBox boxShowBiggerFigures = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.boxShowBiggerFigures);
    	boolean systemBiggerFigures = ctrl.showBiggerFiguresDefault;
    	boolean showBiggerFigures = ctrl.prefs.getBoolean("ShowBiggerFigures", systemBiggerFigures);    		
    	boxShowBiggerFigures.setChecked(showBiggerFigures);    	
    	boxShowBiggerFigures.setVisibility(View.GONE);	
    	
    	CheckBox boxFlipHorizontally = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.boxFlipHorizontally);
    	SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		boolean boardIsFliped = prefs.getBoolean("FlipBoardHorizontally", false);
		boxFlipHorizontally.setChecked(boardIsFliped);  
    	boxFlipHorizontally.setVisibility(View.GONE);	
    	
    	CheckBox boxFlipVertically = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.boxFlipVertically);
    	boolean boxFlipedValue = ctrl.prefs.getBoolean("FlipBoardVerticallyKey", false);    		
    	boxFlipVertically.setChecked(boxFlipedValue);
    	boxFlipVertically.setVisibility(View.GONE);	
    	
    	CheckBox automaticRollDiceBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.autoDiceBox);
    	boolean autoDiceValue = ctrl.prefs.getBoolean("AutoDiceKey", true);	
    	automaticRollDiceBox.setChecked(autoDiceValue);
    	automaticRollDiceBox.setVisibility(View.GONE);	
    	
    	CheckBox longMovesBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.longMovesBox);
    	boolean longMovesValue = ctrl.prefs.getBoolean("LongMovesKey", true);
    	longMovesBox.setChecked(longMovesValue);  
    	longMovesBox.setVisibility(View.GONE);	
    	
    	CheckBox quickMovesBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.quickMovesBox);
    	boolean quickMovesValue = ctrl.prefs.getBoolean("QuickMovesKey", false);
    	quickMovesBox.setChecked(quickMovesValue);
       	quickMovesBox.setVisibility(View.GONE);	
    	
    	CheckBox readDiceValuesBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.boxTalkBack);    		
    	boolean talkBackValue = ctrl.prefs.getBoolean("TalkBackKey2", false);
    	readDiceValuesBox.setChecked(talkBackValue);
    	readDiceValuesBox.setVisibility(View.GONE);	
    	
    	CheckBox maxCapturesBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.maxCapturingBox);
    	boolean maxCapturesValue = ctrl.prefs.getBoolean("MaxCapturingKey", true);
    	maxCapturesBox.setChecked(maxCapturesValue);    	
    	maxCapturesBox.setVisibility(View.GONE);	    	
    	
    	CheckBox doublingCubeBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.doublingCubeBox);
    	boolean doublingCubeValue = ctrl.prefs.getBoolean("DoublingCubeKey", false);
    	doublingCubeBox.setChecked(doublingCubeValue);  
    	doublingCubeBox.setVisibility(View.GONE);	
    	
    	// Sound and cell highlighting stay visible; the highlighting box hides only when the
    	// controller turns that option off (onCreate sets it on).
    	CheckBox playSoundsBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.playSoundsBox);
    	boolean paySouteValue = ctrl.prefs.getBoolean("PlaySounds", true);
		playSoundsBox.setChecked(paySouteValue);   
		
		CheckBox highlightCellsBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.highlightCellsBox);
    	boolean highlightCellsValue = ctrl.prefs.getBoolean("HighlightCells", true);		
		highlightCellsBox.setChecked(highlightCellsValue);  
		
		if (!ctrl.highlightCellsOption)        		
		{
			highlightCellsBox.setVisibility(View.GONE);	        			
		}      		        			


		CheckBox highlightHome = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.highlightHome);
		boolean highlightHomeValue = ctrl.prefs.getBoolean("HighlightHome", false);		
		highlightHome.setChecked(highlightHomeValue);  
		highlightHome.setVisibility(View.GONE);	        			              			        			
		
		
    	CheckBox singlePlayerBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.isSinglePlayerBox);
    	boolean singlePlayerValue = ctrl.prefs.getBoolean("IsSinglePlayer", true);
    	singlePlayerBox.setChecked(singlePlayerValue);
    	
    	CheckBox showBoardFrameBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.showBoardFrameBox);
    	boolean showBoardFrameValue = ctrl.prefs.getBoolean("ShowBoardFrame", true);
    	showBoardFrameBox.setChecked(showBoardFrameValue);
    	
    	// With showBoardFrameOption (true in onCreate) the frame box shows and the single-player
    	// box hides; without it the reverse, and hideSinglePlayerOption hides single-player in any
    	// case.
    	if (!ctrl.showBoardFrameOption)        		
		{
			showBoardFrameBox.setVisibility(View.GONE);
			
		}        		
		else
		{
			singlePlayerBox.setVisibility(View.GONE);
		}        		
    	
    	if(ctrl.hideSinglePlayerOption)    		
    		singlePlayerBox.setVisibility(View.GONE);
    	
    	CheckBox markLastMoveBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.markLastMoveBox);
    	boolean markLastMoveValue = ctrl.prefs.getBoolean("UseMarkLastMove", true);
    	markLastMoveBox.setChecked(markLastMoveValue);  
    	
    	// Last-move marking is shown only when the controller enables it, as onCreate does.
    	if(!ctrl.markLastMoveEnabled)    		
		{
    		markLastMoveBox.setVisibility(View.GONE);
		}        		
    	
    	CheckBox showAttackedPiecesBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.showAttackedPiecesBox);
    	boolean showAttackedPiecesValue = ctrl.prefs.getBoolean("UseShowAttackedPiecesKey", false);
    	showAttackedPiecesBox.setChecked(showAttackedPiecesValue);   
    	showAttackedPiecesBox.setVisibility(View.GONE);	
    	
    	CheckBox showHintBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.enableHintBox);
    	boolean showHintBoxValue = ctrl.prefs.getBoolean("EnableHintKey", false);
    	showHintBox.setChecked(showHintBoxValue);
    	showHintBox.setVisibility(View.GONE);
    	
    	CheckBox enableUndoBox = (CheckBox)dialog.findViewById(elmelio.damasi.R.id.enableUndoBox);
    	// DisableUndoMove defaults to the inverse of undoEnabledByDefault and the box shows the
    	// inverse again; with undoEnabledByDefault false, as onCreate sets it, an unset preference
    	// reads as disabled and the box starts unchecked.
    	boolean disableUndoBoxValue = !GameFlags.undoEnabledByDefault;
    	boolean enableUndoBoxValue = !ctrl.prefs.getBoolean("DisableUndoMove", disableUndoBoxValue);    		
    	enableUndoBox.setChecked(enableUndoBoxValue);    		
    	
    	if (!GameFlags.undoOptionVisible)        		 
    		enableUndoBox.setVisibility(View.GONE);

		SeekBar seekBarDifficulty = (SeekBar)dialog.findViewById(elmelio.damasi.R.id.difficultySeekBar);
		
		if (!ctrl.difficultyOption)
		{
			dialog.findViewById(elmelio.damasi.R.id.difficultyDesc).setVisibility(View.INVISIBLE);
			seekBarDifficulty.setVisibility(View.GONE);
			dialog.findViewById(elmelio.damasi.R.id.difficultyMinValue).setVisibility(View.GONE);
			dialog.findViewById(elmelio.damasi.R.id.difficultyMaxValue).setVisibility(View.GONE);
			dialog.findViewById(elmelio.damasi.R.id.difficultyLevel).setVisibility(View.GONE);
		}
		else
		{
			// The bar is zero-based from minDifficulty: with min 1, max 9 and difficulty 3 it
			// spans 0..8 at progress 2 and the label reads level 3 (3 + 1 - 1).
			seekBarDifficulty.setMax(ctrl.maxDifficulty - minBoardSize);
			seekBarDifficulty.setProgress(ctrl.getDifficulty() - minBoardSize);
			
			final TextView levelValue = (TextView)dialog.findViewById(elmelio.damasi.R.id.difficultyLevel);
			tmpString = ctrl.resources.getString(elmelio.damasi.R.string.term_stats_level);
			tmpString = tmpString.toLowerCase() + " " + String.valueOf((ctrl.getDifficulty() + 1) - minBoardSize);
			levelValue.setText(tmpString);		
			seekBarDifficulty.setContentDescription(tmpString);
			seekBarDifficulty.setOnSeekBarChangeListener(new DifficultySeekBarListener(ctrl, this, dialog, 
					levelValue, seekBarDifficulty));
		}
		
		// These locals bind the board-size controls, which are always hidden here.
		TextView difficultyDesc = (TextView)dialog.findViewById(elmelio.damasi.R.id.boardSizeDesc);
		SeekBar difficultySeekBar = (SeekBar)dialog.findViewById(elmelio.damasi.R.id.boardSizeSeekBar);
		TextView minValue = (TextView)dialog.findViewById(elmelio.damasi.R.id.boardSizeMinValue);
		TextView maxValue = (TextView)dialog.findViewById(elmelio.damasi.R.id.boardSizeMaxValue);
		
		difficultyDesc.setVisibility(View.GONE);
		difficultySeekBar.setVisibility(View.GONE);
		minValue.setVisibility(View.GONE);
		maxValue.setVisibility(View.GONE);
		
		ImageButton btnChangeImageSkin = (ImageButton)dialog.findViewById(elmelio.damasi.R.id.btnChangeImageSkin);
		ImageButton btnChangeSkinPrev = (ImageButton)dialog.findViewById(elmelio.damasi.R.id.btnChangeSkinPrev);
		ImageButton btnChangeSkinNext = (ImageButton)dialog.findViewById(elmelio.damasi.R.id.btnChangeSkinNext);
		
		boolean hasImageSkins = ctrl.hasImageSkins;			
		
		// With image skins (set in onCreate when BoardThemes lists any) the center button shows
		// the current skin; center and next share one listener, prev has its own.
		if(hasImageSkins )
		{				
			NextSkinListener changeImageSkinListener = new NextSkinListener(ctrl, btnChangeImageSkin);
			PrevSkinListener changeImageSkinPrevListener = new PrevSkinListener(ctrl, btnChangeImageSkin);
			
			btnChangeImageSkin.setVisibility(View.VISIBLE);			
			ImageSkin actualSkin = ctrl.getImageSkin();
			btnChangeImageSkin.setImageResource(actualSkin.skinRes);

			btnChangeImageSkin.setOnClickListener(changeImageSkinListener);
			
			btnChangeSkinPrev.setVisibility(View.VISIBLE);
			btnChangeSkinPrev.setOnClickListener(changeImageSkinPrevListener);
			
			btnChangeSkinNext.setVisibility(View.VISIBLE);			
			btnChangeSkinNext.setOnClickListener(changeImageSkinListener);   		
	    }
		else
		{
			btnChangeImageSkin.setVisibility(View.GONE);
			btnChangeSkinPrev.setVisibility(View.GONE);
			btnChangeSkinNext.setVisibility(View.GONE);
		}
        	
		// finishSetup runs after every control is configured, then the dialog shows.
		SettingsDialog.finishSetup(ctrl, dialog);
		dialog.show();
    }
    
    /**
     * Undo depends on mode. Single-player in a series undoes two routed moves when no move is half
     * done and more than one is recorded, or one when a move is half done. Single-player after the
     * game ended undoes one move if the last move's color is the side now to move, else two, then
     * resets turn info. Two-player games undo one move. Single-player play outside a series and
     * before the end matches no branch and changes nothing.
     */
    public void btnUndo_Click(View v) 
    {		
		if (screen.search != null)
		{
			try
			{
				boolean whiteJustFinishedSeries = screen.getTurnInfo().inSeries;
    			
    			List moves = screen.search.History.getMoves();
    			// lastMove is the newest history entry; its color decides between one and two
    			// undos for an ended game.
    			CheckerMove lastMove = moves.size() == 0 ? null : (CheckerMove) moves.get(moves.size() - 1);
    			    			    			
    			boolean lastMoveOfMine = lastMove.Color == screen.getTurnInfo().color;
    			
    			if (screen.singlePlayer && screen.getTurnInfo().inSeries 
    					&& screen.search.History.getMoves().size() > 1
    					&& !screen.search.isMiddleMove()) 
    			{
    				screen.search.UndoTwoLastRoutedMoves();
    			}	
    			else if(screen.singlePlayer && screen.getTurnInfo().inSeries
    					&& screen.search.History.getMoves().size() > 0
    					&& screen.search.isMiddleMove())
    			{
    				screen.search.UndoRoutedMove();
    			}    			
    			else if (screen.singlePlayer && screen.search.History.getMoves().size() > 0 
    					&& screen.search.Status == BoardGameStatus.Ended)
    			{
    				// choose what move to revert - last position or last turn of the current player
    				if (lastMoveOfMine)
    					screen.search.UndoRoutedMove();
    				else
    					screen.search.UndoTwoLastRoutedMoves();
    				
    				screen.getTurnInfo().reset();
    			}
    			else if (!screen.singlePlayer && screen.search.History.getMoves().size() > 0)
    			{
    				screen.search.UndoRoutedMove();
    			}		
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}			
    }
				
	/**
	 * Builds a menu whose items differ between a live online game and local play; each item is its
	 * string resource, which MenuItemHandler compares to choose the action. Watch-only mode opens
	 * no menu.
	 */
	@Override
	public final void onMenuOpened()
	{
		if (GameFlags.watchOnly)
			return;
    	
		MenuDialog menu = new MenuDialog(this);

    	// Stats reset appears only with the DEV preference set and a signed-in account.
    	if (controller.prefs.getBoolean("DEV", false) && online.activity.isSignedIn())
    		menu.addItem(elmelio.damasi.R.string.term_button_stats_reset, false, false);
		    		    		
    	// The help button opens the rules dialog with the app_game_rules text rendered as HTML;
    	// its OK button closes it.
    	View.OnClickListener helpHandler = new View.OnClickListener() 
    	{            			
			@Override
			public void onClick(View view) 
			{
				DamasiAppActivity mActivity = DamasiAppActivity.this;
				
				RulesDialog helpDialog = new RulesDialog(mActivity, elmelio.damasi.R.layout.damasi_rules_dialog, 
						elmelio.damasi.R.drawable.back_toolbar_transparent);
				TextView helpRulesText = (TextView)helpDialog.findViewById(elmelio.damasi.R.id.rulesView);
				helpRulesText.setText(Html.fromHtml(mActivity.getText(elmelio.damasi.R.string.app_game_rules).toString()));
				Button btnDialogOK = (Button)helpDialog.findViewById(elmelio.damasi.R.id.dialogButtonOK);
		    	btnDialogOK.setOnClickListener(new CloseDialogListener(helpDialog));
		    			            					    	
				helpDialog.show();	
			}        			
		};

    	ImageButton helpButton = (ImageButton)menu.findViewById(elmelio.damasi.R.id.btnMenuHelp);
    	helpButton.setOnClickListener(helpHandler);
    	helpButton.setVisibility(View.VISIBLE);

    	// Online play offers profile, opponent, settings, timer, chat and save; games history also
    	// requires sign-in.
    	if(AdPreferences.isOnlineGame && online.isPlaying())
    	{
    		if (online.activity.isSignedIn())
    			menu.addItem(elmelio.damasi.R.string.term_menu_games_history, false, false);
    		
    		menu.addItem(elmelio.damasi.R.string.term_online_about_me, false, false);
    		menu.addItem(elmelio.damasi.R.string.term_online_about_opponent, false, false);
    		menu.addItem(elmelio.damasi.R.string.term_button_settings, false, false);
    		menu.addItem(elmelio.damasi.R.string.term_menu_turn_off_timer, false, false);
    		menu.addItem(elmelio.damasi.R.string.term_button_chat, false, false);
    		menu.addItem(elmelio.damasi.R.string.term_menu_save_game, false, false);
    	}
		else
		{
			// Local play: VIP only while locked; games history only when signed in; swap sides,
			// openings and stats only when signed out.
			CheckersGameController ctrl = controller;
			boolean temp = ctrl.isAppUnlocked();
			
			if (!temp)
			{
				menu.addItem(elmelio.damasi.R.string.term_menu_vip, false, false);
			}
			
			menu.addItem(elmelio.damasi.R.string.term_menu_solve_composition, true, false);
			
			if (online.activity.isSignedIn())
	    		menu.addItem(elmelio.damasi.R.string.term_menu_games_history, false, false);
			
			if (!online.activity.isSignedIn())     		
				menu.addItem(elmelio.damasi.R.string.term_button_swap_sides, false, false);
			
			menu.addItem(elmelio.damasi.R.string.term_menu_save_game, false, false); 
			menu.addItem(elmelio.damasi.R.string.term_menu_load_game, false, false);	
			menu.addItem(elmelio.damasi.R.string.term_menu_my_game_position, false, false);
			
			if (!online.activity.isSignedIn())   
				menu.addItem(elmelio.damasi.R.string.term_menu_openings, false, false);
			
			if (!online.activity.isSignedIn())    	
				menu.addItem(elmelio.damasi.R.string.term_menu_stats, false, false);
			
			// Privacy options need a locked app and consent info that reports the privacy-options
			// requirement as REQUIRED.
			if (!controller.isAppUnlocked())
			{
				ConsentSource consentInfo = ConsentHolder.INSTANCE.consentInfo;
				if (consentInfo != null && consentInfo.getPrivacyOptionsRequirementStatus() == ConsentSource.RequirementStatus.REQUIRED)
				{
					menu.addItem(elmelio.damasi.R.string.term_button_privacy_options, false, false);
				}
			}
		}	
        	         
		// Both constructor arguments are this activity.
		menu.show(new MenuItemHandler(this, this));
	}

	/**
	 * Recomputes toolbar visibility from current state; hint and save are hidden every time. New
	 * game hides while the base activity reports a connection or an online game is running;
	 * rematch shows between games when connected or in online play. Chat shows in watch-only mode
	 * or enabled online play, settings only offline and not watching, menu unless watching,
	 * disconnect only while connected.
	 */
	@Override
	public final void onGameEnded()
	{
		Button hintButton = ((Button)findViewById(elmelio.damasi.R.id.btnHint));	
		hintButton.setVisibility(View.GONE);	
		
		hintButton = ((Button)findViewById(elmelio.damasi.R.id.btnSave));	
		hintButton.setVisibility(View.GONE);
		
		View button = findViewById(elmelio.damasi.R.id.btnNewGame);	
		
		if (isConnected())
    	{
			button.setVisibility(View.GONE);	
    	}
    	else 
		{
    		if (AdPreferences.isOnlineGame && screen.isGameRunning() && online.isPlaying()) 
    		{
    			button.setVisibility(View.GONE);
    		}
    		else
    		{
    			button.setVisibility(View.VISIBLE);
    		}
    	}
		
		button = findViewById(elmelio.damasi.R.id.btnUndo);
		boolean undoLocked = AdPreferences.isOnlineGame || GameFlags.watchOnly;
		
		// The undo preference default matches btnSettings_Click: unset means disabled while
		// undoEnabledByDefault is false; online and watch-only games hide undo regardless.
		if (!controller.prefs.getBoolean("DisableUndoMove", !GameFlags.undoEnabledByDefault) && !undoLocked)
		{
			button.setVisibility(View.VISIBLE);
		}
		else
		{
			button.setVisibility(View.GONE);
		}
			
		// Surrender and draw visibility come from the base activity's updateViewVisibility.
		updateViewVisibility(elmelio.damasi.R.id.btnSurrender);
		updateViewVisibility(elmelio.damasi.R.id.btnProposeDraw);
    	
    	button = findViewById(elmelio.damasi.R.id.btnRematch);
    	
    	if (isConnected() && !screen.isGameRunning())
    	{    
	    	button.setVisibility(View.VISIBLE);        		
    	}
    	else 
    	{
    		if (AdPreferences.isOnlineGame && !screen.isGameRunning() && online.isPlaying()) 
    		{
    			button.setVisibility(View.VISIBLE);
    		}
    		else
    			button.setVisibility(View.GONE);
    	}    	      	
    	
    	button = findViewById(elmelio.damasi.R.id.btnChat);
		if (GameFlags.watchOnly)
		{
			button.setVisibility(View.VISIBLE);
		}
    	else
    	{
    		if (AdPreferences.isOnlineGame && controller.prefs.getBoolean("IsChatEnabledKey", true) && online.isPlaying()) 
        		button.setVisibility(View.VISIBLE);
    		else
    			button.setVisibility(View.GONE);
    	}
    	
    	button = findViewById(elmelio.damasi.R.id.btnSettings);
		if (!AdPreferences.isOnlineGame)
        {
        	if (GameFlags.watchOnly)     			
        		button.setVisibility(View.GONE);
        	else
        		button.setVisibility(View.VISIBLE);
        }
		else
    		button.setVisibility(View.GONE);
    		 		
    	button = findViewById(elmelio.damasi.R.id.btnMenu);
		if (GameFlags.watchOnly)
    		button.setVisibility(View.GONE);
        else 
        {
        	button.setVisibility(View.VISIBLE);
        }  
		
		button = findViewById(elmelio.damasi.R.id.btnDisconnect);
		// While connected the disconnect button shows and the method returns; otherwise it falls
		// through to hide it.
		if (isConnected())
    	{
			button.setVisibility(View.VISIBLE);
			return;
    	}
		button.setVisibility(View.GONE);
	}  
	
	/**
	 * Builds the whole game screen in an order later steps rely on: the controller must be
	 * published before the online session and screen that read it, and the screen must exist
	 * before loadComposedGame and onGameEnded run.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{		
		// Either of two expected signature hashes is accepted; on a mismatch the user sees a long
		// toast and the activity is finished.
		boolean isValidSign = this.verifySignature(expectedSignatureHash) || 
        		this.verifySignature(expectedSignatureHashAlt);
    	
		if (!isValidSign)
    	{
    		Toast.makeText(this, "You app signature is changed, you should reinstall the app from the market!", Toast.LENGTH_LONG).show();
    		finish();
    	}
    	
        // requestWindowFeature has to come before setContentView, so the title, fullscreen and
        // keep-screen-on flags are set before super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);      
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);        
        
        ImmersiveMode.enabled = true;
        ImmersiveMode.applyImmersiveMode(getWindow()); 
        EdgeToEdge.setEdgeToEdgeWindow(this);        
        
        EdgeToEdge.applyEdgeToEdge(this);
        
        webClientId = getString(elmelio.damasi.R.string.default_web_client_id);
		
        super.onCreate(savedInstanceState);                 
              
        setContentView(elmelio.damasi.R.layout.main);
        // When restoring saved state but AppState.initialized is false, the task is cleared and
        // restarted from the splash screen instead of being rebuilt here.
        if (savedInstanceState != null)
        {			
			if (!AppState.initialized)
			{
				Intent myIntent = new Intent(this, DamasiSplashActivity.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			    startActivity(myIntent);
			    finish();
			    return;
			}			
		}
        
        boardView = (DamasiBoardView)findViewById(elmelio.damasi.R.id.gameBoard);
        CheckersGadgetView bottomGadget = (CheckersGadgetView)findViewById(elmelio.damasi.R.id.checkersBottomGadget);
        TextView txtTimemout = (TextView)findViewById(elmelio.damasi.R.id.txtTimemout);
        // The gadget background is translucent white; its colors follow the current board theme at
        // opacity 16.
        int opacity = 16;
    	BoardSkin actualTheme = BoardThemes.get(this).current();
    	bottomGadget.backgroundColor = Color.parseColor("#22ffffff");
    	bottomGadget.setColors(opacity, actualTheme.accentColor, actualTheme.lightColor, actualTheme.firstColor, actualTheme.secondColor);
        
    	// Fields first get neutral defaults, several of which are overridden further down
    	// (maxDifficulty 7 then 9, hideSinglePlayerOption false then true); the later value wins.
    	CheckersGameController ctrl = new CheckersGameController();
    	ctrl.prefs = null;
    	ctrl.resources = null;
    	ctrl.audioManager = null;
    	ctrl.connectivityManager = null;
    	ctrl.lastSelected = -1;
    	ctrl.pendingTask = null;
    	// AdPreferences.current points at this controller, and the auto-play check further down
    	// reads isAutoPlay through it.
    	AdPreferences.current = ctrl;    	
    	ctrl.activity = this;
    	ctrl.context = this;
    	ctrl.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    	ctrl.accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
    	ctrl.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	ctrl.prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    	ctrl.resources = getResources();
    	    	    	
        ctrl.parentalControlEnabled = false;
    	ctrl.extraOptionEnabled = false;
    	ctrl.markLastMoveEnabled = false;
    	ctrl.minDifficulty = 1;
    	ctrl.maxDifficulty = 7;
    	ctrl.defaultDifficulty = 3;
    	ctrl.showBoardFrameOption = false;
    	ctrl.highlightCellsOption = true;
    	ctrl.newGameWhiteText =  0;
    	ctrl.newGameBlackText =  0;
    	ctrl.hideSinglePlayerOption = false;
    	ctrl.hasImageSkins = false;
    	ctrl.imageSkinStep = 1;
    	ctrl.imageSkins = new ArrayList<>();
    	ctrl.skinIndex = 0;
    	ctrl.animateMoves = true;
    	boolean defShowBiggerFiguresAsDefault = true;
    	ctrl.showBiggerFiguresDefault = defShowBiggerFiguresAsDefault;    
    	boolean defUseOnlineGames = true;
    	ctrl.online = defUseOnlineGames;
    	// The state's appUnlocked copies isAppUnlocked at startup; unlockApp later updates both.
    	ctrl.state().appUnlocked = ctrl.isAppUnlocked();
    	ctrl.autoSaveGame = (true);    	
    	ctrl.vibrationEnabled = (true);
    	ctrl.supportsOpenings = false;    	
		ctrl.defaultLogin = (null);
		ctrl.defaultPassword = (null);
		ctrl.scoreTable = new HashMap<>(); 
		// Saved games are stored under the SavedGames2 key.
		ctrl.savedGamesKey = "SavedGames2";
		ctrl.leaderboardId = (null);
		ctrl.achievementsId = (null);
		ctrl.gameCollection = (null);
		ctrl.shareText = (null);
		ctrl.composedGame = (null);
		ctrl.adsConfig = (null);
		ctrl.onlineConfig = (null);
		ctrl.nodeSettings = (null);
    	
    	String dateString = "2019.06.28";        	
			
		// half of the days passed since the date above
		int defaultVipLevel = 0;
		DateTime start = null;
		// The date string has no time part, so this pattern fails and the catch retries with
		// yyyy.MM.dd; if both fail, start stays null and the bonus stays 0.
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		try 
		{				
			Date date = format.parse(dateString);	
			start = new DateTime(date.getTime());
		}
		catch (Exception ex) 
		{        	
			try 
			{
				format = new SimpleDateFormat("yyyy.MM.dd");
				Date date = format.parse(dateString);
				start = new DateTime(date.getTime());
			} 
			catch (ParseException e) 
			{
			}        	        	
		}    	
		
		if (start != null)
		{
			// Whole days from the start date to today, halved with integer division: 10 days give
			// 5, 11 days also give 5.
			long diff = DateTime.today().date.getTime() - start.date.getTime();
			long numOfDays = diff / (24 * 60 * 60 * 1000L);        		
			defaultVipLevel = (int)numOfDays / 2;
		}
		
		// ELO_MAX becomes 3197 plus that bonus.
		PersonalOnlineInfo.ELO_MAX = (3996 - 799) + defaultVipLevel;
    	
    	ctrl.hideSinglePlayerOption = true;
    	ctrl.newGameWhiteText =  R.string.term_new_game_white;
    	ctrl.newGameBlackText =  R.string.term_new_game_black;
    	
    	// Undo appears in settings, and with undoEnabledByDefault false below it starts disabled.
    	GameFlags.undoOptionVisible = true;
    	
    	ctrl.markLastMoveEnabled = true;
    	ctrl.extraOptionEnabled = true;
		ctrl.parentalControlEnabled = true;
		
    	ctrl.showBoardFrameOption = true;
		GameFlags.undoEnabledByDefault = false;
				
		// hasImageSkins becomes true only if BoardThemes lists at least one skin; each entry is
		// cast to ImageSkin.
		ArrayList skins = BoardThemes.get(this).skins;
		
		for (Object item : skins) 
		{
			ImageSkin skin = (ImageSkin) item;
			ctrl.hasImageSkins = true;
			ctrl.imageSkins.add(skin);
		}
		
		ctrl.imageSkinStep = 1;
    	
    	GameCollection collectionToLoad = new GameCollection();
    	collectionToLoad.items = null;
    	collectionToLoad.current = null;
    	collectionToLoad.index = -1;
    	ctrl.gameCollection = collectionToLoad;
    	// The opening table gets two puzzle sets per color; btnHint_Click consults it before
    	// searching.
    	TranspositionTable hashTable = TranspositionTable.INSTANCE;            	        	
        	
		hashTable.addToWhite(PuzzleSets.load(PuzzleSets.second));        	
		hashTable.addToBlack(PuzzleSets.load(PuzzleSets.fourth));
		
		hashTable.addToWhite(PuzzleSets.load(PuzzleSets.first));
		hashTable.addToBlack(PuzzleSets.load(PuzzleSets.third));
		
		// The fresh-game flag starts false; onStop saves it under SavedIsFreshGame.
		GameFlags.isFreshGame = false;
		ctrl.maxDifficulty = 9;
		ctrl.supportsOpenings = true;
		
		OnlineGameDialog.invitesAvailable = false;
		// Makes the immersive-mode box visible in settings.
		AdPreferences.unlocked = true;
    	
		controller = ctrl;
		
		ctrl.prefs.getBoolean("AutologinKey", false);        			       

        final BaseBoardView localBoardView = boardView;
        final CheckersGameController localAdPrefs = controller;
        
        // Auto-play drives the board through a BoardController fed by an AdTimer; because
        // moveThinkTime (1000) differs from 100, the period becomes 100 ms. The timer is scheduled
        // only if not already running, and the controller is attached to the board view.
        if (AdPreferences.current.isAutoPlay())
        {
            final BoardController coreScreen = new BoardController();
            coreScreen.selectedX = -1;
            coreScreen.selectedY = -1;
            coreScreen.targetX = -1;
            coreScreen.targetY = -1;
            coreScreen.lastIndex = -1;
            coreScreen.dragging = false;
            coreScreen.activity = this;
            coreScreen.view = localBoardView;
            
            long moveThinkTime = 1000L;
            if (AdPreferences.current.isAutoPlay())			
            {
            	final AdTimer timer = new AdTimer(this);	            	
	        	if (moveThinkTime != 100L)
	        		timer.period = 100L;
	        	timer.listener = coreScreen;
	        	if (!timer.running)
	        		timer.schedule();
            }
            
            localBoardView.controller = coreScreen;
        }	        
              	   	              		        	    	        
        boardView.applyBorderSetting(controller.prefs.getBoolean("ShowBoardFrame", true));
        DamasiAppActivity mActivity = this;        	                
        
        // Online session object: every field is reset, then it gets a status buffer (10000 bytes
        // initial capacity), a stats store, a game timer and a poll timer before being linked to
        // this activity and controller.
        GameAchievements onlineGameSettings = new GameAchievements();            	
        onlineGameSettings.listener = null;
        onlineGameSettings.enabled = true;
        onlineGameSettings.controller = null;
        onlineGameSettings.activity = null;
        onlineGameSettings.session = null;
        onlineGameSettings.engine = null;
        
        StreamBuffer lastStatusMessage = new StreamBuffer();
        lastStatusMessage.text = "";
        lastStatusMessage.stream = new ByteArrayOutputStream(10000);
        lastStatusMessage.reader = null;
        lastStatusMessage.closed = false;
		onlineGameSettings.buffer = lastStatusMessage;
		onlineGameSettings.opponent = null;
		onlineGameSettings.player = null;
		onlineGameSettings.timerOff = false;
		onlineGameSettings.waitingForOpponent = false;
		onlineGameSettings.invitationSent = false;
		onlineGameSettings.rematchRequested = false;
		onlineGameSettings.drawProposed = false;
		onlineGameSettings.surrendered = false;
		
		StatsStore playerStatsBackup = new StatsStore();
		playerStatsBackup.entries = new ArrayList<>();
		onlineGameSettings.statsStore = playerStatsBackup;
		onlineGameSettings.gameTimer = null;
		onlineGameSettings.pollTimer = null;
		new Handler();
		onlineGameSettings.messages = new ArrayList<>();
		new ArrayList<>();
		onlineGameSettings.finished = false;
				
		onlineGameSettings.activity = mActivity;
		onlineGameSettings.controller = localAdPrefs;

		// The game timer allows 60000 ms per turn and per move and points back at the session.
		GameTimer timer = new GameTimer();
		timer.running = false;
		timer.activity = null;
		timer.task = null;
		timer.handler = null;
		timer.listener = null;
		timer.stopwatch = new Clock2();
		timer.game = onlineGameSettings;
        timer.turnTimeout = 60000;
		timer.moveTimeout = 60000;
		timer.activity = mActivity;
        onlineGameSettings.gameTimer = timer;
        
		// The poll timer fires through AdTimerTask at once and then every 4000 ms; the running
		// flag keeps it from being scheduled twice.
		TimerState timerChecker = new TimerState();
		timerChecker.activity = mActivity;
		timerChecker.parent = timerChecker;
		onlineGameSettings.pollTimer = timerChecker;
		timerChecker.delay = 4000L;
		timerChecker.listener = new CollectionUtils(onlineGameSettings, 5);
		boolean wasRunning = timerChecker.running;
		if (!wasRunning && !wasRunning)
		{
			timerChecker.running = true;
			timerChecker.timer = new Timer();
			timerChecker.timer.schedule(new AdTimerTask(timerChecker), 0L, timerChecker.delay);
		}
	    
	    // A connector is created only if the session has none, with protocol 1 and game id
	    // damasi-v3; either way it is pointed back at the session.
	    if (onlineGameSettings.connector == null)		
	    {
			OnlineConnector connector = new OnlineConnector();
			connector.matchMaker = null;
			connector.connected = false;
			connector.protocolVersion = 1;
			connector.gameId = "damasi-v3";
		    onlineGameSettings.connector = connector;
	    }
	    
		onlineGameSettings.connector.owner = onlineGameSettings;
	    
	    onlineGameSettings.activity = (mActivity);
	    
		// The session becomes the activity's online field and the account-info listener.
		online = onlineGameSettings; 
		getAccountInfo().listener = onlineGameSettings;
		
		DamasiBoardView screenBoardView = boardView;
		CheckersGameController oldPrefs = controller;

	    // GameScreen joins sound, controller, board view, gadget, session (as messenger) and the
	    // timeout text; board view and screen reference each other, and touches reach the screen
	    // through a TouchHandler.
	    GameScreen screen = new GameScreen();
	    screen.parentActivity = null;
	    new Random();
	    screen.paused = false;
	    screen.aiState = null;
	    screen.boardController = null;
	    screen.savedState = null;
	    screen.restoredState = null;
	    
	    screen.soundPlayer = new SoundPlayer(mActivity, oldPrefs);
	    screen.settings = oldPrefs;
	    screen.gameActivity = mActivity;
	    screen.boardView = (screenBoardView); 	    
	    screen.gadgetView = bottomGadget;
	    screenBoardView.screen = screen;
	    screen.boardController = screenBoardView;
	    screen.messenger = onlineGameSettings;	    
	    screen.timeoutView = txtTimemout;
	    screen.parentActivity = mActivity;
	    
	    screenBoardView.touchHandler = new TouchHandler(screen);
	    
	    this.screen = screen;
	    
	    // The session's engine is the screen, with a new MoveQueue as its view.
	    online.engine = screen;
	    online.view = new MoveQueue();
	    
	    // A pending composed position comes first; otherwise, with autologin off, a non-empty
	    // SavedGameBoardData is restored. Load errors are swallowed.
	    if (!loadComposedGame() && !controller.prefs.getBoolean("AutologinKey", false)) 
	    {
			GameScreen gameScreen = this.screen;
			
			try
			{
				String tmpString = gameScreen.settings.prefs.getString("SavedGameBoardData", "");
				
				boolean canSkipError = CoreUtils.isEmpty(tmpString);
				if (!canSkipError)
				{
					gameScreen.loadSavedGame(canSkipError);
				}
			}
			catch(Exception ex)
			{
			}										
		}  
	    
    	// The toolbar is set only now, since onGameEnded reads the screen.
    	onGameEnded();
	    		
        // Hardware volume keys adjust STREAM_MUSIC while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	
        // This whole block runs only on locked installs: billing, review, share and promo prompts,
        // and both ad networks.
        if(!controller.isAppUnlocked())
    	{
    		BillingManager billing = BillingManager.getInstance();
        	
    		CheckersGameController billingPrefs = controller;
    		int billingResponseCode = CheckersGameController.purchaseRequestCode;
    		billing.purchaseListener = new Object() 
    		{    		    
    	    };
    		billing.settings = billingPrefs;
    		billing.activity = this;    		
    		// ad_free is the product the VIP menu item queries.
    		billing.productId = "ad_free";
    		
    		// The billing client accepts pending one-time purchases and reconnects automatically;
    		// BillingManager receives purchase updates and BillingConnectionListener the
    		// connection result.
    		PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();    
    		BillingClient billingClient = BillingClient.newBuilder(billing.activity)  
    				.enablePendingPurchases(pendingPurchasesParams)  
    				.enableAutoServiceReconnection()    				
    				.setListener(billing)  
    				.build(); 
	    		
	    	// connect to Google Play billing
    		billingClient.startConnection(new BillingConnectionListener(billing, billingClient)); 	
	    	
	    	int gamesCount = controller.getGamesPlayed();
	    	// Review prompt from 8 games on, when gamesCount + 8 is a multiple of 7 (13, 20, 27),
	    	// the app is not yet rated and the controller allows asking; the showReviewDialog flag
	    	// is checked and set before the dialog is posted 500 ms later.
	    	if (gamesCount >= 8)
	    	{
	    		int totalTemp = gamesCount + 8;    		
	    		if (totalTemp % 7 == 0 && !controller.prefs.getBoolean("IsAppRatedOrReviewed", false) && controller.canAskForReview())
	    		{
	    			if (controller.shouldShow("showReviewDialog"))
	    			{
	    				controller.putFlag("showReviewDialog", true);
	    				new Handler().postDelayed(new ReviewPromptTask(this, this), 500L);					
	    			}
				}
	    	}   
	    	
	    	gamesCount = controller.getGamesPlayed();    	
	    	// Share prompt from 5 games on, when gamesCount + 5 is a multiple of 7 (9, 16, 23) and
	    	// sharing is not yet recorded; posted 300 ms later.
	    	if (gamesCount >= 5)
	    	{
	    		int totalTemp = gamesCount + 5;
	    		if (totalTemp % 7 == 0 && !controller.prefs.getBoolean("IsAppSharedKey", false))
	    		{
	    			if (controller.shouldShow("showShareDialog"))
	    			{
	    				controller.putFlag("showShareDialog", true);
	    				new Handler().postDelayed(new SharePromptTask(this, this), 300L);
					}
	    		}
	    	}    	
	    	
	    	// One of two promo packages, with its icon, is picked with even chance.
	    	Random rand = Randoms.random;
	    	String promoAppName = "com.example.reversi.revival";
	    	int promoAppIcon = elmelio.damasi.R.drawable.ic_reversi;
	    	if (rand.nextBoolean())
	    	{
	    		promoAppName = "com.example.tavla.turkey.backgammon";
	    		promoAppIcon = elmelio.damasi.R.drawable.ic_tavla;
	    	}
	    	
	    	PromoDialog.show(this, controller, promoAppName, promoAppIcon);
	    	
	    	final YandexAds instance = YandexAds.getInstance();
	    	instance.activity = this;
	    	
	    	// The ads start time is stored as epoch milliseconds under KEY_ADMOB_SKD_LOAD_TIME.
	    	long initTime = DateTime.now().date.getTime();
	    	SharedPreferences prefs = this.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
	    	prefs.edit().putLong("KEY_ADMOB_SKD_LOAD_TIME", initTime).commit();
	    	final String yandexInterstitialAdId = "YANDEX_AD_UNIT_ID_2";
	    	
	        // The Yandex SDK gets user consent, no location consent, then is initialized and an
	        // interstitial preloaded.
	        MobileAds.setUserConsent(true);
			MobileAds.setLocationConsent(false);
			MobileAds.initialize(this, new Easing(17));    	
	    	
			instance.loadInterstitial(this, yandexInterstitialAdId);		    	   
			
			// AdMob is set up only when Play services report 0 (available); otherwise the Yandex
			// banner loads directly.
			boolean googleMobileServicesAvailable = PlayServices.INSTANCE.checkAvailability(this, PlayServicesVersion.REQUIRED) == 0;
			if (googleMobileServicesAvailable)
			{
				AdMobManager admob = AdMobManager.getInstance();
				admob.init(this);
				
				String admobBannerAdId = "ADMOB_AD_UNIT_ID_1";
				String admobInterstitialAdId = "ADMOB_AD_UNIT_ID_2";
				
				admob.setAdUnits(this, admobBannerAdId, admobInterstitialAdId);
				
				// If AdMob can't show its banners, or later invokes the fallback callback, the
				// Yandex banner loads instead; hideCallback hides the Yandex banner.
				admob.fallbackCallback = new Callback()			
				{
					@Override
					public void call(Object arg) 
					{
						DamasiAppActivity.this.loadBannerAd();        		
					}
				};
				AdMobManager.getInstance().hideCallback = new HideBannerListener();   
				
				AdView mainBanner = (AdView)findViewById(elmelio.damasi.R.id.admobMainBanner);            		
				AdView extraBanner = (AdView)findViewById(elmelio.damasi.R.id.admobExtraBanner);            		
				AdView extraSecondBanner = (AdView)findViewById(elmelio.damasi.R.id.admobExtraSecondBanner);			
				if (!AdMobManager.getInstance().showBanners(this, mainBanner, extraBanner, extraSecondBanner))				
					loadBannerAd();
			}
			else
			{
				loadBannerAd();
			}
    	}
    	
    	// LoginCallbacks runs after 100 ms on every launch, locked or not.
    	AdTimer.start(this, 100L, new LoginCallbacks(this));
    }
    
    @Override
	public final void onDestroy() 
	{
	   BillingManager billing = BillingManager.getInstance();
	   // The billing connection is closed only when a ready client exists.
	   if (billing.client != null && billing.client.isReady()) 
	   {
		   billing.client.endConnection();    		   
	   }
	   
	   super.onDestroy();
	}
    
    @Override
	public final void onPause()
	{
		super.onPause();
		
		// A running game keeps its online presence; otherwise the session goes offline and the
		// toolbar refreshes. Saving is left to onStop.
		if (screen != null && screen.isGameRunning()) 
		{
			return;
		}
		
		boolean started = false;
		
		if (online != null)
		{	
			online.setOnline(started);
			
			onGameEnded();
		}
	}	
	
	/**
	 * Immersive flags are reapplied and any composed position stored while away is loaded.
	 */
	@Override
	public final void onResume()
	{
		super.onResume();		
	
		ImmersiveMode.applyImmersiveMode(getWindow());
		loadComposedGame();
	}
	
	/**
	 * A game in Started status is persisted under the SavedGame keys plus its history string;
	 * otherwise the saved board is cleared and the session goes offline. In both cases an open
	 * match-making session is closed and registered dialogs are dismissed.
	 */
	@Override
	public final void onStop() 
	{
	    super.onStop();
	    
	    GameModel gameScreen = screen;
	    MoveSearchTask game;
		if (gameScreen != null && (game = gameScreen.search) != null && game.Status == BoardGameStatus.Started) 
		{
			BoardGameJudge.SavedData gameData = null;
			// lastSavedData is read while holding the task's monitor.
			synchronized (game)
			{
				gameData = game.lastSavedData;
			}
			
			AdPreferences ctrl = controller;
			boolean isSinglePlayer = gameScreen.singlePlayer;
			
			Easing.putBoolean(ctrl.prefs, "SavedGameIsSinglePlayer", isSinglePlayer);
			controller.setSavedGameBoard(gameData.Data);		
			Easing.putBoolean(controller.prefs, "SavedGameBeginWhites", (gameData.WhoBeginGame == FigureColor.WHITE));
			// Stored true when the first player has white; swap sides in MenuItemHandler stores
			// the inverse.
			Easing.putBoolean(controller.prefs, "SavedGameMyCheckersAreWhites", (gameData.FirstPlayerCheckerType == FigureColor.WHITE));
			Easing.putBoolean(controller.prefs, "SavedIsFreshGame", GameFlags.isFreshGame);
			
			CheckersGameHistory h = gameScreen.search.History;
			if (h != null)
			{
				ctrl = controller;
				String tmpString = h.SaveToString();
				ctrl.prefs.edit().putString("ExtentedSavedGameHistory", tmpString).commit();
			}			
			
			// saveGameState runs after the board, flags and history are written.
			controller.saveGameState();			
		}
		else
		{
			// The saved board is cleared, since no started game remains to restore.
			controller.setSavedGameBoard("");
			
			boolean started = false;
			
			if (online != null)
			{	
				online.setOnline(started);			
				
				onGameEnded();
			}
		}
		
		GameAchievements onlineClient = online;
		if (onlineClient != null)
		{
			MatchMaker matchMaker = onlineClient.connector.matchMaker;
		    
		    if (matchMaker != null)
		    {
		        GameJoinHandler ch = matchMaker.session;
		        // closeTask works as a guard: a CloseTask is queued on the match maker's executor
		        // only while none is recorded.
		        if (ch != null && matchMaker.closeTask == null)
		        {
		        	MatchMaker.CloseTask cancelTask = matchMaker.closeTask = matchMaker.new CloseTask(ch);
		            matchMaker.executor.execute(cancelTask);
		        }
		    }			
			
			DialogRegistry.dismissAll();
		}		
	}
	
	/**
	 * Regaining focus reapplies immersive mode.
	 */
	@Override
	public final void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        
        if (hasFocus)
        	ImmersiveMode.applyImmersiveMode(getWindow());
    }
	
	/**
	 * Loads a pending composed position from the controller or the ComposedGamePosition preference
	 * and returns whether one was found. Both copies are cleared before loading, so each position
	 * loads once. Loading waits 500 ms and first stops any online game; onCreate uses the result
	 * to skip restoring the saved game.
	 */
	public final boolean loadComposedGame() 
	{
        SavedBoardGame composedGame = null;
        
        onGameEnded();
        
        CheckersGameController ctrl = controller;
        if (ctrl.composedGame == null) 
		{
        	String tmpString = ctrl.prefs.getString("ComposedGamePosition", "");
        	
        	boolean dataNotExists = CoreUtils.isEmpty(tmpString);
        	if (dataNotExists)
        	{
        		composedGame = null;
        	}
        	else
        	{
        		try {
    				// Deserialization errors are printed; ctrl.composedGame then stays null and
    				// nothing loads.
    				ctrl.composedGame = (SavedBoardGame) ObjectSerializer.deserialize(tmpString);
    			} catch (Exception e) 
    			{
    				e.printStackTrace();
    			}
        		
        		composedGame = ctrl.composedGame;
        	}        	
		} 
        else
        {			
			composedGame = ctrl.composedGame;
		}
		
		if (composedGame != null)    	
		{
        	final DamasiAppActivity mActivity = this;        	
        	
        	ctrl = controller; 
        	ctrl.composedGame = (null);    		
    		ctrl.prefs.edit().putString("ComposedGamePosition", "").commit();
    		
    		final SavedBoardGame pending = composedGame;    		    		
    		AdTimer.start(this, 500L, new Callback() 
			{            			
    				@Override
    				public void call(Object arg) 
    				{        			
    					GameScreen gameScreen = mActivity.screen;    						
						OnlineGame gameController = gameScreen.messenger;
						if(gameController != null)
						{
							((GameAchievements) gameController).stop(false);
						}
						    						
    					// Without history the loader goes in the fourth argument of showNewGame,
    					// with history in the third.
    					if (CoreUtils.isNullOrEmpty(pending.History))
						{
							GameDialogs.showNewGame(gameScreen.gameActivity, gameScreen.settings, 
									null, new SavedGameLoader(gameScreen, pending), null, null);
						}
						else
						{
							SavedGameLoader gameLoader = new SavedGameLoader(gameScreen, pending);
							GameDialogs.showNewGame(gameScreen.gameActivity, gameScreen.settings, gameLoader, null, 
									null, null);
						}
					}        			
    		});
		}
		
		return composedGame != null;
	}
}
