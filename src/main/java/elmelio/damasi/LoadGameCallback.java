package elmelio.damasi;

/**
 * Holds the menu handler for the load-game dialog. It has no behaviour of its own.
 */
public final class LoadGameCallback
{
	public LoadGameCallback(MenuItemHandler menu)
	{
		this.menu = menu;
	}
	
	public final MenuItemHandler menu;
}
