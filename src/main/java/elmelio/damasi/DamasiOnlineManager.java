/*
 * Reports the local player's statistics to leaderboards and unlocks achievements. Both hooks read
 * the player record from the shared settings object and send everything through the onlineActivity
 * held by the base class. Each threshold is checked separately on every call, so repeated calls
 * submit scores again and ask again for achievements that are already earned.
 */
package elmelio.damasi;

import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import elmelio.games.board.PersonalOnlineInfo;
import elmelio.games.services.OnTimeoutListener;
import elmelio.games.services.OnlineGameListener;
import elmelio.games.services.bt.BTBoardOnlineGameActivity;
import elmelio.games.services.bt.BTOnlineGameManager;
import elmelio.ui.games.BoardGameSettings;

public class DamasiOnlineManager
	extends BTOnlineGameManager
	implements
		RoomStatusUpdateListener, RealTimeMessageReceivedListener,
		RoomUpdateListener, OnInvitationReceivedListener, OnlineGameListener, OnTimeoutListener
{		
	public DamasiOnlineManager(BTBoardOnlineGameActivity onlineActivity, BoardGameSettings settings) {
		super(onlineActivity, settings);
	}
	
	@Override
	protected int getAutoMatchKey() {
		return 4;
	}
	
	/// Overriden methods.
	/**
	 * This method should submit scores of different achievements.
	 */
    @Override
    public void onUpdateScores() {
        PersonalOnlineInfo info = settings.getMyInfo();

        // The ELO board is only fed once the player has more than ten wins. The int cast truncates
        // the rating, so 1500.9 is submitted as 1500, and a rating that truncates to zero or below
        // is skipped.
        if((int)info.ELO > 0 && info.Wins > 10) {
			String lbID = onlineActivity.getString(R.string.leaderboard_elo_rating);
			onlineActivity.submitScore(lbID, (int)info.ELO);
		}
		// Each remaining leaderboard is independent and skips zero values, so a new player with no
		// games submits nothing here.
		if(info.getScores() > 0) {
			String lbID = onlineActivity.getString(R.string.leaderboard_score);
			onlineActivity.submitScore(lbID, info.getScores());
		}
		// The ad-click count is read from the settings rather than from the player record.
		if(settings.getAdClickCount() > 0) {
			String lbID = onlineActivity.getString(R.string.leaderboard_sponsors);
			onlineActivity.submitScore(lbID, settings.getAdClickCount());
		}
		if(info.Wins > 0) {
			String lbID = onlineActivity.getString(R.string.leaderboard_wins);
			onlineActivity.submitScore(lbID, info.Wins);
		}
		if(info.getTotalGames() > 0) {
			String lbID = onlineActivity.getString(R.string.leaderboard_games);
			onlineActivity.submitScore(lbID, info.getTotalGames());
		}
    }
    
    /**
     * This method should unlock different achievements.
     */
    @Override
    public void onUnlockAchievement() {
    	// The count and win thresholds are strict, so the beginner achievement needs 11 games and
    	// the advanced player achievement needs 21 wins.
    	if(settings.getMyInfo().getTotalGames() > 10)
    		onlineActivity.unlockAchievement(onlineActivity.getString(R.string.achievement_beginner));
		
		if(settings.getMyInfo().Wins > 20)
    		onlineActivity.unlockAchievement(onlineActivity.getString(R.string.achievement_advanced_player));
		
		if(settings.getMyInfo().getTotalGames() > 50)
    		onlineActivity.unlockAchievement(onlineActivity.getString(R.string.achievement_experienced_player));
		
		// The rate-based tiers pair a game count with an inclusive minimum of getWinLostRate. For
		// example, 51 games at a rate of exactly 2 qualifies for strong player, but 50 games does
		// not. The tiers are not nested: expert needs only 101 games but a rate of 5, while
		// professional needs 201 games at a rate of 3.
		if(settings.getMyInfo().getTotalGames() > 50 && settings.getMyInfo().getWinLostRate() >= 2)
    		onlineActivity.unlockAchievement(onlineActivity.getString(R.string.achievement_strong_player));
    	
    	if(settings.getMyInfo().getTotalGames() > 200 && settings.getMyInfo().getWinLostRate() >= 3)
    		onlineActivity.unlockAchievement(onlineActivity.getString(R.string.achievement_profesional_player));
    	
    	if(settings.getMyInfo().getTotalGames() > 100 && settings.getMyInfo().getWinLostRate() >= 5)
    		onlineActivity.unlockAchievement(onlineActivity.getString(R.string.achievement_expert));
    	
    	if(settings.getMyInfo().getTotalGames() > 500 && settings.getMyInfo().getWinLostRate() >= 10)
    		onlineActivity.unlockAchievement(onlineActivity.getString(R.string.achievement_grandmaster));
    	
    	// Unlike the other thresholds, this one is inclusive, so five ad clicks are enough.
    	if(settings.getAdClickCount() >= 5)
    		onlineActivity.unlockAchievement(onlineActivity.getString(R.string.achievement_sponsor));
    }
}
