package bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import com.google.firebase.database.FirebaseDatabase;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import ads.AdPreferences;
import ads.Callback;
import app.dialogs.GameMessage;
import app.dialogs.GameTimer;
import app.dialogs.OnlineGame;
import app.dialogs.OnlineSignInCallback;
import app.dialogs.PlayerInfo;
import app.checkers.game.GameAchievements;
import app.game.sync.ChallengeRegistry;
import app.game.sync.OnlineGameSession;
import app.loadgame.ProgressHelper;
import app.ui2.MessageDialog;
import elmelio.damasi.R;
import matchmaking.OnlineConnector;
import elmelio.games.board.FigureColor;
import elmelio.ui.games.GameFlags;

/**
 * The online client's transport: messages go over Bluetooth while the main screen holds a
 * Bluetooth connection, otherwise under the messages child of the opponent's node of the current
 * match in the Realtime Database (Base64 text, as OnlineGameSession reads it). Incoming text is
 * "type character + payload" (GameMessage.typeChar) and is dispatched here. It hears the end of
 * each sign-in (AccountInfo.listener).
 */
public abstract class BluetoothMessenger extends OnlineGame implements Callback {
    /** This player and the current opponent (id and name); null while unknown. */
    public PlayerInfo player;
    public PlayerInfo opponentInfo;
    public PlayerInfo lastOpponent;
    /** The player offered by matchmaking, checked against the black list before the match. */
    public PlayerInfo candidate;
    /** The id this side plays under in the current match ("ID" when the player has none). */
    public String playerId;
    /** Keeps the opponent's avatar received so far when a rematch starts. */
    public boolean keepAvatar;
    /** The opponent's timer-off and rematch requests are asked about once each. */
    public boolean timerRequestShown;
    public boolean rematchRequestShown;
    /** The current match, null outside a match. */
    public OnlineGameSession session;
    public OnlineConnector connector;
    public GameTimer gameTimer;
    public Object listener;
    public boolean enabled;
    public boolean privateRoom;
    public boolean timerOff;
    public boolean waitingForOpponent;
    public boolean invitationSent;
    public boolean rematchRequested;
    public boolean drawProposed;
    public boolean surrendered;
    public boolean finished;
    /** True while this client plays an online or Bluetooth match. */
    public boolean online;
    public boolean started;
    public Bitmap avatar;

    @Override
    public boolean canAct() {
        return session != null || (activity != null && activity.isConnected());
    }

    @Override
    public void reset() {
        // Leaving for a local game drops a Bluetooth link as Disconnect does; it has no session.
        if (activity.isConnected()) {
            activity.btnDisconnect_Click(null);
        }
        startSession();
    }

    @Override
    public void cancel() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 10003);
    }

    /** The new-game dialog's Bluetooth button: asks to enable Bluetooth, or offers server or client. */
    @Override
    public void refreshBoard() {
        if (!activity.bluetoothAdapter.isEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 603);
        } else {
            activity.onActivityResult(603, Activity.RESULT_OK, null);
        }
    }

    @Override
    public void sendBytes(byte[] data) {
        if (activity != null && activity.isConnected()) {
            // Its length goes first, so the reader can part messages a stream joins or splits.
            activity.connection.write(ByteBuffer.allocate(4 + data.length).putInt(data.length).put(data).array());
        } else if (session != null && session.opponentPath != null) {
            FirebaseDatabase.getInstance().getReference(session.opponentPath).child(OnlineGameSession.MESSAGES)
                    .push()
                    .setValue(Base64.encodeToString(data, Base64.NO_WRAP));
        }
    }

    public final void sendMessage(GameMessage message) {
        sendBytes((GameMessage.typeChar(message.type) + (message.text == null ? "" : message.text)).getBytes());
    }

    /** Starts a match with this side's colour (the opponent got the other one). */
    public void startGame(FigureColor color) {
        started = true;
        online = true;
        GameFlags.isLocalNetworkGame = activity.isConnected();
        waitingForOpponent = false;
        store.clear();
        startLocalGame(color);
        clearPendingMoves();
        if (gameTimer != null && !timerOff) {
            gameTimer.start();
        }
        activity.onGameEnded();
    }

    /** Ends the match on this side; with notify an unfinished game counts as lost. */
    public void stop(boolean notify) {
        if (gameTimer != null) {
            gameTimer.stop();
        }
        if (started && notify && engine != null && engine.isGameRunning()) {
            finishGame(-2, false, false);
        }
        started = false;
        online = false;
        AdPreferences.specMode = AdPreferences.isOnlineGame = false;
        if (session != null) {
            session.release();
            session = null;
        }
    }

    /** Ends the match without scoring it, clears the board and refreshes the toolbar. */
    public void closeGame() {
        stop(false);
        if (engine != null) {
            clearBoard();
        }
        activity.onGameEnded();
    }

    /** A game of the match is on the board: started and not yet ended. */
    public final boolean isStarted() {
        return started && engine != null && engine.isGameRunning();
    }

    public final boolean isPlaying() {
        return online && started;
    }

    public void setOnline(boolean value) {
        online = value;
    }

    /**
     * Offers the sign-in choice (Play Games, Google, guest); loadState runs once signed in. The
     * callback's AutologinKey is put back: only the new-game dialog's Online button sets it.
     */
    public void signIn() {
        boolean autologin = controller.prefs.getBoolean("AutologinKey", false);
        new OnlineSignInCallback(this).call(null);
        controller.prefs.edit().putBoolean("AutologinKey", autologin).commit();
    }

    /** A sign-in ended: a signed-in player's online state is loaded and the online dialog shown. */
    @Override
    public void call(Object signedIn) {
        if (Boolean.TRUE.equals(signedIn)) {
            loadState();
        }
    }

    /** Looks for an opponent: a private room with this id, or any waiting player. */
    public void joinRoom(String roomId, boolean anyOpponent) {
        privateRoom = !anyOpponent;
        waitingForOpponent = true;
        ProgressHelper.show(activity);
        if (connector != null) {
            connector.connected = true;
        }
        ChallengeRegistry.start((GameAchievements) this, anyOpponent ? "" : roomId, (int) controller.getStats().ELO);
    }

    public void resetStats() {
        controller.getStats().reset();
        controller.persist();
        loadSnapshot(controller, true);
    }

    public void setAvatar(Bitmap bitmap) {
        avatar = bitmap;
    }

    /** Keeps the avatar as PNG text in the preferences under this player's name. */
    public void saveAvatar() {
        if (avatar == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
        String name = player != null ? player.name : "";
        controller.prefs.edit()
                .putString("AvatarKey", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP))
                .putBoolean("IsAvatarUploadKey" + name, true)
                .commit();
    }

    /** Dispatches one message from the opponent: a type character and its payload. */
    public void handleMessage(String message) {
        if (message == null || message.length() == 0) {
            return;
        }
        int type = GameMessage.typeOf(message.charAt(0));
        String text = message.substring(1);
        GameMessage msg = new GameMessage(type, text);
        switch (type) {
            case 2:
                store.record(opponentInfo != null ? opponentInfo.name : "?", text);
                break;
            case 3:
                handleMove(msg);
                break;
            case 4:
                startGame("WHITE".equals(text) ? FigureColor.BLACK : FigureColor.WHITE);
                break;
            case 7:
                finishGame(2, false, true);
                clearBoard();
                MessageDialog.showWithResources(activity, R.string.term_message_header_game_over,
                        R.string.term_message_opponent_surrendered, R.string.term_button_ok);
                break;
            case 8:
                showDrawOffer();
                break;
            case 9:
                finishGame(0, true, false);
                clearBoard();
                break;
            case 10:
                beginGame();
                break;
            case 12:
                if (gameTimer != null && !timerOff) {
                    gameTimer.start();
                }
                break;
            case 14:
                sendAbort();
                timerOff = true;
                if (gameTimer != null) {
                    gameTimer.stop();
                }
                break;
            case 15:
                timerOff = true;
                if (gameTimer != null) {
                    gameTimer.stop();
                }
                break;
            case 19:
                applyCensorship(msg);
                break;
            default:
                break;
        }
    }

    /** The main screen's poll (every 4 s): nothing to do between matches. */
    @Override
    public void poll() {
        if (session == null || !started) {
            return;
        }
        engine.boardView.invalidate();
    }

    /** Called after sign-in; the app's subclass logs the first sign-in. */
    public void logSignInIfNeeded() {
    }

    public void unlockAchievements() {
    }

    public void postLeaderboardScores() {
    }
}
