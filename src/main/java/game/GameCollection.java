package game;

import java.util.ArrayList;

/**
 * A set of games to step through (none at start: index -1).
 */
public final class GameCollection {
    public ArrayList items;
    public Object current;
    public int index;
}
