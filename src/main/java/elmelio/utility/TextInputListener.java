package elmelio.utility;

/**
 * Receives the text a user typed into an input dialog.
 */
public interface TextInputListener {
	void onInput(String text);
}
