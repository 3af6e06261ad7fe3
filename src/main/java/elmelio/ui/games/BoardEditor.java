package elmelio.ui.games;

import ads.Callback;

/**
 * The position composer's editor: the board action plus the composer screen it is bound to and a
 * callback told after every touch.
 */
public abstract class BoardEditor extends BoardController
{
	public Callback callback;
	public BoardBinding binding;
}
