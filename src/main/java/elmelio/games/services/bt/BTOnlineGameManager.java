/*
 * Plays a board game over the Bluetooth link owned by BTBoardOnlineGameActivity. Outgoing events
 * (start, move, dice, surrender, draw and rematch) are wrapped in an OnlineGameMessage and written
 * with sendBTData. Incoming text arrives in onBTReceivedData, which parses it and routes it by
 * type. When no link is up, surrender, acceptDraw, proposeDraw and onProposeRematch pass to the
 * superclass unless Bluetooth multiplayer is set, in which case they do nothing. The proposal
 * flags from the superclass block repeat proposals and let a new proposal meet one that is already
 * pending.
 */
package elmelio.games.services.bt;

import android.view.View;
import android.widget.Toast;

import elmelio.games.board.FigureColor;
import elmelio.games.board.RandomFigureColor;
import elmelio.games.services.BoardGameOnlineGameManager;
import elmelio.games.services.OnlineGameMessage;
import elmelio.games.services.OnlineGameMessageType;
import elmelio.gameservices.R;
import elmelio.ui.CustomDialog;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.dialogs.CustomResponseDialog;
import elmelio.ui.games.dialogs.WaitingDialog;
import elmelio.utility.ActivityTimer;
import elmelio.utility.GeneralListener;

public class BTOnlineGameManager extends BoardGameOnlineGameManager {
	/**
	 * The same object passed to super, kept with its Bluetooth type so its Bluetooth methods can
	 * be called.
	 */
	protected BTBoardOnlineGameActivity btActivity = null;

	public BTOnlineGameManager(BTBoardOnlineGameActivity activity,
			BoardGameSettings gameSettings) {
		super(activity, gameSettings);
		btActivity = activity;
	}

	public BTOnlineGameManager(BTBoardOnlineGameActivity activity,
			BoardGameSettings gameSettings, long max_seconds_per_move) {
		super(activity, gameSettings, max_seconds_per_move);
		btActivity = activity;
	}

	public boolean isBTConnected() {
		return btActivity.isBTConnected();
	}
	
	@Override
	public void onBluetoothClicked() {
		btActivity.startBT();
	}

	public boolean isBTMainPlayer() {
		return btActivity.isServerConnection();
	}

	/**
	 * The sender keeps the colour it picked and sends its name; the receiver takes the opposite
	 * colour in onBTReceivedData. The server calls this on connect, and acceptBTRematch calls it
	 * on either side.
	 */
	public void startBTGame() {
		FigureColor color = onGetNextColor();
		sendBTMessage(new OnlineGameMessage(OnlineGameMessageType.StartType,
				color == FigureColor.WHITE ? "WHITE" : "BLACK"));
		onBTStartGame(color);
	}

	/**
	 * color is this player's own colour; any exception is caught and printed so a failed start
	 * does not reach the message handler.
	 */
	protected void onBTStartGame(FigureColor color) {
		try {
			WaitingDialog.hideWaiting();

			settings.setMyFiguresAreWhites(color == FigureColor.WHITE);

			settings.setIsBTMultiplayer(true);
			gameManager.StartGameHelper(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	
	public void onBTOpponentSurrenders()
	{
		onTerminateGame();
		CustomDialog.show(onlineActivity, R.string.term_message_header_game_over, R.string.term_message_opponent_surrendered, R.string.term_button_ok);		
	}

	protected void sendBTMessage(OnlineGameMessage message) {
		if (message != null)
			btActivity.sendBTData(message.toData());
	}

	public void onBTReceivedData(String readMessage) {
		OnlineGameMessage message = new OnlineGameMessage(readMessage);

		if (message.type == OnlineGameMessageType.StartType) {
			// The peer sent its own colour, so "WHITE" gives BLACK here, and any other text gives
			// WHITE.
			FigureColor color = FigureColor.WHITE;
			if (message.text.equals("WHITE"))
				color = FigureColor.BLACK;

			onBTStartGame(color);
			RandomFigureColor.setCurrentColor(color);
		} else if (message.type == OnlineGameMessageType.Move) {
			if (moveReceivedListener != null)
				moveReceivedListener.onMoveReveiced(message);
		} else if (message.type == OnlineGameMessageType.Dice) {
			if (onDiceReceivedListener != null) {
				// Each value is read as one digit, matching sendBTDice, which joins the two
				// numbers with no separator: 3 and 5 are sent as "35" and read back as 3 and 5.
				char[] chars = message.text.toCharArray();
				int vA = Integer.parseInt("" + chars[0]);
				int vB = Integer.parseInt("" + chars[1]);
				onDiceReceivedListener.onDiceReceived(vA, vB);
			}
		} else if (message.type == OnlineGameMessageType.Surrender) {
			onBTOpponentSurrenders();
		}
		else if (message.type == OnlineGameMessageType.ProposeDraw) {
			onOpponentProposedDraw();
		}
		else if (message.type == OnlineGameMessageType.AcceptDraw) {
			onBTOpponentAcceptedDraw();
		}
		else if (message.type == OnlineGameMessageType.ProposeRematch) {
			onBTOpponentProposedRematch();
		}
		else if (message.type == OnlineGameMessageType.AcceptRematch) {
			onBTOpponentAcceptedRematch();
		}
		else {
			Toast.makeText(
					onlineActivity,
					"Received unhandled message. Please update the application!!!",
					Toast.LENGTH_LONG).show();
		}
	}

	public void sendBTDice(final int valueA, final int valueB) {
		// The dice message is sent once, 200 ms later, through ActivityTimer.StartOnce and not
		// right away.
		ActivityTimer.StartOnce(btActivity, 200L, new GeneralListener() {

			@Override
			public void OnEvent(Object serder) {
				sendBTMessage(new OnlineGameMessage(OnlineGameMessageType.Dice,
						"" + valueA + valueB));
			}
		});

	}

	public void sendBTMove(String representation) {
		sendBTMessage(new OnlineGameMessage(OnlineGameMessageType.Move,
				representation));
	}
	
	@Override
	public void surrender()
	{
		// With no link and Bluetooth multiplayer set, this does nothing; with a link, the
		// Surrender message goes out once the user confirms.
		if (!btActivity.isBTConnected()) {
			if(!settings.getIsBTMultiplayer())
				super.surrender();
		} else {
			CustomResponseDialog
					.show(onlineActivity, R.string.term_menu_surrender,
							R.string.term_message_are_you_sure,
							R.string.term_button_yes,
							R.string.term_button_cancel,

							new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									// The opponent handles this in onBTOpponentSurrenders, which
									// ends its game and shows a game-over dialog.
									sendBTMessage(new OnlineGameMessage(
											OnlineGameMessageType.Surrender, ""));
									onTerminateGame();
								}
							}, null);
		}
	}

	public void onBTOpponentAcceptedDraw()
	{
		// Acts only while the link is up, so an accept that arrives after a disconnect is ignored.
		if (btActivity.isBTConnected()) {
			onTerminateGame();
			CustomDialog
					.show(onlineActivity,
							R.string.term_message_header_game_over,
							R.string.term_message_opponent_accepted_draw,
							R.string.term_button_ok);
		}
	}
	
	@Override
	public void acceptDraw() {
		if (!btActivity.isBTConnected()) {
			if(!settings.getIsBTMultiplayer())
				super.acceptDraw();
		}
		else
		{
			// This side ends its game first; the AcceptDraw message then lets the peer end its
			// game in onBTOpponentAcceptedDraw.
			onTerminateGame();			
			sendBTMessage(new OnlineGameMessage(
					OnlineGameMessageType.AcceptDraw, ""));
		}
	}
	
	@Override
	public void proposeDraw() {
		// Once this side has proposed a draw, further calls do nothing.
		if(proposedDraw)
			return;
		
		if (!btActivity.isBTConnected()) {
			if(!settings.getIsBTMultiplayer())
				super.proposeDraw();
		} else {
			CustomResponseDialog
					.show(onlineActivity, R.string.term_menu_propose_draw,
							R.string.term_message_are_you_sure,
							R.string.term_button_yes,
							R.string.term_button_cancel,

							new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									// If the opponent already proposed a draw, confirming accepts
									// that draw instead of sending a new proposal.
									if (opponentProposedDraw) {
										acceptDraw();
									} else {
										proposedDraw = true;
										sendBTMessage(new OnlineGameMessage(
												OnlineGameMessageType.ProposeDraw,
												""));
									}
								}
							}, null);
		}
	}
	
	public void onBTOpponentProposedRematch()
	{
		// The flag is set before the dialog opens, so repeat proposals from the peer do not open
		// more dialogs.
		if(!opponentProposedRematch && btActivity.isBTConnected())
		{
			opponentProposedRematch = true;
			
			CustomResponseDialog
			.show(onlineActivity, R.string.term_newgame_header,
					R.string.term_message_opponent_rematch,
					R.string.term_button_accept,
					R.string.term_button_reject, 
							new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									acceptBTRematch();
								}
							}, null);
		}
	}

	public void acceptBTRematch()
	{
		if(btActivity.isBTConnected())
		{
			// Accepting starts a new game from this side, which sends StartType so the proposer
			// receives its colour.
			startBTGame();			
		}
	}
	
	public void onBTOpponentAcceptedRematch()
	{
		
	}
	
	@Override
	public void onProposeRematch()
	{
		if(proposedRematch)
			return;
		
		if (!btActivity.isBTConnected()) {
			if(!settings.getIsBTMultiplayer())
				super.onProposeRematch();
		} else {
			// If a rematch proposal from the peer is pending, this side accepts it directly
			// instead of sending its own.
			if(opponentProposedRematch)
			{
				acceptBTRematch();
			}
			else 
			{
				proposedRematch = true;
				sendBTMessage(new OnlineGameMessage(
						OnlineGameMessageType.ProposeRematch,
						""));
			}
		}
	}
	
}
