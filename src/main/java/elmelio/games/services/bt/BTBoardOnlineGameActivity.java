/*
 * Links the Bluetooth callbacks of BTBaseActivity to the BTOnlineGameManager held in
 * onlineManager, and decides which game buttons are shown. Received bytes are decoded as UTF-8
 * text and passed to the manager. A server-side connection starts the game through the manager,
 * and a lost connection or a manual disconnect refreshes the menu. Each Check*Button method looks
 * up a view by id and makes it VISIBLE or GONE based on the Bluetooth link, the settings flags and
 * whether a game is running.
 */
package elmelio.games.services.bt;

import android.view.View;

import java.io.UnsupportedEncodingException;

public class BTBoardOnlineGameActivity extends BTBaseActivity {

	public BTBoardOnlineGameActivity() {
		super();
	}
	
	public BTOnlineGameManager getBTManager()
	{
		// onlineManager must hold a BTOnlineGameManager; any other type throws ClassCastException
		// here.
		return ((BTOnlineGameManager)onlineManager);
	}

	@Override
	protected void onStop()
	{
		onSystemStop();
	}
	
	@Override
	protected void onPause()
	{
		onSystemPause();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// super.onDestroy has already stopped the Bluetooth service before the room is left.
		if(onlineManager != null)
			onlineManager.leaveRoom();
	}
	
	public void btnDisconnect_Click(View view)
	{
		disconnectBT();
		// Refreshes the menu so the Check*Button rules run again with the link now down.
		onRefreshMenu();
	}
	@Override
	public void onBTConnectionLost()
	{
		onRefreshMenu();
	}

	@Override
	public void onBTServeurConnectionSuccess(String opponentName)
	{
		// Only the server starts the game: it picks the colours and sends StartType, and the
		// client starts when that message arrives.
		getBTManager().startBTGame();
	}
	
	@Override
	public void onBTReceiveData(byte[] readBuf, int bytes)
	{
        String readMessage = null;
		try {
			// Only the first `bytes` bytes are decoded; for example, with bytes = 5 the string is
			// built from the first five bytes of the buffer.
			readMessage = new String(readBuf, 0, bytes, "UTF-8");
			getBTManager().onBTReceivedData(readMessage);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public 	void CheckUndoButton(int buttonID)
	{
		View undoButton = findViewById(buttonID);
		 // The undo button is hidden in online or Bluetooth multiplayer, or when undo is turned
		 // off in settings.
		 boolean isMumltiplayer = settings.getIsOnlineMultiplayer() || settings.getIsBTMultiplayer();
		 if(settings.getDisableUndoMove() || isMumltiplayer)
			 undoButton.setVisibility(View.GONE);
		 else
			 undoButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void CheckNewGameButton(int buttonID)
	{
		View btnNewGame = findViewById(buttonID);
		 // New game is hidden during a Bluetooth link, or in an online game that has started and
		 // whose opponent is active.
		 if(isBTConnected())
		 {
			btnNewGame.setVisibility(View.GONE);
		 }
		 else if(settings.getIsOnlineMultiplayer() && gameManager.isGameStarted() && onlineManager.isOpponentActive())
		 {
			btnNewGame.setVisibility(View.GONE);
		 }
		 else
			btnNewGame.setVisibility(View.VISIBLE);
	}

	@Override
	public void CheckSurrenderButton(int buttonID)
	{
		View btnSurrender = findViewById(buttonID);
		
		 // Surrender is shown only while a game is running against a Bluetooth peer or an active
		 // online opponent.
		 if(isBTConnected() && gameManager.isGameStarted())
			 btnSurrender.setVisibility(View.VISIBLE);
		 else if(settings.getIsOnlineMultiplayer() && gameManager.isGameStarted() && onlineManager.isOpponentActive())
			 btnSurrender.setVisibility(View.VISIBLE);
		 else
			 btnSurrender.setVisibility(View.GONE);
	}
	
	@Override
	public void CheckRematchButton(int buttonID)
	{
		View btnRematch = findViewById(buttonID);
		 // Rematch is the reverse of surrender: it is shown with a live opponent only when no game
		 // is running.
		 if(isBTConnected() && !gameManager.isGameStarted())
			 btnRematch.setVisibility(View.VISIBLE);
		 else if(settings.getIsOnlineMultiplayer() && !gameManager.isGameStarted() && onlineManager.isOpponentActive())
			 btnRematch.setVisibility(View.VISIBLE);
		 else
			 btnRematch.setVisibility(View.GONE);
	}
	
	@Override
	public void CheckProposeDrawButton(int buttonID)
	{
		 // Propose draw follows the same visibility rule as surrender, using its own view id.
		 CheckSurrenderButton(buttonID);
	}
	
	@Override
	public void CheckChatButton(int buttonID)
	{
		 View btnChat = findViewById(buttonID);

		 // The chat button depends only on online settings, so it stays hidden in Bluetooth games.
		 if(settings.getIsOnlineMultiplayer() && settings.isChatEnabled() && onlineManager.isOpponentActive())
			 btnChat.setVisibility(View.VISIBLE);
		 else
			 btnChat.setVisibility(View.GONE);
	}
	
	@Override
	public 	void CheckMenuButton(int buttonID)
	{
		View menuButton = findViewById(buttonID);
		if(settings.getIsBTMultiplayer())
			menuButton.setVisibility(View.GONE);
		else
			menuButton.setVisibility(View.VISIBLE);
	}
	
	public 	void CheckDisconnectButton(int buttonID)
	{
		View btn = findViewById(buttonID);
		// Shown only while BTService reports state 3.
		if(isBTConnected())
			btn.setVisibility(View.VISIBLE);
		else
			btn.setVisibility(View.GONE);
	}
}
