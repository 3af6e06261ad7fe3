/*
 * Shows the new-game dialog, in which the player picks white or black pieces, sets single-player
 * mode, or starts an online or Bluetooth game. It does nothing when the settings'
 * IsNewGameDialogEnabled flag is off. Picking a colour writes single-player mode and the side into
 * the settings, calls the colour listener, and then dismisses. The online and Bluetooth buttons
 * dismiss first and then pass the tapped button to their listener. A static reference to the last
 * shown dialog lets hideNewGameDialog dismiss it, and show dismisses the earlier one before a new
 * one appears.
 */
package elmelio.ui.games;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import elmelio.games.board.FigureColor;
import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.utility.GeneralListener;
import elmelio.utility.StringUtils;

public class NewBoardGameDialog extends CustomDialog {

	public NewBoardGameDialog(Context context) {
		super(context, R.layout.new_board_game_dialog, R.drawable.message_box);
	}

	/**
	 * Overloads without online or Bluetooth listeners pass null; those buttons then only dismiss
	 * when tapped, if their Use flags show them.
	 */
	public static void show(Context context, final BoardGameSettings settings,
			final ChooseFigureColorListener customListner) {
		
		show(context,settings,customListner, null, null);
	}
	
	public static void show(Context context, final BoardGameSettings settings,
							final ChooseFigureColorListener customListner,
							final GeneralListener onlineClickListner) {
		
		show(context,settings,customListner, onlineClickListner, null);
	}
	
	/**
	 * Holds the last dialog shown, so it can be dismissed from outside or when a new one replaces
	 * it.
	 */
	private static NewBoardGameDialog mDialog = null;
	
	public static void hideNewGameDialog() {
		try {
			if (mDialog != null) {
				mDialog.dismiss();
			}
		} catch (Exception e) {
			// a failure to hide the dialog is ignored
		}
	}
	
	public static void show(Context context, final BoardGameSettings settings,
			final ChooseFigureColorListener customListner,
			final GeneralListener onlineClickListner,
			final GeneralListener bluetoothClickListner) {
			
		if (settings.IsNewGameDialogEnabled) {
		
			final NewBoardGameDialog dialog = new NewBoardGameDialog(context);
			
			final CheckBox singlePlayerBox = (CheckBox) dialog.findViewById(R.id.singlePlayerBox);
			
			singlePlayerBox.setChecked(settings.getIsSinglePlayer());
						
			// A stored parental password locks the single-player box at its saved value.
			if (settings.UseParentalControlPsw) {
				boolean control = !StringUtils.IsNullOrEmpty(settings.getParentalControlPsw());				
				singlePlayerBox.setEnabled(!control);
			}
			
			Button buttonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
					
			buttonCancel.setOnClickListener(new android.view.View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
	
			ImageButton buttonA = (ImageButton) dialog.findViewById(R.id.dialogButtonSkinA);
			
			// Android resource IDs are nonzero, so a value of 0 or less keeps the layout's own
			// image and description.
			if (settings.getWhiteFigureResID() > 0)
				buttonA.setImageResource(settings.getWhiteFigureResID());
			
			if (settings.getWhiteFigureDescResID() > 0) {
				String desc = settings.getTranslation(settings.getWhiteFigureDescResID());				
				buttonA.setContentDescription(desc);
			}
			
			buttonA.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The single-player box is read only when a colour is picked; Cancel leaves
					// the settings unchanged.
					settings.setIsSinglePlayer(singlePlayerBox.isChecked());
					settings.setMyFiguresAreWhites(true);
					if (customListner != null)
						customListner.OnSelected(FigureColor.WHITE);
					dialog.dismiss();
				}
			});
	
			ImageButton buttonB = (ImageButton) dialog.findViewById(R.id.dialogButtonSkinB);
			
			if (settings.getBlackFigureResID() > 0)
				buttonB.setImageResource(settings.getBlackFigureResID());
			
			if (settings.getBlackFigureDescResID() > 0) {
				String desc = settings.getTranslation(settings.getBlackFigureDescResID());				
				buttonB.setContentDescription(desc);
			}
			
			buttonB.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					settings.setIsSinglePlayer(singlePlayerBox.isChecked());
					settings.setMyFiguresAreWhites(false);
					if (customListner != null)
						customListner.OnSelected(FigureColor.BLACK);
					dialog.dismiss();
				}
			});
			
			final Button onlineButton = (Button) dialog.findViewById(R.id.dialogButtonOnline);			
			if (settings.UseOnline) {
				onlineButton.setVisibility(View.VISIBLE);
				onlineButton.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (onlineClickListner != null)
							onlineClickListner.OnEvent(onlineButton);
					}
				});
			} else {
				onlineButton.setVisibility(View.GONE);
			}
						
			final ImageButton bluetoothButton = (ImageButton) dialog.findViewById(R.id.dialogButtonBluetooth);
			if (settings.UseBluetooth) {
				bluetoothButton.setVisibility(View.VISIBLE);
				bluetoothButton.setOnClickListener(new android.view.View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (bluetoothClickListner != null)
							bluetoothClickListner.OnEvent(bluetoothButton);
					}
				});
			} else {
				bluetoothButton.setVisibility(View.GONE);
			}
			
			// The previous dialog is dismissed before the reference is replaced; otherwise it
			// could no longer be reached to be hidden.
			hideNewGameDialog();
			mDialog = dialog;
			dialog.show();
		}
	}
}
