package elmelio.games.services.firebase;

/**
 * An open challenge under the matchmaking node: who waits (pid, pn), their rating (el) and the
 * key of the match node they created under /games (ref). Stored with its public fields.
 */
public class Challenge {
    public String pid;
    public String pn;
    public Integer el;
    public String ref;

    public Challenge() {
    }

    public Challenge(String pid, String pn, Integer el) {
        this.pid = pid;
        this.pn = pn;
        this.el = el;
    }
}
