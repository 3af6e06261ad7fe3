/*
 * Identifies a player by id alone. The name takes no part in equals or hashCode, so two entries
 * with the same id and different names are equal.
 */
package app.dialogs;

public final class PlayerInfo {

    public final String name;
    public final String id;

    public PlayerInfo(String id, String name) {
        this.name = name;
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof PlayerInfo && ((PlayerInfo) obj).id.equals(this.id);
    }

    @Override
    public final int hashCode() {
        return id.hashCode();
    }
}
