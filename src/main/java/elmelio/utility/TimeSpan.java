package elmelio.utility;

/**
 * A length of time in milliseconds (the renamed family's ads.TimeSpan is this class).
 */
public class TimeSpan {
	public long millis;
	/** The same length, under the readable engine's name (ticks are milliseconds). */
	public long Ticks;

	public TimeSpan(long millis) {
		this.millis = millis;
		this.Ticks = millis;
	}

	/** The length in ticks, which are milliseconds. */
	public long getTicks() {
		return millis;
	}

	public double getTotalMilliseconds() {
		return millis;
	}

	public double getTotalSeconds() {
		return millis / 1000.0;
	}

	@Override
	public String toString() {
		long s = millis / 1000L;
		return String.format(java.util.Locale.US, "%d:%02d:%02d", s / 3600L, (s / 60L) % 60L, s % 60L);
	}
}
