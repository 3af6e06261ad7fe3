package elmelio.ui.games;

/**
 * Base of every board skin: the drawable shown for the skin on the settings dialog's skin
 * button.
 */
public class BoardSkin
{
	public int skinRes;
}
