package ads;

import elmelio.utility.TimeSpan;

/**
 * A stopwatch: started when made (or by restart), elapsed() gives the time since.
 */
public class Clock2 {
	private long start;

	public Clock2() {
		restart();
	}

	public void restart() {
		start = System.currentTimeMillis();
	}

	/** Starts again as if elapsedMillis had already passed. */
	public void start(long elapsedMillis) {
		start = System.currentTimeMillis() - elapsedMillis;
	}

	public TimeSpan elapsed() {
		return new TimeSpan(System.currentTimeMillis() - start);
	}
}
