/*
 * Handles picks from the game menu, matching the picked item's string resource id to run one
 * action on the game activity. Actions cover composition levels, the privacy form, swapping sides
 * by saving and reloading the current game with colors flipped, the ad-free purchase lookup,
 * online timer, chat and profiles, openings, and save or load. Composing a position and the
 * openings screen start their activities through OpenComposeBoardListener and OpenDebutsListener.
 */
package elmelio.damasi;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.ump.UserMessagingPlatform;

import model.PuzzleState;

import dialogs.ConfirmDialog;
import app.loadgame.LoadGameDialog;

import checkers.ai.MoveSearchTask;
import elmelio.games.board.BoardGameJudge;
import elmelio.games.board.BoardGameOpening;
import elmelio.games.board.FigureColor;
import elmelio.games.board.PersonalOnlineInfo;
import elmelio.games.checkers.CheckersGameHistory;

import app.checkers.game.CheckersGameController;
import app.checkers.game.GameAchievements;
import app.checkers.game.GameScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import elmelio.ui.menu.MenuDialog;
import menu.MenuListener;

import util.Easing;

import elmelio.ui.games.CompositionLevelListener;
import elmelio.ui.games.CompositionMenu;
import elmelio.ui.games.DebutClickListener;
import elmelio.ui.games.DebutsCancelListener;
import elmelio.ui.games.DebutsDialog;


import monetization.AdMobManager;
import monetization.BillingManager;
import monetization.PrivacyFormListener;

import app.dialogs.OnlineGame;
import app.dialogs.OptionsDialog;
import app.dialogs.ReadyClick;

import purchase.ProductDetailsCallback;

import social.GamesHistoryDialog;

import app.ui2.DpUtils;

public final class MenuItemHandler implements MenuListener
{
	/**
	 * The parameters are stored crosswise (activity gets outer, outer gets activity); onMenuOpened
	 * passes the same object for both.
	 */
	public MenuItemHandler(DamasiAppActivity outer, DamasiAppActivity activity)
	{
		this.activity = outer;
		this.outer = activity;
	}
	
	/**
	 * resourceId is compared with each menu string in turn; an id that matches none does nothing.
	 */
	@Override
	public final void onItemSelected(int position, int resourceId)
	{
		DamasiAppActivity mActivity = this.activity;
		DamasiAppActivity activity = this.outer;
		
		int res = DamasiAppActivity.zero;
		
		if (resourceId == elmelio.damasi.R.string.term_menu_solve_composition)
		{
			CheckersGameController ctrl =  mActivity.controller;
			
        	String tmpString = null;        	
        	int visibleResult = CompositionMenu.defaultLevel;
        	
        	final MenuDialog dialog = new MenuDialog(mActivity);
        	
        	dialog.setTitle(elmelio.damasi.R.string.term_menu_solve_composition);        	    		
    		
    		HashMap<Integer, CompositionMenu.LevelStats> minResultsMap = new HashMap<Integer, CompositionMenu.LevelStats>();    

    		// count compositions and solved ones per level
    		for (Object item : mActivity.controller.getCompositionResults())
    		{        			
    			PuzzleState values = (PuzzleState) item;
    			// A level's first puzzle creates its stats with total 1 (solved 1 if solved);
    			// later puzzles increment them.
    			if (!minResultsMap.containsKey(values.difficulty))
        		{
    				CompositionMenu.LevelStats min = new CompositionMenu.LevelStats();
    				min.total = 1;
    				if (values.solved)
    					min.solved = 1;
        			
        			minResultsMap.put(values.difficulty, min);
        		}
    			else
    			{
    				CompositionMenu.LevelStats min = minResultsMap.get(values.difficulty);
    				min.total++;
    				if (values.solved)
    					min.solved++;
    			}
    		}
    		
    		// find the lowest and highest level
    		int max = 1;
    		int min = 1;
    		
    		// min and max start at 1, so keys {2,3} give min 1 and max 3.
    		for (int index : minResultsMap.keySet())
        	{        			
        		min = Math.min(index, min);
        		max = Math.max(index, max);        			
        	}
    		
    		int levels = (max - min) + 1;
    		// Rows are built only when the levels cover min..max without gaps: keys {1,2,3} give 3
    		// levels for size 3 and the dialog shows; keys {2,3} give 3 against 2 and no dialog
    		// appears.
    		if (levels == minResultsMap.size())
    		{
    			for (int index = min; index <= max; index++)    		
    			{    				
    				// absent level
    				if (minResultsMap.get(index) == null)
    					continue;
    				
    				tmpString = "";
    				
    				// Levels 1 to 5 get Roman tags; higher levels get an empty tag.
    				if (index == 1)
    					tmpString = "[I]";
    				else if(index == 2)
    					tmpString = "[II]";
    				else if(index == 3)
    					tmpString = "[III]";
    				else if(index == 4)
    					tmpString = "[IV]";
    				else if(index == 5)
    					tmpString = "[V]";
    				
    				String levelDesc = ctrl.resources.getString(elmelio.damasi.R.string.term_stats_level);
					int total = minResultsMap.get(index).total, solved = minResultsMap.get(index).solved;
					// Row text is tag, level word, then total before solved: 12 puzzles with 5
					// solved show (12/5).
					tmpString += " " + levelDesc + "("+total + "/" + solved + ")"; 					
										
    				dialog.addTextItem(tmpString, true);    				
        		}   
    			
    			// The list ends with an unsolved-puzzles row showing its count, added with false,
    			// and a continue row; the level listener gets max and min.
    			List input = CompositionMenu.unsolved(ctrl, res);
    			int scoreLevel = input.size();
    			
    			String levelDesc = ctrl.resources.getString(elmelio.damasi.R.string.term_stats_level);
				tmpString = "[*] " + levelDesc + "("+scoreLevel + ")"; 	
    			
    			dialog.addTextItem(tmpString, false);
    			dialog.addTextItem(ctrl.resources.getString(elmelio.damasi.R.string.term_button_continue), true);
        		
    			dialog.show(new CompositionLevelListener(max, min, mActivity, ctrl));
    			
    			return;
    		}     		    		        		
		}
		else if (resourceId == elmelio.damasi.R.string.term_button_privacy_options)
		{
			// Opens the consent privacy-options form with PrivacyFormListener as its callback.
			PrivacyFormListener consentManager = new PrivacyFormListener(mActivity);
			UserMessagingPlatform.showPrivacyOptionsForm(mActivity, consentManager);
		}
		else if(resourceId == elmelio.damasi.R.string.term_button_swap_sides)
		{
			// Swaps colors by saving the current game with FirstPlayerCheckerType == BLACK stored
			// as my-checkers-white, the inverse of onStop, marking it not fresh and reloading it
			// at once. Without a search task nothing happens.
			GameScreen screen = mActivity.screen;		
			
			MoveSearchTask gameState = screen.search;
			if (gameState != null)
			{
				BoardGameJudge.SavedData gameData = null;
				synchronized (gameState)
				{
					gameData = gameState.lastSavedData;
				}				
				
				Easing.putBoolean(screen.settings.prefs, "SavedGameIsSinglePlayer", screen.singlePlayer);
				screen.settings.setSavedGameBoard(gameData.Data);
				
				Easing.putBoolean(screen.settings.prefs, "SavedGameBeginWhites", gameData.WhoBeginGame == FigureColor.WHITE);
				Easing.putBoolean(screen.settings.prefs, "SavedGameMyCheckersAreWhites", gameData.FirstPlayerCheckerType == FigureColor.BLACK);
				screen.settings.setMyCheckersWhite(gameData.FirstPlayerCheckerType == FigureColor.BLACK);
				Easing.putBoolean(screen.settings.prefs, "SavedIsFreshGame", false);
				
				CheckersGameHistory history = screen.search.History;			
				if (history != null)
				{
					final String tmpString = history.SaveToString();
					screen.settings.prefs.edit().putString("ExtentedSavedGameHistory", tmpString).commit();
				}
				
				try
					{
						 // The reload reads back the keys just written; errors are printed.
						 screen.loadSavedGame(false);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
			}			
		}
		else if(resourceId == elmelio.damasi.R.string.term_menu_games_history)
		{
			GamesHistoryDialog.show(mActivity, mActivity.controller, false);
		}
		else if(resourceId == elmelio.damasi.R.string.term_button_stats_reset)
		{
			GameAchievements onlineGame = mActivity.online;
			onlineGame.resetStats();
		}
		else if(resourceId == elmelio.damasi.R.string.term_button_chat)
		{
			mActivity.btnChat_Click(null);
		}
		else if(resourceId == elmelio.damasi.R.string.term_menu_vip)
		{				
			// Queries details of the single INAPP product only while the billing client is ready
			// and the app is locked; ProductDetailsCallback handles the answer. The toolbar
			// refreshes either way.
			BillingManager billing = BillingManager.getInstance();
			BillingClient billingClient = billing.client;
	    	
	    	if (billingClient != null && billingClient.isReady() && !billing.settings.isAppUnlocked())
	    	{
	    		ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
	    		productList.add(QueryProductDetailsParams.Product.newBuilder()  
		    		        .setProductId(billing.productId)  
		    		        .setProductType(BillingClient.ProductType.INAPP)
		    		        .build());
	    		
	    		QueryProductDetailsParams queryProductDetailsParams =  QueryProductDetailsParams.newBuilder()  
	    		        .setProductList(productList)  
	    		        .build();
	    		
	    		billing.client.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsCallback(billing, 2));
	    	}
	    	
	    	mActivity.onGameEnded();
		}
		else if(resourceId == elmelio.damasi.R.string.term_menu_turn_off_timer)
		{
			GameAchievements onlineGame = mActivity.online;
			if (onlineGame != null)
			{
				// Confirmation is asked only while the turn timer is on, with a ReadyClick bound
				// to the session.
				if (!onlineGame.timerOff)
				{		
					ConfirmDialog.show(onlineGame.activity, elmelio.damasi.R.string.term_menu_turn_off_timer, 
							elmelio.damasi.R.string.term_message_approve_turn_off_timer, 
							elmelio.damasi.R.string.term_button_yes, elmelio.damasi.R.string.term_button_cancel, 
							new ReadyClick(onlineGame), null);
				}
			}				
		}			
    	else if(resourceId == elmelio.damasi.R.string.term_menu_enable_chat)
		{
			CheckersGameController ctrl = mActivity.controller;
			// The chat toggles write IsChatEnabledKey, which onGameEnded reads for the chat
			// button.
			ctrl.prefs.edit().putBoolean("IsChatEnabledKey", true).commit();    			
			mActivity.onGameEnded();
		}
    	else if(resourceId == elmelio.damasi.R.string.term_menu_disable_chat)
		{
			CheckersGameController ctrl = mActivity.controller;
			ctrl.prefs.edit().putBoolean("IsChatEnabledKey", false).commit();    			
			mActivity.onGameEnded();
		}		
    	else if(resourceId == elmelio.damasi.R.string.term_online_about_me)
		{
			OnlineGame dialog = mActivity.online;
			if (dialog != null)
			{
				dialog.showSettingsDialog();    			
			}
		}
		else if(resourceId == elmelio.damasi.R.string.term_online_about_opponent)
		{
			GameAchievements onlineGame = mActivity.online;
			if (onlineGame != null)
			{					
				if (onlineGame.opponent != null)
				{
					PersonalOnlineInfo opponent = onlineGame.opponent;
					boolean calculatePlace = false;
					// The opponent profile uses OptionsDialog, shows the VIP badge for VIP
					// opponents and is shown only while the session's activity is alive and not
					// finishing.
					final OptionsDialog dialog = OptionsDialog.create(calculatePlace, onlineGame, onlineGame.controller, opponent, null, null);
			    	
			    	View vipDesc = (ImageButton)dialog.findViewById(elmelio.damasi.R.id.btnVip);
					if (opponent.VIP)
					{
						vipDesc.setVisibility(View.VISIBLE);
					}			    		
			    	
			    	TextView titleView = (TextView)dialog.findViewById(elmelio.damasi.R.id.title);				    	
					titleView.setText(elmelio.damasi.R.string.term_online_about_opponent);			    	
			    
					Activity onlineActivity = onlineGame.activity;
					if(onlineActivity != null && onlineActivity.isFinishing() == false)
					dialog.show();
				}
			}    				
		}
		else if(resourceId == elmelio.damasi.R.string.term_online_leaderboard)
		{
			OnlineGame dialog = mActivity.online;
			if (dialog != null)			
			{
				dialog.openLeaderboards();
			}
		}
		else if(resourceId == elmelio.damasi.R.string.term_button_settings)
		{
			mActivity.btnSettings_Click(null);
		}
		else if(resourceId == elmelio.damasi.R.string.term_menu_stats)
		{
			mActivity.btnStats_Click(null);
		}
    	else if (resourceId == elmelio.damasi.R.string.term_menu_my_game_position)
		{
			// An AdMob interstitial shows first; its callback opens the composition board.
			OpenComposeBoardListener compose_handler = new OpenComposeBoardListener(this);
			AdMobManager admob = AdMobManager.getInstance();
			admob.showInterstitial(compose_handler);				
		}	
		else if (resourceId == elmelio.damasi.R.string.term_menu_save_game)
		{
			mActivity.screen.saveGame();
		}	
		else if (resourceId == elmelio.damasi.R.string.term_menu_openings)
		{
			CheckersGameController ctrl = mActivity.controller;
			
			// Each opening becomes a numbered button (1, 2, ...) whose HTML text is the bold
			// number and title, a line break, then the description; margins are 4,4,4,2 pixels and
			// padding 3 dp. Each button's DebutClickListener gets OpenDebutsListener along with
			// the dialog, panel, button and opening.
			OpenDebutsListener debuts_handler = new OpenDebutsListener(this);
			int debutesTotalTime = DebutsDialog.instanceCount;
			List<BoardGameOpening> debutesList = ctrl.getDebuts();				
			
			int j = 1;
			LinearLayout.LayoutParams layoutParams = null;
			
			final DebutsDialog debutesDialog = new DebutsDialog(activity, 
					elmelio.damasi.R.layout.game_debutes_dialog, elmelio.damasi.R.drawable.back_toolbar_transparent);
			
			debutesDialog.selected = null;
		    
			LinearLayout debutesPanel = (LinearLayout)debutesDialog.findViewById(elmelio.damasi.R.id.DebutesPanel);							
			for (BoardGameOpening debuteMove : debutesList)    				
			{			       				    				  				    				
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(4, 4, 4, 2);
				
				Button debuteButton = new Button(activity);
				debuteButton.setLayoutParams(layoutParams);    					   
		            
				debuteButton.setTextColor(0xFF481313);
				debuteButton.setGravity(Gravity.LEFT);
				debuteButton.setBackgroundResource(elmelio.damasi.R.drawable.menu_dialog_button);			            
				
				// 3 dp is converted to pixels for each button.
				int defaultButtonPadding = (int) DpUtils.dpToPx(activity, 3.0F);
				
				debuteButton.setPadding(defaultButtonPadding, defaultButtonPadding, defaultButtonPadding, defaultButtonPadding);

				// An opening has one name (its Title), whatever the controller setting.
				String debuteName = ctrl.useLocalNames() ? 
						debuteMove.Title 
								: debuteMove.Title;					
				
				StringBuilder b = new StringBuilder("<b>").append(j).append(". ").append(debuteName).append("</b>"); 
				b.append("<br>");
				b.append(debuteMove.Description); 
				
				debuteButton.setText(Html.fromHtml(b.toString()));

				View.OnClickListener handleDebute = new DebutClickListener(
						debutesDialog, debutesPanel, debuteButton, ctrl, debuteMove, activity, debuts_handler);
					
				debuteButton.setOnClickListener(handleDebute);
					
				debutesPanel.addView(debuteButton);
				j++;
			}
			
			Button btnDialogCancel = (Button)debutesDialog.findViewById(elmelio.damasi.R.id.dialogButtonCancel);			
			btnDialogCancel.setOnClickListener(new DebutsCancelListener(debutesDialog));
			
			debutesDialog.show();
		}	
		else if (resourceId == elmelio.damasi.R.string.term_menu_load_game)
		{				
			CheckersGameController ctrl = mActivity.controller;
			
			LoadGameCallback load_handler = new LoadGameCallback(this);
			// LoadGameDialog receives both activity references, the controller and the callback
			// holder.
			LoadGameDialog.showLoadDialog(activity, mActivity, ctrl, load_handler);
		}
	}

	public final DamasiAppActivity activity;
	public final DamasiAppActivity outer;

	/**
	 * Holds only the menu handler; passed to LoadGameDialog.showLoadDialog.
	 */
	public static final class LoadGameCallback
	{
		public LoadGameCallback(MenuItemHandler menu)
		{
			this.menu = menu;
		}
	
		public final MenuItemHandler menu;
	}
}
