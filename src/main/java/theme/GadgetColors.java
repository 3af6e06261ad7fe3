package theme;

import elmelio.ui.checkers.CheckersSkin;
import elmelio.ui.games.BoardSkin;

/**
 * The side panel's colours taken from a theme, in the order CheckersGadgetView.setColors takes
 * them: text, light, dark, border.
 */
public class GadgetColors
{
	public int primaryColor;
	public int secondaryColor;
	public int accentColor;
	public int shadowColor;

	public static GadgetColors of(BoardSkin skin)
	{
		GadgetColors colors = new GadgetColors();
		if (skin instanceof CheckersSkin)
		{
			CheckersSkin s = (CheckersSkin) skin;
			colors.primaryColor = s.accentColor;
			colors.secondaryColor = s.lightColor;
			colors.accentColor = s.firstColor;
			colors.shadowColor = s.secondColor;
		}
		return colors;
	}
}
