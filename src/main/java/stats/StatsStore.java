package stats;

import java.util.ArrayList;

/**
 * The online client's session results, kept in memory until they are stored.
 */
public final class StatsStore {
    public ArrayList entries;
}
