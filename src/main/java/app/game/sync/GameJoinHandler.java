/*
 * Reacts to players entering and leaving an online match, sharing node paths and the message
 * listener with OnlineGameSession. handlePlayerJoined builds myPath and subscribes to its messages
 * child for this device's own entry, or sets opponentPath and opponentInfo for the other entry.
 * Once the join chosen by session.turnFlag arrives, the side that is player1 picks a colour, sends
 * the start messages and starts the game. leaveGame undoes this: it detaches the listener, clears
 * the paths and opponentInfo, then finishes and closes the game.
 */
package app.game.sync;

import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.checkers.game.GameAchievements;
import app.dialogs.GameMessage;
import app.dialogs.OnlineGame;
import app.dialogs.PlayerInfo;
import app.loadgame.ProgressHelper;
import elmelio.games.board.FigureColor;
import app.ui2.MessageDialog;

import elmelio.damasi.R;
import elmelio.games.services.firebase.Challenge;

/**
 * Обрабатывает вход игроков в онлайновый поединок и выход из него.
 */
public final class GameJoinHandler {

    /**
     * Сессия с текущим поединком.
     */
    public final OnlineGameSession session;

    /**
     * Вызов на поединок.
     */
    public final Challenge challenge;

    /**
     * @param session   Сессия поединка.
     * @param challenge Вызов на поединок.
     */
    public GameJoinHandler(OnlineGameSession session, Challenge challenge) {
        this.session = session;
        this.challenge = challenge;
    }

    /**
     * Обрабатывает уход игрока из сессии онлайнового поединка: отписывается от сообщений, сбрасывает пути
     * и завершает игру.
     */
    public final void leaveGame() {
        OnlineGameSession session = this.session;

        // Null when this player's own join was never handled, since only handlePlayerJoined
        // creates the listener.
        MessageSubscriber messageSubscriber = session.messageListener;
        if (messageSubscriber != null) {
            messageSubscriber.unsubscribe();
        }
        session.basePath = null;
        session.myPath = null;
        session.opponentPath = null;

        GameAchievements controller = session.gameController;
        controller.opponentInfo = null;

        // Buffered avatar data is reset and a notice shown only while a game runs; finishGame
        // below also needs a running game, but closeGame always runs.
        if (controller.isStarted()) {
            if (controller.buffer != null) {
                controller.buffer.reset();
            }

            if (controller.isStarted()) {
                MessageDialog.showWithText(controller.activity, controller.activity.getString(R.string.term_notification_header),
                    controller.activity.getString(R.string.term_message_left_game_you_win), controller.activity.getString(R.string.term_button_ok));
            }

            else if (controller.finished) {
                MessageDialog.showWithText(controller.activity, controller.activity.getString(R.string.term_notification_header),
                    controller.activity.getString(R.string.term_message_left_game), controller.activity.getString(R.string.term_button_ok));
            }
        }

        if (controller.isStarted()) {
            controller.finishGame(2, false, true);
        }
        controller.closeGame();
    }

    /////////////////////////////////////////////////////////////////////

    /**
     * Обрабатывает появление игрока в сессии онлайнового поединка.
     *
     * @param uid    Идентификатор игрока, не может быть null.
     * @param handle Имя игрока.
     * @param key    Ключ узла игрока в базе данных.
     */
    public final void handlePlayerJoined(String uid, String handle, String key) {

        // Matching challenge.pid marks this device's own entry: with basePath "m" and key "k",
        // myPath becomes "m/k" and the listener watches "m/k/messages".
        if (uid.equals(challenge.pid)) {
            session.myPath = session.basePath + "/" + key;
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child(session.myPath)
                .child(OnlineGameSession.MESSAGES);

            session.messageListener = session.new GameMessageListener();

            session.messageListener.reference = reference;
            reference.addChildEventListener(session.messageListener);
        }
        else {
            session.opponentPath = session.basePath + "/" + key;
        }

        GameAchievements controller = session.gameController;

        OnlineGameSession sess = controller.session;
        // Compared with controller.player.id rather than challenge.pid; any other uid is taken as
        // the opponent and stored as both opponentInfo and lastOpponent.
        boolean mine = uid.equals(controller.player.id);
        if (!mine) {
            controller.opponentInfo = controller.lastOpponent = new PlayerInfo(uid, handle);
        }

        // Same as turnFlag != mine: with turnFlag set, setup runs when the opponent joins; without
        // it, setup runs when this player's own entry appears.
        if (sess.turnFlag && !mine || !sess.turnFlag && mine) {
            // No opponent join has been recorded yet, so a warning is shown; setup still continues
            // and may close the game below.
            if (controller.opponentInfo == null) {
                Toast.makeText(controller.activity, "The opponent ID is not found or you use THE SAME user name in different devices. " +
                    "If the problem persist contact game Game publisher.", Toast.LENGTH_LONG).show();
            }

            ProgressHelper.hide();

            if (!controller.isStarted()) {

                // player1 is this player when turnFlag is set and the opponent otherwise; only
                // when its id equals this player's id does this device choose colours, so the
                // other side waits for the StartType message.
                PlayerInfo player1 = null;
                if (sess.turnFlag) {
                    player1 = controller.player;
                } else {
                    player1 = controller.opponentInfo;
                }

                PlayerInfo myPlayer = controller.player;

                if (player1 != null && myPlayer != null) {

                    if (player1.id.equals(myPlayer.id)) {
                        // The colour goes out after type char 4 as WHITE or BLACK, followed by a
                        // type 12 message; the receiver takes the opposite colour and starts its
                        // timer on the 12, while this side starts its own game and sends the
                        // state.
                        FigureColor selectedColor = OnlineGame.pickRandomColor();

                        String radio;
                        if (selectedColor == FigureColor.WHITE) {
                            radio = "WHITE";
                        } else {
                            radio = "BLACK";
                        }

                        controller.sendBytes((GameMessage.typeChar(4) + radio).getBytes());

                        controller.sendBytes((GameMessage.typeChar(12) + "").getBytes());

                        controller.startGame(selectedColor);
                        controller.sendGameState();
                    }
                }
                else {
                    // A player is missing, so the match cannot be set up and is closed.
                    controller.closeGame();
                }
            }
        }
    }
}
