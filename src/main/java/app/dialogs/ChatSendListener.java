package app.dialogs;

import android.content.Context;
import android.widget.Toast;

import ads.AdPreferences;
import ads.SendListener;
import app.chat.ChatMessage;
import bluetooth.BluetoothMessenger;
import app.checkers.game.GameAchievements;
import elmelio.damasi.DamasiAppActivity;
import elmelio.ui.games.GameFlags;
import elmelio.ui.games.GameManager;

/**
 * Sends a chat message and always records it locally unless the opponent is black-listed.
 */
public final class ChatSendListener implements SendListener {
    public final OnlineGame game;
    public final Context context;

    public ChatSendListener(GameAchievements game, DamasiAppActivity activity) {
        this.game = game;
        this.context = activity;
    }

    @Override
    public final void onSend(String message) {
        OnlineGame game = this.game;
        // In Bluetooth mode, this sends a type-2 chat message directly and skips both the black
        // list and the censor checks.
        if (GameFlags.isLocalNetworkGame && game instanceof BluetoothMessenger) {
            BluetoothMessenger bg = (BluetoothMessenger) game;
            bg.sendMessage(new GameMessage(2, message));
            bg.store.record("", message);
            return;
        }

        // Outside Bluetooth mode, the game is the online client. A black-listed opponent gets a
        // toast and nothing is recorded.
        PlayerInfo opponent = ((BluetoothMessenger) game).opponentInfo;
        if (opponent != null) {
            GameManager settings = AdPreferences.current;
            String opponentName = opponent.name;
            if (settings.getChatBlackList().contains(opponentName)) {
                Toast.makeText(this.context, "The opponent is in Chat black list.", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Messages containing a censored word are kept locally but not sent
        int i = 0;
        // Checks every censor word. The first match stops without sending; with no match, the
        // message is sent once.
        for (;;) {
            if (i < ChatMessage.censorWords.length) {
                String censorWord = ChatMessage.censorWords[i];
                boolean isCensor = message.contains(censorWord);
                if (isCensor) {
                    break;
                }
                i++;
            }
            else {
                game.sendBytes((GameMessage.typeChar(2) + message).getBytes());
                break;
            }
        }

        // Recorded with an empty sender, whether it was sent or censored.
        game.store.record("", message);
    }
}
