package app.dialogs;

import java.util.ArrayList;

/**
 * Static lists of pending and completed items, shared across the process.
 */
public final class GameLists {

    public static final ArrayList pendingItems = new ArrayList();
    public static final ArrayList completedItems = new ArrayList();
}
