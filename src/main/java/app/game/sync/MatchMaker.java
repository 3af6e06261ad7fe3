package app.game.sync;

import android.util.Log;

import com.google.android.gms.common.api.internal.k1;

import ads.CoreUtils;
import db.ChildRegistration;
import db.PathValidator;
import db.ValueRegistration;
import app.dialogs.GameBase;
import app.checkers.game.GameAchievements;
import mapping.ObjectMapper;
import nodes.BlankNode;
import nodes.DataNode;
import nodes.IndexedValue;
import nodeutil.ObjectSerializer;
import query.QuerySpec;
import realtime.MutableNode;
import realtime.NodeQuery;
import realtime.NodeRef;
import realtime.RealtimeDb;
import realtime.StorageEvent;
import realtime.TransactionHandler;
import realtime.TransactionResult;
import realtime.ValueListener;
import state.PartnerStates;
import validation.ValueValidator;

import elmelio.games.services.firebase.Challenge;
import elmelio.games.services.firebase.GamePlayer;

/**
 * Pairs this player with an open challenge under matchRef, or publishes its own challenge and
 * waits. A matching player joins as guest with startMatch(false); the player whose challenge was
 * taken hosts with startMatch(true).
 */
public final class MatchMaker
{
    public final class PlayerJoinListener extends MessageSubscriber
    {
        public String opponentId;

        @Override
        public void onMessage(k1 dataSnapshot)
        {
            GamePlayer ggp;
            GameJoinHandler session = MatchMaker.this.session;
            IndexedValue ds = (IndexedValue) dataSnapshot.b;
            Object o = (ds).node.getValue();
            NodeRef old = (NodeRef) dataSnapshot.c;
            // A Boolean child is the opened flag the guest writes in startMatch(false). From then
            // on only its removal matters, so child events are dropped and the flag is watched
            // instead.
            if (o instanceof Boolean){

                // It finishes the match making

                unsubscribe();

                NodeRef ref = RealtimeDb.getInstance().getReference();
                openedListener = new OpenedListener();
                String pp = matchPath + "/opened";
                openedListener.openedRef = ref.child(pp);

                openedListener.openedRef.addRegistration(new ValueRegistration(openedListener.openedRef.repo, openedListener, new QuerySpec(openedListener.openedRef.path, openedListener.openedRef.params)));

                return;
            }
            else
               ggp = ObjectMapper.convert(ds.node.getValue(), GamePlayer.class);

            // A player entry without a pid ends the session.
            if (CoreUtils.isNullOrEmpty(ggp.pid))
            {
                unsubscribe();

                session.leaveGame();
            }
            else if (ggp.pid.equals(opponentId))
            {
                session.handlePlayerJoined(ggp.pid, ggp.name, old.getKey());

            }
            else
            {
                session.handlePlayerJoined(ggp.pid, ggp.name, old.getKey());
            };
        }

        /**
         * Losing the child subscription also ends the session.
         */
        @Override
        public void onCancel()
        {
            unsubscribe();

            MatchMaker.this.session.leaveGame();
        }
    }

    // Leaves the game once the opened flag of the match is removed

    public final class OpenedListener implements ValueListener
    {
        public NodeRef openedRef = null;

        @Override
        public void onDataChange(k1 snapshot)
        {
            IndexedValue snapshotValue = (IndexedValue)snapshot.b;

            if (snapshotValue.node.getValue() == null)
            {
                // Clearing openedRef makes the registration removal happen once; leaveGame still
                // runs on every null value.
                if (openedRef != null)
                {
                    NodeQuery _ref = openedRef;
                    _ref.removeRegistration(new ValueRegistration(_ref.repo, this, new QuerySpec(_ref.path, _ref.params)));

                    openedRef = null;
                }

                session.leaveGame();
            }
        }

        @Override
        public void onCancelled(StorageEvent event)
        {

        }
    }

    // Write the challenge in DB in order to be retrieved by another user

    public final class ChallengePublisher implements TransactionHandler, ValueListener
    {
        public final Challenge challenge;
        public NodeRef gamesRef;
        public NodeRef challengeRef;

        public ChallengePublisher(Challenge challenge)
        {
            this.challenge = challenge;
        }

        @Override
        public void onComplete()
        {
            Log.d("MatchMaker", "Published player challenge");
        }

        @Override
        public void onDataChange(k1 snapshot)
        {
            IndexedValue snapshotValue = (IndexedValue)snapshot.b;

            if (snapshotValue.node.getValue() == null)
            {
                // The published challenge was removed, so the match starts as host

                challengeRef = null;
                gamesRef = null;
                publisher = null;
                startMatch(true);
            }
        }

        @Override
        public void onCancelled(StorageEvent event)
        {
            Log.d("MatchMaker", "Cancelled: " + event.message);
        }

        /**
         * The match node key is pushed before the challenge is written, so challenge.ref already
         * names it when a finder reads the challenge. The data is returned unchanged.
         */
        @Override
        public TransactionResult doTransaction(MutableNode mutableData)
        {
            gamesRef = (RealtimeDb.getInstance().getReference().child("/games").push());
            challenge.ref = gamesRef.getKey();

            matchPath = "/games/" + challenge.ref;

            // Listens for opponent's joining the game

            playerListener = new PlayerJoinListener();
            // This holds this player's own pid, which PlayerJoinListener compares entries against.
            playerListener.opponentId = challenge.pid;

            if (gamesRef != null)
            {
                playerListener.reference = gamesRef;
                gamesRef.addRegistration(new ChildRegistration(gamesRef.repo, playerListener, new QuerySpec(gamesRef.path, gamesRef.params)));
            }

            challengeRef = matchRef.push();
            challengeRef.setValue(challenge);

            // When a finder removes this challenge, onDataChange fires and this side starts as
            // host.
            challengeRef.addRegistration(new ValueRegistration(challengeRef.repo, this, new QuerySpec(challengeRef.path, challengeRef.params)));

            return new TransactionResult(true, ((DataNode)mutableData.holder.target).getChild(mutableData.prefixPath));
        }
    }

    // Try to cancel the current challenge and delete it from DB

    public final class CancelListener implements TransactionHandler
    {
        public final ChallengePublisher publisher;

        public CancelListener(ChallengePublisher publisher)
        {
            Log.d("MatchMaker.Cancel", "Opened cancel request");

            this.publisher = publisher;
        }

        /**
         * Besides dropping challengeRef, this deletes the match node the publisher created.
         */
        @Override
        public void onComplete()
        {
            ChallengePublisher _publisher = this.publisher;

            _publisher.challengeRef = null;

            if (_publisher.gamesRef != null)
                _publisher.gamesRef.setValue(null);
        }

        @Override
        public TransactionResult doTransaction(MutableNode mutableData)
        {
            // challengeRef must still be set here; onDataChange clears it once the challenge was
            // taken.
            if (playerListener != null)
                playerListener.unsubscribe();

            ChallengePublisher _p = this.publisher;

            // The registration goes before the deletion, so removing the own challenge does not
            // trigger onDataChange and start a match as host.
            _p.challengeRef.removeRegistration(new ValueRegistration(_p.challengeRef.repo, _p, new QuerySpec(_p.challengeRef.path, _p.challengeRef.params)));

            String myChallengeRef = _p.challengeRef.getKey();

            // Only the child whose key equals the own challenge key is cleared; other challenges
            // stay.
            for (MutableNode md : mutableData.getChildren())
            {
                // Deletes the own challenge

                if (md.prefixPath.lastSegment().key.contentEquals(myChallengeRef))
                {
                    (new PathValidator(md.prefixPath)).validate(null);
                    ValueValidator.checkWritable(null);
                    md.holder.target = ((DataNode)md.holder.target).updateChild(md.prefixPath, ObjectSerializer.toNode(null, BlankNode.INSTANCE));
                }
            }

            return new TransactionResult(true, ((DataNode)mutableData.holder.target).getChild(mutableData.prefixPath));
        }
    }

    // Look for any suitable match and returns it ASAP

    public final class MatchFinder implements TransactionHandler
    {
        public final ChallengeRegistry.MatchCallback callback;
        public Challenge matchedChallenge = null;

        public MatchFinder(ChallengeRegistry.MatchCallback _callback)
        {
            callback = _callback;
        }

        @Override
        public void onComplete()
        {
            if (matchedChallenge != null)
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
                owner.publisher = owner.new ChallengePublisher(registry.challenge);
                owner.matchRef.runTransaction(owner.publisher);
            }
        }

        @Override
        public TransactionResult doTransaction(MutableNode mutableData)
        {
            // The first fitting challenge in child order is taken, and at most one is removed.
            for (MutableNode md : mutableData.getChildren())
            {
                // Try to get the match, verifying the match constraints

                final Challenge currentChallenge = ObjectMapper.convert(((DataNode)md.holder.target).getChild(md.prefixPath).getValue(), Challenge.class);

                GameJoinHandler jh = MatchMaker.this.session;
                final Challenge myChallenge = MatchMaker.this.challenge;

                GameBase mr = jh.session.gameController;

                // A diff of -1 marks a blocked or same-name player and is rejected like a
                // too-large gap. Example: ratings 1300 and 1900 count as 1487 and 1900, diff 413,
                // skipped. A missing rating counts as 1487.
                final int maxDiff = 350;
                int diff;

                // Ratings default to 1287 and are clamped to 1487..3000
                diff =
                        (currentChallenge.pn != null && mr.blockedPlayers.contains(currentChallenge.pn, true)) ?
                                -1 : // blocked player
                               ((currentChallenge.pn != null &&
                                myChallenge.pn != null &&
                                currentChallenge.pn.equals(myChallenge.pn))? -1 : // They can't play each other
                               (
                               Math.abs(
                                Math.min(Math.max(currentChallenge.el != null && currentChallenge.el != 0 ? currentChallenge.el : 1287, 1487), 3000) -
                                        Math.min(Math.max(myChallenge.el != null && myChallenge.el != 0 ? myChallenge.el : 1287, 1487), 3000))));

                if (diff < 0 || diff > maxDiff)
                    continue;

                // Seems to fit, just get it for that player

                matchedChallenge = currentChallenge;

                (new PathValidator(md.prefixPath)).validate(null);

                ValueValidator.checkWritable(null);
                // Removing the challenge in this transaction claims it; its publisher sees the
                // removal and starts as host.
                md.holder.target = ((DataNode)md.holder.target).updateChild(md.prefixPath, ObjectSerializer.toNode(null, BlankNode.INSTANCE));

                return new TransactionResult(true, ((DataNode)mutableData.holder.target).getChild(mutableData.prefixPath));
            }

            Log.d("MatchMaker.Matcher", "Didn't find any matching challenge");

            return new TransactionResult(true, ((DataNode)mutableData.holder.target).getChild(mutableData.prefixPath));
        }
    }

    public GameJoinHandler session;
    public boolean hosting;
    public Challenge challenge;
    public NodeRef matchRef;
    public ChallengePublisher publisher;
    public String opponentId;
    public String opponentName;

    public PlayerJoinListener playerListener;
    public OpenedListener openedListener;
    public CancelListener cancelListener;
    public String matchPath;

    public void startMatch(boolean aHosting)
    {
        hosting = aHosting;

        session.session.basePath = matchPath;
        // Only the host starts with the turn flag set.
        session.session.turnFlag = hosting;
        session.session.pendingCount = 1;
        GameAchievements gi = session.session.gameController;
        String pid = gi.profile.pid;

        // "ID" stands in when the profile has no pid.
        gi.playerId = CoreUtils.isNullOrEmpty(pid) ? "ID" : pid;

        PartnerStates.update();

        // Only the guest writes both player entries and the opened flag; the host learns of them
        // through PlayerJoinListener.
        if (!aHosting)
        {
            // Manages the initialisation of game session when the challenge matched with another one

            final String partnerId = opponentId;
            final String ggMpUser = opponentName;

            if (matchPath != null)
            {
                final Challenge _c = challenge;
                final String myPid = _c.pid;
                final String myPn = _c.pn;
                final MatchMaker mm = MatchMaker.this;
                final NodeRef root = RealtimeDb.getInstance().getReference();

                // "o" receives the opponent's entry and "a" this player's.
                NodeRef matchNode = root.child(matchPath + "/o");
                matchNode.setValue(new GamePlayer(partnerId, ggMpUser));

                session.handlePlayerJoined(partnerId, ggMpUser, matchNode.getKey());

                if (matchPath != null) {

                    matchNode = root.child(matchPath + "/a");
                    matchNode.setValue(new GamePlayer(myPid, myPn));

                    session.handlePlayerJoined(myPid, myPn, matchNode.getKey());

                    if (mm.matchPath != null){
                        openedListener = new OpenedListener();

                        NodeRef openedRef = root.child(mm.matchPath + "/opened");
                        // Writing true is what switches the host from PlayerJoinListener to
                        // OpenedListener; later removal makes both sides leave.
                        openedRef.setValue(true);

                        openedListener.openedRef = openedRef;
                        openedRef.addRegistration(new ValueRegistration(openedRef.repo, openedListener, new QuerySpec(openedRef.path, openedRef.params)));
                    }
                }
            }
        }
    }
}
