package announce;

import android.view.View;
import android.widget.Toast;

/**
 * Posted to a view: shows its text as a toast from the view's thread. The kind picks the length:
 * 1 long, any other short.
 */
public final class DelayedAnnouncement implements Runnable {
    public final int kind;
    public final View view;
    public final String text;

    public DelayedAnnouncement(int kind, View view, String text) {
        this.kind = kind;
        this.view = view;
        this.text = text;
    }

    @Override
    public final void run() {
        Toast.makeText(view.getContext(), text, kind == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
