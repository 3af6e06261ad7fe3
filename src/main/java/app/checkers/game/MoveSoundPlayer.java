package app.checkers.game;

import android.os.Parcel;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.games.internal.v2.appshortcuts.zzi;
import com.google.android.gms.games.internal.v2.appshortcuts.zzr;
import com.google.android.gms.internal.games_v2.zza;
import com.google.android.gms.internal.games_v2.zzc;
import com.google.android.gms.tasks.TaskCompletionSource;

import ads.Callback;

import checkers.engine.Move;

import elmelio.damasi.R;

import model.MoveType;
import model.PieceColor;

import s8.a0_2;
import s8.u_2;
import s8.w_2;
import s8.z_2;

/**
 * Has two roles, chosen by constructor: a move-sound callback (screen and move) and a remote call
 * (request and context). Each method works only with the matching constructor.
 */
public final class MoveSoundPlayer implements Callback, RemoteCall {
    public final Object context;
    public final Object request;

    public MoveSoundPlayer(w_2 client, zzr request, zzi context) {
        this.request = request;
        this.context = context;
    }

    public MoveSoundPlayer(GameScreen gameScreen, Move move) {
        this.context = gameScreen;
        this.request = move;
    }

    @Override
    public void call(Object request) {
        Move move = (Move) this.request;
        GameScreen gameScreen = (GameScreen) this.context;
        try {
            // Captures play a sound that depends on whether the moving piece is a king, at rate
            // 0.5. Plain moves play a sound chosen by color, at rate 2.0.
            if (move.type == MoveType.BeatMove) {
                if (move.piece.isKing) {
                    gameScreen.soundPlayer.playSound(0.5f, gameScreen.soundPlayer.loadSound(R.raw.sound_slice));
                } else {
                    gameScreen.soundPlayer.playSound(0.5f, gameScreen.soundPlayer.loadSound(R.raw.sound_break));
                }
                // The captured piece leaves the view only for capture moves.
                gameScreen.boardView.removePiece(move.capturedPosition.x, move.capturedPosition.y, true);
            } else if (move.color == PieceColor.WHITE) {
                gameScreen.soundPlayer.playSound(2.0f, gameScreen.soundPlayer.loadSound(R.raw.sound_wooden_figure));
            } else {
                gameScreen.soundPlayer.playSound(2.0f, gameScreen.soundPlayer.loadSound(R.raw.sound_wooden_figure_2));
            }
        } catch (Exception e) {
            // Sound or view errors are logged and never reach the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void accept(Object client, Object taskCompletionSource) {
        TaskCompletionSource source = (TaskCompletionSource) taskCompletionSource;
        zza service = (a0_2) ((z_2) client).getService();
        u_2 resultCallback = new u_2(source);
        zzr shortcutRequest = (zzr) this.request;
        zzi shortcutContext = (zzi) this.context;
        // The parcel is written as callback, request, context. This order must match the order the
        // receiving service reads them.
        Parcel parcel = service.zza();
        zzc.zzd(parcel, resultCallback);
        zzc.zzc(parcel, shortcutRequest);
        zzc.zzc(parcel, shortcutContext);
        service.zzc(4, parcel);
    }
}
