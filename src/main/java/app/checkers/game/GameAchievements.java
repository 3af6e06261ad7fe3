/*
 * Reports the signed-in player's progress to the platform's game services through three overridden
 * BluetoothMessenger hooks: logging a sign-in email, unlocking achievements and submitting
 * leaderboard scores. Each hook reads the player's stats from the shared controller.
 * unlockAchievements and postLeaderboardScores also read the ad click counter kept in the
 * controller's preferences. logSignInIfNeeded runs the superclass step first. It then hands a
 * monthly log file name to LogStorage, together with two callbacks that carry the work onward.
 */
package app.checkers.game;

import ads.CoreUtils;

import bluetooth.BluetoothMessenger;

import java.util.ArrayList;
import java.util.Date;

import elmelio.damasi.R;

import app.dialogs.GameLists;

import app.game.sync.LogStorage;
import app.game.sync.ScoredRecordList;
import app.game.sync.LogUploader;

import elmelio.games.board.PersonalOnlineInfo;

public final class GameAchievements extends BluetoothMessenger {

    @Override
    public final void logSignInIfNeeded() {
        // The superclass step runs before the checks below, so their early returns cannot skip it.
        super.logSignInIfNeeded();
        final CheckersGameController gameController = this.controller;
        // Any exception thrown from here on is caught and dropped, so a failed stats read or
        // upload does not reach the caller.
        try {
            final PersonalOnlineInfo stats = gameController.getPlayerStats();
            final String email = stats.email;
            // Sign-ins from listed domains or addresses are not logged.
            if (!CoreUtils.isNullOrEmpty(email)) {
                final ArrayList listedSuffixes = GameLists.excludedSuffixes;
                final int suffixCount = listedSuffixes.size();
                for (int i = 0; i < suffixCount; i++) {
                    // endsWith compares case-sensitively, so an address that differs from a listed
                    // suffix only in letter case is not excluded.
                    if (email.endsWith((String) listedSuffixes.get(i))) {
                        return;
                    }
                }
                final ArrayList addresses = GameLists.excludedAddresses;
                final int addressCount = addresses.size();
                for (int i = 0; i < addressCount; i++) {
                    if (((String) addresses.get(i)).equals(email)) {
                        return;
                    }
                }
            }
            // The email is tested again because the exclusion block above is skipped entirely when
            // it is empty. A missing preference counts as not yet logged.
            if (!gameController.prefs.getBoolean("KeySignInEmailLogged", false) && !CoreUtils.isNullOrEmpty(stats.email)) {
                final String prefix = "sign-in-v5";
                final StringBuilder sb = new StringBuilder(prefix);
                final Date time = new Date();
                // Date.getYear counts from 1900 and getMonth from 0, so the name holds the last
                // two year digits and a 1-based month. The remainder is not zero-padded, so a year
                // ending in 07 contributes 7 rather than 07.
                final String fileName = sb.append((time.getYear() + 1900)
                        % 100).append("M").append(time.getMonth() + 1).append(".txt").toString();
                final LogStorage logStorage = new LogStorage();
                // Both callbacks get the same storage, file name and controller, so whichever one
                // fetchLogMetadata invokes works on the same monthly file.
                logStorage.fetchLogMetadata(fileName, new ScoredRecordList(logStorage, fileName, gameController), new LogUploader(logStorage, fileName, gameController));
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public final void unlockAchievements() {
        // Each condition is tested on its own on every call. For example, 150 games at a win/loss
        // rate of 5.5 meet the beginner, experienced, strong and expert conditions, but not the
        // professional one, which needs more than 200 games.
        if (this.controller.getPlayerStats().getTotalGames() > 10) {
            this.activity.unlockAchievement(this.activity.getString(R.string.achievement_beginner));
        }
        if (this.controller.getPlayerStats().Wins > 20) {
            this.activity.unlockAchievement(this.activity.getString(R.string.achievement_advanced_player));
        }
        if (this.controller.getPlayerStats().getTotalGames() > 50) {
            this.activity.unlockAchievement(this.activity.getString(R.string.achievement_experienced_player));
        }
        if (this.controller.getPlayerStats().getTotalGames() > 50 && this.controller.getPlayerStats().getWinLostRate() >= 2.0) {
            this.activity.unlockAchievement(this.activity.getString(R.string.achievement_strong_player));
        }
        if (this.controller.getPlayerStats().getTotalGames() > 200 && this.controller.getPlayerStats().getWinLostRate() >= 3.0) {
            this.activity.unlockAchievement(this.activity.getString(R.string.achievement_profesional_player));
        }
        if (this.controller.getPlayerStats().getTotalGames() > 100 && this.controller.getPlayerStats().getWinLostRate() >= 5.0) {
            this.activity.unlockAchievement(this.activity.getString(R.string.achievement_expert));
        }
        if (this.controller.getPlayerStats().getTotalGames() > 500 && this.controller.getPlayerStats().getWinLostRate() >= 10.0) {
            this.activity.unlockAchievement(this.activity.getString(R.string.achievement_grandmaster));
        }
        // An absent ad click counter reads as 0, so the sponsor achievement needs at least five
        // recorded clicks.
        if (this.controller.prefs.getInt("AdClickCountKey", 0) >= 5) {
            this.activity.unlockAchievement(this.activity.getString(R.string.achievement_sponsor));
        }
    }

    @Override
    public final void postLeaderboardScores() {
        final PersonalOnlineInfo stats = this.controller.getPlayerStats();
        // ELO is truncated to int before each comparison and submission. A rating of 2000.9
        // becomes 2000 and fails the strict > 2000 test.
        if ((int) stats.ELO > 2000 && stats.Wins > 10 && this.controller.isAppUnlocked()) {
            this.activity.submitScore(this.activity.getString(R.string.leaderboard_vip_champion_2020), (int) stats.ELO);
        }
        if ((int) stats.ELO > 0 && stats.Wins > 10) {
            this.activity.submitScore(this.activity.getString(R.string.leaderboard_elo_rating), (int) stats.ELO);
        }
        // getScores is a long, so this board is submitted with the full value, without the int
        // cast used for ELO.
        if (stats.getScores() > 0L) {
            this.activity.submitScore(this.activity.getString(R.string.leaderboard_score), stats.getScores());
        }
        // The counter is read once for the test and again for the value. Both reads use 0 as the
        // default.
        if (this.controller.prefs.getInt("AdClickCountKey", 0) > 0) {
            this.activity.submitScore(this.activity.getString(R.string.leaderboard_sponsors), this.controller.prefs.getInt("AdClickCountKey", 0));
        }
        if (stats.Wins > 0) {
            this.activity.submitScore(this.activity.getString(R.string.leaderboard_wins), stats.Wins);
        }
        if (stats.getTotalGames() > 0) {
            this.activity.submitScore(this.activity.getString(R.string.leaderboard_games), stats.getTotalGames());
        }
    }
}
