/*
 * Turns the base activity's Bluetooth hooks into game actions on the inherited online object. When
 * a link comes up it picks a random colour, sends it to the peer as message type 4 with the text
 * WHITE or BLACK, and starts its own game with that colour. Incoming bytes are decoded as UTF-8
 * and passed to online.handleMessage. A lost link or the disconnect button closes the game.
 */
package bluetooth;

import android.view.View;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

import app.dialogs.GameMessage;
import app.dialogs.OnlineGame;
import app.game.sync.GameJoinHandler;
import app.game.sync.MatchMaker;
import app.loadgame.OnlineSession;
import app.checkers.game.GameAchievements;
import elmelio.games.board.FigureColor;
import elmelio.ui.games.GameFlags;

import ads.AdPreferences;
import ads.TimerState;

/**
 * Connects Bluetooth events to the online game controller online.
 */
public class BluetoothGameActivity extends BluetoothPermissionActivity {
    @Override
    public final void onConnected() {
        GameAchievements online = this.online;
        FigureColor pickRandomColor = OnlineGame.pickRandomColor();
        // Only WHITE maps to "WHITE", and any other value sends "BLACK".
        String str = pickRandomColor == FigureColor.WHITE ? "WHITE" : "BLACK";
        GameMessage message = new GameMessage(4, str);
        online.sendMessage(message);
        online.startGame(pickRandomColor);
    }

    @Override
    public final void onConnectionLost() {
        closeGame();
    }

    @Override
    public final void onDataReceived(int len, byte[] buffer) {
        try {
            // Only the first len bytes are decoded, so anything in the buffer past len is ignored.
            // Java guarantees UTF-8 support, so the catch is not expected to run.
            String msg = new String(buffer, 0, len, "UTF-8");
            online.handleMessage(msg);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shuts down the online game, its match-maker session and its poll timer before
     * super.onDestroy closes the Bluetooth sockets.
     */
    @Override
    public void onDestroy() {
        GameAchievements online = this.online;
        if (online != null) {
            online.stop(true);
            MatchMaker matchMaker = online.connector.matchMaker;
            if (matchMaker != null) {
                GameJoinHandler session = matchMaker.session;
                // The closeTask check means repeated destroys queue at most one CloseTask. The
                // field is assigned before execute, so the check holds even while the task waits
                // in the executor.
                if (session != null && matchMaker.closeTask == null) {
                    MatchMaker.CloseTask closeTask = matchMaker.closeTask = matchMaker.new CloseTask(session);
                    matchMaker.executor.execute(closeTask);
                }
            }
            OnlineSession.hideProgress();
            TimerState timerState = online.pollTimer;
            if (timerState != null) {
                boolean running = timerState.running;
                // Clearing running before cancelling keeps a second pass from cancelling again.
                // pollTimer is nulled even when the timer was not running.
                if (running) {
                    timerState.running = false;
                    Timer timer = timerState.timer;
                    if (timer != null) {
                        timer.cancel();
                        timerState.timer.purge();
                        timerState.timer = null;
                    }
                }
                online.pollTimer = null;
            }
        }
        super.onDestroy();
    }

    public final void updateViewVisibility(int viewId) {
        View viewById = findViewById(viewId);
        // The view shows when connected with ads enabled, or in spec mode once the game has
        // started.
        if (isConnected() && AdPreferences.current.isEnabled()) {
            viewById.setVisibility(View.VISIBLE);
            return;
        }
        if (AdPreferences.specMode && AdPreferences.current.isEnabled() && online.isStarted()) {
            viewById.setVisibility(View.VISIBLE);
            return;
        }
        viewById.setVisibility(View.GONE);
    }

    public void btnDisconnect_Click(View view) {
        // Closes the sockets before closing the game, so the peer's link goes down together with
        // the local game.
        stopAllConnections();
        closeGame();
    }

    /** Ends the online or Bluetooth match on this screen and refreshes the toolbar. */
    public void closeGame() {
        // The flag is cleared even when online is null.
        GameFlags.isLocalNetworkGame = false;
        if (online != null) {
            online.closeGame();
        }
    }
}
