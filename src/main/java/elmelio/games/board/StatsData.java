package elmelio.games.board;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-level statistics, one row per difficulty level. Rows are numbered from 1.
 */
public class StatsData {
	private final List<StatsDataRow> rows = new ArrayList<StatsDataRow>();

	/**
	 * Rows are stored separated by ';'. Missing rows start empty, extra ones are dropped.
	 */
	public static StatsData Parse(String data, int rowsCount) {
		StatsData stats = new StatsData();
		String[] parts = data == null || data.length() == 0 ? new String[0] : data.split(";");

		for (int i = 0; i < rowsCount; i++)
			stats.rows.add(i < parts.length ? StatsDataRow.Parse(parts[i]) : new StatsDataRow());

		return stats;
	}

	/**
	 * index runs from 1 to the number of rows.
	 */
	public StatsDataRow GetRow(int index) {
		return rows.get(index - 1);
	}

	public int getRowsCount() {
		return rows.size();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows.size(); i++) {
			if (i > 0)
				sb.append(';');
			sb.append(rows.get(i).toString());
		}
		return sb.toString();
	}
}
