package elmelio.games.board;

/**
 * A step that only moves a figure, or one that captures (beats) an opponent's figure.
 */
public enum FigureMoveType {
	SimpleMove,
	BeatMove
}
