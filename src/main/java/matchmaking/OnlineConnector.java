package matchmaking;

import app.game.sync.MatchMaker;

/**
 * The online client's link to the match server: the current match maker, the protocol version
 * and the game id that keeps players of different apps apart.
 */
public final class OnlineConnector {
    public MatchMaker matchMaker;
    public boolean connected;
    public int protocolVersion;
    public String gameId;
    public Object owner;
}
