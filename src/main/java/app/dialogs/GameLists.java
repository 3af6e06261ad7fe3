package app.dialogs;

import java.util.ArrayList;

/**
 * E-mail addresses and address endings whose sign-ins are not logged, shared across the process.
 */
public final class GameLists {

    public static final ArrayList excludedAddresses = new ArrayList();
    public static final ArrayList excludedSuffixes = new ArrayList();
}
