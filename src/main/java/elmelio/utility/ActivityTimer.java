package elmelio.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A repeating timer bound to an activity. Its listener runs on the main thread every period
 * until stopped, and not after the activity is finishing.
 */
public class ActivityTimer {
	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long delay = 0L;
	private long period = 1000L;
	private GeneralListener listener = null;
	private boolean running = false;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running)
				return;
			if (activity != null && activity.isFinishing()) {
				running = false;
				return;
			}
			if (listener != null)
				listener.OnEvent(ActivityTimer.this);
			if (running)
				handler.postDelayed(this, period);
		}
	};

	public ActivityTimer(Activity activity) {
		this.activity = activity;
	}

	public void setPeriod(long periodInMilliseconds) {
		this.period = periodInMilliseconds;
	}

	public void setDelay(long delayInMilliseconds) {
		this.delay = delayInMilliseconds;
	}

	/**
	 * Sets the listener; with start set the timer starts now, the first event one period later
	 * (plus the delay).
	 */
	public void setActionListener(GeneralListener listener, boolean start) {
		this.listener = listener;
		if (start)
			start();
	}

	public void start() {
		stop();
		running = true;
		handler.postDelayed(tick, delay + period);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Runs the listener once on the main thread after delay milliseconds. The context only has to
	 * be alive; an activity that is finishing by then gets no call.
	 */
	public static void StartOnce(final Context context, long delayInMilliseconds, final GeneralListener listener) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (context instanceof Activity && ((Activity) context).isFinishing())
					return;
				if (listener != null)
					listener.OnEvent(context);
			}
		}, delayInMilliseconds);
	}

	/**
	 * Sleeps the current thread; an interrupt ends the sleep early and keeps the interrupt flag.
	 */
	public static void SafeSleep(long milliseconds) {
		if (milliseconds <= 0)
			return;
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
