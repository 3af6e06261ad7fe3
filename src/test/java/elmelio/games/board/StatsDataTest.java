/*
 * Round-trips win, loss and draw results for each level through the StatsData text, and checks how
 * Parse treats level rows that are missing or damaged.
 */
package elmelio.games.board;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import elmelio.utility.TimeSpan;

/**
 * The per-level results that the settings store as text.
 */
public class StatsDataTest {
	@Test
	public void resultsPerLevelAreSavedAndParsedBack() {
		// An empty text with three levels gives three empty rows, which GetRow here numbers from
		// 1.
		StatsData stats = StatsData.Parse("", 3);
		stats.GetRow(1).AppendRow(StatsDataRow.GameResult.Win, new TimeSpan(65000));
		stats.GetRow(1).AppendRow(StatsDataRow.GameResult.Lost, new TimeSpan(0));
		stats.GetRow(3).AppendRow(StatsDataRow.GameResult.Draw, new TimeSpan(0));

		StatsData back = StatsData.Parse(stats.toString(), 3);
		assertEquals(stats.toString(), back.toString());
		assertEquals(1, back.GetRow(1).Wins);
		assertEquals(1, back.GetRow(1).Losts);
		// Only the win's 65000 counts toward WinTime; the loss and the draw were given zero.
		assertEquals(65000, back.GetRow(1).WinTime);
		assertEquals(0, back.GetRow(2).getGamesCount());
		assertEquals(1, back.GetRow(3).Draws);

		// more levels than stored start empty; a damaged row reads as empty
		StatsData wider = StatsData.Parse("2,0,1,5;x,y", 4);
		assertEquals(2, wider.GetRow(1).Wins);
		assertEquals(0, wider.GetRow(2).getGamesCount());
		assertEquals(0, wider.GetRow(4).getGamesCount());
	}
}
