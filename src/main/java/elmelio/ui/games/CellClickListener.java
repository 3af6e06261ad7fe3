package elmelio.ui.games;

/**
 * Told which cell of the composer's board was touched.
 */
public interface CellClickListener
{
	void onCellClick(int x, int y);
}
