/*
 * Pairs two players through a shared list of challenges in the Firebase Realtime Database.
 * MatchFinder runs a transaction on matchRef that claims and deletes the first challenge within
 * 350 rating points. If none is claimed, ChallengePublisher pushes a new /games node, posts this
 * player's challenge naming it, and waits. When that challenge disappears the publisher starts as
 * host; the finder instead starts as guest and writes both players and the opened flag under the
 * match path. OpenedListener leaves once that flag is removed, and CloseTask withdraws a waiting
 * challenge and releases the session.
 */
package app.game.sync;

import android.util.Log;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.util.concurrent.Executor;

import ads.CoreUtils;
import app.dialogs.GameBase;
import app.checkers.game.GameAchievements;

import elmelio.games.board.PersonalOnlineInfo;
import elmelio.games.services.firebase.Challenge;
import elmelio.games.services.firebase.GamePlayer;

public final class MatchMaker
{
    /**
     * Handles the children of the hosted /games node. The Boolean opened flag written by the
     * guest's startMatch ends the watching and hands over to OpenedListener. A player with an
     * empty pid leaves the game, and any other player is passed to the session with its node key.
     */
    public final class PlayerJoinListener extends MessageSubscriber
    {
        /**
         * Set by ChallengePublisher from the pid of the challenge it posts.
         */
        public String opponentId;

        @Override
        public void onMessage(DataSnapshot dataSnapshot)
        {
            GamePlayer player;
            GameJoinHandler session = MatchMaker.this.session;
            Object value = dataSnapshot.getValue();
            DatabaseReference childRef = dataSnapshot.getRef();
            // opened is the only Boolean child; every other child is read as a GamePlayer.
            if (value instanceof Boolean){

                // It finishes the match making

                unsubscribe();

                DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
                openedListener = new OpenedListener();
                // The flag sits beside the player nodes under matchPath; watching it lets a later
                // removal end the match.
                openedListener.openedRef = ref.child(matchPath + "/opened");

                openedListener.openedRef.addValueEventListener(openedListener);

                return;
            }
            else
               player = dataSnapshot.getValue(GamePlayer.class);

            // An empty pid is taken as the game being closed, so watching stops before the session
            // leaves.
            if (CoreUtils.isNullOrEmpty(player.pid))
            {
                unsubscribe();

                session.leaveGame();
            }
            else if (player.pid.equals(opponentId))
            {
                session.handlePlayerJoined(player.pid, player.name, childRef.getKey());

            }
            else
            {
                session.handlePlayerJoined(player.pid, player.name, childRef.getKey());
            };
        }

        @Override
        public void onCancel()
        {
            // Unsubscribing first keeps further messages from reaching a session that is leaving.
            unsubscribe();

            MatchMaker.this.session.leaveGame();
        }
    }

    // Leaves the game once the opened flag of the match is removed

    public final class OpenedListener implements ValueEventListener
    {
        public DatabaseReference openedRef = null;

        @Override
        public void onDataChange(DataSnapshot snapshot)
        {
            // Only a removed flag (null value) acts. The listener detaches itself and clears
            // openedRef, then the session leaves.
            if (snapshot.getValue() == null)
            {
                if (openedRef != null)
                {
                    openedRef.removeEventListener(this);

                    openedRef = null;
                }

                session.leaveGame();
            }
        }

        @Override
        public void onCancelled(DatabaseError event)
        {

        }
    }

    // Write the challenge in DB in order to be retrieved by another user

    public final class ChallengePublisher implements Transaction.Handler, ValueEventListener
    {
        public final Challenge challenge;
        /**
         * The pushed /games node for this match; CancelListener deletes it when the challenge is
         * withdrawn.
         */
        public DatabaseReference gamesRef;
        /**
         * The posted challenge's node under matchRef; while it is non-null the challenge is
         * waiting, and doTransaction skips repeat runs.
         */
        public DatabaseReference challengeRef;

        public ChallengePublisher(Challenge challenge)
        {
            this.challenge = challenge;
        }

        @Override
        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData)
        {
            Log.d("MatchMaker", "Published player challenge");
        }

        @Override
        public void onDataChange(DataSnapshot snapshot)
        {
            // A null value means the challenge node was deleted, as MatchFinder does when it
            // claims a challenge.
            if (snapshot.getValue() == null && challengeRef != null)
            {
                // The published challenge was removed, so the match starts as host

                challengeRef.removeEventListener(this);
                challengeRef = null;
                gamesRef = null;
                // Clearing the owner's publisher keeps CloseTask from withdrawing a challenge that
                // is already gone.
                publisher = null;
                startMatch(true);
            }
        }

        @Override
        public void onCancelled(DatabaseError event)
        {
            Log.d("MatchMaker", "Cancelled: " + event.getMessage());
        }

        /**
         * The match node key is pushed before the challenge is written, so challenge.ref already
         * names it when a finder reads the challenge. The data is returned unchanged. Firebase may
         * run this again; a run after the challenge is published changes nothing.
         */
        @Override
        public Transaction.Result doTransaction(MutableData mutableData)
        {
            if (challengeRef != null)
                return Transaction.success(mutableData);

            gamesRef = (FirebaseDatabase.getInstance().getReference().child("/games").push());
            challenge.ref = gamesRef.getKey();

            // matchPath is set now so startMatch(true) finds the match node once the challenge is
            // claimed.
            matchPath = "/games/" + challenge.ref;

            // Listens for opponent's joining the game

            playerListener = new PlayerJoinListener();
            playerListener.opponentId = challenge.pid;

            if (gamesRef != null)
            {
                playerListener.reference = gamesRef;
                gamesRef.addChildEventListener(playerListener);
            }

            // The challenge is written with its own setValue under a new key, outside the
            // transaction data.
            challengeRef = matchRef.push();
            challengeRef.setValue(challenge);

            // Watching the challenge node lets onDataChange notice when a finder removes it.
            challengeRef.addValueEventListener(this);

            return Transaction.success(mutableData);
        }
    }

    // Try to cancel the current challenge and delete it from DB

    public final class CancelListener implements Transaction.Handler
    {
        public final ChallengePublisher publisher;

        public CancelListener(ChallengePublisher publisher)
        {
            Log.d("MatchMaker.Cancel", "Opened cancel request");

            this.publisher = publisher;
        }

        @Override
        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData)
        {
            // Cleared whether or not the transaction committed, so a second close does not start
            // another cancel.
            publisher.challengeRef = null;

            // Deletes the pushed game node so the withdrawn match cannot be joined.
            if (publisher.gamesRef != null)
                publisher.gamesRef.setValue(null);
        }

        @Override
        public Transaction.Result doTransaction(MutableData mutableData)
        {
            // challengeRef is null here once onDataChange cleared it because the challenge was
            // taken; then nothing is deleted.
            if (playerListener != null)
                playerListener.unsubscribe();

            DatabaseReference challengeRef = publisher.challengeRef;
            if (challengeRef == null)
                return Transaction.success(mutableData);

            // The publisher stops listening first, so the deletion below is not mistaken for a
            // claimed challenge that would start a match as host.
            challengeRef.removeEventListener(publisher);

            String myChallengeRef = challengeRef.getKey();

            // Only the entry whose key equals the posted challenge's key is deleted. If a finder
            // already removed it, nothing matches and the data is returned as read.
            for (MutableData md : mutableData.getChildren())
            {
                // Deletes the own challenge

                if (md.getKey().contentEquals(myChallengeRef))
                {
                    md.setValue(null);
                }
            }

            return Transaction.success(mutableData);
        }
    }

    // Look for any suitable match and returns it ASAP

    public final class MatchFinder implements Transaction.Handler
    {
        public final ChallengeRegistry.MatchCallback callback;
        /**
         * Reset at the start of each transaction run, because Firebase may retry doTransaction
         * with newer data.
         */
        public Challenge matchedChallenge = null;

        public MatchFinder(ChallengeRegistry.MatchCallback callback)
        {
            this.callback = callback;
        }

        @Override
        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData)
        {
            // Only a committed claim counts; an uncommitted one falls through to publishing this
            // player's own challenge.
            if (committed && matchedChallenge != null)
            {
                opponentId = matchedChallenge.pid;
                opponentName = matchedChallenge.pn;

                matchPath = "/games/" + matchedChallenge.ref;

                Log.d("MatchMaker.Matcher", "Found match, onComplete");

                startMatch(false);
            }
            else
            {
                // If no challenge has been found, it publishes the challenge

                ChallengeRegistry registry = callback.registry;
                MatchMaker owner = registry.matchMaker;
                // The publisher is reached through the callback's registry, and its transaction
                // runs on that MatchMaker's matchRef.
                owner.publisher = owner.new ChallengePublisher(registry.challenge);
                owner.matchRef.runTransaction(owner.publisher);
            }
        }

        @Override
        public Transaction.Result doTransaction(MutableData mutableData)
        {
            matchedChallenge = null;
            for (MutableData md : mutableData.getChildren())
            {
                // Try to get the match, verifying the match constraints

                final Challenge currentChallenge = md.getValue(Challenge.class);

                GameJoinHandler joinHandler = MatchMaker.this.session;
                final Challenge myChallenge = MatchMaker.this.challenge;

                GameBase game = joinHandler.session.gameController;

                final int maxDiff = 350;
                int diff;

                // Ratings default to 1287 and are clamped to 1487..3000
                diff =
                        (currentChallenge.pn != null && game.controller.getBlockedPlayers().contains(currentChallenge.pn)) ?
                                -1 : // blocked player
                               ((currentChallenge.pn != null &&
                                myChallenge.pn != null &&
                                currentChallenge.pn.equals(myChallenge.pn))? -1 : // They can't play each other
                               (
                               Math.abs(
                                Math.min(Math.max(currentChallenge.el != null && currentChallenge.el != 0 ? currentChallenge.el : PersonalOnlineInfo.ELO_DEFAULT, 1487), 3000) -
                                        Math.min(Math.max(myChallenge.el != null && myChallenge.el != 0 ? myChallenge.el : PersonalOnlineInfo.ELO_DEFAULT, 1487), 3000))));

                // A diff of -1 marks a blocked name or a challenge with the same name as ours, and
                // it is rejected like an out-of-range diff. For example, 1600 and 1900 give 300
                // and match. 1500 and 1900 give 400 and are skipped. 1400 is raised to 1487, so
                // 1400 and 1800 give 313 and match.
                if (diff < 0 || diff > maxDiff)
                    continue;

                // Seems to fit, just get it for that player

                matchedChallenge = currentChallenge;

                // Deleting the claimed challenge inside the transaction lets only one finder take
                // it; the publisher then sees its node vanish and starts as host.
                md.setValue(null);

                // The first fitting challenge in child order is taken, not the closest rating.
                return Transaction.success(mutableData);
            }

            Log.d("MatchMaker.Matcher", "Didn't find any matching challenge");

            return Transaction.success(mutableData);
        }
    }

    public GameJoinHandler session;
    public boolean hosting;
    public Challenge challenge;
    /**
     * The node holding the open challenges; the finder, publisher and cancel transactions all run
     * on it.
     */
    public DatabaseReference matchRef;
    public ChallengePublisher publisher;
    /**
     * Filled from the claimed challenge so that startMatch can write the partner's node.
     */
    public String opponentId;
    public String opponentName;

    public PlayerJoinListener playerListener;
    public OpenedListener openedListener;
    public CancelListener cancelListener;
    /**
     * Path of the current match's /games node, set by the publisher or the finder before
     * startMatch reads it.
     */
    public String matchPath;
    /** Set once a close of this matchmaking was scheduled, so it runs at most once. */
    public CloseTask closeTask;
    /** Runs the close on the main thread, where the database calls its listeners. */
    public final Executor executor = new Executor()
    {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command)
        {
            handler.post(command);
        }
    };

    /**
     * Ends this matchmaking when the screen goes away: a challenge still waiting is withdrawn,
     * and a match already set up is released.
     */
    public final class CloseTask implements Runnable
    {
        public final GameJoinHandler session;

        public CloseTask(GameJoinHandler session)
        {
            this.session = session;
        }

        @Override
        public void run()
        {
            // Withdraws only while a posted challenge is still waiting; once it was claimed,
            // onDataChange has cleared publisher.
            if (publisher != null && publisher.challengeRef != null)
            {
                cancelListener = new CancelListener(publisher);
                matchRef.runTransaction(cancelListener);
            }
            // The session is released in both cases, right after any cancel transaction has been
            // started rather than finished.
            session.session.release();
        }
    }

    /**
     * Points the session at matchPath, gives the turn flag to the host and starts pendingCount at
     * 1. Only the guest writes nodes: the partner, itself, and then the opened flag.
     */
    public void startMatch(boolean aHosting)
    {
        hosting = aHosting;

        session.session.basePath = matchPath;
        session.session.turnFlag = hosting;
        session.session.pendingCount = 1;
        GameAchievements game = session.session.gameController;
        String pid = game.player != null ? game.player.id : null;

        // A missing or empty player id becomes the literal ID, so playerId is never empty.
        game.playerId = CoreUtils.isNullOrEmpty(pid) ? "ID" : pid;


        if (!aHosting)
        {
            // Manages the initialisation of game session when the challenge matched with another one

            final String partnerId = opponentId;
            final String partnerName = opponentName;

            if (matchPath != null)
            {
                final String myPid = challenge.pid;
                final String myPn = challenge.pn;
                final DatabaseReference root = FirebaseDatabase.getInstance().getReference();

                // The partner goes under o and the local player under a; handlePlayerJoined
                // receives the key, o or a.
                DatabaseReference matchNode = root.child(matchPath + "/o");
                matchNode.setValue(new GamePlayer(partnerId, partnerName));

                session.handlePlayerJoined(partnerId, partnerName, matchNode.getKey());

                if (matchPath != null) {

                    matchNode = root.child(matchPath + "/a");
                    matchNode.setValue(new GamePlayer(myPid, myPn));

                    session.handlePlayerJoined(myPid, myPn, matchNode.getKey());

                    if (matchPath != null){
                        openedListener = new OpenedListener();

                        DatabaseReference openedRef = root.child(matchPath + "/opened");
                        // opened is written after both player nodes; the host's PlayerJoinListener
                        // treats this Boolean child as the end of joining.
                        openedRef.setValue(true);

                        openedListener.openedRef = openedRef;
                        openedRef.addValueEventListener(openedListener);
                    }
                }
            }
        }
    }
}
