package app.dialogs;

/**
 * Words that keep an opponent's chat message from being shown (the message handler checks the
 * first 19 as substrings, case-sensitive).
 */
public final class ChatFilter {
    private ChatFilter() {
    }

    public static final String[] bannedWords = {
        "fuck", "Fuck", "FUCK", "shit", "Shit", "SHIT", "bitch", "Bitch", "cunt", "dick",
        "pussy", "whore", "slut", "bastard", "asshole", "nigger", "faggot", "retard", "motherfucker"
    };
}
