package elmelio.ui.games;

/**
 * A game the board view drives: a tap on a cell is passed on, and the game tells which puzzle it
 * plays.
 */
public interface BoardGame {
    void onCellSelected(int x, int y);

    model.PuzzleGame2 getPuzzle();
}
