package elmelio.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A point in time (the renamed family's ads.Clock is this class). Ticks are milliseconds since
 * 1970, as Date.getTime() gives them.
 */
public class DateTime {
	/** The moment this object stands for. */
	public final Date date;

	public DateTime(long ticks) {
		this.date = new Date(ticks);
	}

	public DateTime(Date date) {
		this.date = date;
	}

	public static DateTime Now() {
		return new DateTime(System.currentTimeMillis());
	}

	/** Same as Now. */
	public static DateTime now() {
		return Now();
	}

	/** Same as Now. */
	public static DateTime getInstance() {
		return Now();
	}

	/** Same as Now. */
	public static DateTime current() {
		return Now();
	}

	/** Midnight at the start of the current day, local time. */
	public static DateTime today() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return new DateTime(c.getTime());
	}

	public long getTicks() {
		return date.getTime();
	}

	/** True when this moment falls on the current local day. */
	public boolean isToday() {
		long start = today().getTicks();
		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(start);
		end.add(Calendar.DAY_OF_MONTH, 1);
		long t = getTicks();
		return t >= start && t < end.getTimeInMillis();
	}

	@Override
	public String toString() {
		return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(date);
	}
}
