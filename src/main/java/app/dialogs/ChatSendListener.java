package app.dialogs;

import android.content.Context;
import android.widget.Toast;

import ads.AdPreferences;
import ads.SendListener;
import app.bluetooth.BluetoothGame;
import app.checkers.game.GameAchievements;
import app.game.sync.RemoteGame;
import elmelio.damasi.DamasiAppActivity;
import elmelio.ui.games.GameFlags;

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
        if (GameFlags.bluetoothMode && game instanceof BluetoothGame) {
            BluetoothGame bg = (BluetoothGame) game;
            bg.sendMessage(new GameMessage(2, message));
            bg.store.record("", message);
            return;
        }

        // Outside Bluetooth mode, the game must be a RemoteGame. A black-listed opponent gets a
        // toast and nothing is recorded.
        PlayerInfo opponent = ((RemoteGame) game).opponent;
        if (opponent != null) {
            GameFlags flags = AdPreferences.dateHelper;
            String opponentName = opponent.name;
            if (flags.getChatBlackList().contains(opponentName)) {
                Toast.makeText(this.context, "The opponent is in Chat black list.", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Messages containing a censored word are kept locally but not sent
        int i = 0;
        // Checks all 19 censor words. The first match stops without sending; with no match, the
        // message is sent once.
        for (;;) {
            if (i < 19) {
                String censorWord = ChatMessage.censorWords[i];
                boolean isCensor = message.contains(censorWord);
                if (isCensor) {
                    break;
                }
                i++;
            }
            else {
                game.sendBytes((com.google.android.gms.internal.ads.r0_2.d(2) + message).getBytes());
                break;
            }
        }

        // Recorded with an empty sender, whether it was sent or censored.
        game.store.record("", message);
    }
}
