package elmelio.ui.games;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import ads.Callback;
import checkers.GameRegistry;
import elmelio.ui.CustomDialog;
import elmelio.damasi.R;
import elmelio.games.board.FigureColor;
import theme.BoardLayout;

/**
 * The new-game dialog of the main screen (NewBoardGameDialog over the controller): it asks for a
 * colour and single-player mode, or offers an online or a Bluetooth game. Only the latest one is
 * kept open.
 */
public class GameDialogs extends CustomDialog
{
	/** The latest shown dialog, so a new one can replace it and other code can hide it. */
	public static Dialog currentDialog = null;

	public GameDialogs(Context context)
	{
		super(context, R.layout.new_board_game_dialog, R.drawable.message_box);
	}

	public static void hideNewGameDialog()
	{
		try
		{
			if (currentDialog != null)
				currentDialog.dismiss();
		}
		catch (Exception e)
		{
			// a failure to close the dialog is ignored
		}
	}

	public static GameDialogs show(Context context, GameManager settings, ColorCallback colorListener,
			ColorCallback composedListener, Callback onlineListener, Callback bluetoothListener)
	{
		return showNewGame(context, settings, colorListener, composedListener, onlineListener, bluetoothListener);
	}

	/**
	 * Picking a colour stores it and the single-player choice, then tells the composed-position
	 * listener when there is one (the game starts from that position), else the colour listener.
	 * Online and Bluetooth buttons show only with their listeners.
	 */
	public static GameDialogs showNewGame(Context context, final GameManager settings, final ColorCallback colorListener,
			final ColorCallback composedListener, final Callback onlineListener, final Callback bluetoothListener)
	{
		final GameDialogs dialog = new GameDialogs(context);

		final CheckBox singlePlayerBox = (CheckBox) dialog.findViewById(R.id.singlePlayerBox);
		singlePlayerBox.setChecked(settings.getIsSinglePlayer());
		if (settings.hideSinglePlayerOption)
			singlePlayerBox.setVisibility(View.GONE);
		// A parental password locks the single-player choice.
		if (settings.parentalControlEnabled && settings.isParentalControlOn())
			singlePlayerBox.setEnabled(false);

		Button buttonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
		buttonCancel.setOnClickListener(new DismissClickListener(dialog));

		BoardLayout skin = null;
		try
		{
			skin = GameRegistry.getInstance(context).current();
		}
		catch (Exception e)
		{
			// no skins: the layout's images stay
		}

		ImageButton buttonA = (ImageButton) dialog.findViewById(R.id.dialogButtonSkinA);
		if (skin != null && skin.whiteFigureRes > 0)
			buttonA.setImageResource(skin.whiteFigureRes);
		if (settings.newGameWhiteText > 0)
			buttonA.setContentDescription(context.getString(settings.newGameWhiteText));
		buttonA.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.choose(settings, singlePlayerBox.isChecked(), FigureColor.WHITE, colorListener, composedListener);
			}
		});

		ImageButton buttonB = (ImageButton) dialog.findViewById(R.id.dialogButtonSkinB);
		if (skin != null && skin.blackFigureRes > 0)
			buttonB.setImageResource(skin.blackFigureRes);
		if (settings.newGameBlackText > 0)
			buttonB.setContentDescription(context.getString(settings.newGameBlackText));
		buttonB.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.choose(settings, singlePlayerBox.isChecked(), FigureColor.BLACK, colorListener, composedListener);
			}
		});

		final Button onlineButton = (Button) dialog.findViewById(R.id.dialogButtonOnline);
		if (onlineListener != null)
		{
			onlineButton.setVisibility(View.VISIBLE);
			onlineButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Closed first, so the listener can open other UI.
					dialog.dismiss();
					onlineListener.call(onlineButton);
				}
			});
		}
		else
		{
			onlineButton.setVisibility(View.GONE);
		}

		final ImageButton bluetoothButton = (ImageButton) dialog.findViewById(R.id.dialogButtonBluetooth);
		if (bluetoothListener != null)
		{
			bluetoothButton.setVisibility(View.VISIBLE);
			bluetoothButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					bluetoothListener.call(bluetoothButton);
				}
			});
		}
		else
		{
			bluetoothButton.setVisibility(View.GONE);
		}

		hideNewGameDialog();
		currentDialog = dialog;
		dialog.show();
		return dialog;
	}

	private void choose(GameManager settings, boolean singlePlayer, FigureColor color,
			ColorCallback colorListener, ColorCallback composedListener)
	{
		settings.setIsSinglePlayer(singlePlayer);
		settings.setWhiteTurn(color == FigureColor.WHITE);
		dismiss();
		if (composedListener != null)
			composedListener.onColorChosen(color);
		else if (colorListener != null)
			colorListener.onColorChosen(color);
	}
}
