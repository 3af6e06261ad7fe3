package menu;

/**
 * Told which menu item was picked: its position in the menu and the string id it shows.
 */
public interface MenuListener
{
	void onItemSelected(int position, int resId);
}
