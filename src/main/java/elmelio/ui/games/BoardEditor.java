package elmelio.ui.games;

import ads.Callback;

/**
 * The position composer's editor: the board action plus the composer screen it is bound to and a
 * callback told after every touch. Set as the board view's boardListener, it takes the view's taps
 * as cell clicks.
 */
public abstract class BoardEditor extends BoardController implements BoardListener, CellClickListener
{
	public Callback callback;
	public BoardBinding binding;

	@Override
	public void onCellTapped(int row, int col)
	{
		onCellClick(col, row);
	}
}
