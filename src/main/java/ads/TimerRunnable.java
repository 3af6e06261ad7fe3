package ads;

/**
 * Posted to the UI thread by AdTimerTask: runs the poll action held by the timer state.
 */
public final class TimerRunnable implements Runnable {
    public final int kind;
    public final TimerState state;

    public TimerRunnable(TimerState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void run() {
        // Only runs while the state still holds an action and is running.
        if (state.listener != null && state.running) {
            state.listener.run();
        }
    }
}
