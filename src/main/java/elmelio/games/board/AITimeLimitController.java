package elmelio.games.board;

/**
 * Keeps a root search within a time limit. After each root move the time spent so far is
 * projected over all root moves; while the projection exceeds the limit the depth is lowered by
 * one, never below the minimum depth.
 */
public class AITimeLimitController {
	private final int minDepth;
	private int depth;
	private final int rootMoveCount;
	private final int timeLimitInMilliseconds;
	private long startTime = 0;
	private int doneMoves = 0;

	public AITimeLimitController(int minDepth, int depth, int rootMoveCount, int timeLimitInMilliseconds) {
		this.minDepth = minDepth;
		this.depth = depth;
		this.rootMoveCount = rootMoveCount;
		this.timeLimitInMilliseconds = timeLimitInMilliseconds;
	}

	public AITimeLimitController Start() {
		startTime = System.currentTimeMillis();
		doneMoves = 0;
		return this;
	}

	/**
	 * Called once after each root move; returns the depth to use for the next one.
	 */
	public int CheckTimeLimit() {
		doneMoves++;

		if (depth <= minDepth || timeLimitInMilliseconds <= 0 || doneMoves >= rootMoveCount)
			return depth;

		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed >= timeLimitInMilliseconds) {
			depth = minDepth;
		} else {
			long projected = elapsed * rootMoveCount / doneMoves;
			if (projected > timeLimitInMilliseconds)
				depth--;
		}

		return depth;
	}
}
