package ads;

/**
 * Receives a text the player wants to send (the chat dialog's send box).
 */
public interface SendListener {
    void onSend(String message);
}
