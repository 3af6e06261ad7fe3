/*
 * Callback that fetches the log named logName from the logs folder of the owner's storage, reading
 * at most 256000 bytes. DownloadTextListener passes the text to a TextCallback built from the
 * game, owner and name. IgnoreErrorListener takes any failure. The argument given to call is not
 * used.
 */
package app.game.sync;

import app.checkers.game.CheckersGameController;

public final class LogUploader implements ads.Callback
{
    public final LogStorage owner;
    public final elmelio.ui.games.GameManager payload;
    public final String logName;

    public LogUploader(LogStorage owner, String logName, CheckersGameController mgr)
    {
        this.owner = owner;
        payload = mgr;
        this.logName = logName;
    }

    @Override
    public void call(Object r)
    {
        final TextCallback callback = new TextCallback(payload, owner, logName);

        final String FilePath = "logs/" + logName;

        owner.storage.getReference(FilePath).getBytes(256000L).addOnSuccessListener(new DownloadTextListener(callback)).addOnFailureListener(new IgnoreErrorListener());
    }
}
