/*
 * Records one finished game: the player, start and end times, and the win points, coins, scores
 * and ELO it added. It is Serializable so lists of entries can be stored. The static helpers
 * expect a list ordered by end time; they walk from the newest entry back and stop at the first
 * one not ended today. The instance getters round ELO values and format the duration and end time
 * for display.
 */
package elmelio.ui.games;

import elmelio.utility.DateTime;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SavedGameInfo implements Serializable {
    /**
     * A fixed serial id keeps stored entries readable after the class changes.
     */
    private static final long serialVersionUID = 3685920403241195023L;

    public String PlayerName;
    public long StartTime;
    public long EndTime;
    public float PlayerELO;
    public String PlayerAvatar;
    public SavedBoardGame savedGame = null;

    public int addedWinPoints;
    public int addedCoins;
    public int addedScores;
    public float addedELO;

    public SavedGameInfo() {
        // Start time is taken at creation; EndTime stays 0 until set.
        this.StartTime = DateTime.now().date.getTime();
    }

    public static SavedGameInfo getTestGame() {
        SavedGameInfo game = new SavedGameInfo();
        game.PlayerName = "TestGamer" + (new Random()).nextInt(1000);
        // nextInt() may be negative, so the ELO falls between 1501 and 1699.
        game.PlayerELO = (new Random()).nextInt() % 100 + 1600;
        game.StartTime = DateTime.now().date.getTime();
        // The end is ten minutes after the start plus up to 9,999 ms; scores fall in -30..29 and
        // ELO in -3.0..2.999.
        game.EndTime = game.StartTime + 10 * 60 * 1000 + (new Random()).nextInt(10000);

        game.addedCoins = 1;
        game.addedScores = (new Random()).nextInt(60) - 30;
        game.addedELO = (float) ((new Random()).nextInt(6000) - 3000) / 1000.0f;

        return game;
    }

    public static int getTodayAddedGameResults(List<SavedGameInfo> results, int winPoints) {
        int count = 0;
        Date today = DateTime.today().date;

        // Counts today's entries whose win points equal winPoints; only the trailing run of
        // entries ended today is checked.
        for (int i = results.size() - 1; i >= 0; i--) {
            SavedGameInfo entry = results.get(i);

            Date entryDate = new Date(entry.EndTime);

            // Matches day of month, month and year against the start of today.
            if (entryDate.getDate() == today.getDate() &&
                    entryDate.getMonth() + 1 == today.getMonth() + 1 &&
                    entryDate.getYear() == today.getYear()) {
                if (winPoints == entry.addedWinPoints) {
                    count++;
                }
            } else {
                break;
            }
        }

        return count;
    }

    public static float getTodayAddedELO(List<SavedGameInfo> results) {
        float count = 0;
        Date today = DateTime.today().date;

        for (int i = results.size() - 1; i >= 0; i--) {
            SavedGameInfo entry = results.get(i);

            Date entryDate = new Date(entry.EndTime);

            if (entryDate.getDate() == today.getDate() &&
                    entryDate.getMonth() + 1 == today.getMonth() + 1 &&
                    entryDate.getYear() == today.getYear()) {
                count += entry.addedELO;
            } else {
                break;
            }
        }

        // Cuts the sum toward zero to one decimal: 2.37 gives 2.3, and -1.25 gives -1.2.
        return (int) (count * 10) / 10.0f;
    }

    public static float getAddedELO(List<SavedGameInfo> results) {
        float count = 0;

        for (int i = results.size() - 1; i >= 0; i--) {
            SavedGameInfo entry = results.get(i);

            count += entry.addedELO;
        }

        // Sums every entry, then cuts toward zero to two decimals: 1.239 gives 1.23.
        return (int) (count * 100) / 100.0f;
    }

    public float getAddedELO() {
        // Cuts toward zero to two decimals: -0.567 gives -0.56.
        return (int) (addedELO * 100) / 100.0f;
    }

    public int getPlayerELO() {
        return (int) PlayerELO;
    }

    public String getDuration() {
        long duration = EndTime - StartTime;
        long days = duration / 86400000;
        long hours = duration / 3600000;
        long mins = duration / 60000;
        long secs = duration / 1000;
        // Total minutes, then seconds without zero padding. Example: 3,725,000 ms gives 0·1440 +
        // 1·60 + 2 = 62 minutes and 5 seconds, shown as "62:5".
        return "" + (days * 1440 + hours % 24 * 60 + mins % 60) + ":" + (secs % 60);
    }

    public String getEndTime() {
        Date dt = new Date(EndTime);
        // Month is shifted from Date's 0-based value; none of the parts are zero-padded, so 3
        // March at 14:05 shows as "3/3 14:5".
        return "" + (dt.getMonth() + 1) + "/" + dt.getDate() + " " + dt.getHours() + ":" + dt.getMinutes();
    }

}
