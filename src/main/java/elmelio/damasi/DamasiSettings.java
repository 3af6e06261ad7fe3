/*
 * Configures the shared board-game settings for Damasi. The constructor turns on the base class's
 * feature flags, registers the skins, installs the opening controller and loads the opening list
 * into the openings AI. One instance is kept in a static field: getInstance creates it on first
 * use and afterwards only rebinds its context. The composition manager and the opening list are
 * created lazily and then cached.
 */
package elmelio.damasi;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import elmelio.games.board.BoardGameOpening;
import elmelio.games.board.PersonalOnlineInfo;
import elmelio.games.damasi.DamasiOpeningsAI;
import elmelio.games.services.BoardGameOnlineGameManager;
import elmelio.ui.checkers.CheckersSkin;
import elmelio.ui.games.BoardCompositionManager;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.BoardSkin;
import elmelio.ui.games.SavedBoardGame;
import elmelio.ui.games.SavedGameViewController;

public class DamasiSettings extends BoardGameSettings
{
	// Interactive purchase related static information.
	public static int licenseResponseID = 10101;
	public static String licenseSKU = "ad_free";
	public static String licenseHelperKey = "YOUR_LICENSE_HELPER_KEY";
	public static String licenseKey = "YOUR_LICENSE_PUBLIC_KEY";
	
	private static DamasiSettings nativeInstance = null;
	
	/// Constructor.
	public static DamasiSettings getInstance(Activity context) {
		// After the first call, later calls keep all existing state and only replace the activity.
		if (nativeInstance == null) {
			nativeInstance = new DamasiSettings(context);
		} else {
			nativeInstance.context = context;
		}
		return nativeInstance;
	}
	
	/**
	 * This returns null until getInstance has run once.
	 */
	public static DamasiSettings getNativeInstance() {
		return nativeInstance;
	}
	
	public DamasiSettings(Activity context)
	{
		super(context);
		// This assigns a static field, so it changes the ELO cap for every user of
		// PersonalOnlineInfo in the process, not just for this instance.
		PersonalOnlineInfo.ELO_MAX = 3053;
		ShowBoardFrameByDefault = true;
		IsNewGameDialogEnabled = true;
		setWhiteFigureRes(0, R.string.term_new_game_white);
		setBlackFigureRes(0, R.string.term_new_game_black);
		UseDisablingUndoMove = true;
		UseMarkLastMove = true;
		UseOnline = true;
		UseParentalControlPsw = true;
		UseBoardFrameHidding = true;
		UseOnlineAutoMatchLevel = true;
		MaxDifficultyValue = 6;
		DefaultEnableUndo = false;
		UseBluetooth = true;
		UseQuickMoves = true;
		
		// Adding custom skins.
		for(BoardSkin skin : DamasiSkinManager.get(context).Skins)
			addSkin(skin);
		
		// Custom properties.
		this.defaultSkin = 1;
		this.openingController = new DamasiOpeningController();
		// getBaseDebutes fills the cached debutes field here, so the AI and any later callers
		// share the same list object.
		DamasiOpeningsAI.getInstance().initOpenings(getBaseDebutes());
		
		// Enabling improved messaging.
		BoardGameOnlineGameManager.UseImprovedMessaging = true;
		UseGooglePlusAvatar = true;
	}
		
	/// Redefinitions.
	@Override
	public int getWhiteFigureResID() {
    	// The skin is read through DamasiSkinManager rather than from this settings object. The
    	// cast throws ClassCastException if the chosen skin is not a CheckersSkin.
    	return ((CheckersSkin)DamasiSkinManager.get(context).getChosenSkin()).figureDialogWhite;
	}
	
	@Override
	public int getBlackFigureResID() {
    	return ((CheckersSkin)DamasiSkinManager.get(context).getChosenSkin()).figureDialogBlack;
	}
	
	public CheckersSkin getChSkin() {
		return (CheckersSkin)this.getChosenSkin();
	}
	
	public Context getContext() {
		return context;
	}
	
	@Override
	public BoardCompositionManager getCompositionManager()
	{
		// The manager is created on the first request and reused after that.
		if(compositionManager == null)
			compositionManager = new DamasiCompositionManager(this);
		return compositionManager;
	}
	
	@Override
	public SavedGameViewController getSavedGameViewController(SavedBoardGame game)
	{
		return new DamasiSavedGameViewController(game);
	}
	
	@Override
	public boolean isAccessibilityEnabled() {
		// This returns false when Accessibility is null, and also when accessibility is on but
		// touch exploration is off.
		return (Accessibility != null && Accessibility.isEnabled() && Accessibility.isTouchExplorationEnabled());
	}

	@Override
	public List<BoardGameOpening> getBaseDebutes() {
		List<BoardGameOpening> list;
		if (debutes != null) {
			list = debutes;
		} else {
			debutes = DamasiOpenings.getBaseDebutes();
			list = debutes;
		}
		return list;
	}
}
