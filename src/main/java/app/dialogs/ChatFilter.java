package app.dialogs;

/**
 * The chat's censor words: an opponent's message holding one is not shown, and an own message
 * holding one is not sent (both check them as substrings, case-sensitive). The app's own list is
 * not in the sources; this is a plain one of the 19 words the handlers check.
 */
public final class ChatFilter {
    private ChatFilter() {
    }

    public static final String[] bannedWords = {
        "fuck", "Fuck", "FUCK", "shit", "Shit", "SHIT", "bitch", "Bitch", "cunt", "dick",
        "pussy", "whore", "slut", "bastard", "asshole", "Asshole", "wanker", "bollocks", "motherfucker"
    };
}
