/*
 * Mutable pair of boolean flags, both false until assigned.
 */
package app.serial;

public final class FlagPair {
    public boolean first, second;
}
