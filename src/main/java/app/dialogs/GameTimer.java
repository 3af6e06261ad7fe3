package app.dialogs;

import ads.AdTimer;
import ads.Callback;
import ads.Clock2;
import app.checkers.game.CheckersOnlineGame;
import elmelio.damasi.DamasiAppActivity;

/**
 * Round timer controller.
 * 
 */
public final class GameTimer {
	
	public Clock2 clock;
	public DamasiAppActivity activity;
	public CheckersOnlineGame game;
	public AdTimer roundTimer = null, warningTimer, tickTimer;
	public boolean running;
	public int roundLength, roundSeconds;
	
	/**
	 * The first call creates all three timers. Later calls only restart the existing ones. The
	 * clock restarts from zero either way.
	 */
	public final void start() {		
		
		DamasiAppActivity activity = this.activity;
    	running = true;
    	clock.reset(0L);
    	
		if(this.roundTimer == null) {
			warningTimer = new AdTimer(activity);
			warningTimer.repeating = true;
			warningTimer.listener = new Callback() {@Override public void onFire(Object from) {
				warningTimer.setRunning(false);
				game.handleTimeout(true);
			}};
		
			// On expiry, all timers stop first. A positive result from handleTimeout(false) is
			// then a delay after which warningTimer calls handleTimeout(true).
			roundTimer = AdTimer.start(activity, roundLength, new Callback() {@Override public void onFire(Object from) {
				stop();
				int result = game.handleTimeout(false);
				if(result > 0) {
					running = true;
					warningTimer.delay = result;
					warningTimer.setRunning(true);
				}
			}});
			
			tickTimer = new AdTimer(activity);
			tickTimer.period = 1000L;
			tickTimer.listener = new Callback() {
				@Override
				public void onFire(Object from) {	
					// Seconds shown are roundLength in seconds minus elapsed seconds mod 60. For
					// example, 30000 ms with 12.4 s elapsed shows 18. After a full minute the
					// count starts over.
					game.engine.setDisplaySeconds(roundLength / 1000 - (int)(clock.snapshot().elapsedMs / 1000L % 60L));
				}
			};
			if(!tickTimer.started)
				tickTimer.begin();
		} else {
			warningTimer.setRunning(false);
			roundTimer.setRunning(false);
			roundTimer.delay = roundLength;
			roundTimer.setRunning(true);
			// Switching off and on again restarts the one-second tick from now.
			tickTimer.setRunning(false);
			tickTimer.setRunning(true);
		}
    }
	
	/**
	 * The null checks allow a call before start. The clock is frozen at its current reading only
	 * once.
	 */
	public final void stop() {
		running = false;
		if(clock != null && !clock.frozen) {
			clock.value = clock.snapshot();
			clock.frozen = true;
		}
		if(roundTimer != null)
			roundTimer.setRunning(false);
		if(warningTimer != null)
			warningTimer.setRunning(false);
		if(tickTimer != null)
			tickTimer.setRunning(false);
	}
}
