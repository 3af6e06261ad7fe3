package game;

import android.content.Context;

import app.ui2.MessageDialog;

/**
 * The rules dialog of the main screen's menu: a MessageDialog over the given layout and
 * background.
 */
public final class RulesDialog extends MessageDialog {
    public RulesDialog(Context context, int layout, int background) {
        super(context, layout, background);
    }
}
