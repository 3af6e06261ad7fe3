/*
 * Runs online two-player matches for the board game over Google Play Games real-time multiplayer.
 * The player reaches a room through the select-players screen, the invitation inbox, an incoming
 * invitation or automatch, and the waiting-room result starts the game. The main participant picks
 * the colors and sends StartType, StartTimeout and its own stats. Incoming messages are split by
 * type and passed to the game, the chat or the proposal handlers. Draw, timer-off and rematch
 * proposals are tracked by paired flags that resetGameVars clears. Results update local ELO, stats
 * and history, and synchMyInfo reconciles the player's info with a cloud snapshot on a background
 * task. The request codes 10000 to 10003 link each startActivityForResult call to a branch in
 * onIntendResult.
 */
package elmelio.games.services;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.FigureColor;
import elmelio.games.board.PersonalOnlineInfo;
import elmelio.games.board.RandomFigureColor;
import elmelio.games.board.StatsDataRow;
import elmelio.gameservices.R;
import elmelio.ui.CustomDialog;
import elmelio.ui.games.BoardGameManager;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.ChooseFigureColorListener;
import elmelio.ui.games.NewBoardGameDialog;
import elmelio.ui.games.SavedGameInfo;
import elmelio.ui.games.dialogs.CustomResponseDialog;
import elmelio.ui.games.dialogs.ErrorDialog;
import elmelio.ui.games.dialogs.WaitingDialog;
import elmelio.utility.ActivityTimer;
import elmelio.utility.DateTime;
import elmelio.utility.GeneralListener;
import elmelio.utility.StringUtils;
import elmelio.utility.TimeSpan;

/**
 * The room id, participant list, own participant id, incoming invitation id, activity and settings
 * used throughout are not declared here and come from BaseOnlineManager. This class registers
 * itself as the room, message, invitation, timeout and game-menu listener.
 */
public class BoardGameOnlineGameManager extends BaseOnlineManager implements
				RoomStatusUpdateListener, RealTimeMessageReceivedListener, RoomUpdateListener,
				OnInvitationReceivedListener, OnlineGameListener, OnTimeoutListener
{
	/**
	 * Read only in init, so it must be set before the manager is constructed. When true, a
	 * repeating timer with period 3500 calls onConnectionLost, which acts only when a started
	 * online game has lost the network.
	 */
	public static boolean CheckNetworkConnectivity = true;
	
	/**
	 * Количество ходов, которые нужно сделать, чтобы была фиксация результатов в статистике/поддержке онлайн
	 */
	public static int MinMovesToWin = 5;
	
	/**
	 * When true, proposeDraw always sends a fresh ProposeDraw, even if the opponent has already
	 * proposed one, instead of accepting that proposal.
	 */
	public static boolean TemporaryDrawProposition = false;
	
	/**
	 * Counts how many times the opponent info was shown
	 */
	public static int counter = 0; 
	
	/**
	 * Chooses the send path in sendMessage(OnlineGameMessage). True uses the confirmation-ordered
	 * queue of sendMessage2; false uses the direct loop that sleeps 50 after each recipient.
	 */
	public static boolean UseImprovedMessaging = false;
	
	/**
	 * Stays null until a result is recorded. It is written only in the online branch of
	 * storeGameStats, and only when isAdClickBefore() exceeds 10000.
	 */
	protected Boolean WinLastGame = null;
	/**
	 * Set together with WinLastGame, and only when an opponent participant can be found.
	 */
	protected String LastOpponentID = null;
	protected boolean isRematchGame = false;
	
    /**
     * Stays null until RegisterGameManager is called. Most callbacks dereference it, so
     * registration must come before any room or timeout event.
     */
    protected BoardGameManager gameManager = null;
    protected AvatarManager avatarManager = new AvatarManager();
    /**
     * Filled from the opponent's Stats message and cleared by resetGameVars. While it is null,
     * incoming chat is dropped, no opponent dialog opens, and storeGameStats falls back to other
     * ELO sources.
     */
    protected PersonalOnlineInfo opponentInfo = null;
    /**
     * Created when the opponent's Stats message arrives. storeGameStats uses it once: it fills in
     * the result, appends it to the saved history and sets it back to null, so each game adds at
     * most one history entry.
     */
    protected SavedGameInfo currentGameInfo = null;
    /**
     * Set once our own proposal has been sent, so repeated menu taps do not send it again. All six
     * proposal flags are cleared only by resetGameVars.
     */
    protected boolean proposedTurnOffTimer = false;
    protected boolean proposedDraw = false;
    protected boolean proposedRematch = false;
    /**
     * Set when the opponent's proposal arrives. A repeated proposal of the same kind then shows no
     * second dialog, and our own proposal of that kind turns into an acceptance.
     */
    protected boolean opponentProposedTurnOffTimer = false;
    protected boolean opponentProposedDraw = false;
    protected boolean opponentProposedRematch = false;
    
    // implement the chat
    public ChatContainer chat = new ChatContainer();
    
    /**
     * Hook for choosing the color the local player takes. It is used by the main participant when
     * the waiting room closes, and by acceptRematch.
     */
    protected FigureColor onGetNextColor()
    {
    	return RandomFigureColor.getNextColor();
    }
    
	/**
	 * True from showWaitingRoom until the waiting-room result arrives. closeWatingRoom finishes
	 * that activity only while this is set.
	 */
	boolean isWaitingAutomatch = false;
    /**
     * Created in init. It starts when a StartTimeout message is received, is reset on every move
     * sent or received, and stops on reset or when the timer is turned off.
     */
    protected TimeoutManager timeoutManager = null;
    /**
     * Stays null when CheckNetworkConnectivity was false at construction.
     */
    protected ActivityTimer onlineCheckTimer = null;
    
    /**
     * Cleared before each send in sendAndWaitMessageEx and set by the send callback. It is
     * volatile so the polling loop sees a write made from the callback.
     */
    private volatile boolean isSent = true;
    /**
     * FIFO of payloads waiting for handleSending. Every access synchronizes on this list.
     */
    List<byte[]> list = new ArrayList<byte[]>();
    /**
     * True while a queued payload has been handed to the API and its send callback has not yet
     * fired. It keeps handleSending from sending the next payload early.
     */
    boolean isBusy = false;
    
    public BoardGameOnlineGameManager(BaseBoardOnlineGameActivity activity, BoardGameSettings gameSettings)
    {
    	// Uses 60000 as the timeout value given to TimeoutManager.
    	init(activity, gameSettings, 60000);
    }
    
	public BoardGameOnlineGameManager(BaseBoardOnlineGameActivity activity, BoardGameSettings gameSettings,
					long timeoutTime) 
	{
		init(activity, gameSettings, timeoutTime);
	}

	public void init(BaseBoardOnlineGameActivity activity, BoardGameSettings gameSettings, long timeoutTime)
	{
		this.onlineActivity = activity;
		this.settings = gameSettings;
		// The manager passes itself as the listener, so expiry comes back through onTimeout and
		// countdown updates come back through onTimeoutTick.
		this.timeoutManager = new TimeoutManager(activity, this, timeoutTime);
		
		if (CheckNetworkConnectivity)
		{
			onlineCheckTimer = new ActivityTimer(activity);
			onlineCheckTimer.setPeriod(3500L);
			onlineCheckTimer.setActionListener(new GeneralListener() 
			{
				@Override
				public void OnEvent(Object sender) 
				{
					// The timer fires every period whether or not a game is running. The checks
					// inside onConnectionLost keep this a no-op except in a started online game
					// with no network.
					onConnectionLost();
				}
			}, true);
		}
	}
	
	public GoogleApiClient getApi()
	{
		return onlineActivity.getApiClient();
	}
	
	/**
	 * Can be overridden in subclasses.
	 */
	public boolean useMyInfoSynch()
	{
		return true;
	}
	
	/**
	 * Compares participant objects by reference. The result is false whenever either participant
	 * is unknown.
	 */
	public boolean isMainPlayer()
	{
		return this.getMainParticipant() != null && this.getMyParticipant() != null &&
						this.getMainParticipant() == this.getMyParticipant();
	}
	
	public boolean isOnlineMode()
	{
		return settings.getIsOnlineMultiplayer();
	}

	public void onConnectionLost()
	{
		// All three conditions must hold: the game is started at the level passed as 5, the mode
		// is online, and the network is unavailable. No result is recorded on this path.
		if (gameManager.isGameStarted(5)
						&& this.isOnlineMode() 
						&& !settings.isNetworkAvailable()) 
		{
			gameManager.getSounds().Play(gameManager.getSounds().LostSound());
			
			// Clearing the room id first makes isOpponentActive false. It also makes a later
			// leaveRoom skip the API leave call and loss recording.
			mRoomId = null;
			this.avatarManager.resetData();
			
			onTerminateGame();
			this.goOffline();
			CustomDialog.show(this.onlineActivity,
							R.string.term_message_header_game_over,
							R.string.term_message_connection_failed,
							R.string.term_button_ok);
		}
	}
    
    public void RegisterGameManager(BoardGameManager gameManager)
    {
    	this.gameManager = gameManager;
    }
    
    /**
     * True for as long as a room id is stored, from onConnectedToRoom until a leave, disconnect or
     * connection loss clears it. The opponent's participant status is not checked.
     */
    public boolean isOpponentActive()
    {
    	return (mRoomId != null);
    }
    
    public void onStartGame(FigureColor color)
    {
    	try
    	{
	    	// Any exception from the steps below is printed and swallowed, so the waiting dialog
	    	// may already be hidden and online mode set when the game fails to start.
	    	WaitingDialog.hideWaiting();

			this.settings.setMyFiguresAreWhites(color == FigureColor.WHITE);
			this.settings.setIsOnlineMultiplayer(true);
			this.gameManager.StartGameHelper(true);
    	}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
    }
    
    public void onTerminateGame()
    {
    	// Clears the countdown display first. resetGameVars then stops the timer and drops the
    	// opponent info and all proposal flags.
    	gameManager.UpdateTimeOut(0);
    	
    	gameManager.TerminateGame();
    	
    	this.resetGameVars();
    }
    
    @Override
    public void resetGameVars()
    {
    	if (this.timeoutManager != null)
    	{
    		this.timeoutManager.stop();
    	}
    	
    	this.opponentInfo = null;
    	this.proposedDraw = false;
    	this.proposedTurnOffTimer = false;
    	this.proposedRematch = false;
    	this.opponentProposedDraw = false;
    	this.opponentProposedTurnOffTimer = false;
    	this.opponentProposedRematch = false;
    }
    
    @Override
    public void onKeyBackPressed()
    {
    }
    
    @Override
    public void onIntendResult(int requestCode, int responseCode, Intent intent) 
    {
    	// Code 10000 is also used by the leaderboard, achievements and settings screens. Their
    	// results therefore reach handleSelectPlayersResult, which continues only for RESULT_OK
    	// with a non-null intent.
    	switch (requestCode)
        {
	        case 10000:
	            // we got the result from the "select players" UI -- ready to create the room
	            handleSelectPlayersResult(responseCode, intent);
	        	break;
	        case 10001:
	            // we got the result from the "select invitation" UI (invitation inbox). We're
	            // ready to accept the selected invitation:
	            handleInvitationInboxResult(responseCode, intent);
	        	break;
	        case 10002:
	            // we got the result from the "waiting room" UI.
	        	isWaitingAutomatch = false;
	            // Only RESULT_OK starts a game. The other participant does nothing here and waits
	            // for the StartType message.
	            if (responseCode == Activity.RESULT_OK)
	            {
	                // ready to start playing
	            	if (this.getMainParticipant() == this.getMyParticipant())
	            	{
	            		FigureColor color = onGetNextColor();
	            		
	            		// Drops any payloads still queued from an earlier game so they cannot
	            		// arrive after the new StartType.
	            		resetMessenging();
	            		
	                	// if opponent wasn't then start game
	                    this.sendMessage(new OnlineGameMessage(OnlineGameMessageType.StartType, (color == FigureColor.WHITE) ? "WHITE" : "BLACK"));
	            		// Neither side starts its own timer here. Each side's timer starts when
	            		// the other side's StartTimeout arrives, so the two clocks begin at about
	            		// the same moment.
	            		this.sendMessage(new OnlineGameMessage(OnlineGameMessageType.StartTimeout, ""));
	                    this.sendMyInfo();
	            		
	            		onStartGame(color);
	            	}
	            }
	            else if (responseCode == 10005)
	            {
	                // player indicated that they want to leave the room
	                this.leaveRoom();
	            }
	            else if (responseCode == Activity.RESULT_CANCELED)
	            {
	                // Dialog was cancelled (user pressed back key, for instance). In our game,
	                // this means leaving the room too. In more elaborate games, this could mean
	                // something else (like minimizing the waiting room UI).
	                this.leaveRoom();
	            }
	            break;
	        case 10003:
	        	// The picked image is read from the intent extras under the key "data" in
	        	// handleChangeAvatar.
	        	if (responseCode == Activity.RESULT_OK)
	        	{
	        		handleChangeAvatar(intent);
	        	}
	            break;
        }
    }
    
	private void handleChangeAvatar(Intent intent) 
	{
		Bundle extras = intent.getExtras();
		// If the intent has no extras, nothing changes and no toast is shown.
		if (extras != null)
		{
		    Bitmap imageBitmap = (Bitmap) extras.getParcelable("data");
		    settings.changeCustomAvatar(imageBitmap);
		    
			this.onShowMyInfo();
			Toast.makeText(this.onlineActivity, "Your avatar is changed.", Toast.LENGTH_LONG).show();
		}
	}
	
    private void sendMyInfo()
    {
    	sendMyInfo(true);
    }
    
    private void sendMyInfo(boolean sendAvatar)
    {
        // A custom avatar takes priority over the Google+ one. When neither exists, no avatar is
        // sent, but the stats are still sent.
        if (sendAvatar)
        {
	    	if (settings.hasCustomAvatar())
	    	{
	    		AvatarManager.sendAvatar(settings.getCustomAvatar(), this);
	    	}
	    	else if (settings.hasGooglePlusAvatar())
	    	{
	    		AvatarManager.sendAvatar(settings.getGooglePlusAvatar(), this);
	    	}
        }
        
		// Stats always go through the confirmation-ordered queue, whatever UseImprovedMessaging is
		// set to.
		this.sendAndWaitMessage(new OnlineGameMessage(OnlineGameMessageType.Stats, settings.getMyInfo().toString()));
    }

    private void handleSelectPlayersResult(int response, Intent data)
    {
        // A cancelled picker, or a result from another screen that shares code 10000, ends here
        // without creating a room.
        if (response != Activity.RESULT_OK || data == null)
        {
            return;
        }

        // get the invitee list
        ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYERS);

        // get the automatch criteria
        Bundle autoMatchCriteria = null;
        int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
        int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);

        // Automatch criteria are added only when the picker asked for at least one automatch slot.
        // Otherwise the room holds only the invited players.
        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0)
        {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                            minAutoMatchPlayers, maxAutoMatchPlayers, 0/*exclusiveBitmask*/);
        }

        // create the room
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
        rtmConfigBuilder.addPlayersToInvite(invitees);
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        if (autoMatchCriteria != null)
        {
            rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        }
        
        // Creation reports back through onRoomCreated, which opens the waiting room on success.
        Games.RealTimeMultiplayer.create(getApi(), rtmConfigBuilder.build());
    }

    // Handle the result of the invitation inbox UI by accepting the selected invitation.
    private void handleInvitationInboxResult(int response, Intent data)
    {
        // Only an accepted selection continues. The chosen invitation is read from the intent
        // extras.
        if (response != Activity.RESULT_OK)
        {
            return;
        }

        Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
        this.acceptInviteToRoom(inv.getInvitationId());
    }

    // Accept the given invitation.
    void acceptInviteToRoom(String invId)
    {
        // accept the invitation
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
        // Joining reports back through onJoinedRoom, which opens the waiting room. The stored
        // incoming invitation id is cleared once the join has been requested.
        roomConfigBuilder.setInvitationIdToAccept(invId)
                        .setMessageReceivedListener(this)
                        .setRoomStatusUpdateListener(this);
        Games.RealTimeMultiplayer.join(getApi(), roomConfigBuilder.build());

        mIncomingInvitationId = null;
    }
    
    public void onUpdateScores()
    {
    }
    
    public void leaveRoom()
    {
    	// Without a room there is nothing to leave, so only the waiting dialog is hidden.
    	if (mRoomId != null)
    	{
    		// The API leave call is skipped when the client is disconnected, but the local cleanup
    		// below still runs.
    		if(this.getApi().isConnected())
    		{
    			Games.RealTimeMultiplayer.leave(getApi(), this, mRoomId);
    		}
			// The loss is stored before onTerminateGame, because storeGameStats reads opponentInfo
			// for the ELO update and onTerminateGame clears it.
			if (this.gameManager.isGameStarted(5))
            {
                storeGameStats(false, false, 0, -2); // record loss
            }
			this.onTerminateGame();
            mRoomId = null;
            this.avatarManager.resetData();
            // Clearing the saved board data keeps an abandoned online game from being restored
            // later.
            this.settings.setSavedGameBoardData("");
            this.settings.saveStats();
    	}
    	else
    	{
    		WaitingDialog.hideWaiting();
    	}
    }
    
	@Override
	public void onSignInFailed() 
	{
		// Auto sign-in is turned off after any failure so the next launch does not retry by
		// itself.
		this.settings.setAutologin(false);
		
		// On the first automatic attempt the failure is silent and an offline game starts through
		// AutoStart. On later attempts an error dialog is shown.
		if (this.isFirstAutoLogin)
		{
			this.isFirstAutoLogin = false;
			
			gameManager.AutoStart();
		}
		else
		{
			CustomDialog.show(this.onlineActivity, 
							settings.getTranslation(R.string.term_error_header), 
							settings.getTranslation(R.string.term_message_login_failed),
							settings.getTranslation(R.string.term_button_ok));
		}
	}

	@Override
	public void onSignInSucceeded() 
	{
		this.isFirstAutoLogin = false;
		
	    // The invitation listener is registered only after sign-in, because the call needs the
	    // connected API client.
	    Games.Invitations.registerInvitationListener(getApi(), this);
	    
	    this.settings.getMyInfo().DisplayName = this.onlineActivity.getMyPlayer().getDisplayName();
	    this.settings.getMyInfo().Bonus = this.settings.getAdClickCount();
	    
	    if (this.useMyInfoSynch())
	    {
	    	// Passes false, so the cloud and local info are reconciled by their counters and local
	    	// data is not reset.
	    	this.synchMyInfo(this.settings, false);
	    }
	    
	    // check if the game was started by the accepting the invite
	    if (this.onlineActivity.getInvitationId() != null)
	    {
	    	acceptInviteToRoom(this.onlineActivity.getInvitationId());
	    }
	    else if (!this.onlineActivity.isFinishing())
	    {
	        NewOnlineGameDialog.show(this.onlineActivity, this.settings, this);
	    }
	}

	public void onChat() 
	{
		ChatDialog.show(this.onlineActivity, this);
	}
	
	/**
	 * Отправляет сообщение участнику 
	 */
	public void sendChatMessage(String msg) 
	{
		// The local chat log records the message under our own display name after sending. It does
		// not wait for delivery and applies no filter.
		sendMessage(new OnlineGameMessage(OnlineGameMessageType.Chat, msg));
		
		this.chat.addMessage(getMyPlayer().getDisplayName(), msg);
	}
	
	public void sendDice(int valueA, int valueB)
	{
		// Each value is written in decimal and the two are joined. The receiver reads only the
		// first two characters, so only single digits round-trip: 3 and 5 give "35", but 12 and 4
		// give "124", which is read back as 1 and 2.
		sendMessage(new OnlineGameMessage(OnlineGameMessageType.Dice, "" + valueA + valueB));
	}

	@Override
	public void onOnlineClicked() 
	{
		// Auto sign-in is enabled before the network check, so it stays on even when the error
		// dialog is shown.
		this.settings.setAutologin(true);
		this.onlineActivity.setAutoSignIn(true);
		if (this.settings.isNetworkAvailable())
        {
			this.onlineActivity.beginUserInitiatedSignIn();
        }
        else
        {
			ErrorDialog.show(this.onlineActivity, R.string.term_message_check_connection);
        }
	}

	@Override
	public void goOffline()
	{
		this.settings.setAutologin(false);
		this.onlineActivity.setAutoSignIn(false);
		if (this.onlineActivity.isSignedIn()) 
		{
			// Signs out only when signed in. The autologin flags are cleared either way.
			this.onlineActivity.signOut();
		}
	}

	@Override
	public void onOfflineClicked() 
	{
		this.goOffline();
		this.onlineActivity.onRefreshMenu();
		
		// The three listeners handle the color choice for an offline game, a switch back to
		// online, and the Bluetooth option.
		NewBoardGameDialog.show(this.onlineActivity, this.settings, new ChooseFigureColorListener()
                    {
                        @Override
                        public void OnSelected(FigureColor figureColor)
                        {
                        	onFigureSelected(figureColor);
                        }
                        
                    }, new GeneralListener()
                    {
                    	@Override
                    	public void OnEvent(Object sender)
                    	{
                    		onOnlineClicked();
                    	}
                    }, new GeneralListener()
                    {
                        @Override
                        public void OnEvent(Object sender)
                        {
                        	onBluetoothClicked();
                        }
                    });
	}
	
	public void onBluetoothClicked()
	{
		
	}
	
	@Override
	public void onFigureSelected(FigureColor figureColor) 
	{
		// Only the color is set here. Online mode is not changed, and any start exception is
		// printed and swallowed.
		this.settings.setMyFiguresAreWhites(figureColor == FigureColor.WHITE);
		
        try 
        {
			this.gameManager.StartGameHelper(true);
		} 
        catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	@Override 
	public boolean IsSignedIn()
	{
		return this.onlineActivity.isSignedIn();
	}
	
	@Override
	public void onShowLeaderBoard()
	{
		Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(getApi());
		// Shares request code 10000 with the player picker, so its result passes through
		// handleSelectPlayersResult.
		this.onlineActivity.startActivityForResult(intent, 10000);
	}
	
	@Override
	public void onShowAchievements()
	{
		Intent intent = Games.Achievements.getAchievementsIntent(this.onlineActivity.getApiClient());
		this.onlineActivity.startActivityForResult(intent, 10000);
	}

	@Override
	public void onShowOnlineInfo() 
	{
		Spanned text = Html.fromHtml(this.settings.translate(R.string.term_message_desc_elo) + "<br><br>" +
										this.settings.translate(R.string.term_message_desc_score) + "<br><br>" +
										this.settings.translate(R.string.term_message_desc_sponsor));
		
		CustomDialog.show(this.onlineActivity, this.settings.translate(R.string.term_online_description),
						  text, this.settings.translate(R.string.term_button_ok));
	}

	@Override
	public void onUnlockAchievement() 
	{
	}

	@Override
	public void onInvite() 
	{
		// Minimum and maximum of one opponent, so the room always holds exactly two players.
		Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(getApi(), 1, 1);
		this.onlineActivity.startActivityForResult(intent, 10000);
	}

	@Override
	public void onSeeInvitations() 
	{
		Intent intent = Games.Invitations.getInvitationInboxIntent(getApi());
		this.onlineActivity.startActivityForResult(intent, 10001);
	}
	
	protected int getAutoMatchKey()
	{
		// Returns 1 only when both settings flags are true, and 0 otherwise. Only a nonzero key
		// becomes the room variant, which limits automatch to players who asked for the same
		// variant.
		return (settings.UseOnlineAutoMatchLevel && settings.OnlineAutoMatchLevel) ? 1 : 0;
	}
	
	@Override
	public void onAutomatch() 
	{
        // automatch criteria to invite 1 random automatch opponent
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(1, 1, 0);
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        
        int key = getAutoMatchKey();
        if(key > 0)
        	rtmConfigBuilder.setVariant(key);
        
        // Leaves any current room before creating a new one. This records a loss if a game there
        // was already past the start threshold.
        this.leaveRoom();
        
        this.timeoutManager.stop();
        
	    WaitingDialog.showWaiting(this.onlineActivity);
        
        Games.RealTimeMultiplayer.create(getApi(), rtmConfigBuilder.build());
	}
	
	@Override
	public void onRealTimeMessageReceived(RealTimeMessage rtm)
	{
		boolean resetAvatar = false;
		// Avatar chunks are consumed by the AvatarManager first. Only other payloads are parsed as
		// game messages.
		if (!avatarManager.checkAndAppendAvatar(rtm))
		{
	        OnlineGameMessage msg = new OnlineGameMessage(rtm);
	        if (msg.type == OnlineGameMessageType.StartType)
	        {
	        	// When we proposed the rematch, the opponent's avatar from the last game is kept
	        	// and our own is not resent. Otherwise the old avatar data is dropped and both
	        	// avatars are exchanged again.
	        	if (!this.proposedRematch)
	        	{
	        		resetAvatar = true;
	        	}
	        	
	        	if (resetAvatar)
	        	{
	        		this.avatarManager.resetData();
	        	}
	        	
	        	FigureColor color = FigureColor.WHITE;
	        	// The payload names the color the sender took, and we take the other one. "WHITE"
	        	// gives BLACK, and any other text gives WHITE.
	        	if (msg.text.equals("WHITE"))
	        	{
	        		color = FigureColor.BLACK;
	        	}
	        	
	        	// Clears leftovers from the last game before we queue our own StartTimeout and
	        	// stats.
	        	resetMessenging();
	        	
	        	// start game
	        	this.onStartGame(color);
	        	
	            this.sendMessage(new OnlineGameMessage(OnlineGameMessageType.StartTimeout, ""));
	            
	            this.sendMyInfo(resetAvatar);
	            
	        	// Gives this game's color to RandomFigureColor, whose getNextColor supplies
	        	// onGetNextColor when this side later picks colors for a rematch.
	        	RandomFigureColor.setCurrentColor(color);
	        }
	        else if (msg.type == OnlineGameMessageType.StartTimeout)
	        {
	        	// Our timer starts only when the other side's StartTimeout arrives.
	        	this.timeoutManager.start();
	        }
	        else if (msg.type == OnlineGameMessageType.Move)
	        {
		        if (moveReceivedListener != null)
		        {
		        	moveReceivedListener.onMoveReveiced(msg);
		        }
		        
		        // Each received move restarts the countdown, the same as each move we send in
		        // onSendMove.
		        this.timeoutManager.reset();
	        }
	        else if (msg.type == OnlineGameMessageType.Dice)
	        {
		        if (onDiceReceivedListener != null)
		        {
		        	char[] chars = msg.text.toCharArray();
		        	// A payload shorter than two characters, or with a non-digit in the first two,
		        	// is ignored and no dice event is raised.
		        	if (chars.length >= 2 && Character.isDigit(chars[0]) && Character.isDigit(chars[1]))
		        	{
		        		int valueA = Integer.parseInt("" + chars[0]);
		        		int valueB = Integer.parseInt("" + chars[1]);
		        		onDiceReceivedListener.onDiceReceived(valueA, valueB);
		        	}
		        }
	        }
	        else if (msg.type == OnlineGameMessageType.Surrender)
	        {
	        	onOpponentSurrenders();
	        }
	        else if (msg.type == OnlineGameMessageType.ProposeDraw)
	        {
	        	onOpponentProposedDraw();
	        }
	        else if (msg.type == OnlineGameMessageType.AcceptDraw)
	        {
	        	onOpponentAcceptedDraw();
	        }
	        else if (msg.type == OnlineGameMessageType.ProposeTurnOffTimer)
	        {
	        	onOpponentProposedTurnOffTimer();
	        }
	        else if (msg.type == OnlineGameMessageType.AcceptTurnOffTimer)
	        {
	        	onOpponentAcceptedTurnOffTimer();
	        }
	        else if (msg.type == OnlineGameMessageType.ProposeRematch)
	        {
	        	onOpponentProposedRematch();
	        }
	        else if (msg.type == OnlineGameMessageType.AcceptRematch)
	        {
	        	onOpponentAcceptedRematch();
	        }
	        else if (msg.type == OnlineGameMessageType.Stats)
	        {
	        	// A new history record starts from the opponent's name and ELO. It replaces any
	        	// record for an earlier game that was never stored.
	        	opponentInfo = PersonalOnlineInfo.Parse(msg.text);
	        	
	        	currentGameInfo = new SavedGameInfo();
	        	currentGameInfo.PlayerName = opponentInfo.DisplayName;
	        	currentGameInfo.PlayerELO = opponentInfo.ELO;
	        	
	        	onShowOpponentInfo();
	        }
	        else if (msg.type == OnlineGameMessageType.Chat)
	        {
	        	onChatMessageReceived(msg.text);
	        }
	        else
	        {
	        	// Covers message types this build does not handle.
	        	Toast.makeText(this.onlineActivity, "Received unhandled message. Please update the application!!! [" + msg.type + "]", Toast.LENGTH_LONG).show();
	        }
		}
	}
	
	public void onChatMessageReceived(String message)
	{
		// Messages are dropped until the opponent's stats have arrived, when chat is disabled, or
		// when the opponent's display name is blacklisted.
		if(this.opponentInfo == null)
			return;
		
		if(!this.settings.isChatEnabled())
			return;
		
		if(this.settings.checkChatBlackList(this.opponentInfo.DisplayName))
			return;
		
		this.chat.addMessage(this.opponentInfo.DisplayName, message);
		
		// The message stays in the chat log even when it fails isMessageCorrect. Only the toast is
		// suppressed.
		if(ChatMessage.isMessageCorrect(message))
		{
			Toast.makeText(this.onlineActivity, this.opponentInfo.DisplayName + ": " + message, Toast.LENGTH_LONG).show();
		}
	}
	
	public Bitmap getOpponentAvatar()
	{
		return this.avatarManager.getAvatar();
	}
	
	public String getAvatarChecSum()
	{
		return this.avatarManager.checkSum;
	}
	
	public void onShowOpponentInfo()
	{
		if(this.opponentInfo != null)
		{
	    	PersonalOnlineInfoDialog.showOpponentInfo(this, this.settings, this.opponentInfo, this.getOpponentParticipant());
		}
		
		// Counts every call, including those where no dialog opens because the opponent info is
		// missing.
		BoardGameOnlineGameManager.counter++;
	}
	
	@Override
	public void onShowMyInfo()
	{
    	PersonalOnlineInfoDialog.showMyInfo(this, this.settings);
	}

	public void onSendDice(int valueA, int valueB) 
	{
		// Uses the same encoding as sendDice: two values joined as decimal text.
		sendMessage(new OnlineGameMessage(OnlineGameMessageType.Dice, "" + valueA + valueB));
	}
	
	public void onSendMove(String moveString)
	{
		sendMessage(new OnlineGameMessage(OnlineGameMessageType.Move, moveString));
		
		// Restarts our countdown once the move has been handed off for sending.
		this.timeoutManager.reset();
	}

	public void sendAndWaitMessage(OnlineGameMessage msg)
	{
		// Despite its name, this overload only enqueues the payload through sendMessage2 and
		// returns without blocking. The blocking byte[] overload is a separate method.
		this.sendMessage2(msg.toData());
	}
	
	public synchronized void sendAndWaitMessage(byte[] buffer)
	{
		this.sendAndWaitMessageEx(buffer);
	}

	public void sendAndWaitMessageEx(byte[] buffer)
	{
    	// Send to every other participant.
        for (Participant p : mParticipants)
        {
            if (p.getParticipantId().equals(mMyId))
            {
                continue;
            }
            if (p.getStatus() != Participant.STATUS_JOINED)
            {
                continue;
            }
            this.isSent = false;
            int result = Games.RealTimeMultiplayer.sendReliableMessage(
	    			this.onlineActivity.getApiClient(),
	    			new RealTimeMultiplayer.ReliableMessageSentCallback() 
	    			{
			    		@Override
						public void onRealTimeMessageSent(int statusCode, int tokenId,
								String recipientParticipantId) 
			    		{
			    			if (statusCode == GamesStatusCodes.STATUS_REAL_TIME_MESSAGE_SEND_FAILED) 
			    			{
					    		Toast.makeText(onlineActivity, "Package sending failed [C]..", Toast.LENGTH_LONG).show();
			    			}
			    			
			    			isSent = true;
			    		}
	    			}, 
	    			buffer, mRoomId, p.getParticipantId());
            // Waits for the send callback. There is one short sleep, then up to 30 more sleeps of
            // 5, each taken only while isSent is still false, so a recipient can add up to 155 of
            // waiting.
            ActivityTimer.SafeSleep(5);
            // wait a little for the delivery confirmation
            for(int i = 0; i < 30; i++)
            {
            	if(!this.isSent)
            		ActivityTimer.SafeSleep(5);
            }
            // An immediate API failure is reported here. A failure reported later through the
            // callback has its own toast.
            if(result == RealTimeMultiplayer.REAL_TIME_MESSAGE_SEND_FAILED)
            	Toast.makeText(this.onlineActivity, "Package sending failed..", Toast.LENGTH_LONG).show();
        }
	}
	
	public void sendMessage(byte[] buffer)
	{
    	// Send to every other participant.
        for (Participant p : mParticipants)
        {
            if (p.getParticipantId().equals(mMyId))
            {
                continue;
            }
            if (p.getStatus() != Participant.STATUS_JOINED)
            {
                continue;
            }
            
            int result = Games.RealTimeMultiplayer.sendReliableMessage(
	    			this.onlineActivity.getApiClient(),
	    			new RealTimeMultiplayer.ReliableMessageSentCallback() 
	    			{
			    		@Override
						public void onRealTimeMessageSent(int statusCode, int tokenId,
								String recipientParticipantId) 
			    		{
			    			if (statusCode == GamesStatusCodes.STATUS_REAL_TIME_MESSAGE_SEND_FAILED) 
			    			{
					    		Toast.makeText(onlineActivity, "Package sending failed [C]..", Toast.LENGTH_LONG).show();
			    			}
			    		}
	    			}, 
	    			buffer, mRoomId, p.getParticipantId());
            
            ActivityTimer.SafeSleep(50);
            
            if(result == RealTimeMultiplayer.REAL_TIME_MESSAGE_SEND_FAILED)
            	Toast.makeText(this.onlineActivity, "Package sending failed..", Toast.LENGTH_LONG).show();
        }
	}
	
	public void sendMessage2(byte[] buffer)
	{
		// Enqueues the payload, then tries to send. If a previous payload is still unconfirmed,
		// handleSending returns at once, and that payload's callback sends this one later.
		synchronized(this.list)
		{
			this.list.add(buffer);
			this.handleSending();
		}
	}
	
	public void resetMessenging()
	{
		// Empties the queue and frees the busy flag. A callback for a payload already sent still
		// runs handleSending, which then finds either an empty queue or the new game's messages.
		synchronized(this.list)
		{
			this.list.clear();
			isBusy = false;
		}
	}
	
	// Sends the queued messages one by one: the next one goes after the previous is confirmed
	public void handleSending()
	{
		// The monitor on the list is reentrant, so the nested calls from sendMessage2 and from the
		// callbacks can lock it again.
		synchronized(this.list)
		{
			if(this.isBusy)
			{
				return;
			}
			
			if(this.list.size() > 0)
			{
				final byte[] message = this.list.get(0);
				// The head is removed before the participant loop. If no other participant has
				// joined, it is discarded, and any later items wait for the next sendMessage2.
				this.list.remove(0);
				
    	    	// Send to every other participant.
    	        for (Participant p : mParticipants)
    	        {
    	            if (p.getParticipantId().equals(mMyId))
    	            {
    	                continue;
    	            }
    	            if (p.getStatus() != Participant.STATUS_JOINED)
    	            {
    	                continue;
    	            }
    	            
    	            this.isBusy = true;
    	            int result = Games.RealTimeMultiplayer.sendReliableMessage(
    		    			this.onlineActivity.getApiClient(),
    		    			new RealTimeMultiplayer.ReliableMessageSentCallback() 
    		    			{
    				    		@Override
    							public void onRealTimeMessageSent(int statusCode, int tokenId,
    									String recipientParticipantId) 
    				    		{
    				    			// The busy flag is cleared and the next payload is sent before
    				    			// the failure is reported. A failed payload is never retried;
    				    			// the queue just moves on.
    				    			isBusy = false;
    								
    									handleSending();
    				    			
    				    			if (statusCode == GamesStatusCodes.STATUS_REAL_TIME_MESSAGE_SEND_FAILED) 
    				    			{
    						    		// The toast shows the first byte of the payload that
    						    		// failed.
    						    		Toast.makeText(onlineActivity, "Package sending failed [Event]: " + message[0], Toast.LENGTH_LONG).show();
    				    			}
    				    		}
    		    			}, 
    		    			message, mRoomId, p.getParticipantId());
    	            
    	            // An immediate failure produces no callback, so the busy flag is freed here
    	            // and the queue moves on at once.
    	            if(result == RealTimeMultiplayer.REAL_TIME_MESSAGE_SEND_FAILED)
    	            {
    	            	isBusy = false;
    	            	
    	            	Toast.makeText(this.onlineActivity, "Package sending failed..", Toast.LENGTH_LONG).show();
    	            	
    	            	this.handleSending();
    	            }
    	        }
			}
		}
	}
	
	public void sendMessage(OnlineGameMessage msg)
	{
		if (UseImprovedMessaging)
		{
			this.sendMessage2(msg.toData());
		}
		else
		{
			this.sendMessage(msg.toData());
		}
	}
	
	/**
	 * Предложение реванша
	 */
	@Override
	public void onProposeRematch() 
	{
		// A second proposal is ignored until resetGameVars clears the flag. If the opponent has
		// already proposed, our proposal becomes an acceptance. Without a room, nothing is sent
		// and the flag stays clear.
		if (!this.proposedRematch)
		{
			if (this.opponentProposedRematch)
			{
				this.acceptRematch();
			}
			else if (mRoomId != null)
			{
				this.proposedRematch = true;
				this.sendMessage(new OnlineGameMessage(OnlineGameMessageType.ProposeRematch, ""));
			}
		}
	}
	
	public void onOpponentProposedRematch() 
	{
		// Only the first incoming rematch proposal opens a dialog. Rejecting it leaves the flag
		// set.
		if (!this.opponentProposedRematch)
		{
			this.opponentProposedRematch = true;
	    	CustomResponseDialog.show(this.onlineActivity, R.string.term_newgame_header,
	    								R.string.term_message_opponent_rematch,
	    								R.string.term_button_accept, R.string.term_button_reject,
	    								new View.OnClickListener()
				    					{
											@Override
											public void onClick(View v) 
											{
												acceptRematch();
											}
				    					}, null);
		}
	}
	
	public void acceptRematch() 
	{
		// The accepting side takes the role the main participant has at the first start. It picks
		// the colors and sends StartType, StartTimeout and its stats.
		if (mRoomId != null)
		{
			FigureColor color = onGetNextColor();
			
			this.onStartGame(color);
			
	    	resetMessenging();
	    	
	    	this.sendMessage(new OnlineGameMessage(OnlineGameMessageType.StartType, (color == FigureColor.WHITE) ? "WHITE" : "BLACK"));
	    	this.sendMessage(new OnlineGameMessage(OnlineGameMessageType.StartTimeout, ""));
	        // Passes false because both avatars are already known from the previous game. The
	        // proposer, whose proposedRematch is set, keeps the avatar on its side too.
	        this.sendMyInfo(false);
		}
	}
	
	public void onOpponentAcceptedRematch() 
	{
		// Никаких диалогов не выводится. Новая игра начинается по сообщению StartType
	}
	
	/**
	 * Отключение таймера
	 */
	public void proposeTurnOffTimer()
	{
		// The confirmation dialog either accepts a pending opponent proposal or sends our own
		// proposal. The choice depends on opponentProposedTurnOffTimer when the button is pressed.
		if (!this.proposedTurnOffTimer)
		{
			CustomResponseDialog.show(this.onlineActivity, R.string.term_menu_turn_off_timer,
										R.string.term_message_approve_turn_off_timer,
										R.string.term_button_yes, R.string.term_button_cancel,
										new View.OnClickListener()
										{
											@Override
											public void onClick(View v)
											{
												if (opponentProposedTurnOffTimer)
												{
													acceptTurnOffTimer();
												}
												else
												{
													proposedTurnOffTimer = true;
													sendMessage(new OnlineGameMessage(OnlineGameMessageType.ProposeTurnOffTimer, ""));
												}
											}
										}, null);
		}
	}

	public void onOpponentProposedTurnOffTimer()
	{
		if (!this.opponentProposedTurnOffTimer)
		{
			this.opponentProposedTurnOffTimer = true;
			
	    	CustomResponseDialog.show(this.onlineActivity, R.string.term_notification_header,
	    								R.string.term_message_request_turn_off_timer,
	    								R.string.term_button_accept, R.string.term_button_reject,
	    								new View.OnClickListener()
				    					{
											@Override
											public void onClick(View v) 
											{
												acceptTurnOffTimer();
											}
				    					}, null);
		}
	}
	
	public void onOpponentAcceptedTurnOffTimer()
	{
		// The opponent has already stopped its timer in acceptTurnOffTimer, so stopping ours keeps
		// both sides untimed.
		this.timeoutManager.stop();
		
		CustomDialog.show(this.onlineActivity, R.string.term_menu_turn_off_timer,
						R.string.term_message_opponent_accepted_proposal,
						R.string.term_button_ok);
	}

	public void acceptTurnOffTimer()
	{
		// Stops our timer before telling the opponent. The opponent stops its own timer when
		// AcceptTurnOffTimer arrives.
		this.timeoutManager.stop();
		
		sendMessage(new OnlineGameMessage(OnlineGameMessageType.AcceptTurnOffTimer, ""));
	}
	
	/**
	 * Предложение ничьи
	 */
	public void proposeDraw()
	{
		// After we propose, opponentProposedDraw still decides later taps, but this guard blocks a
		// repeat dialog until reset.
		if (!this.proposedDraw)
		{
	    	CustomResponseDialog.show(this.onlineActivity, R.string.term_menu_propose_draw,
	    								R.string.term_message_are_you_sure,
	    								R.string.term_button_yes, R.string.term_button_cancel,
	    								new View.OnClickListener()
				    					{
											@Override
											public void onClick(View v) 
											{
												if (opponentProposedDraw && !TemporaryDrawProposition)
												{
													acceptDraw();
												}
												else
												{
													proposedDraw = true;
													sendMessage(new OnlineGameMessage(OnlineGameMessageType.ProposeDraw, ""));
												}
											}
				    					}, null);
		}
	}
	
	public void onOpponentProposedDraw()
	{
		if (!this.opponentProposedDraw)
		{
			this.opponentProposedDraw = true;
			
	    	CustomResponseDialog.show(this.onlineActivity, R.string.term_notification_header,
	    								R.string.term_message_opponent_proposes_draw,
	    								R.string.term_button_accept, R.string.term_button_reject,
	    								new View.OnClickListener()
				    					{
											@Override
											public void onClick(View v) 
											{
												acceptDraw();
											}
				    					}, null);
		}
	}
	
	public void onOpponentAcceptedDraw()
	{
		// A draw is stored before termination because storeGameStats needs opponentInfo, which
		// onTerminateGame clears. With coins at 0 the draw scores 0.5.
		if (this.gameManager.isGameStarted(5))
        {
        	this.storeGameStats(true, false, 0);
        }
        
    	this.onTerminateGame();
    	
		CustomDialog.show(this.onlineActivity, R.string.term_message_header_game_over,
						R.string.term_message_opponent_accepted_draw,
						R.string.term_button_ok);
	}

	public void acceptDraw()
	{
		// Both sides record the draw on their own. We record it here before sending AcceptDraw,
		// and the opponent records it in onOpponentAcceptedDraw.
		if (this.gameManager.isGameStarted(5))
        {
        	this.storeGameStats(true, false, 0);
        }
    	
		this.onTerminateGame();
       	
    	sendMessage(new OnlineGameMessage(OnlineGameMessageType.AcceptDraw, ""));
	}
	
	/**
	 * Выход из игры
	 */
	public void surrender()
	{
    	CustomResponseDialog.show(this.onlineActivity, R.string.term_menu_surrender,
					R.string.term_message_are_you_sure,
					R.string.term_button_yes, R.string.term_button_cancel,
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
					    	// Surrender is sent first, then the loss is stored with coins -2, then
					    	// the game ends. The opponent records a win with coins 2 only when its
					    	// game is started past MinMovesToWin.
					    	sendMessage(new OnlineGameMessage(OnlineGameMessageType.Surrender, ""));
					    	
				            if (gameManager.isGameStarted(5))
				            {
				                storeGameStats(false, false, 0, -2); // record loss
				            }
				        	onTerminateGame();
						}
					}, null);
	}
	
	public void onOpponentSurrenders()
	{
        // Win checks here, on disconnect and on timeout use MinMovesToWin. Loss and draw checks
        // pass the literal 5, so changing MinMovesToWin does not affect them.
        if (gameManager.isGameStarted(MinMovesToWin))
        {
        	this.storeGameStats(false, true, 0, 2); // record win
        }
        
    	this.onTerminateGame();
    	CustomDialog.show(this.onlineActivity, R.string.term_message_header_game_over,
				R.string.term_message_opponent_surrendered,
				R.string.term_button_ok);
	}
	
	@Override
	public void onConnectedToRoom(Room room) 
	{
		// These three values drive every send loop and isOpponentActive. They stay in place until
		// a leave, disconnect or connection loss clears the room id.
		mRoomId = room.getRoomId();
		mParticipants = room.getParticipants();
		mMyId = room.getParticipantId(this.onlineActivity.getMyPlayer().getPlayerId());
	}
	
	@Override
	public void onDisconnectedFromRoom(Room room) 
	{
		// The message is shown only if the room id was still set. A game started past the
		// threshold is announced as won, and an earlier game only as left.
		if (mRoomId != null)
		{
			mRoomId = null;
			this.avatarManager.resetData();
	        if (gameManager.isGameStarted(5))
	        {
	        	CustomDialog.show(this.onlineActivity, settings.getTranslation(R.string.term_notification_header),
	    					    settings.getTranslation(R.string.term_message_left_game_you_win),
	    					    settings.getTranslation(R.string.term_button_ok));
	        }
	        else if (gameManager.isGameStarted())
	        {
	        	CustomDialog.show(this.onlineActivity, settings.getTranslation(R.string.term_notification_header),
	    					    settings.getTranslation(R.string.term_message_left_game),
	    					    settings.getTranslation(R.string.term_button_ok));
	        }
		}

        // The win check runs whether or not the room id was still set above.
        if (gameManager.isGameStarted(MinMovesToWin))
        {
        	this.storeGameStats(false, true, 0, 2); // record win
        }
        
		this.onTerminateGame();
	}
	
    void showGameError(String message) 
	{
    	// A non-empty detail is appended after a period, for example "Online error. Disconnected
    	// from the game room. Room status: 7".
    	String msg = "Online error";
    	if (!StringUtils.IsNullOrEmpty(message))
    	{
    		msg += ". " + message;
    	}
		ErrorDialog.show(this.onlineActivity, msg);
	}
	
	@Override
	public void onJoinedRoom(int statusCode, Room room) 
	{
        // Any status other than OK ends here, and no waiting room is shown.
        if (statusCode != GamesStatusCodes.STATUS_OK) 
        {
		    showGameError("Disconnected from the game room. Room status: " + statusCode);
			return;
        }

        // show the waiting room UX
        showWaitingRoom(room);
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) 
	{
		this.onTerminateGame();
	}

	@Override
	public void onRoomConnected(int statusCode, Room room) 
	{
        // A failed connection hides the waiting dialog and shows the error. A successful one only
        // refreshes the participant list.
        if (statusCode != GamesStatusCodes.STATUS_OK)
        {
	        WaitingDialog.hideWaiting();
	        showGameError("Disconnected2 from the game room. Room status: " + statusCode);
          return;
        }
        updateRoom(room);
	}

	@Override
	public void onRoomCreated(int statusCode, Room room) 
	{
        // On failure the player is signed out as well, so the next attempt starts with a new
        // sign-in.
        if (statusCode != GamesStatusCodes.STATUS_OK) 
        {
			showGameError("Disconnected (3) from the game room. Room status: " + statusCode + ". If the error does not disappear, restart the device.");
			
			if (this.onlineActivity.isSignedIn())
			{
				this.onlineActivity.signOut();
			}
			WaitingDialog.hideWaiting();
			return;
        }

        // show the waiting room UX
        showWaitingRoom(room);
	}

	@Override
	public void onInvitationReceived(Invitation invitation) 
	{
        // We got an invitation to play a game! So, store it in
        // mIncomingInvitationId
        // and show the popup on the screen.
        mIncomingInvitationId = invitation.getInvitationId();
        // mIncomingInvitationId can be overwritten by a later invitation, or cleared by
        // onInvitationRemoved, before the user answers. The dialog therefore keeps its own copy of
        // the id.
        final String shownInvitationId = invitation.getInvitationId();
    	CustomResponseDialog.show(this.onlineActivity, R.string.term_invitation_header,
    								invitation.getInviter().getDisplayName() + ". " + 
    									settings.translate(R.string.term_message_player_invites_you),
    								R.string.term_button_accept, R.string.term_button_reject,
    								new View.OnClickListener()
			    					{
										@Override
										public void onClick(View v) 
										{
											// Accepts the invitation that this dialog shows.
											acceptInviteToRoom(shownInvitationId);
										}
			    					}, null);
	}

	@Override
	public void updateRoom(Room room) 
	{
		// A null room leaves the cached participant list unchanged.
		if (room != null)
        {
            mParticipants = room.getParticipants();
        }
	}
	
	void resetGameVarsCopied()
	{
	}
	
	void showWaitingRoom(Room room) 
	{
        // minimum number of players required for our game
        // For simplicity, we require everyone to join the game before we start it
        // (this is signaled by Integer.MAX_VALUE).
        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(getApi(), room, Integer.MAX_VALUE);
        // Set for every waiting room, including rooms reached through invitations, not only
        // automatch.
        isWaitingAutomatch = true;
        // show waiting room UI
        this.onlineActivity.startActivityForResult(i, 10002);
	}
	
	public void closeWatingRoom()
	{
		try
		{
			// Finishes the waiting-room activity started under code 10002, but only while it is
			// shown. Exceptions are printed and swallowed.
			if(isWaitingAutomatch)
				this.onlineActivity.finishActivity(10002);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void storeGameStats(boolean itIsDraw, boolean IWin, long time)
	{
		// Stores the result with coins at 0. When coins are used, that counts as a weight of 1 for
		// wins and draws.
		storeGameStats(itIsDraw, IWin, time, 0);
	}
	
	public void storeGameStats(boolean itIsDraw, boolean IWin, long time, int coins)
	{
		try
		{
			if (this.settings.getIsOnlineMultiplayer())
			{
				// The ELO update, counters and history happen only when isAdClickBefore() exceeds
				// 10000. The score and achievement hooks below still run whether or not this
				// holds.
				if (settings.isAdClickBefore() > 10000)
				{
					WinLastGame = Boolean.valueOf(IWin);
					String oppId = null;
					
					if (getOpponentParticipant() != null)
					{
						oppId = getOpponentParticipant().getParticipantId();
						LastOpponentID = oppId;
					}
					
					PersonalOnlineInfo info = this.settings.getMyInfo();
					
					// The opponent ELO comes first from opponentInfo, then from the current game
					// record, then from ELO_DEFAULT. The opponent counts as experienced with more
					// than 50 total games.
					float oppELO = 0.0f;
					if (this.currentGameInfo != null)
					{
						oppELO = this.currentGameInfo.PlayerELO;
					}
					else
					{
						oppELO = PersonalOnlineInfo.ELO_DEFAULT;
					}
					
					boolean oppExperience = false;
					if (this.opponentInfo != null)
					{
						oppELO = this.opponentInfo.ELO;
						oppExperience = this.opponentInfo.getTotalGames() > 50;
					}
					
					int winPoints = 1;
					if (this.settings.UseCoins)
					{
						// The weight is |coins| clamped to 1..3. Coins 2 give a win score of 2,
						// coins 0 give 1, and a loss always scores 0.
						winPoints = Math.min(3, Math.max(1, Math.abs(coins)));
					}
					
				    if (itIsDraw)
					{
					    info.updateNewELO(oppELO, oppExperience, 0.5f * winPoints);
					}
					else if (IWin)
					{
					    info.updateNewELO(oppELO, oppExperience, 1 * winPoints);
					}
					else
					{
					    info.updateNewELO(oppELO, oppExperience, 0.0f);
					}
					
					// The history record is completed and stored once, then set to null so a
					// second call cannot add it again.
					if (this.currentGameInfo != null)
					{
						currentGameInfo.addedCoins = coins;
						currentGameInfo.addedELO = info.AddedELO;
						currentGameInfo.EndTime = DateTime.Now().getTicks();
						
						currentGameInfo.addedScores = this.gameManager.isMyAdvantage();
						
						this.settings.getSavedGamesHistory().add(currentGameInfo);
						currentGameInfo = null;
					}
					
				    if (itIsDraw)
					{
					    info.Draws++;
					}
					else if (IWin)
					{
					    info.Wins++;
					}
					else
					{
					    info.Losts++;
					}
				    
				    // Coins are added whatever the result, so the -2 passed on a loss lowers the
				    // total.
				    info.addCoins(coins);
					
					this.settings.saveMyInfo();
					this.settings.saveGamesHistory();
					
					if (useMyInfoSynch())
					{
						this.synchMyInfo(this.settings, false);
					}
				}
				
				// Both hooks are empty here and run after every online result.
				this.onUpdateScores();
				this.onUnlockAchievement();
			}
			else
			{
				// The stats row is chosen by difficulty. At MinDifficultyValue the row is 1, and
				// each step above adds one.
				StatsDataRow row = this.settings.getStats().GetRow(1 + settings.getDifficultyValue() - settings.MinDifficultyValue);
				
				PersonalOnlineInfo info = this.settings.getMyInfo();
				// Offline games change no ELO, so AddedELO is zeroed before the coins are added.
				info.AddedELO = 0.0f;
				info.addCoins(coins);
		        
				if (itIsDraw)
				{
					// Only a win records the time. Draws and losses record a zero TimeSpan.
					row.AppendRow(StatsDataRow.GameResult.Draw, new TimeSpan(0));
				}
				else if (IWin)
				{
					row.AppendRow(StatsDataRow.GameResult.Win, new TimeSpan(time));
				}
				else
				{
					row.AppendRow(StatsDataRow.GameResult.Lost, new TimeSpan(0));
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public void onTimeout()
	{
		int messageID = R.string.term_message_timeout;
		
		// The side whose turn it is when time runs out loses. Before the start threshold, neither
		// side stores a result and the plain timeout message is shown.
		if (this.gameManager.isManualPlayerTurn())
		{
            if (this.gameManager.isGameStarted(5))
            {
	            this.gameManager.getSounds().Play(this.gameManager.getSounds().LostSound());
	            	
	        	this.storeGameStats(false, false, 0, -2);
	        	messageID = R.string.term_message_timeout_you_lost;
            }
        }
        else
        {
            if (this.gameManager.isGameStarted(MinMovesToWin))
            {
	            this.gameManager.getSounds().Play(this.gameManager.getSounds().WinSound());
	            	
	            this.storeGameStats(false, true, 0, 2);
	        	messageID = R.string.term_message_timeout_you_won;
            }
        }
		
		// Results are stored before this point because termination clears the opponent info that
		// storeGameStats reads.
		this.onTerminateGame();
		
		CustomDialog.show(this.onlineActivity, R.string.term_message_header_game_over,
				messageID, R.string.term_button_ok);
	}
	
	@Override
	public void onTimeoutTick(int leftTimeInSeconds)
	{
		// Passes the remaining seconds on to the game display. onTerminateGame passes 0 to clear
		// it.
		gameManager.UpdateTimeOut(leftTimeInSeconds);
	}
	
	@Override
	public void onInvitationRemoved(String invitationId)
	{
        // Forgets the stored invitation only when the removed one is the one stored. Other
        // removals are ignored.
        if (mIncomingInvitationId != null && mIncomingInvitationId.equals(invitationId)) 
        {
            mIncomingInvitationId = null;
        }
    }

	public void synchMyInfo(final BoardGameSettings settings, final boolean resetData)
	{
		// The blocking await calls run in doInBackground, and the waiting dialog covers the whole
		// task. onPostExecute ignores the Boolean result.
		AsyncTask<Void, Void, Boolean> migrateTask = new AsyncTask<Void, Void, Boolean>()
		{
			@Override
			protected void onPreExecute()
			{
				WaitingDialog.showWaiting(onlineActivity);
			}

			@Override
			protected Boolean doInBackground(Void... params)
			{
				PersonalOnlineInfo myInfo = settings.getMyInfo();
				Snapshot snapshot = null;

				try
				{
					// Открываем снепшот из клауда....
					Snapshots.OpenSnapshotResult open = Games.Snapshots.open(getApi(), "Snapshot-MyInfo", true).await();
					
					// Проверяем есть ли снепшот
					snapshot = processSnapshotOpenResult(open, 0);
					if(snapshot == null)
					{
						return false;
					}
					
					// Читаем снепшот 
					byte[] contents = snapshot.getSnapshotContents().readFully();
					String stringData = new String(contents, "UTF-8");
					final PersonalOnlineInfo info = PersonalOnlineInfo.Parse(stringData);
					
		        	// Reconciliation is by synchCounter. The snapshot is written when the cloud
		        	// counter is -1, when resetData is set, or when the cloud counter is not ahead
		        	// of the local one. Otherwise the cloud copy wins.
		        	if(info.synchCounter == -1 || resetData || info.synchCounter <= myInfo.synchCounter)
		        	{
		        		// сохраняем новую инфу
		        		if(resetData)
		        		{
		        			// The reset info gets a counter one above both copies, so it wins the
		        			// next sync. For example, cloud 4 and local 6 give 7.
		        			int counter = Math.max(info.synchCounter, myInfo.synchCounter) + 1;
		        			myInfo.reset();
		        			myInfo.synchCounter = counter;
				    		settings.changeMyInfo(myInfo);
		        		}
		    			// увеличиваем синхрокаунтер или просто ставим в 0
		            	else if(info.synchCounter == -1)
		            	{
		            		// The cloud info is adopted locally with its counter raised from -1 to
		            		// 0, then written back.
		            		info.synchCounter++;
		            		settings.changeMyInfo(info);
		            		myInfo = info;
		            	}
		            	else
		            	{
		            		// With cloud 4 and local 4, the local counter becomes 5 and the local
		            		// info overwrites the snapshot.
		            		myInfo.synchCounter++;
		            		settings.changeMyInfo(myInfo);
		            	}
		        		
						byte[] data = myInfo.toString().getBytes();
						snapshot.getSnapshotContents().writeBytes(data);
						
				        // Tag the metadata with a description.
						SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
				                .fromMetadata(snapshot.getMetadata())
				                .setDescription("Saved my info #")
				                .build();
				        // Commit those changes in the cloud.
						Snapshots.CommitSnapshotResult commit = Games.Snapshots.commitAndClose(getApi(), snapshot, metadataChange).await();
						
				        if (!commit.getStatus().isSuccess())
				        {
				            Log.w("Online", "Failed to commit Snapshot.");
				            return false;
				        }
		        	}
		        	else
		        	{
		        		// в клауде более новая инфа - берем ее
		        		settings.changeMyInfo(info);
		        		// The cloud counter is ahead, for example 6 against local 4. The cloud
		        		// info replaces the local info and the snapshot is closed without writing.
		        		Games.Snapshots.discardAndClose(getApi(), snapshot);
		        	}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// On any exception, an open snapshot is discarded and the task still returns
					// true.
					if (snapshot != null && !snapshot.getSnapshotContents().isClosed())
					{
						Games.Snapshots.discardAndClose(getApi(), snapshot);
					}
				}
				
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) 
			{
				WaitingDialog.hideWaiting();
			}
		};
		
		migrateTask.execute();
	}
	
    /**
     * Handle the result of a Snapshots.open operation
     *
     * @param result The result of the open operation
     * @param retryCount The number of conflict resolution attempts made so far
     * @return The opened Snapshot on success; otherwise, returns null.
     */
    Snapshot processSnapshotOpenResult(Snapshots.OpenSnapshotResult result, int retryCount) 
    {

        // The count is raised before it is checked. An initial call with 0 therefore allows three
        // conflict resolutions: rounds 1 and 2 recurse, and round 3 resolves but then returns
        // null.
        retryCount++;

        int status = result.getStatus().getStatusCode();

        Log.i("Online", "Save Result status: " + status);

        if (status == GamesStatusCodes.STATUS_OK) {
            return result.getSnapshot();
        } else if (status == 4002) {
            return result.getSnapshot();

        } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
            Snapshot mResolvedSnapshot;
            // Handle the case where there's a conflict.
            Snapshot mSnapshot = result.getSnapshot();
            Snapshot mConflictSnapshot = result.getConflictingSnapshot();

            // Resolve between conflicts by selecting the newest of the conflicting snapshots.
            mResolvedSnapshot = mSnapshot;

            // The conflict goes to whichever snapshot was modified last. On equal timestamps the
            // one first returned is kept.
            if (mSnapshot.getMetadata().getLastModifiedTimestamp() <
                            mConflictSnapshot.getMetadata().getLastModifiedTimestamp()) 
            {
                mResolvedSnapshot = mConflictSnapshot;
            }

            result = Games.Snapshots.resolveConflict(getApi(), result.getConflictId(), mResolvedSnapshot).await();
            if (retryCount < 3)
            {
                // Recursively attempt again
                return processSnapshotOpenResult(result, retryCount);
            }
            else
            {
                // Failed, log error
                String message = "Could not resolve snapshot conflicts";
                Log.e("Online", message);
            }
        }

        // Fail, return null.
        return null;
    }	

	@Override
	public void goToOnlineSettings() 
	{
		Intent intent = Games.getSettingsIntent(this.onlineActivity.getApiClient());
		// Uses request code 10000, so its result also passes through handleSelectPlayersResult.
		this.onlineActivity.startActivityForResult(intent, 10000);
	}
}
