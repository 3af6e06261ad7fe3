package app.dialogs;

import ads.AdTimer;
import ads.Callback;
import ads.Clock2;
import elmelio.damasi.DamasiAppActivity;

/**
 * Round timer controller.
 * 
 */
public final class GameTimer {
	
	/** Time since the round started; elapsedAtStop keeps it once the timer stops. */
	public Clock2 stopwatch;
	public long elapsedAtStop = -1;
	public DamasiAppActivity activity;
	public OnlineGame game;
	/** task ends the round, handler re-checks a timeout later, listener ticks every second. */
	public AdTimer task = null, handler, listener;
	public boolean running;
	/** Round length in ms; moveTimeout is kept for the move limit. */
	public int turnTimeout, moveTimeout;
	
	/**
	 * The first call creates all three timers. Later calls only restart the existing ones. The
	 * clock restarts from zero either way.
	 */
	public final void start() {		
		
		DamasiAppActivity activity = this.activity;
    	running = true;
    	stopwatch.start(0L);
    	elapsedAtStop = -1;
    	
		if(this.task == null) {
			handler = new AdTimer(activity);
			handler.singleShot = true;
			handler.listener = new Callback() {@Override public void call(Object from) {
				handler.setRunning(false);
				game.handleTimeout(true);
			}};
		
			// On expiry, all timers stop first. A positive result from handleTimeout(false) is
			// then a delay after which handler calls handleTimeout(true).
			task = AdTimer.start(activity, turnTimeout, new Callback() {@Override public void call(Object from) {
				stop();
				int result = game.handleTimeout(false);
				if(result > 0) {
					running = true;
					handler.delay = result;
					handler.setRunning(true);
				}
			}});
			
			listener = new AdTimer(activity);
			listener.period = 1000L;
			listener.listener = new Callback() {
				@Override
				public void call(Object from) {	
					// Seconds shown are turnTimeout in seconds minus elapsed seconds mod 60. For
					// example, 30000 ms with 12.4 s elapsed shows 18. After a full minute the
					// count starts over.
					if (game.engine.timeoutView != null)
						game.engine.timeoutView.setText("" + (turnTimeout / 1000 - (int)(stopwatch.elapsed().millis / 1000L % 60L)));
				}
			};
			if(!listener.running)
				listener.schedule();
		} else {
			handler.setRunning(false);
			task.setRunning(false);
			task.delay = turnTimeout;
			task.setRunning(true);
			// Switching off and on again restarts the one-second tick from now.
			listener.setRunning(false);
			listener.setRunning(true);
		}
    }
	
	/**
	 * The null checks allow a call before start. The clock is frozen at its current reading only
	 * once.
	 */
	public final void stop() {
		running = false;
		if(stopwatch != null && elapsedAtStop < 0) {
			elapsedAtStop = stopwatch.elapsed().millis;
		}
		if(task != null)
			task.setRunning(false);
		if(handler != null)
			handler.setRunning(false);
		if(listener != null)
			listener.setRunning(false);
	}
}
