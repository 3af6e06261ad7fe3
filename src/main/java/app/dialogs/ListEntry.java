/*
 * Holds a name, value and key. Two entries are equal exactly when their values are equal.
 */
package app.dialogs;

public final class ListEntry {
    public String name;
    public String value;
    public String key;

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ListEntry && ((ListEntry) obj).value.equals(this.value);
    }
}
