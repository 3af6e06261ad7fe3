package elmelio.games.board;

/**
 * Outcome of a board game. Undefined while the game goes on.
 */
public enum BoardGameResult {
	Undefined,
	WhitesWin,
	BlacksWin,
	Draw
}
