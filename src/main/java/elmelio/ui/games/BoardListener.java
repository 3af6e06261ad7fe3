package elmelio.ui.games;

/**
 * Told which cell of the board the user tapped: row counts from the top, col from the left.
 */
public interface BoardListener
{
	void onCellTapped(int row, int col);
}
