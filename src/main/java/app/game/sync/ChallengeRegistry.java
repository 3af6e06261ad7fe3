package app.game.sync;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;

import app.checkers.game.GameAchievements;
import elmelio.games.services.firebase.Challenge;

/**
 * Starts matchmaking for one player: builds the MatchMaker with its session and challenge, then
 * looks for a waiting challenge (ConnectTask) and publishes its own when none fits.
 */
public final class ChallengeRegistry {
    /** Where open challenges wait; a private room gets a node of its own. */
    public static final String MATCH_PATH = "/match";

    public MatchMaker matchMaker;
    public Challenge challenge;

    public ChallengeRegistry(MatchMaker matchMaker, Challenge challenge) {
        this.matchMaker = matchMaker;
        this.challenge = challenge;
    }

    /** What the finder reports back to: the registry whose challenge is published on no match. */
    public static final class MatchCallback {
        public final ChallengeRegistry registry;

        public MatchCallback(ChallengeRegistry registry) {
            this.registry = registry;
        }
    }

    /**
     * Looks for an opponent for the controller's player, with its id, name and rating. An empty
     * room id means any opponent; otherwise only players with the same room id meet.
     */
    public static MatchMaker start(GameAchievements controller, String roomId, int elo) {
        String pid = controller.player != null ? controller.player.id : null;
        String name = controller.player != null ? controller.player.name : null;
        Challenge challenge = new Challenge(pid, name, elo);

        OnlineGameSession session = new OnlineGameSession();
        session.gameController = controller;
        MatchMaker matchMaker = new MatchMaker();
        session.subscription = matchMaker;
        matchMaker.session = new GameJoinHandler(session, challenge);
        matchMaker.challenge = challenge;
        String room = roomId == null || roomId.length() == 0 ? "any" : "room-" + roomId;
        matchMaker.matchRef = FirebaseDatabase.getInstance().getReference(MATCH_PATH).child(room);
        controller.session = session;
        if (controller.connector != null) {
            controller.connector.matchMaker = matchMaker;
        }
        new Handler(Looper.getMainLooper()).post(new ConnectTask(matchMaker, challenge));
        return matchMaker;
    }
}
