package app.chat;

/**
 * One chat line: who wrote it (empty for this player) and the text.
 */
public final class ChatMessage {
    /**
     * Words that keep a chat message from being sent. The app's own list is not in the sources,
     * so none is filtered until one is supplied.
     */
    public static String[] censorWords = new String[0];

    public final String sender;
    public final String text;

    public ChatMessage(String sender, String text) {
        this.sender = sender;
        this.text = text;
    }
}
