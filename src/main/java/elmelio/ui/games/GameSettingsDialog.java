/*
 * Builds and shows the game settings dialog: showDefault creates the dialog, fills every control
 * from a GameSettings object, hides the controls whose Use flag is off, then shows it. Nothing is
 * written back until OK is pressed; the OK handler reads each control into the settings, notifies
 * the optional listener and dismisses. The random and skin choices are the exception to that
 * order: the skin changes in the settings at once, and the random choice is kept in a static field
 * until OK. Parental control disables a fixed group of controls whenever a password is stored, and
 * that check reruns each time the password is set or cleared.
 */
package elmelio.ui.games;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import elmelio.ui.R;
import elmelio.utility.GeneralListener;
import elmelio.utility.StringUtils;

public class GameSettingsDialog extends Dialog {
	
	private GeneralListener customListener = null;
	
	/**
	 * The layout and background follow the static GameSettings.horizontalMode at construction
	 * time, so the mode must be set before the dialog is built.
	 */
	private GameSettingsDialog(Context context) {
		super(context);
		
		if (GameSettings.horizontalMode)
			init(context, R.layout.game_settings_dialog_hor, R.drawable.bkg_control_box_18);
		else 
			init(context, R.layout.game_settings_dialog, R.drawable.bkg_control_box);				
	}
	
	/**
	 * The title feature must be requested before setContentView; Android rejects
	 * requestWindowFeature once content has been added, so these two calls cannot be swapped.
	 */
	private void init(Context context, int viewID, int backgroundID) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(viewID);
		getWindow().setBackgroundDrawableResource(backgroundID);
	}

	private void setText(String title, String message) {
		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText(title);
		tv = (TextView) findViewById(R.id.message);
		tv.setText(message);
	}
	
	/**
	 * Static, so one value is shared by every dialog instance. showDefault loads it from the
	 * settings only when the random option is in use, and the OK handler passes it to chooseRandom
	 * in both cases.
	 */
	private static int randomUIValue;
	
	/**
	 * Wires only the OK button and the parental-control box; showDefault does the filling, so it
	 * must run after this returns and before the dialog is shown.
	 */
	private static GameSettingsDialog createSettingsDialog(Context context,
			final GameSettings settings, GeneralListener customListner) {
		
		final GameSettingsDialog dialog = new GameSettingsDialog(context);
		configureParentalControl(context,settings,dialog);
				
		Button button = (Button) dialog.findViewById(R.id.dialogButtonOK);
		button.setOnClickListener(new android.view.View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
			
				// The random choice made by cycling the random box reaches the settings only here,
				// so cancelling the dialog discards it.
				settings.chooseRandom(randomUIValue);
				
				CheckBox cb = (CheckBox) dialog.findViewById(R.id.maxCapturingBox);
				settings.setMaxCapturing(cb.isChecked());
				
				cb = (CheckBox) dialog.findViewById(R.id.boxTalkBack);
				settings.setTalkBack(cb.isChecked());
				
				cb = (CheckBox) dialog.findViewById(R.id.quickMovesBox);
				settings.setQuickMoves(cb.isChecked());
				
				cb = (CheckBox) dialog.findViewById(R.id.numbersBox);
				settings.setBoardNumbers(cb.isChecked());
				
				cb = (CheckBox) dialog.findViewById(R.id.boxMandatoryJumps);
				settings.setForceJumps(cb.isChecked());
				
				cb = (CheckBox) dialog.findViewById(R.id.autoDiceBox);
				settings.setAutoDice(cb.isChecked());
				
				cb = (CheckBox) dialog.findViewById(R.id.longMovesBox);
				settings.setLongMoves(cb.isChecked());
				
				cb = (CheckBox) dialog.findViewById(R.id.doublingCubeBox);
				settings.setDoublingCube(cb.isChecked());								
				
				cb = (CheckBox) dialog.findViewById(R.id.enableUndoBox);
				settings.setEnableUndoMove(cb.isChecked());
				
				cb = (CheckBox) dialog.findViewById(R.id.playSoundsBox);
				settings.setPlaySounds(cb.isChecked());
				
				cb = (CheckBox) dialog.findViewById(R.id.highlightCellsBox);
				settings.setHighlightCells(cb.isChecked());
				
				cb = (CheckBox) dialog.findViewById(R.id.highlightHome);
				settings.setHighlightHome(cb.isChecked());
				
				// Online multiplayer keeps its own single-player state, so the checkbox is not
				// read back in that case.
				if (!settings.getIsOnlineMultiplayer()) { 
					cb = (CheckBox) dialog.findViewById(R.id.isSinglePlayerBox);
					settings.setIsSinglePlayer(cb.isChecked());
				}
				
				cb = (CheckBox) dialog.findViewById(R.id.showBoardFrameBox);
				settings.setShowBoardFrame(cb.isChecked());
				
				cb = (CheckBox) dialog.findViewById(R.id.enableHintBox);
				settings.setEnableHint(cb.isChecked());
				
				cb = (CheckBox) dialog.findViewById(R.id.markLastMoveBox);
				settings.setMarkLastMove(cb.isChecked());
				
				cb = (CheckBox) dialog.findViewById(R.id.showAttackedPiecesBox);
				settings.setShowAttackedPieces(cb.isChecked());
				
				cb = (CheckBox) dialog.findViewById(R.id.boxFlipHorizontally);
				settings.setFlipBoardHorizontally(cb.isChecked());
				
				SeekBar difficultyBox = (SeekBar) dialog.findViewById(R.id.difficultySeekBar);
				// The seek bar starts at zero, so its progress is turned back into a difficulty.
				// For example, with MinDifficultyValue 1 a progress of 2 becomes difficulty 3.
				settings.setDifficultyValue(getDifficultyFromProgress(settings, difficultyBox.getProgress()));
				
				SeekBar boardSizeSeekBar = (SeekBar) dialog.findViewById(R.id.boardSizeSeekBar);
				// The board-size bar's progress is the size itself, with no offset. It is stored
				// only when the board-size option is in use.
				if (settings.UseBoardSize)
					settings.setBoardSizeValue(boardSizeSeekBar.getProgress());
				
				// The listener gets the dialog before it is dismissed, so it can still read the
				// dialog's views.
				if (customListner != null)
					customListner.OnEvent(dialog);
				
				dialog.dismiss();
			}
		});
		
		return dialog;
	}

	/**
	 * Android toggles a CheckBox before its click listener runs, so isChecked here is the state
	 * after the tap. The handler works on that basis.
	 */
	private static void configureParentalControl(
			Context context,final GameSettings settings, final GameSettingsDialog dialog) {
		final CheckBox parCheckBox = (CheckBox) dialog.findViewById(R.id.parentalControlBox);
		parCheckBox.setOnClickListener(new android.view.View.OnClickListener() {		
			@Override
			public void onClick(View v) {								
				
				if (v == parCheckBox) {
					// The branch covers a tap that turns the box on, and any tap while a password
					// is stored. The toggle is undone, and the password dialogs decide what
					// changes.
					if (parCheckBox.isChecked() || !StringUtils.IsNullOrEmpty(settings.getParentalControlPsw())) {
						parCheckBox.setChecked(!parCheckBox.isChecked());
						
						// With no password stored, the user is asked for a new one; otherwise the
						// stored one must be entered before it is cleared.
						if (StringUtils.IsNullOrEmpty(settings.getParentalControlPsw())) {
							
							//Changing from disabled to enabled							
							final PasswordEditDialog pedit 
								= PasswordEditDialog.showPasswordDialog
									(context, "", 
										new PasswordChangeListener(){
										@Override
										public void OnNewPassword(String psw) {
											settings.setParentalControlPsw(psw);
											// Rerunning the check locks the protected controls as
											// soon as a password exists.
											validateParentalControl(settings, dialog);
										}								
									});
							pedit.getDialog().setTitle(settings.getTranslation(R.string.password_not_set));
						} else {
							//Changing from enabled to disabled							
							final PasswordEditDialog pedit
								= PasswordEditDialog.showPasswordConfirmationDialog(context, 
										settings.getParentalControlPsw(), 
										new PasswordListener() {	
											@Override
											public void OnPasswordEntered(String gestureStr) {
												// Clearing to the empty string is what turns
												// parental control off, since every check uses
												// IsNullOrEmpty.
												settings.setParentalControlPsw("");
												validateParentalControl(settings,dialog);
											}
										}, 
										null);
							pedit.getDialog().setTitle(settings.getTranslation(R.string.enter_parental_password));
						}						
					} else {
						// The remaining case is a tap that unchecks the box while no password is
						// stored. The box is set back to checked.
						parCheckBox.setChecked(true);
					}
				}				
		}});
	}

	/**
	 * Runs only when parental control is in use. A non-empty password disables six checkboxes and
	 * the difficulty bar, and an empty one enables them again.
	 */
	static void validateParentalControl(GameSettings settings, GameSettingsDialog dialog) {
		if (settings.UseParentalControlPsw) {
			boolean control = !StringUtils.IsNullOrEmpty(settings.getParentalControlPsw());
			
			CheckBox cb = (CheckBox) dialog.findViewById(R.id.highlightCellsBox);
			cb.setEnabled(!control);
			
			cb = (CheckBox) dialog.findViewById(R.id.isSinglePlayerBox);
			cb.setEnabled(!control);
			
			cb = (CheckBox) dialog.findViewById(R.id.showBoardFrameBox);
			cb.setEnabled(!control);
			
			cb = (CheckBox) dialog.findViewById(R.id.markLastMoveBox);
			cb.setEnabled(!control);
			
			cb = (CheckBox) dialog.findViewById(R.id.enableHintBox);
			cb.setEnabled(!control);
			
			cb = (CheckBox) dialog.findViewById(R.id.enableUndoBox);
			cb.setEnabled(!control);
			
			SeekBar difficultyBox = (SeekBar) dialog.findViewById(R.id.difficultySeekBar);
			difficultyBox.setEnabled(!control);
		}
	}

	/**
	 * Maps a difficulty onto the zero-based seek bar range. For example, MinDifficultyValue 1 and
	 * MaxDifficultyValue 5 give a bar maximum of 4.
	 */
	protected static int getProgressFromDifficulty(GameSettings settings,
			int difficultyValue) {
		return difficultyValue - settings.MinDifficultyValue;
	}

	protected static int getDifficultyFromProgress(GameSettings settings,
			int progress) {
		return settings.MinDifficultyValue + progress;
	}
	
	public static void showDefault(Context context, GameSettings settings) {
		showDefault(context, settings, null);		
	}
	
	/**
	 * Builds the random box label from the translated term plus a bold name. Indexes 1 to 4 have
	 * their own names, and every other value, 0 included, shows Default.
	 */
	private static Spanned getRandomText(GameSettings settings) {
		
		String rText = settings.getTranslation(R.string.term_settings_random);
		Spanned spanned;
		
		switch (randomUIValue) {
		case 1:
			spanned = Html.fromHtml(rText + ": <B>Standard</B>");
			break;

		case 2:
			spanned = Html.fromHtml(rText + ": <B>Mersenne</B>");
			break;
			
		case 3:
			spanned = Html.fromHtml(rText + ": <B>Balanced Mersenne</B>");
			break;

		case 4:
			spanned = Html.fromHtml(rText + ": <B>Manual</B>");
			break;
			
		default:
			spanned = Html.fromHtml(rText + ": <B>Default</B>");
			break;
		}
		
		return spanned;
	}
	
	/**
	 * A control whose Use flag is off is hidden (GONE). Its hidden state is still read by the OK
	 * handler and written back, except the board size's.
	 */
	public static void showDefault(Context context, final GameSettings settings, final GeneralListener customListner) {				
		
		final GameSettingsDialog defaultDialog = createSettingsDialog(context, settings, customListner);
		
		final CheckBox randomBox = (CheckBox) defaultDialog.findViewById(R.id.randomBox);		
		if (GameSettings.UseRandomAlgorithm) {
			randomBox.setVisibility(View.VISIBLE);
			randomBox.setChecked(true);
			// The current random index is copied into the static field, so each tap on the box
			// starts from the settings' value.
			randomUIValue = settings.getChosenRandomIndex();
			randomBox.setText(getRandomText(settings));
			randomBox.setOnClickListener(new android.view.View.OnClickListener() {				
				@Override
				public void onClick(View arg) {
					// Resets the check the tap just cleared, so the box stays checked; each tap
					// only moves to the next random index.
					randomBox.setChecked(true);					
					randomUIValue = settings.getNextRandom(randomUIValue);
					randomBox.setText(getRandomText(settings));
				}
			});
		} else {
			randomBox.setVisibility(View.GONE);
		}
		
		CheckBox parentalControlBox = (CheckBox) defaultDialog.findViewById(R.id.parentalControlBox);
		if (settings.UseParentalControlPsw) {
			// The box shows checked exactly when a password is stored.
			parentalControlBox.setChecked(!StringUtils.IsNullOrEmpty(settings.getParentalControlPsw()));
		} else {
			parentalControlBox.setVisibility(View.GONE);
		}
		
		CheckBox checkBox = (CheckBox) defaultDialog.findViewById(R.id.boxMandatoryJumps);
		if (GameSettings.UseForceJumps) {
			checkBox.setChecked(settings.getForceJumps());
		} else {
			checkBox.setVisibility(View.GONE);
		}
		
		checkBox = (CheckBox) defaultDialog.findViewById(R.id.numbersBox);
		checkBox.setChecked(settings.getBoardNumbers());
		if (!settings.UseBoardNumbers)
			checkBox.setVisibility(View.GONE);

		checkBox = (CheckBox) defaultDialog.findViewById(R.id.boxFlipHorizontally);
		checkBox.setChecked(settings.getFlipBoardHorizontally());
		if (!GameSettings.UseFlipBoardHorizontally)
			checkBox.setVisibility(View.GONE);
				
		checkBox = (CheckBox) defaultDialog.findViewById(R.id.autoDiceBox);
		checkBox.setChecked(settings.getAutoDice());
		if (!settings.UseAutoDice)
			checkBox.setVisibility(View.GONE);
		
		checkBox = (CheckBox) defaultDialog.findViewById(R.id.longMovesBox);
		checkBox.setChecked(settings.getLongMoves());
		if (!settings.UseLongMoves)
			checkBox.setVisibility(View.GONE);
		
		checkBox = (CheckBox) defaultDialog.findViewById(R.id.quickMovesBox);
		checkBox.setChecked(settings.getQuickMoves());
		if (!GameSettings.UseQuickMoves)
			checkBox.setVisibility(View.GONE);
		
		checkBox = (CheckBox) defaultDialog.findViewById(R.id.boxTalkBack);
		checkBox.setChecked(settings.getTalkBack());
		if (!GameSettings.UseTalkBack)
			checkBox.setVisibility(View.GONE);
		
		checkBox = (CheckBox) defaultDialog.findViewById(R.id.maxCapturingBox);
		checkBox.setChecked(settings.getMaxCapturing());
		if (!GameSettings.UseMaxCapturing)
			checkBox.setVisibility(View.GONE);
		
		checkBox = (CheckBox) defaultDialog.findViewById(R.id.doublingCubeBox);
		checkBox.setChecked(settings.getDoublingCube());
		if (!settings.UseDoublingCube)
			checkBox.setVisibility(View.GONE);
		
		checkBox = (CheckBox) defaultDialog.findViewById(R.id.playSoundsBox);
		checkBox.setChecked(settings.getPlaySounds());				
		
		checkBox = (CheckBox) defaultDialog.findViewById(R.id.highlightCellsBox);
		checkBox.setChecked(settings.getHighlightCells());
		if (!settings.UseCells)
			checkBox.setVisibility(View.GONE);
		
		checkBox = (CheckBox) defaultDialog.findViewById(R.id.highlightHome);
		checkBox.setChecked(settings.getHighlightHome());
		if (!settings.UseCellsHome)
			checkBox.setVisibility(View.GONE);

		// The single-player box has no Use flag of its own. It is visible only when frame hiding
		// is off and the new-game dialog is disabled.
		CheckBox playerBox = (CheckBox) defaultDialog.findViewById(R.id.isSinglePlayerBox);
		playerBox.setChecked(settings.getIsSinglePlayer());
		
		checkBox = (CheckBox) defaultDialog.findViewById(R.id.showBoardFrameBox);
		checkBox.setChecked(settings.getShowBoardFrame());
		// When frame hiding is in use, the frame box takes the place of the single-player box.
		if (!settings.UseBoardFrameHidding)			
			checkBox.setVisibility(View.GONE);
		else
			playerBox.setVisibility(View.GONE);
		if (settings.IsNewGameDialogEnabled) {
			playerBox.setVisibility(View.GONE);
		}
		
		checkBox = (CheckBox) defaultDialog.findViewById(R.id.markLastMoveBox);
		checkBox.setChecked(settings.getMarkLastMove());
		if (!settings.UseMarkLastMove)
			checkBox.setVisibility(View.GONE);
		
		checkBox = (CheckBox) defaultDialog.findViewById(R.id.showAttackedPiecesBox);
		checkBox.setChecked(settings.getShowAttackedPieces());
		if (!settings.UseShowAttackedPieces)
			checkBox.setVisibility(View.GONE);
		
		checkBox = (CheckBox) defaultDialog.findViewById(R.id.enableHintBox);
		checkBox.setChecked(settings.getEnableHint());
		if (!settings.UseHint)
			checkBox.setVisibility(View.GONE);
		
		checkBox = (CheckBox) defaultDialog.findViewById(R.id.enableUndoBox);
		checkBox.setChecked(settings.getEnableUndoMove());
		if (!GameSettings.UseDisablingUndoMove)			
			checkBox.setVisibility(View.GONE);
		
		SeekBar difficultyBox = (SeekBar) defaultDialog.findViewById(R.id.difficultySeekBar);
		// For example, with MinDifficultyValue 1 and a difficulty of 3, the bar maximum is Max
		// minus 1 and the progress is 2.
		difficultyBox.setMax(getProgressFromDifficulty(settings,settings.MaxDifficultyValue));
		difficultyBox.setProgress(getProgressFromDifficulty(settings,settings.getDifficultyValue()));
		
		final TextView difficultyLevel = (TextView) defaultDialog.findViewById(R.id.difficultyLevel);		
		// Passing difficulty + 1 gives difficulty + 1 - Min, which is progress + 1. This matches
		// the label the change listener writes, so difficulty 3 with Min 1 reads "level 3".
		difficultyLevel.setText(settings.getTranslation(R.string.term_stats_level).toLowerCase() + " " +
								getProgressFromDifficulty(settings,settings.getDifficultyValue() + 1));
		
		SeekBar.OnSeekBarChangeListener difficultyChangeListener = new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {				
				
				// Only the label follows the bar while it moves; the difficulty is stored by the
				// OK handler.
				difficultyLevel.setText(settings.getTranslation(R.string.term_stats_level).toLowerCase() + " " + (progress + 1));
			}
		};
		
		difficultyBox.setOnSeekBarChangeListener(difficultyChangeListener);
		
		final TextView boardSizeDesc = (TextView) defaultDialog.findViewById(R.id.boardSizeDesc);
		final SeekBar boardSizeSeekBar = (SeekBar) defaultDialog.findViewById(R.id.boardSizeSeekBar);
		final TextView boardSizeMinValue = (TextView) defaultDialog.findViewById(R.id.boardSizeMinValue);
		final TextView boardSizeMaxValue = (TextView) defaultDialog.findViewById(R.id.boardSizeMaxValue);
		
		if (!settings.UseBoardSize) {
			boardSizeDesc.setVisibility(View.GONE);
			boardSizeSeekBar.setVisibility(View.GONE);
			boardSizeMinValue.setVisibility(View.GONE);
			boardSizeMaxValue.setVisibility(View.GONE);
		} else {
			int maxSize = settings.MaxBoardSize;
			// The bar runs from 0 to MaxBoardSize, and its progress is the board size.
			boardSizeSeekBar.setMax(maxSize);
			boardSizeSeekBar.setProgress(settings.getBoardSizeValue());
		}
		
		final ImageButton skinButton = (ImageButton) defaultDialog.findViewById(R.id.btnChangeImageSkin);		
		if (settings.IsSkinEnabled) {
			skinButton.setVisibility(View.VISIBLE);
			skinButton.setImageResource(settings.getChosenSkin().skinRes);
			skinButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v == skinButton) {
						// The skin changes in the settings on each tap, not on OK, so it stays
						// changed even if the dialog is dismissed another way.
						settings.chooseNextSkin();
						skinButton.setImageResource(settings.getChosenSkin().skinRes);
					}						
				}
			});
		} else {
			skinButton.setVisibility(View.GONE);
		}
		
		// Runs last, after all values are set, so a stored password locks the protected controls
		// before the dialog appears.
		validateParentalControl(settings,defaultDialog);
		
		defaultDialog.show();
	}
	
}
