/*
 * Appends a rating change to the title of the dialog passed to call.
 */
package app.checkers.game;

import android.widget.TextView;

import ads.Callback;

import elmelio.damasi.R;
import android.app.Dialog;

public final class EloLabelUpdater implements Callback {

    public final float eloDelta;

    public EloLabelUpdater(float eloDelta) {
        this.eloDelta = eloDelta;
    }

    @Override
    public final void call(Object obj) {
        TextView textView = (TextView) ((Dialog) obj).findViewById(R.id.title);
        // Rounds toward zero to one decimal, so 12.37 shows as "+12.3ELO" and -4.56 as "-4.5ELO".
        textView.setText(textView.getText() + " " + (this.eloDelta > 0 ? " +" : " ") + (((int) (this.eloDelta * 10.0f)) / 10.0f) + "ELO");
    }
}
