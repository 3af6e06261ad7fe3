/*
 * Holds one online match's database node paths and the listener that turns the opponent's messages
 * into game actions. GameJoinHandler fills basePath, myPath, opponentPath and messageListener as
 * players join. GameMessageListener decodes each Base64 value under this player's messages node
 * and dispatches on its leading type character to gameController, which starts, moves, finishes or
 * closes the game, shows dialogs and toasts, and handles chat. Messages led by the Avatar byte are
 * instead collected as picture chunks in the controller's buffer. release deletes the match node
 * held by subscription and detaches the player, opened and message listeners.
 */
package app.game.sync;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import ads.CoreUtils;

import app.checkers.game.GameAchievements;
import app.dialogs.CancelRequestClick;
import app.dialogs.ChatFilter;
import app.dialogs.GameMessage;
import app.dialogs.OnlineGame;
import app.dialogs.OptionsDialog;
import app.dialogs.PlayerInfo;
import app.dialogs.StartGameClick;
import app.dialogs.StreamBuffer;
import app.loadgame.DialogHelper;
import elmelio.games.board.FigureColor;
import elmelio.games.board.PersonalOnlineInfo;
import app.ui2.MessageDialog;
import app.ui2.SoundPlayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import elmelio.damasi.DamasiAppActivity;
import elmelio.damasi.R;
import elmelio.ui.games.SavedGameInfo;

/**
 * Сессия онлайнового поединка: хранит пути к узлам базы данных и обрабатывает сообщения от соперника.
 *
 * @see #release()
 */
public final class OnlineGameSession {

    /** The child of a player's entry (pid, name) that holds the messages sent to the player. */
    public static final String MESSAGES = "messages";

    public String sessionKey;

    public int pendingCount;

    /**
     * Chooses which player's join triggers game setup and which side picks colours; see
     * GameJoinHandler.handlePlayerJoined.
     */
    public boolean turnFlag;

    /**
     * Подключение, в рамках которого ведётся поиск поединка.
     */
    public MatchMaker subscription;

    /**
     * Created and attached by GameJoinHandler.handlePlayerJoined for this player's own entry;
     * unsubscribed by release and by GameJoinHandler.leaveGame.
     */
    public GameMessageListener messageListener;

    /**
     * Контроллер игры, которому передаются полученные сообщения.
     */
    public GameAchievements gameController;

    /**
     * Путь к узлу текущего пользователя.
     */
    public String myPath;

    /**
     * Путь к узлу соперника.
     */
    public String opponentPath;

    /**
     * Базовый путь сессии, к которому добавляются ключи игроков.
     */
    public String basePath;

    /**
     * Удаляет узел поединка в базе данных {@link #subscription} и отключает слушатели сессии.
     */
    public final void release() {
        // Nothing is removed from the database unless a match path is set; matchPath is cleared
        // after deletion, so a repeated call skips this whole block.
        if (subscription != null && subscription.matchPath != null) {

            if (subscription.playerListener != null) {
                subscription.playerListener.unsubscribe();
            }

            MatchMaker.OpenedListener opened = subscription.openedListener;
            if (opened != null) {
                // openedRef is nulled after removal so the same listener is not detached twice.
                if (opened.openedRef != null) {
                    opened.openedRef.removeEventListener(opened);
                    opened.openedRef = null;
                }
            }

            // Writing null to a Realtime Database location deletes it together with all its
            // children.
            FirebaseDatabase.getInstance().getReference().child(subscription.matchPath).setValue(null);
            subscription.matchPath = null;
        }

        // Detached even when no match path was set.
        if (messageListener != null) {
            messageListener.unsubscribe();
        }
    }

    /**
     * Получает сообщения для игрока онлайнового поединка.
     *
     * @see #messageListener
     * @see #release()
     */
    public final class GameMessageListener extends MessageSubscriber {

        /**
         * Обрабатывает сообщение, полученное от соперника.
         *
         * @param snapshot Снимок данных со строкой сообщения в Base64.
         */
        @Override
        public final void onMessage(DataSnapshot snapshot) {

            // The stored value must be a String holding Base64 text; any other value type fails
            // this cast.
            String res = (String) snapshot.getValue();

            // Flag 0 is Base64.DEFAULT.
            byte[] bytes = Base64.decode(res, 0);

            String message = null;
            try {
                message = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            GameAchievements controller = gameController;
            byte[] mes = bytes;
            if (mes == null) {
                return;
            }

            // Messages of at least two bytes whose first byte is type char 16 (Avatar) are picture
            // chunks for this buffer; every other message, including a lone type byte, is parsed
            // as text.
            StreamBuffer stream = controller.buffer;

            // process message if it is not a photo
            if (mes.length < 2 || (byte) GameMessage.typeChar(16) != mes[0]) {

                GameMessage gameMessage = new GameMessage();
                // An empty message keeps this empty text and whatever type a new GameMessage
                // holds.
                gameMessage.text = "";

                /*
                 * Формат текстового сообщения игры:
                 * первый символ - тип сообщения, остальное - содержимое сообщения (необязательно).
                 */
                try {
                    message = new String(mes, "UTF-8");
                    if (message.length() > 0) {
                        // The first character is mapped back to a numeric type and the rest
                        // becomes the text: typeChar(4) followed by WHITE gives type 4 with text
                        // WHITE.
                        gameMessage.type = GameMessage.typeOf(message.charAt(0));
                        gameMessage.text = message.substring(1, message.length());
                    }
                } catch (UnsupportedEncodingException e) {
                    // Falls back to type 1, which the switch below names Undefined.
                    gameMessage.type = 1;
                }

                // process message
                if (gameMessage.type == 4) {
                    // StartType: ignored once a game is running; unless keepAvatar is set, partial
                    // avatar data in the buffer is dropped first.
                    if (!controller.isStarted()) {
                        if (!controller.keepAvatar) {
                            stream.reset();
                        }

                        // The sender announces its own colour, so WHITE makes this side BLACK and
                        // any other text makes it WHITE; the game starts, the state is sent, and a
                        // type 12 reply lets the sender start its timer.
                        FigureColor oppstartType = gameMessage.text.equals("WHITE") ? FigureColor.BLACK : FigureColor.WHITE;

                        controller.startGame(oppstartType);
                        controller.sendGameState();

                        controller.sendBytes((GameMessage.typeChar(12) + "").getBytes());

                        // Records the colour this side was given.
                        OnlineGame.lastColor = oppstartType;
                    }
                }
                else if (gameMessage.type == 12) {
                    // StartTimeout: each side sends one after starting its game, so each timer
                    // starts on the other side's notice.
                    controller.gameTimer.start();
                }
                else if (gameMessage.type == 3) {
                    // Move: applied only when the engine exists; otherwise one retry is posted
                    // 2000 ms later through a Handler on this thread, and if the engine is still
                    // missing then the move is dropped.
                    if (controller.engine != null) {
                        controller.handleMove(gameMessage);
                    }
                    else {
                        Toast.makeText(controller.activity, "Received move is not handled. We try to wait..", Toast.LENGTH_LONG).show();
                        final GameAchievements retryController = controller;
                        final GameMessage retryMessage = gameMessage;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (retryController.engine != null) {
                                    retryController.handleMove(retryMessage);
                                }
                            }
                        }, 2000L);
                    }
                }
                else if (gameMessage.type == 17) {
                    // Undo: the undo control is disabled and the request is not applied.
                    controller.controller.setEnableUndoMove(false);
                    Toast.makeText(controller.activity, "Received undo move is not handled", Toast.LENGTH_LONG).show();
                }
                else if (gameMessage.type == 13) {
                }
                else if (gameMessage.type == 7) {

                    // Surrender: the game is finished only if still running, then always closed
                    // before the game-over dialog appears.
                    if (controller.isStarted()) {
                        controller.finishGame(1, false, true);
                    }
                    controller.closeGame();

                    MessageDialog.showWithResources(controller.activity, R.string.term_message_header_game_over, R.string.term_message_opponent_surrendered, R.string.term_button_ok);
                }
                else if (gameMessage.type == 8) {
                    // ProposeDraw: the controller shows the offer.
                    controller.showDrawOffer();
                }
                else if (gameMessage.type == 9) {
                    if (controller.isStarted()) {
                        // AcceptDraw: same order as surrender, with different finishGame
                        // arguments.
                        controller.finishGame(0, true, false);
                    }
                    controller.closeGame();

                    MessageDialog.showWithResources(controller.activity, R.string.term_message_header_game_over, R.string.term_message_opponent_accepted_draw, R.string.term_button_ok);
                }
                else if (gameMessage.type == 14) {
                    // ProposeTurnOffTimer: once this flag is set, repeated requests open no
                    // further dialog here.
                    if (!controller.timerRequestShown) {
                        controller.timerRequestShown = true;

                        DialogHelper.showConfirm(controller.activity, R.string.term_notification_header, R.string.term_message_request_turn_off_timer, R.string.term_button_accept,
                                R.string.term_button_reject, new CancelRequestClick(controller), null);
                    }
                }
                else if (gameMessage.type == 15) {
                    // AcceptTurnOffTimer: the timer stops at once.
                    controller.gameTimer.stop();

                    MessageDialog.showWithResources(controller.activity, R.string.term_menu_turn_off_timer, R.string.term_message_opponent_accepted_proposal, R.string.term_button_ok);
                }
                else if (gameMessage.type == 10) {
                    // ProposeRematch: guarded by its own flag, like the timer request.
                    if (!controller.rematchRequestShown) {
                        controller.rematchRequestShown = true;
                        DialogHelper.showConfirm(controller.activity, R.string.term_newgame_header, R.string.term_message_opponent_rematch, R.string.term_button_accept,
                                R.string.term_button_reject,
                                new StartGameClick(controller), null);
                    }
                }
                else if (gameMessage.type == 11) {
                }
                else if (gameMessage.type == 6) {
                    // parse opponent's stats
                    controller.opponent = PersonalOnlineInfo.Parse(gameMessage.text);
                    // Stats: the parsed opponent name and ELO are copied into a fresh
                    // SavedGameInfo, replacing any previous one.
                    controller.savedGame = new SavedGameInfo();
                    controller.savedGame.PlayerName = controller.opponent.DisplayName;
                    controller.savedGame.PlayerELO = controller.opponent.ELO;

                    {
                        // The chat sound announces the arrival of the stats.
                        SoundPlayer sounds = controller.engine.soundPlayer;
                        sounds.play(sounds.loadSound(R.raw.sound_chat));
                    }

                    PersonalOnlineInfo stats = controller.opponent;
                    if (stats != null) {
                        // The options dialog shows the opponent's stats; the VIP button is made
                        // visible only for VIP players, the title is replaced, and the dialog is
                        // shown only while the activity is not finishing.
                        OptionsDialog opt = OptionsDialog.create(false, controller, controller.controller, stats, null, controller.opponentInfo);

                        ImageButton vipButton = (ImageButton) opt.findViewById(R.id.btnVip);
                        if (stats.VIP) {
                            vipButton.setVisibility(View.VISIBLE);
                        }

                        TextView vipText = (TextView) opt.findViewById(R.id.title);
                        vipText.setText(R.string.term_online_about_opponent);

                        Activity wind = controller.activity;

                        if (wind != null && !wind.isFinishing()) {
                            opt.show();
                        }
                    }
                }
                else if (gameMessage.type == 2) {
                    // Chat: needs a known opponent, whose name is checked against the blocked
                    // list; the IsChatEnabledKey preference defaults to true.
                    String chat = gameMessage.text;
                    PlayerInfo player = controller.opponentInfo;
                    if (player != null) {
                        String user = player.name;
                        boolean enabled = controller.controller.prefs.getBoolean("IsChatEnabledKey", true);
                        // chat is disabled for blocked players
                        if (enabled && !controller.controller.getBlockedPlayers().contains(user)) {
                            // chat not blank
                            if (!CoreUtils.isBlankString(chat)) {
                                // filter
                                for (int i = 0; i < 19; i++) {
                                    // Checks the first 19 entries; any one found as a substring
                                    // drops the message, and return ends onMessage without
                                    // recording or showing it.
                                    if (chat.contains(ChatFilter.bannedWords[i])) {
                                        return;
                                    }
                                }
                                // Kept messages are recorded, shown as name: text, and announced
                                // with the chat sound.
                                controller.store.record(user, chat);

                                Toast.makeText(controller.activity, user + ": " + chat, Toast.LENGTH_LONG).show();
                                SoundPlayer sounds = controller.engine.soundPlayer;
                                sounds.play(sounds.loadSound(R.raw.sound_chat));
                            }
                        }
                    }

                }
                else if (gameMessage.type == 19) {
                    // complaint received from an opponent
                    controller.applyCensorship(gameMessage);
                }
                else if (gameMessage.type == 18) {
                    // Rejected: only a short toast is shown.
                    Toast.makeText(controller.activity, "The game was rejected, try to looking for other player..", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Fallback for any type without a branch above, such as 5 (Version); the toast
                    // names the type, or shows null for an unknown code.
                    DamasiAppActivity activity = controller.activity;
                    StringBuilder builder = new StringBuilder("Received unhandled message. Please UPDATE the game!!! [");
                    String typeName;
                    switch (gameMessage.type) {
                        case 1:
                            typeName = "Undefined";
                            break;
                        case 2:
                            typeName = "Chat";
                            break;
                        case 3:
                            typeName = "Move";
                            break;
                        case 4:
                            typeName = "StartType";
                            break;
                        case 5:
                            typeName = "Version";
                            break;
                        case 6:
                            typeName = "Stats";
                            break;
                        case 7:
                            typeName = "Surrender";
                            break;
                        case 8:
                            typeName = "ProposeDraw";
                            break;
                        case 9:
                            typeName = "AcceptDraw";
                            break;
                        case 10:
                            typeName = "ProposeRematch";
                            break;
                        case 11:
                            typeName = "AcceptRematch";
                            break;
                        case 12:
                            typeName = "StartTimeout";
                            break;
                        case 13:
                            typeName = "Dice";
                            break;
                        case 14:
                            typeName = "ProposeTurnOffTimer";
                            break;
                        case 15:
                            typeName = "AcceptTurnOffTimer";
                            break;
                        case 16:
                            typeName = "Avatar";
                            break;
                        case 17:
                            typeName = "Undo";
                            break;
                        case 18:
                            typeName = "Rejected";
                            break;
                        case 19:
                            typeName = "Complaint";
                            break;
                        default:
                            typeName = "null";
                            break;
                    }
                    Toast.makeText(activity, builder.append(typeName).append("]").toString(), Toast.LENGTH_LONG).show();
                }
            }
            else if (!stream.closed) {
                // Часть аватара соперника: второй байт - номер части, 127 - последняя часть
                stream.text = stream.text + mes[1] + ";";

                // Bytes after the two header bytes are appended, while text logs each chunk
                // number, so chunks 0, 1 and 127 leave 0;1;127;.
                stream.stream.write(mes, 2, mes.length - 2);

                // Chunk 127 is the last one: everything collected so far is decoded as a single
                // bitmap.
                if (mes[1] == 127) {
                    try {
                        byte[] binaryStream = stream.stream.toByteArray();

                        stream.reader = BitmapFactory.decodeStream(new ByteArrayInputStream(binaryStream));

                        // Only a bitmap with positive size closes the stream: a fresh 10000-byte
                        // buffer replaces the old one, and later avatar chunks are ignored by the
                        // closed check above.
                        if (stream.reader != null && stream.reader.getHeight() > 0 && stream.reader.getWidth() > 0) {
                            stream.stream.flush();
                            stream.stream = new ByteArrayOutputStream(10000);
                            stream.closed = true;
                        }
                        else {
                            // A failed decode leaves the collected bytes in the stream and the
                            // stream open.
                            stream.reader = null;
                        }

                    } catch (Exception e) {
                        // Decoding errors are only printed.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
