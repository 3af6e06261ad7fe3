/*
 * Mutable holder for one puzzle description string.
 */
package model;

public final class PuzzleInfo {
    public String description;
}
