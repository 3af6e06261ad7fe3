/*
 * Holds a list of board skins and keeps the chosen one in shared preferences under "ChosenSkin" as
 * a 1-based index. getChosenSkinIndex falls back to defaultSkin when nothing is stored.
 */
package elmelio.ui.checkers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import elmelio.ui.games.BoardSkin;

public class SkinManager <T extends BoardSkin>
{
	protected static SkinManager<?> instance = null;
	
	protected SkinManager(Context context) 
	{
		preferences = context.getSharedPreferences("Preferences", Context.MODE_MULTI_PROCESS);
	}	
	protected SharedPreferences preferences = null;
	
	public boolean IsSkinEnabled = false;
	private final String ChosenSkinKey = "ChosenSkin";
	protected int defaultSkin = 1;
	
	public List<BoardSkin> Skins = new ArrayList<BoardSkin>();
	
	public void addSkin(BoardSkin skin)
	{
		IsSkinEnabled = true;
		Skins.add(skin);
	}
	
	/**
	 * A stored value of 0 or none counts as not chosen, even though getChosenSkinIndex would then
	 * report defaultSkin.
	 */
	public boolean getIsSkinChosen()
	{
		return (preferences.getInt(ChosenSkinKey, 0) > 0);
	}	
	
	/**
	 * Wraps past the end: with 3 skins, index 3 becomes 4, which exceeds 3 and resets to 1.
	 */
	public void chooseNextSkin()
	{
		int skinIndex = getChosenSkinIndex() + 1;
		
		if (skinIndex > Skins.size())
			skinIndex = 1;
		
		chooseSkin(skinIndex);
	}
	
	public void chooseSkin(int index)
	{
		preferences.edit().putInt(ChosenSkinKey, index).commit();
	}
	
	public int getChosenSkinIndex()
	{
		int index = preferences.getInt(ChosenSkinKey, defaultSkin);
		
		return index;
	}
	
	public T getChosenSkin()
	{
		// The stored index is 1-based, so 1 selects Skins.get(0); the cast to T is unchecked.
		return (T) Skins.get(getChosenSkinIndex() - 1);
	}
}
