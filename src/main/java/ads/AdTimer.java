/*
 * Runs a listener callback on an activity's UI thread after a delay, either once or every period
 * milliseconds, using a java.util.Timer. schedule creates the Timer, and its TimerTask posts a
 * CallbackRunnable that calls the listener with self; a single-shot task then cancels its own
 * Timer. running guards against double scheduling, and setRunning cancels or restarts the timer.
 */
package ads;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

public final class AdTimer {
    public final Activity activity;
    /**
     * Always this; CallbackRunnable passes it to the listener.
     */
    public final AdTimer self;
    public Timer timer;
    public long delay;
    public long period;
    public Callback listener;
    /**
     * True schedules one run after delay and then stops the timer; false repeats every period ms.
     */
    public boolean singleShot;
    public boolean running;

    public AdTimer(Activity activity) {
        this.activity = activity;
        delay = 0L;
        period = 1000L;
        listener = null;
        singleShot = false;
        self = this;
    }

    /**
     * Builds a single-shot timer; running is false on a new instance, so schedule always runs
     * here.
     */
    public static AdTimer start(Activity activity, long delay, Callback listener) {
        AdTimer timer = new AdTimer(activity);
        timer.delay = delay;
        timer.singleShot = true;
        timer.listener = listener;
        if (timer.running) {
            return timer;
        }
        timer.schedule();
        return timer;
    }

    public final void schedule() {
        // A second call while running returns here; running becomes false again after
        // setRunning(false) or a finished single shot.
        if (running) {
            return;
        }
        running = true;
        Timer timer = new Timer();
        this.timer = timer;
        if (singleShot) {
            timer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    AdTimer outer = AdTimer.this;
                    Activity activity = outer.activity;
                    // With no activity or listener nothing is posted, but a single-shot timer
                    // still stops below.
                    if (activity != null && outer.listener != null) {
                        activity.runOnUiThread(new CallbackRunnable(outer, 0));
                    }
                    // Cancelling from inside the running task lets this run finish and prevents
                    // further runs; clearing timer stops setRunning from cancelling it again.
                    if (outer.singleShot && outer.running) {
                        outer.running = false;
                        Timer current = outer.timer;
                        if (current != null) {
                            current.cancel();
                            current.purge();
                            outer.timer = null;
                        }
                    }
                }
            }, delay);
            return;
        }
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                AdTimer outer = AdTimer.this;
                Activity activity = outer.activity;
                if (activity != null && outer.listener != null) {
                    activity.runOnUiThread(new CallbackRunnable(outer, 0));
                }
                // Reached only if singleShot was set after scheduling; otherwise this task fires
                // until setRunning(false).
                if (outer.singleShot && outer.running) {
                    outer.running = false;
                    Timer current = outer.timer;
                    if (current != null) {
                        current.cancel();
                        current.purge();
                        outer.timer = null;
                    }
                }
            }
        }, delay, period);
    }

    public final void setRunning(boolean value) {
        // Stopping drops the Timer before any restart, so a false-to-true change calls schedule
        // with the current delay, period and singleShot, while true on a running timer does
        // nothing.
        boolean wasRunning = running;
        if (wasRunning != value) {
            if (wasRunning) {
                running = false;
                Timer current = this.timer;
                if (current != null) {
                    current.cancel();
                    current.purge();
                    this.timer = null;
                }
            }
            if (value) {
                schedule();
            }
        }
    }
}
