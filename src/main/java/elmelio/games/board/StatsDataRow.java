package elmelio.games.board;

import elmelio.utility.TimeSpan;

/**
 * Results at one difficulty level: wins, draws, losses and the time spent on the wins.
 */
public class StatsDataRow {
	public enum GameResult { Win, Draw, Lost }

	public int Wins = 0;
	public int Draws = 0;
	public int Losts = 0;
	/**
	 * Total milliseconds of the won games.
	 */
	public long WinTime = 0;

	public void AppendRow(GameResult result, TimeSpan time) {
		switch (result) {
		case Win:
			Wins++;
			if (time != null)
				WinTime += time.millis;
			break;
		case Draw:
			Draws++;
			break;
		case Lost:
			Losts++;
			break;
		}
	}

	public int getGamesCount() {
		return Wins + Draws + Losts;
	}

	/**
	 * Read as "wins,draws,losses,winTime"; missing or bad fields stay 0.
	 */
	public static StatsDataRow Parse(String data) {
		StatsDataRow row = new StatsDataRow();
		if (data == null)
			return row;

		String[] parts = data.split(",");
		try {
			if (parts.length > 0 && parts[0].length() > 0) row.Wins = Integer.parseInt(parts[0]);
			if (parts.length > 1) row.Draws = Integer.parseInt(parts[1]);
			if (parts.length > 2) row.Losts = Integer.parseInt(parts[2]);
			if (parts.length > 3) row.WinTime = Long.parseLong(parts[3]);
		} catch (NumberFormatException e) {
			return new StatsDataRow();
		}
		return row;
	}

	@Override
	public String toString() {
		return Wins + "," + Draws + "," + Losts + "," + WinTime;
	}
}
