package ranking;

import elmelio.utility.TimeSpan;

/**
 * Wins, draws and losses at one level (rank), with the time spent on the wins and the number of
 * games that earned a coin award.
 */
public final class PlayerScore {
    public enum Outcome { Win, Draw, Lost }

    public int rank;
    public int wins;
    public int draws;
    public int losses;
    public long winTime;
    public int awards;

    public PlayerScore(int rank) {
        this.rank = rank;
    }

    public void record(Outcome outcome, TimeSpan time, boolean coinAward) {
        switch (outcome) {
            case Win:
                wins++;
                if (time != null) {
                    winTime += time.millis;
                }
                break;
            case Draw:
                draws++;
                break;
            case Lost:
                losses++;
                break;
        }
        if (coinAward) {
            awards++;
        }
    }
}
