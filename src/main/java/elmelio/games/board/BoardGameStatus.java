/*
 * Game phase kept by BoardGameJudge: it starts at NotStarted, BeginGame sets Started, and only
 * Started allows passing.
 */
package elmelio.games.board;

public enum BoardGameStatus {
	NotStarted,
	Started,
	Ended
}
