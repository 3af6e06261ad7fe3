package app.util;

import android.view.View;
import android.widget.ScrollView;

/**
 * A small job posted to a view. Kind 2 scrolls a ScrollView to its end (the chat history shows
 * its newest line).
 */
public final class ViewTask implements Runnable {
    public final View view;
    public final int kind;

    public ViewTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2 && view instanceof ScrollView) {
            ((ScrollView) view).fullScroll(View.FOCUS_DOWN);
        }
    }
}
