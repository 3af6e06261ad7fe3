package app.chat;

/**
 * One chat line: who wrote it (empty for this player) and the text.
 */
public final class ChatMessage {
    /** Words that keep a chat message from being sent: the chat's one censor list. */
    public static String[] censorWords = app.dialogs.ChatFilter.bannedWords;

    public final String sender;
    public final String text;

    public ChatMessage(String sender, String text) {
        this.sender = sender;
        this.text = text;
    }
}
