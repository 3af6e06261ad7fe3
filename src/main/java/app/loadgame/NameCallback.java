package app.loadgame;

/**
 * Gets the name and category the user gave a game in the save dialog.
 */
public interface NameCallback {
    void onRename(String newName, String category);
}
