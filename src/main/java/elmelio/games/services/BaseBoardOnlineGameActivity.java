/*
 * Hosts a board game that can be played online, passing activity lifecycle, key, sign-in,
 * activity-result and button events on to the shared onlineManager, which stays null for offline
 * play. Wrappers over the games API give the current player and profile, submit scores, unlock
 * achievements and toggle auto sign-in. The Check*Button methods show or hide one toolbar view
 * each, based on settings, the game manager's started state and whether the online opponent is
 * active. handleMenu sends menu selections, identified by string resource ID, to settings, the
 * online manager or inherited actions.
 */
package elmelio.games.services;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import elmelio.gameservices.R;
import elmelio.ui.OnRefreshMenuListener;
import elmelio.ui.games.GameSettings;
import elmelio.ui.games.dialogs.CustomResponseDialog;
import elmelio.utility.StringUtils;

public class BaseBoardOnlineGameActivity extends ExtendedGameActivity implements
		OnRefreshMenuListener {
	/**
	 * Null unless a subclass assigns it, so every handler checks it before delegating.
	 */
	protected BoardGameOnlineGameManager onlineManager;

	public Player getMyPlayer() {
		return Games.Players.getCurrentPlayer(getApiClient());
	}

	public Person getMyPerson() {
		Person person = Plus.PeopleApi.getCurrentPerson(getApiClient());
		return person;
	}

	/**
	 * Returns null unless avatars are allowed both app-wide and in the user's settings and a
	 * profile with an image exists.
	 */
	public String getMyImageUrl() {
		String res = null;
		if (GameSettings.UseGooglePlusAvatar) {
			if (settings.getShowGooglePlusAvatar()) {
				Person person = Plus.PeopleApi.getCurrentPerson(getApiClient());
				if (person != null) {
					if (person.getImage() == null)
						return null;
					String url = person.getImage().getUrl();
					// Drops the last two characters and appends 256, so a URL ending "sz=50"
					// becomes "sz=256"; this assumes the URL ends in exactly two characters that
					// can be replaced.
					res = url.substring(0, url.length() - 2) + 256;
				}
			}
		}
		return res;
	}

	public void submitScore(String leaderBoardID, long score) {
		Games.Leaderboards.submitScore(getApiClient(), leaderBoardID, score);
	}

	public void unlockAchievement(String achievementID) {
		Games.Achievements.unlock(getApiClient(), achievementID);
	}

	public boolean isAutoSignIn() {
		return mHelper.getConnectOnStart();
	}

	public void setAutoSignIn(boolean val) {
		mHelper.setConnectOnStart(val);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (onlineManager != null)
			onlineManager.leaveRoom();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (onlineManager != null)
			onlineManager.leaveRoom();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The online manager always sees Back first, even when the exit prompt below then consumes
		// the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && onlineManager != null) {
			onlineManager.onKeyBackPressed();
		}

		// During a started online game, Home and Back open a confirmation instead of the default
		// action; returning true consumes the event.
		if ((keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK)
				&& settings.getIsOnlineMultiplayer()
				&& gameManager.isGameStarted()) {
			askExtiGame();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	private void askExtiGame() {
		// Posting defers the dialog until the key event has been handled; the no-argument Handler
		// uses the calling thread's looper.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				CustomResponseDialog.show(BaseBoardOnlineGameActivity.this,
						R.string.term_notification_header,
						R.string.term_message_want_leave_game,
						R.string.term_button_yes,
						R.string.term_button_cancel, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Only Yes has a listener; Cancel passes null and just closes the
								// dialog.
								BaseBoardOnlineGameActivity.this.finish();
							}
						}, null);
			}
		});
	}

	// OnLines Events

	@Override
	public void onSignInFailed() {
		if (onlineManager != null)
			onlineManager.onSignInFailed();
	}

	@Override
	public void onSignInSucceeded() {
		if (onlineManager != null) {
			// With no network, a successful sign-in is undone instead of starting online play.
			if (settings.isNetworkAvailable()) {
				onlineManager.onSignInSucceeded();
			} else {
				signOut();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		if (onlineManager != null)
			onlineManager.onIntendResult(requestCode, responseCode, intent);
	}

	public void btnSurrender_Click(View v) {
		if (onlineManager != null)
			onlineManager.surrender();
	}

	public void btnProposeDraw_Click(View v) {
		if (onlineManager != null)
			onlineManager.proposeDraw();
	}

	public void btnRematch_Click(View v) {
		if (onlineManager != null)
			onlineManager.onProposeRematch();
	}

	public void btnChat_Click(View v) {
		if (onlineManager != null)
			onlineManager.onChat();
	}

	// Button State Checker Methods

	public void CheckUndoButton(int buttonID) {
		View undoButton = findViewById(buttonID);
		boolean IsMumltiplayer = settings.getIsOnlineMultiplayer();
		// Undo is shown only in games that are not online and when undo is not disabled in
		// settings.
		if (!settings.getDisableUndoMove() && !IsMumltiplayer)
			undoButton.setVisibility(View.VISIBLE);
		else
			undoButton.setVisibility(View.GONE);
	}

	public void CheckNewGameButton(int buttonID) {
		View btnNewGame = (View) findViewById(buttonID);

		// isOpponentActive is reached only when online and started, because || stops at the first
		// true operand.
		if (!settings.getIsOnlineMultiplayer() || !gameManager.isGameStarted()
				|| !onlineManager.isOpponentActive())
			btnNewGame.setVisibility(View.VISIBLE);
		else
			btnNewGame.setVisibility(View.GONE);
	}

	public void CheckSurrenderButton(int buttonID) {
		View btnSurrender = (View) findViewById(buttonID);
		if (settings.getIsOnlineMultiplayer() && gameManager.isGameStarted()
				&& onlineManager.isOpponentActive())
			btnSurrender.setVisibility(View.VISIBLE);
		else
			btnSurrender.setVisibility(View.GONE);
	}

	public void CheckChatButton(int buttonID) {
		View btnChat = (View) findViewById(buttonID);

		// The opponent check runs only after the online and chat checks pass.
		if (settings.getIsOnlineMultiplayer() && settings.isChatEnabled()
				&& onlineManager.isOpponentActive()) {
			btnChat.setVisibility(View.VISIBLE);
		} else
			btnChat.setVisibility(View.GONE);
	}

	public void CheckRematchButton(int buttonID) {
		View btnRematch = (View) findViewById(buttonID);
		if (settings.getIsOnlineMultiplayer() && !gameManager.isGameStarted()
				&& onlineManager.isOpponentActive())
			btnRematch.setVisibility(View.VISIBLE);
		else
			btnRematch.setVisibility(View.GONE);
	}

	public void CheckProposeDrawButton(int buttonID) {
		View btnProposeDraw = (View) findViewById(buttonID);
		if (settings.getIsOnlineMultiplayer() && gameManager.isGameStarted())
			btnProposeDraw.setVisibility(View.VISIBLE);
		else
			btnProposeDraw.setVisibility(View.GONE);
	}

	public void CheckSettingsButton(int buttonID) {
		View btnSettings = (View) findViewById(buttonID);

		if (settings.getIsOnlineMultiplayer()) {
			btnSettings.setVisibility(View.GONE);
		} else
			btnSettings.setVisibility(View.VISIBLE);
	}

	public void CheckMenuButton(int buttonID) {
		View menuButton = (View) findViewById(buttonID);

		// This only ever shows the view and never hides it, so it stays in whatever state the
		// layout gave it offline.
		if (settings.getIsOnlineMultiplayer()) {
			menuButton.setVisibility(View.VISIBLE);
		}
	}

	// Handle Menu

	public void handleMenu(String unlockCode, int menuItemResID) {
		String[] unlockCodes = new String[] { unlockCode };
		// A null or empty code becomes a null array rather than an array holding an empty string.
		if (StringUtils.IsNullOrEmpty(unlockCode)) {
			unlockCodes = null;
		}
		handleMenu(unlockCodes, menuItemResID);
	}

	public void handleMenu(String[] unlockCodes, int menuItemResID) {
		// Branches compare the ID of the selected item's title string, so each menu item must use
		// exactly these resource IDs.
		if (menuItemResID == R.string.term_message_enter_unlock_code) {
			unlockApp(unlockCodes);
		} else if (menuItemResID == R.string.term_menu_enable_chat) {
			settings.enableChat();
			// After toggling chat, the menu is refreshed so the enable and disable items swap.
			onRefreshMenu();
		} else if (menuItemResID == R.string.term_menu_enable_chat) {
			settings.enableChat();
			onRefreshMenu();
		} else if (menuItemResID == R.string.term_menu_disable_chat) {
			settings.disableChat();
			onRefreshMenu();
		} else if (menuItemResID == R.string.term_online_about_me) {
			if (onlineManager != null)
				onlineManager.onShowMyInfo();
		} else if (menuItemResID == R.string.term_online_about_opponent) {
			if (onlineManager != null)
				onlineManager.onShowOpponentInfo();
		} else if (menuItemResID == R.string.term_online_leaderboard) {
			if (onlineManager != null)
				onlineManager.onShowLeaderBoard();
		} else if (menuItemResID == R.string.term_menu_recommend_friend) {
			RecommendToFriend();
		} else if (menuItemResID == R.string.term_button_review) {
			btnReview_Click(null);
		}
	}
}
