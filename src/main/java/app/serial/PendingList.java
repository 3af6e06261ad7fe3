/*
 * Holds one raw, mutable ArrayList that callers fill and read directly.
 */
package app.serial;

import java.util.ArrayList;

public final class PendingList {
    public final ArrayList items = new ArrayList<>();
}
