/*
 * Paces the computer player so each move takes at least MinMakeMoveTime milliseconds. SetBeginTime
 * marks when thinking starts, and AutoSleep then sleeps for the rest of that time.
 */
package elmelio.games.board;

import elmelio.utility.ActivityTimer;
import elmelio.utility.DateTime;
import elmelio.utility.TimeSpan;

public class PlayerBrain {
	public static int MinMakeMoveTime = 1000;
	protected DateTime beginMoveTime = null;

	public int Depth = 4;
	
	protected void SetBeginTime() {
		beginMoveTime = DateTime.Now();
	}
		
	protected void AutoSleep() {
		// With no recorded start, the full minimum is slept.
		if (beginMoveTime == null)
			ActivityTimer.SafeSleep(MinMakeMoveTime);
		else {
			DateTime now = DateTime.Now();
			TimeSpan span = new TimeSpan(now.getTicks() - beginMoveTime.getTicks());
			// For example, after 300 ms of thinking it sleeps the remaining 700 ms.
			if (span.getTotalMilliseconds() < MinMakeMoveTime) {
				ActivityTimer.SafeSleep(MinMakeMoveTime - (int)span.getTotalMilliseconds());
			}
		}
	}
}
