package elmelio.games.services.firebase;

/**
 * A player's entry in a match node (/games/<key>/a and /o): id and display name.
 */
public class GamePlayer {
    public String pid;
    public String name;

    public GamePlayer() {
    }

    public GamePlayer(String pid, String name) {
        this.pid = pid;
        this.name = name;
    }
}
