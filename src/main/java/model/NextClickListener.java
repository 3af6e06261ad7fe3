/*
 * Click handler that forwards any click to the game activity's onClickNext, passing null instead
 * of the clicked view.
 */
package model;

import android.view.View;

public final class NextClickListener implements View.OnClickListener {

    public final PuzzleGame game;

    public NextClickListener(PuzzleGame game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        this.game.activity.onClickNext(null);
    }
}
