package elmelio.games.board;

/**
 * The colour of a board square.
 */
public enum GameBoardCellType {
	Black,
	White
}
