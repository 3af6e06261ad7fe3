/*
 * Mutable state holder; AdTimerTask reads its activity and listener and posts it to the UI thread
 * in a TimerRunnable.
 */
package ads;

import util.CollectionUtils;

import java.util.Timer;

import elmelio.damasi.DamasiAppActivity;

public final class TimerState {
    public TimerState parent;
    public DamasiAppActivity activity;
    public Timer timer;
    public CollectionUtils listener;
    public long delay;
    public boolean running;
}
