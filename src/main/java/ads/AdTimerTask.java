/*
 * TimerTask that, on each run, posts a TimerRunnable for its TimerState to that state's activity
 * UI thread when the state has a listener; it never cancels itself.
 */
package ads;

import android.app.Activity;

import java.util.TimerTask;

public final class AdTimerTask extends TimerTask {
    public final TimerState owner;

    public AdTimerTask(TimerState state) {
        super();
        owner = state;
    }

    @Override
    public final void run() {
        TimerState state = this.owner;
        Activity activity = state.activity;
        if (state.listener != null) {
            activity.runOnUiThread(new TimerRunnable(state, 0));
        }
    }
}
