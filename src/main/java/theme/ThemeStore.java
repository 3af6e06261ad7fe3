package theme;

import android.content.SharedPreferences;

import java.util.ArrayList;

import elmelio.ui.games.BoardSkin;

/**
 * The store of board themes and the one that is chosen. The choice is kept 1-based under
 * "ChosenSkin" in the "Preferences" file, the key the settings store writes, so a choice made
 * there is the theme returned here.
 */
public class ThemeStore<T extends BoardSkin>
{
	public static final String ChosenSkinKey = "ChosenSkin";

	protected static ThemeStore<?> instance = null;

	public SharedPreferences preferences = null;

	public ArrayList<T> skins = new ArrayList<T>();

	protected int defaultSkin = 1;

	/**
	 * 1-based; a stored value outside 1..skins.size() falls back to the default theme.
	 */
	public int getChosenSkinIndex()
	{
		int index = preferences.getInt(ChosenSkinKey, defaultSkin);
		if (index < 1 || index > skins.size())
			index = defaultSkin;
		return index;
	}

	public void chooseSkin(int index)
	{
		preferences.edit().putInt(ChosenSkinKey, index).commit();
	}

	public T current()
	{
		return skins.get(getChosenSkinIndex() - 1);
	}

	public GadgetColors getGadgetColors()
	{
		return GadgetColors.of(current());
	}
}
