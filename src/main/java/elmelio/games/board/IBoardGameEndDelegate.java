/*
 * Callback that receives a finished board game's BoardGameResult through OnBoardGameEnd.
 */
package elmelio.games.board;

public interface IBoardGameEndDelegate {
	void OnBoardGameEnd(BoardGameResult result);
}
