package stats;

import java.util.Hashtable;

import ranking.PlayerScore;

/**
 * The player's results against the computer, one PlayerScore per level (keys 1..levelCount).
 */
public final class LevelTable {
    public int levelCount;
    public Hashtable<Integer, PlayerScore> scores = new Hashtable<>();

    /**
     * A table with an empty entry for every level, so each key from 1 to levelCount is present.
     */
    public LevelTable(int levelCount) {
        this.levelCount = levelCount;
        for (int level = 1; level <= levelCount; level++) {
            scores.put(level, new PlayerScore(level));
        }
    }
}
