package elmelio.ui;

/**
 * A screen whose menu and toolbar buttons depend on the game state; told when that state changes.
 */
public interface OnRefreshMenuListener
{
	void onRefreshMenu();
}
