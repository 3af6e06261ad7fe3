package bluetooth;

import android.view.View;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

import app.dialogs.GameMessage;
import app.dialogs.OnlineGame;
import app.game.sync.MatchMaker;
import app.loadgame.OnlineSession;
import app.model.PieceColor;
import app.online.OnlineGameController;

import ads.AdPreferences;
import ads.TimerState;

/**
 * Connects Bluetooth events to the online game controller game2.
 */
public class BluetoothGameActivity extends BluetoothPermissionActivity {
    @Override
    public final void onConnected() {
        OnlineGameController game2 = this.game2;
        PieceColor pickRandomColor = OnlineGame.pickRandomColor();
        String str = pickRandomColor == PieceColor.WHITE ? "WHITE" : "BLACK";
        GameMessage message = new GameMessage(4, str);
        game2.sendMessage(message);
        game2.startGame(pickRandomColor);
    }

    @Override
    public final void onConnectionLost() {
        closeGame();
    }

    @Override
    public final void onDataReceived(int len, byte[] buffer) {
        try {
            // Decodes only the first len bytes, as UTF-8.
            String msg = new String(buffer, 0, len, "UTF-8");
            game2.handleMessage(msg);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the game, schedules at most one close of a matchmaking session, and cancels any
        // running timer, all before super stops the connections.
        OnlineGameController game2 = this.game2;
        if (game2 != null) {
            game2.stop(true);
            MatchMaker matchMaker = game2.sync.matchMaker;
            if (matchMaker != null) {
                MatchMaker.Session session = matchMaker.session;
                if (session != null && matchMaker.closeTask == null) {
                    MatchMaker.CloseTask closeTask = matchMaker.closeTask = matchMaker.new CloseTask(session);
                    matchMaker.executor.execute(closeTask);
                }
            }
            OnlineSession.hideProgress();
            TimerState timerState = game2.timerState;
            if (timerState != null) {
                boolean running = timerState.running;
                if (running) {
                    timerState.running = false;
                    Timer timer = timerState.timer;
                    if (timer != null) {
                        timer.cancel();
                        timerState.timer.purge();
                        timerState.timer = null;
                    }
                }
                game2.timerState = null;
            }
        }
        super.onDestroy();
    }

    public final void updateViewVisibility(int viewId) {
        View viewById = findViewById(viewId);
        // 0 is VISIBLE and 8 is GONE; the view shows when connected with ads enabled, or in spec
        // mode once the game has started.
        if (isConnected() && AdProvider.isEnabled()) {
            viewById.setVisibility(0);
            return;
        }
        if (AdPreferences.specMode && AdProvider.isEnabled() && game2.isStarted()) {
            viewById.setVisibility(0);
            return;
        }
        viewById.setVisibility(8);
    }

    public void btnDisconnect_Click(View view) {
        // Connections are stopped before closeGame runs.
        stopAllConnections();
        closeGame();
    }
}
