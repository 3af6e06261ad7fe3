package app.chat;

import java.util.ArrayList;

/**
 * The chat history of the current match, oldest first, as the chat dialog shows it.
 */
public final class GameRegistry {
    public final ArrayList<ChatMessage> messages = new ArrayList<>();

    /** Adds a line; the sender is empty for this player's own messages. */
    public void record(String sender, String text) {
        synchronized (messages) {
            messages.add(new ChatMessage(sender, text));
        }
    }

    public void clear() {
        synchronized (messages) {
            messages.clear();
        }
    }
}
