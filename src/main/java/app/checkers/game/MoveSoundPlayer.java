/*
 * Chooses a sound by move type, by the captured piece and by the mover's colour, and plays it
 * through the screen's sound player.
 */
package app.checkers.game;

import ads.Callback;

import elmelio.games.checkers.CheckerMove;

import elmelio.damasi.R;

import elmelio.games.board.FigureMoveType;
import elmelio.games.board.FigureColor;

/**
 * The move-sound callback of a move animation (the screen and the move): the move's sound, and a
 * captured piece leaves the view.
 */
public final class MoveSoundPlayer implements Callback {
    public final Object context;
    public final Object request;

    public MoveSoundPlayer(GameScreen gameScreen, CheckerMove move) {
        this.context = gameScreen;
        this.request = move;
    }

    @Override
    public void call(Object request) {
        // The call argument is ignored; the move and the screen come from the constructor.
        CheckerMove move = (CheckerMove) this.request;
        GameScreen gameScreen = (GameScreen) this.context;
        try {
            if (move.Type == FigureMoveType.BeatMove) {
                // A captured queen and a captured plain piece get different sounds, both passed
                // 0.5f. Plain moves pass 2.0f and differ by the mover's colour.
                if (move.BeatChecker.IsQueen) {
                    gameScreen.soundPlayer.playSound(0.5f, gameScreen.soundPlayer.loadSound(R.raw.sound_slice));
                } else {
                    gameScreen.soundPlayer.playSound(0.5f, gameScreen.soundPlayer.loadSound(R.raw.sound_break));
                }
                gameScreen.boardView.removePiece(move.BeatPos.HorPos, move.BeatPos.VerPos, true);
            } else if (move.Color == FigureColor.WHITE) {
                gameScreen.soundPlayer.playSound(2.0f, gameScreen.soundPlayer.loadSound(R.raw.sound_wooden_figure));
            } else {
                gameScreen.soundPlayer.playSound(2.0f, gameScreen.soundPlayer.loadSound(R.raw.sound_wooden_figure_2));
            }
        } catch (Exception e) {
            // Failures are printed, so a sound or view error does not escape call.
            e.printStackTrace();
        }
    }
}
