package app.game.sync;

import android.widget.Toast;

import com.google.android.gms.internal.ads.r0_2;

import app.checkers.game.GameAchievements;
import app.dialogs.OnlineGame;
import app.dialogs.PlayerInfo;
import app.loadgame.ProgressHelper;
import app.model.PieceColor;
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

        MessageSubscriber messageSubscriber = session.messageListener;
        if (messageSubscriber != null) {
            messageSubscriber.unsubscribe();
        }
        session.basePath = null;
        session.myPath = null;
        session.opponentPath = null;

        GameAchievements controller = session.gameController;
        controller.opponent = null;

        if (controller.hasGame()) {
            controller.game = null;
            controller.avatarBuffer.reset();

            if (controller.gameState.isInProgress()) {
                MessageDialog.showWithText(controller.activity, controller.gameScreen.context.getString(R.string.term_notification_header),
                    controller.gameScreen.context.getString(R.string.term_message_left_game_you_win), controller.gameScreen.context.getString(R.string.term_button_ok));
            }

            else if (controller.gameState.isFinished()) {
                MessageDialog.showWithText(controller.activity, controller.gameScreen.context.getString(R.string.term_notification_header),
                    controller.gameScreen.context.getString(R.string.term_message_left_game), controller.gameScreen.context.getString(R.string.term_button_ok));
            }
        }

        if (controller.gameState.isInProgress()) {
            controller.endGame(2, false, true);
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

        if (uid.equals(challenge.pid)) {
            session.myPath = androidx.activity.b_2.e(new StringBuilder(), session.basePath, "/", key);
            ya.d_2 reference = ya.f_2.b().c().c(session.myPath).c("");

            session.messageListener = session.new GameMessageListener();

            session.messageListener.reference = reference;
            reference.a(new db.a_2(reference.a, session.messageListener, new ib.j_2(reference.b, reference.c)));
        }
        else {
            session.opponentPath = androidx.activity.b_2.e(new StringBuilder(), session.basePath, "/", key);
        }

        GameAchievements controller = session.gameController;

        OnlineGameSession sess = controller.session;
        boolean mine = uid.equals(controller.getMyPlayer().id);
        if (!mine) {
            controller.opponent = controller.lastOpponent = new PlayerInfo(uid, handle);
        }

        if (sess.turnFlag && !mine || !sess.turnFlag && mine) {
            if (controller.opponent == null) {
                Toast.makeText(controller.activity, "The opponent ID is not found or you use THE SAME user name in different devices. " +
                    "If the problem persist contact game Game publisher.", Toast.LENGTH_LONG).show();
            }

            ProgressHelper.hide();

            if (!controller.isGameStarted()) {

                PlayerInfo player1 = null;
                if (sess.turnFlag) {
                    player1 = controller.getMyPlayer();
                } else {
                    player1 = controller.opponent;
                }

                PlayerInfo myPlayer = controller.getMyPlayer();

                if (player1 != null && myPlayer != null) {

                    if (player1.id.equals(myPlayer.id)) {
                        PieceColor selectedColor = OnlineGame.chooseStartColor();

                        controller.beginSend();
                        String radio;
                        if (selectedColor == PieceColor.WHITE) {
                            radio = "WHITE";
                        } else {
                            radio = "BLACK";
                        }

                        controller.send((r0_2.d(4) + radio).getBytes());

                        controller.send((r0_2.d(12) + "").getBytes());

                        controller.endSend();

                        controller.startGame(selectedColor);
                    }
                }
                else {
                    controller.resetGame(false);
                }
            }
        }
    }
}
