/*
 * Builds a dialog that lists saved board games, one vertical panel per game, each headed by a
 * button that shows the save date and either the title or whose move it is. Clicking a header
 * builds the game's board panel on first use and inserts it right after the header; later clicks
 * toggle it. The panel holds the board plus title, review, composition and remove buttons, and
 * each one acts on that game and mostly closes the dialog. The static panelLastBoard is shared by
 * all game panels so that opening one board hides the one opened before, and it is reset when the
 * dialog is dismissed.
 */
package elmelio.ui.games.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.ui.ViewUtils;
import elmelio.ui.games.BoardGameReviewActivity;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.ComposeBoardActivity;
import elmelio.ui.games.SavedBoardGame;
import elmelio.ui.games.SavedBoardGameSelectedListener;
import elmelio.ui.games.SavedGameViewController;
import elmelio.utility.DateTime;
import elmelio.utility.TextInputListener;

public class LoadBoardGameDialog extends CustomDialog
{
	public static int boardHorMargin = 50;
	public static int boardHeight = 100;
	
	/**
	 * Board panel opened most recently, shared by every header click so that showing a board can
	 * hide the previous one; Show resets it to null on dismiss so it never points into a closed
	 * dialog.
	 */
	private static RelativeLayout panelLastBoard = null;
	
	public LoadBoardGameDialog(Context context)
	{			
	    super(context, R.layout.load_board_game_dialog, R.drawable.back_toolbar_transparent);
	}
	
	/**
	 * Wires the header button to a handler that creates or toggles the game's board panel, and
	 * runs that handler once immediately when showBoard is true; any null handler leaves its
	 * button without a click action.
	 */
	private static void addGameBoard(final BoardGameSettings settings, final Context context, final SavedBoardGame game, final LinearLayout panelGame, final Button button,
			final boolean showBoard,
			final View.OnClickListener onSelectHandler,
			final View.OnClickListener onRemoveHandler,
			final View.OnClickListener onReviewHandler,
			final View.OnClickListener onCompositionHandler,
			final View.OnClickListener onEditHandler)
	{
		final SavedGameViewController gameController = settings.getSavedGameViewController(game);
		
		final View.OnClickListener onClick = new View.OnClickListener()
		{	
			public void onClick(View v)
			{		
				// panelGame holds the header button at index 0 and, once built, the board panel at
				// index 1, so the child after the button is this game's board.
				int indBoard = panelGame.indexOfChild(button) + 1;
				RelativeLayout panelBoardView = null;
				
				if(indBoard < panelGame.getChildCount())
					panelBoardView = (RelativeLayout)panelGame.getChildAt(indBoard);
					
				// First click: build the board panel, add it to panelGame, and make it the open
				// board.
				if(panelBoardView == null)
				{						
					LinearLayout.LayoutParams lpBoardPanel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			        lpBoardPanel.setMargins(0, 0, 0, 0);
			        
					panelBoardView = new RelativeLayout(context);
					panelBoardView.setLayoutParams(lpBoardPanel);				
					
			        RelativeLayout.LayoutParams lpBoard = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 100);
			        
			        // The board is inset 50dp on both sides, with 3dp above and 6dp below.
			        int margin50 = (int)ViewUtils.convertDpToPixel(50, context);
			        int margin3 = (int)ViewUtils.convertDpToPixel(3, context);
			        lpBoard.setMargins(margin50, margin3, margin50, margin3 * 2);
			        
					final View board = gameController.createBoardView(context);
					board.setLayoutParams(lpBoard);
					// Tapping the board itself selects the game; with no select handler the board
					// is not clickable.
					if(onSelectHandler != null)
						board.setOnClickListener(onSelectHandler);
					
					panelBoardView.addView(board);
					panelGame.addView(panelBoardView);
					
					{		
				        // Add [title] button	
				        int sizeButton = (int)ViewUtils.convertDpToPixel(40, context);    
						RelativeLayout.LayoutParams lpTitleButton = new RelativeLayout.LayoutParams(sizeButton, sizeButton);
				        lpTitleButton.setMargins(0, 0, 0, 0);
			
						ImageButton titleButton = new ImageButton(context);
						titleButton.setLayoutParams(lpTitleButton);
						titleButton.setBackgroundResource(R.drawable.btn_rename_3);
						titleButton.setOnClickListener(onEditHandler);
						titleButton.setAlpha(0.8f);
						
						panelBoardView.addView(titleButton);
					}
					
					// The left-hand buttons are 40dp squares placed by top margin: title at 0,
					// review at 40dp, composition at 80dp, each shown only if its settings flag is
					// on.
					if(settings.UseSavedGamesReview)
					{		
				        // Add [review] button		
				        int sizeButton = (int)ViewUtils.convertDpToPixel(40, context);    
						RelativeLayout.LayoutParams lpReviewButton = new RelativeLayout.LayoutParams(sizeButton, sizeButton);
				        lpReviewButton.setMargins(0, sizeButton, 0, 0);
						
						ImageButton reviewButton = new ImageButton(context);
						reviewButton.setLayoutParams(lpReviewButton);
						reviewButton.setBackgroundResource(R.drawable.btn_analyze_3);
						reviewButton.setOnClickListener(onReviewHandler);
						reviewButton.setAlpha(0.8f);
						
						panelBoardView.addView(reviewButton);
					}
					
					if(settings.UseSavedGamesComposition)
					{		
				        // Add [composition] button	
				        int sizeButton = (int)ViewUtils.convertDpToPixel(40, context);    
						RelativeLayout.LayoutParams lpCompositionButton = new RelativeLayout.LayoutParams(sizeButton, sizeButton);
						lpCompositionButton.setMargins(0, sizeButton * 2, 0, 0);
						
						ImageButton compositionButton = new ImageButton(context);
						compositionButton.setLayoutParams(lpCompositionButton);
						compositionButton.setBackgroundResource(R.drawable.btn_edit_3);
						compositionButton.setOnClickListener(onCompositionHandler);
						compositionButton.setAlpha(0.8f);
						
						panelBoardView.addView(compositionButton);
					}
							
					{		
				        // Add [remove] button	
				        int sizeButton = (int)ViewUtils.convertDpToPixel(40, context);    
						RelativeLayout.LayoutParams lpRemoveButton = new RelativeLayout.LayoutParams(sizeButton, sizeButton);
				        lpRemoveButton.setMargins(0, 0, 0, 0);			
						// Only the remove button is pinned to the right edge; the others sit on
						// the left over the board.
						lpRemoveButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						
						ImageButton removeButton = new ImageButton(context);
						removeButton.setLayoutParams(lpRemoveButton);
						removeButton.setBackgroundResource(R.drawable.btn_delete_3);
						removeButton.setOnClickListener(onRemoveHandler);
						removeButton.setAlpha(0.8f);
						
						panelBoardView.addView(removeButton);
					}
					
					// Hide whichever board was open before, so only the newest one stays visible.
					if(panelLastBoard != null)
						panelLastBoard.setVisibility(LinearLayout.GONE);
				
					panelLastBoard = panelBoardView;
				}
				else if(panelBoardView.getVisibility() == LinearLayout.VISIBLE)
				{
					// Clicking the header of an open board collapses it; panelLastBoard is left as
					// is, and hiding it again later has no visible effect.
					panelBoardView.setVisibility(LinearLayout.GONE);
				}
				else
				{
					// Re-opening a hidden board also hides the one that was open.
					if(panelLastBoard != null)
						panelLastBoard.setVisibility(LinearLayout.GONE);
				
					panelLastBoard = panelBoardView;
					panelBoardView.setVisibility(LinearLayout.VISIBLE);
				}			
			}
		};
		
		button.setOnClickListener(onClick);
		
		// Simulates a click so the board starts expanded; addGame passes true only for the first
		// game in the list.
		if(showBoard)
			onClick.onClick(button);
	}
	
	/**
	 * Cuts text longer than maxLength to maxLength - 2 characters plus "..", so the result is
	 * exactly maxLength long; for example a 35-character title with maxLength 30 becomes 28
	 * characters followed by "..".
	 */
	public static String abbreviate(String input, int maxLength)
	{
		return input.length() > maxLength ? input.substring(0, maxLength - 2) + ".." : input;
	}
	
	static Spanned getGameHeader(BoardGameSettings settings, SavedBoardGame game)
	{	
		String text;
    	// A title that is non-null and non-empty is shown, cut to 30 characters; otherwise the
    	// second line says whether white or black moves first.
    	if((game.Title != null) && (!game.Title.isEmpty()))
    	{
    		text =
    			settings.getTranslation(R.string.term_choose_game_saved)
				+ ": <b>"
				+ new DateTime(game.Created) + "</b>"
				+ "<br>"
				+ "<b>" + abbreviate(game.Title, 30) + "</b>";
    	}
    	else
    	{
	    	text = 
	    		settings.getTranslation(R.string.term_choose_game_saved)
	    		+ ": <b>" 
	    		+ new DateTime(game.Created) + "</b>"
				+ "<br>"
				+ ((game.BeginWhites) ? 
						settings.getTranslation(R.string.term_choose_game_white_move) : 
						settings.getTranslation(R.string.term_choose_game_black_move));
    	}
    	
    	// The text is built as HTML so the date and title can be bolded and split with a line
    	// break.
    	return Html.fromHtml(text);
	}
	
	/**
	 * Adds one game's panel and header button to panelParent, then hands addGameBoard five
	 * handlers that select, remove, review, compose or rename this game.
	 */
	private static void addGame(
			final Context context,
			final Context packageContext,
			final BoardGameSettings settings,
			final List<SavedBoardGame> allGames, 
			final SavedBoardGame game,
			final LoadBoardGameDialog dialog,
			final LinearLayout panelParent,
			final SavedBoardGameSelectedListener handler)
	{
        LinearLayout.LayoutParams lparamsGP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparamsGP.setMargins(0, 0, 0, 0);
        
		final LinearLayout panelGame = new LinearLayout(context);
		panelGame.setLayoutParams(lparamsGP);				
		panelGame.setOrientation(LinearLayout.VERTICAL);
		panelParent.addView(panelGame);
	        
		// Add [Game] button
		{		
	        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        lparams.setMargins(4, 4, 4, 2);
			
			final Button btnHeader = new Button (context);
			btnHeader.setLayoutParams(lparams);
			btnHeader.setTextColor (0xff481313);
			btnHeader.setGravity (Gravity.LEFT);
			btnHeader.setBackgroundResource(R.drawable.menu_dialog_button);
			
	        int padding = (int)ViewUtils.convertDpToPixel(3, context);
	        btnHeader.setPadding(padding, padding, padding, padding);
			
	        Spanned text = getGameHeader(settings, game);
	        
	        btnHeader.setText(text);
			panelGame.addView(btnHeader);
			
			// The first game is found by reference comparison with allGames.get(0), and only its
			// board opens as the dialog appears.
			addGameBoard(
					settings,
					context,
					game,
					panelGame,
					btnHeader,
					allGames.get(0) == game,
					
					new View.OnClickListener()
					{	
						public void onClick(View v)
						{							
							if(handler != null)
								handler.OnGameSelected(game);
							
							dialog.dismiss();
						}
					},
					new View.OnClickListener()
					{	
						public void onClick(View v)
						{							
							// Removal runs only on a click, after Show's loop over the same list
							// has finished; the game leaves both the list and the view, and then
							// the games are saved.
							allGames.remove(game);
							panelParent.removeView(panelGame);
							
							settings.saveGames();
						}
					},
					
					new View.OnClickListener()
					{	
						public void onClick(View v)
						{						
							// The game is stored in settings before the review activity starts,
							// and the dialog is closed afterwards.
							settings.setSavedGameToLoad(game);

							Intent intent = new Intent(context, BoardGameReviewActivity.class);
							context.startActivity(intent);
							
							dialog.dismiss();
						}
					},
					
					new View.OnClickListener()
					{	
						public void onClick(View v)
						{						
							((BoardGameSettings)BoardGameSettings.getMainInstance()).saveGameComposition(game);

							// The composition is saved through the main settings instance, not the
							// settings passed in, before the compose activity starts.
							Intent intent = new Intent(context, ComposeBoardActivity.class);
							context.startActivity(intent);
							
							dialog.dismiss();
						}
					},
					
					
					new View.OnClickListener()
					{	
						public void onClick(View v)
						{					
							// Opens a text prompt prefilled with the current title; Cancel has no
							// listener, so it only closes the prompt.
							TextInputDialog.show(
									context, 
									R.string.term_message_set_title, 
									R.string.term_button_ok, 
									R.string.term_button_cancel,
									new TextInputListener()
									{										 
										public void onInput(String v)
										{
											// On OK the new title is stored, the header is rebuilt
											// from it, and the games are saved.
											game.Title = v;
											
											Spanned text = getGameHeader(settings, game);
									        btnHeader.setText(text);
									        
									        settings.saveGames();			        
										}
									}, 
									null, 
									game.Title);
						}
					});
		}
	}

	/**
	 * Fills the list area with a single message when there are no saved games.
	 */
	private static void AddEmptyMessage(Context context, LinearLayout panel)
	{
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TextView tv = new TextView(context);
		tv.setLayoutParams(lparams);
		tv.setTextColor (0xff481313);
		tv.setBackgroundColor(0x22000000);
		
        int padding = (int)ViewUtils.convertDpToPixel(3, context);
        tv.setPadding(padding, padding, padding, padding);
		
        tv.setText(R.string.term_choose_game_no_games);
		panel.addView(tv);		
	}
	
	private static void HandleCancelButton(final LoadBoardGameDialog dialog)
	{	
		// The cancel button comes from the dialog layout and only dismisses.
		Button buttonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() 
		{		
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});	
	}
	
	public static void Show(
			final Context context, 
			final Context packageContext, 
			final BoardGameSettings settings,
			SavedBoardGameSelectedListener handler)
	{
		final List<SavedBoardGame> games = settings.getSavedGames();
		
		final LoadBoardGameDialog dialog = new LoadBoardGameDialog(context);
		final LinearLayout panel = (LinearLayout) dialog.findViewById(R.id.LoadGamePanel);
		
		// An empty list gets only the no-games message; otherwise each game is added in list
		// order, so the first one is shown expanded.
		if(games.size() == 0)
		{
			AddEmptyMessage(context, panel);
		}
		else
		{
			for(final SavedBoardGame game: games)
			{
				addGame(context, packageContext, settings, games, game, dialog, panel, handler);
			}
		}		
		
		HandleCancelButton(dialog);
		
		// Clears the shared open-board reference when the dialog closes, so the next dialog does
		// not try to hide a view from this one.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface d)
			{
				panelLastBoard = null;
			}
		});
		
		dialog.show();
	}
	
}
