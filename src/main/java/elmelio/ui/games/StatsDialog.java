package elmelio.ui.games;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TableRow;
import android.widget.TextView;

import app.ui2.MessageDialog;

/**
 * The level statistics dialog (BaseGameActivity.btnStats_Click): a table of wins, draws and
 * losses per level. The cell helpers style the header and data cells alike.
 */
public class StatsDialog extends MessageDialog {

    public StatsDialog(Context context, int layout, int background) {
        super(context, layout, background);
    }

    /** A bold light header cell with the given string resource. */
    public static void addHeaderCell(Context context, TableRow row, int textId) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.LEFT);
        view.setText(textId);
        view.setTypeface(null, Typeface.BOLD);
        view.setTextColor(0xffffedb5);
        view.setPadding(2, 2, 2, 2);
        view.setTextSize(12);
        row.addView(view);
    }

    /** A plain dark data cell. */
    public static void addCell(Context context, TableRow row, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.LEFT);
        view.setText(text);
        view.setTextColor(0xff481313);
        view.setPadding(2, 2, 2, 2);
        view.setTextSize(12);
        row.addView(view);
    }
}
