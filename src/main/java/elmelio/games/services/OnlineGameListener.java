/*
 * Callback contract between a game screen and the online multiplayer layer, covering sign-in,
 * matchmaking, rematch and activity results.
 */
package elmelio.games.services;

import android.content.Intent;

import elmelio.games.board.FigureColor;

public interface OnlineGameListener {

    final static int RC_SELECT_PLAYERS = 10000;
    final static int RC_INVITATION_INBOX = 10001;
    final static int RC_WAITING_ROOM = 10002;
    /**
     * These three reuse the value 10000 of RC_SELECT_PLAYERS, so onIntendResult cannot tell them
     * apart by request code alone.
     */
    final static int RC_SHOW_SETTINGS = RC_SELECT_PLAYERS;
    final static int RC_SHOW_ACHIEVEMENTS = RC_SELECT_PLAYERS;
    final static int RC_SHOW_LEADERBOARD = RC_SELECT_PLAYERS;
    final static int RC_CHANGE_AVATAR = 10003;

    void resetGameVars();

    // Exit an existing game
    void goOffline();

    void onShowOnlineInfo();

    void onOnlineClicked();

    void onOfflineClicked();

    void onAutomatch();

    void onInvite();

    void onSeeInvitations();

    void onShowAchievements();

    void goToOnlineSettings();

    void onShowLeaderBoard();

    void onKeyBackPressed();

    void onShowMyInfo();

    void onSignInFailed();

    void onSignInSucceeded();

    void onUnlockAchievement();

    void onFigureSelected(FigureColor myFig);

    boolean IsSignedIn();

    void onProposeRematch();

    /**
     * Receives the results of activities started with the request codes above.
     */
    void onIntendResult(int requestCode, int resultCode, Intent data);
}
