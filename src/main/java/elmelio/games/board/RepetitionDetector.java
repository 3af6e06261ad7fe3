package elmelio.games.board;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts how often each board occurred with the same side having made the last move. A count of 3
 * is a threefold repetition.
 */
public class RepetitionDetector {
	private final Map<String, Integer> positions = new HashMap<String, Integer>();

	private static String key(FigureColor color, String board) {
		return (color == null ? "-" : color.name()) + ":" + board;
	}

	public void addPosition(FigureColor color, String board) {
		String k = key(color, board);
		Integer count = positions.get(k);
		positions.put(k, count == null ? 1 : count + 1);
	}

	/**
	 * Takes back one occurrence; a position never added is ignored.
	 */
	public void removePosition(FigureColor color, String board) {
		String k = key(color, board);
		Integer count = positions.get(k);
		if (count == null)
			return;
		if (count <= 1)
			positions.remove(k);
		else
			positions.put(k, count - 1);
	}

	public int detectRepetition(FigureColor color, String board) {
		Integer count = positions.get(key(color, board));
		return count == null ? 0 : count;
	}
}
