package app.game.sync;

import ads.Callback;
import elmelio.ui.games.GameManager;

/**
 * Receives the current text of a log file: appends this player's entry and uploads the file again.
 */
public final class TextCallback {
    public final GameManager owner;
    public final LogStorage storage;
    public final String logName;

    public TextCallback(GameManager owner, LogStorage storage, String logName) {
        this.owner = owner;
        this.storage = storage;
        this.logName = logName;
    }

    public final void onResult(String text) {
        String content = (text == null ? "" : text) + GameLogFormatter.format(owner);
        storage.uploadLog(logName, content, new UploadCallback(owner));
    }

    /** Marks the entry as written once the upload went through, so it is written once. */
    public static final class UploadCallback implements Callback {
        public final GameManager owner;

        public UploadCallback(GameManager owner) {
            this.owner = owner;
        }

        @Override
        public final void call(Object arg) {
            owner.prefs.edit().putBoolean("KeySignInEmailLogged", true).commit();
        }
    }
}
