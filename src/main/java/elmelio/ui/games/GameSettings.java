/*
 * Persists a board game's options, its saved game snapshot, player statistics, avatars and online
 * profile in the key/value Preferences store inherited from AppSettings, which every getter reads
 * and every setter writes back with commit(). The Use flags are plain fields that switch features
 * on or off and are never persisted. Statistics, avatars and the two profile copies are loaded
 * lazily into static fields, so all GameSettings instances share one cached copy. The Bluetooth
 * and online multiplayer modes are also static and held only in memory; the setters keep at most
 * one of them true.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import elmelio.games.board.FigureColor;
import elmelio.games.board.PersonalOnlineInfo;
import elmelio.games.board.StatsData;
import elmelio.ui.AppSettings;
import elmelio.utility.BitmapUtils;
import elmelio.utility.DateTime;
import elmelio.utility.Encryption;
import elmelio.utility.StringUtils;

public class GameSettings extends AppSettings
{
	/**
	 * Fallback for getQuickMoves when QuickMovesKey has never been written; being static, changing
	 * it affects every instance.
	 */
	public static boolean DefaultQuickMoves = false;
	
	public boolean getQuickMoves()
	{
		return Preferences.getBoolean(QuickMovesKey, GameSettings.DefaultQuickMoves);
	}	
	public void setQuickMoves(boolean value)
	{
		Preferences.edit().putBoolean(QuickMovesKey, value).commit();
	}
	
	/**
	 * These flags are static, so a value set through one instance is seen by every other instance
	 * and lasts until the process ends.
	 */
	public static boolean UseQuickMoves = false;
	public static boolean UseFlipBoardHorizontally = false;
	public static boolean UseForceJumps = false;
	public static boolean UseMaxCapturing = false;
	public static boolean horizontalMode = false;
	public static boolean UseDisablingUndoMove = false;
	public static boolean DefaultEnableUndo = true;
	
	/**
	 * Kept in memory only; setIsBTMultiplayer, setIsOnlineMultiplayer and setIsSinglePlayer clear
	 * the other mode, so at most one of the two flags is true.
	 */
	private static boolean isBTMultiplayer = false;
	private static boolean isOnlineMultiplayer = false;
		
	public static boolean ShowBoardFrameByDefault = true;
	
	/**
	 * Lazy cache filled by getStats or resetStats; null means the stored string has not been
	 * parsed yet.
	 */
	private static StatsData statsData = null;

	private static Bitmap myCustomAvatar = null;
	public static boolean UseGooglePlusAvatar = false;
	private static Bitmap myGooglePlusAvatar = null;
	/**
	 * Lazy caches of the profile backup and the live profile; getMyInfoBackup and getMyInfo fill
	 * them from Preferences on first use.
	 */
	private static PersonalOnlineInfo myInfoBackup = null;
	private static PersonalOnlineInfo myInfo = null;
	
	public static boolean DefaultLongMoves = true;
	public static int DefaultRandom = 0;
	public static int MaxRandom = 3;
	public static boolean UseRandomAlgorithm = false;
	
	/**
	 * Marks the cached profile as VIP after the base unlock; the flag reaches storage only when
	 * saveMyInfo or changeMyInfo runs later.
	 */
	@Override
	public void unlockApp()
	{
		super.unlockApp();
		getMyInfo().VIP = true;
	}
	
//===============================	
	
	public boolean getFlipBoardHorizontally()
	{
		return Preferences.getBoolean(FlipBoardHorizontallyKey, false);
	}	

	public void setFlipBoardHorizontally(boolean value)
	{
		Preferences.edit().putBoolean(FlipBoardHorizontallyKey, value).commit();
	}
	
//===============================
	
	public boolean getForceJumps()
	{
		// Forced jumps and maximum capturing both default to true when no choice has been stored.
		return Preferences.getBoolean(ForceJumpsKey, true);
	}
	
	public void setForceJumps(boolean value)
	{
		Preferences.edit().putBoolean(ForceJumpsKey, value).commit();
	}
	
	public boolean getMaxCapturing()
	{
		return Preferences.getBoolean(MaxCapturingKey, true);
	}
	
	public void setMaxCapturing(boolean value)
	{
		Preferences.edit().putBoolean(MaxCapturingKey, value).commit();
	}

//========================================================	

	private final String QuickMovesKey = "QuickMovesKey";	
	private final String FlipBoardHorizontallyKey = "FlipBoardHorizontally";
	private final String ForceJumpsKey = "ForceJumps";
	private final String MaxCapturingKey = "MaxCapturingKey";

//========================================================	
//	Parental Control:
	
	public boolean UseParentalControlPsw = false;
	
	private final String ParentalControlPswKey = "ParentalControlPsw";

	public String getParentalControlPsw()
	{
		// Returns an empty string when no password has been stored; the value is saved exactly as
		// passed in.
		return Preferences.getString(ParentalControlPswKey, "");
	}
	
	public void setParentalControlPsw(String psw)
	{
		Preferences.edit().putString(ParentalControlPswKey, psw).commit();
	}
	
//========================================================	
//	Bluetooth:

	public boolean UseBluetooth = false;
	
//========================================================	
//	Online:
	
	public boolean UseOnline = false;
	
	private final String AutologinKey = "AutologinKey";
	
	public boolean getAutologin()
	{
		return Preferences.getBoolean(AutologinKey, false);
	}
	
	public void setAutologin(boolean value)
	{
		Preferences.edit().putBoolean(AutologinKey, value).commit();
	}	
	
	private final String IsChatEnabledKey = "IsChatEnabledKey";
	
	public boolean isChatEnabled()
	{
		return Preferences.getBoolean(IsChatEnabledKey, true);
	}
	
	public void enableChat()
	{
		Preferences.edit().putBoolean(IsChatEnabledKey, true).commit();
	}
	
	public void disableChat()
	{
		Preferences.edit().putBoolean(IsChatEnabledKey, false).commit();
	}
	
	private final String ChatBlackListKey = "ChatBlackListKey";
	
	/**
	 * Exact, case-sensitive lookup in the stored set; an unset list yields a new empty set, so the
	 * result is then false.
	 */
	public boolean checkChatBlackList(String login)
	{
		Set<String> blackList = getChatBlackList();
		return blackList.contains(login);
	}
	
	public Set<String> getChatBlackList()
	{
		// A new empty HashSet is the fallback, so callers always get a non-null set when the key
		// is absent.
		return Preferences.getStringSet(ChatBlackListKey, new HashSet<String>());
	}
	
	public void setChatBlackList(Set<String> value)
	{
		Preferences.edit().putStringSet(ChatBlackListKey, value).commit();
	}
	
	public void appendChatBlackList(String login)
	{
		// Copies the stored set into a new HashSet before adding, so the instance returned by
		// getStringSet is not modified in place and a fresh set is written; adding a login already
		// present leaves the set unchanged.
		Set<String> blackList = new HashSet<String>(getChatBlackList());
		blackList.add(login);
		Preferences.edit().putStringSet(ChatBlackListKey, blackList).commit();
	}
	
	private final String IsFullAdShownTodayKey = "IsFullAdShownTodayKey";
	private final String IsFullAdShownNowKey = "IsFullAdShownNowKey";
	
	public long isFullAdShownBefore()
	{
		// Returns the ticks elapsed since setIsFullAdShownToday last stored the current time. When
		// nothing was stored the base is 0, so the result is the full current tick count.
		long val = Preferences.getLong(IsFullAdShownNowKey, 0);
		long diff = DateTime.Now().getTicks() - val;
		return diff; 
	}
	
	public boolean isFullAdShownToday()
	{
		long val = Preferences.getLong(IsFullAdShownTodayKey, 0);
		return (new DateTime(val)).isToday();
	}

	/**
	 * Stores two values in separate commits: the start of today, for the day check in
	 * isFullAdShownToday, and the exact current time, for the elapsed measure in
	 * isFullAdShownBefore.
	 */
	public void setIsFullAdShownToday()
	{
		long val = DateTime.today().getTicks();
		long now = DateTime.Now().getTicks();
		Preferences.edit().putLong(IsFullAdShownTodayKey, val).commit();
		Preferences.edit().putLong(IsFullAdShownNowKey, now).commit();
	}
	
	private final String AdClickKey = "AdClickKey";
	private final String AdClickTimeKey = "AdClickTimeKey";
	private final String AdClickCountKey = "AdClickCountKey";
	
	public long isAdClickBefore()
	{
		// Same elapsed-time measure as isFullAdShownBefore, based on the time written by
		// setAdClick.
		long val = Preferences.getLong(AdClickTimeKey, 0);
		long diff = DateTime.Now().getTicks() - val;
		return diff; 
	}
	
	public boolean getIsAdClickToday()
	{
		long val = Preferences.getLong(AdClickKey, 0);
		return (new DateTime(val)).isToday();
	}
	
	/**
	 * Records the day of the click under AdClickKey and the exact time under AdClickTimeKey,
	 * feeding getIsAdClickToday and isAdClickBefore.
	 */
	public void setAdClick()
	{
		long val = DateTime.today().getTicks();
		Preferences.edit().putLong(AdClickKey, val).commit();
		
		val = DateTime.Now().getTicks();
		Preferences.edit().putLong(AdClickTimeKey, val).commit();		
	}
	
	public int getAdClickCount()
	{
		int val = Preferences.getInt(AdClickCountKey, 0);
		return val;
	}

	public void addAdClickCount()
	{
		// Read, add one, write: a count of 4 becomes 5. setAdClick then refreshes the click day
		// and time, so each counted click also updates both timestamps.
		int val = getAdClickCount();
		Preferences.edit().putInt(AdClickCountKey, val + 1).commit();
		
		setAdClick();
	}
	
//========================================================	
//	Hint (AI Support):
	
	public boolean UseHint = false;
	
	private final String EnableHintKey = "EnableHintKey";
	
	public boolean getEnableHint()
	{
		return Preferences.getBoolean(EnableHintKey, false);
	}
	
	public void setEnableHint(boolean value)
	{
		Preferences.edit().putBoolean(EnableHintKey, value).commit();
	}

//========================================================	
	
	public boolean UseMarkLastMove = false;
	
	private final String UseMarkLastMoveKey = "UseMarkLastMove";
	
	public boolean getMarkLastMove()
	{
		return Preferences.getBoolean(UseMarkLastMoveKey, true);
	}	
	
	public void setMarkLastMove(boolean value)
	{
		Preferences.edit().putBoolean(UseMarkLastMoveKey, value).commit();
	}
	
//========================================================	
	
	public boolean UseShowAttackedPieces = false;
	public boolean DefaultShowAttackedPieces = false;
	
	private final String UseShowAttackedPiecesKey = "UseShowAttackedPiecesKey";
	
	public boolean getShowAttackedPieces()
	{
		return Preferences.getBoolean(UseShowAttackedPiecesKey, DefaultShowAttackedPieces);
	}	
	
	public void setShowAttackedPieces(boolean value)
	{
		Preferences.edit().putBoolean(UseShowAttackedPiecesKey, value).commit();
	}
	
//========================================================	

	private final String DisableUndoMoveKey = "DisableUndoMove";
	
	/**
	 * Undo is stored inverted, as a disable flag. With DefaultEnableUndo true the fallback is
	 * false, so getDisableUndoMove gives false and getEnableUndoMove gives true until a value is
	 * saved.
	 */
	public boolean getDisableUndoMove()
	{
		return Preferences.getBoolean(DisableUndoMoveKey, !DefaultEnableUndo);
	}
	
	public boolean getEnableUndoMove()
	{
		return !Preferences.getBoolean(DisableUndoMoveKey, !DefaultEnableUndo);
	}
	
	/**
	 * Negates before storing, so passing true writes false under DisableUndoMoveKey.
	 */
	public void setEnableUndoMove(boolean value)
	{
		Preferences.edit().putBoolean(DisableUndoMoveKey, !value).commit();
	}
	
//========================================================	
	
	public boolean getIsBTMultiplayer()
	{
		return isBTMultiplayer;
	}
	
	/**
	 * Turning Bluetooth mode on or off always clears online mode, even when value is false.
	 */
	public void setIsBTMultiplayer(boolean value)
	{
		GameSettings.isBTMultiplayer = value;
		GameSettings.isOnlineMultiplayer = false;
	}
	
//========================================================	
	
	public boolean getIsOnlineMultiplayer()
	{
		return isOnlineMultiplayer;
	}
	
	/**
	 * Mirror of setIsBTMultiplayer: any call clears the Bluetooth flag.
	 */
	public void setIsOnlineMultiplayer(boolean value)
	{
		GameSettings.isOnlineMultiplayer = value;
		GameSettings.isBTMultiplayer = false;
	}
	
//========================================================	

	private final String IsSinglePlayerKey = "IsSinglePlayer";
	  
	public boolean getIsSinglePlayer()
	{
		return Preferences.getBoolean(IsSinglePlayerKey, true);
	}
	
	/**
	 * Persists the single-player choice and clears both in-memory multiplayer flags whatever value
	 * is passed.
	 */
	public void setIsSinglePlayer(boolean value)
	{
		Preferences.edit().putBoolean(IsSinglePlayerKey, value).commit();
		isOnlineMultiplayer = false;
		isBTMultiplayer = false;
	}

//========================================================	

	private final String SavedGameIsSinglePlayerKey = "SavedGameIsSinglePlayer";
	  
	public boolean getSavedGameIsSinglePlayer()
	{
		return Preferences.getBoolean(SavedGameIsSinglePlayerKey, true);
	}
	
	public void setSavedGameIsSinglePlayer(boolean value)
	{
		Preferences.edit().putBoolean(SavedGameIsSinglePlayerKey, value).commit();
	}

//========================================================	

	private final String DifficultyAutoDetectKey = "DifficultyAutoDetect";
	
	public boolean getDifficultyAutoDetect()
	{
		return Preferences.getBoolean(DifficultyAutoDetectKey, false);
	}
	
	public void setDifficultyAutoDetect(boolean value)
	{
		Preferences.edit().putBoolean(DifficultyAutoDetectKey, value).commit();
	}
	
	//  Difficulty:
	
	public int MinDifficultyValue = 1;
	/**
	 * Bounds of the difficulty range, 1 to 7 by default. getStats and resetStats size the
	 * statistics from it as Max - Min + 1, which is 7 levels with these values.
	 */
	public int MaxDifficultyValue = 7;
	public int DefaultDifficultyValue = 3;
	
	private final String DifficultyValueKey = "DifficultyValue";
	
	public int getDifficultyValue()
	{
		return Preferences.getInt(DifficultyValueKey, DefaultDifficultyValue);
	}
	
	public void setDifficultyValue(int value)
	{
		Preferences.edit().putInt(DifficultyValueKey, value).commit();
	}
	
//========================================================	

	private final String SavedBoardSizeValueKey = "SavedBoardSizeValue";

	/**
	 * The saved game's board size falls back to 1, while the current board size below falls back
	 * to DefaultBoardSize, which is 0.
	 */
	public int getSavedBoardSizeValue()
	{
		return Preferences.getInt(SavedBoardSizeValueKey, 1);
	}

	public void setSavedBoardSizeValue(int value)
	{
		Preferences.edit().putInt(SavedBoardSizeValueKey, value).commit();
	}
	
	public boolean UseBoardSize = false;
	
	public int MinBoardSize = 0;
	public int DefaultBoardSize = 0;
	/**
	 * Board size values range from MinBoardSize to MaxBoardSize, 0 to 3 by default; the setter
	 * stores any int without checking it.
	 */
	public int MaxBoardSize = 3;
	
	private final String BoardSizeValueKey = "BoardSizeValue";

	public int getBoardSizeValue()
	{
		return Preferences.getInt(BoardSizeValueKey, DefaultBoardSize);
	}

	public void setBoardSizeValue(int value)
	{
		Preferences.edit().putInt(BoardSizeValueKey, value).commit();
	}
	
//========================================================	

	private final String ShowBoardFrameKey = "ShowBoardFrame";
	
	public boolean UseBoardFrameHidding = false;
			
	public boolean getShowBoardFrame()
	{
		return Preferences.getBoolean(ShowBoardFrameKey, ShowBoardFrameByDefault);
	}
	
	public void setShowBoardFrame(boolean value)
	{
		Preferences.edit().putBoolean(ShowBoardFrameKey, value).commit();
	}
	
//========================================================	

	private final String HighlightCellsKey = "HighlightCells";
	
	public boolean UseCells = true;

	public boolean getHighlightCells()
	{
		return Preferences.getBoolean(HighlightCellsKey, true);
	}
	
	public void setHighlightCells(boolean value)
	{
		Preferences.edit().putBoolean(HighlightCellsKey, value).commit();
	}
	
//========================================================	

	private final String HighlightHomeKey = "HighlightHome";

	public boolean UseCellsHome = false;
	
	public boolean getHighlightHome()
	{
		return Preferences.getBoolean(HighlightHomeKey, false);
	}
	
	public void setHighlightHome(boolean value)
	{
		Preferences.edit().putBoolean(HighlightHomeKey, value).commit();
	}
	
//========================================================	

	private final String SavedGameDifficultyKey = "SavedGameDifficulty";
	
	public int getSavedGameDifficulty()
	{
		// Falls back to 0 when no game was saved, a value outside the default 1 to 7 difficulty
		// range.
		return Preferences.getInt(SavedGameDifficultyKey, 0);
	}
	
	public void setSavedGameDifficulty(int value)
	{
		Preferences.edit().putInt(SavedGameDifficultyKey, value).commit();
	}
	
//========================================================	

	private final String SavedGameWhitePlayerDurationKey = "SavedGameWhitePlayerDuration";

	public long getSavedGameWhitePlayerDuration()
	{
		// Each side's elapsed time in the saved game, 0 when none was stored.
		return Preferences.getLong(SavedGameWhitePlayerDurationKey, 0);
	}

	public void setSavedGameWhitePlayerDuration(long value)
	{
		Preferences.edit().putLong(SavedGameWhitePlayerDurationKey, value).commit();
	}

//========================================================	

	private final String SavedGameBlackPlayerDurationKey = "SavedGameBlackPlayerDuration";

	public long getSavedGameBlackPlayerDuration()
	{
		return Preferences.getLong(SavedGameBlackPlayerDurationKey, 0);
	}

	public void setSavedGameBlackPlayerDuration(long value)
	{
		Preferences.edit().putLong(SavedGameBlackPlayerDurationKey, value).commit();
	}
	
//========================================================	

	private final String SavedGameDiceWhiteHistoryKey = "SavedGameDiceWhiteHistoryKey";

	public String getSavedGameDiceWhiteHistory()
	{
		// The saved-game strings in this group all fall back to an empty string and are stored as
		// given, without parsing.
		return Preferences.getString(SavedGameDiceWhiteHistoryKey, "");
	}

	public void setSavedGameDiceWhiteHistory(String value)
	{
		Preferences.edit().putString(SavedGameDiceWhiteHistoryKey, value).commit();
	}
	
//========================================================	

	private final String SavedGameDiceBlackHistoryKey = "SavedGameDiceBlackHistoryKey";

	public String getSavedGameDiceBlackHistory()
	{
		return Preferences.getString(SavedGameDiceBlackHistoryKey, "");
	}

	public void setSavedGameDiceBlackHistory(String value)
	{
		Preferences.edit().putString(SavedGameDiceBlackHistoryKey, value).commit();
	}

//========================================================	

	private final String SavedGameDiceDataKey = "SavedGameDiceData";
	
	public String getSavedGameDiceData()
	{
		return Preferences.getString(SavedGameDiceDataKey, "");
	}
	
	public void setSavedGameDiceData(String value)
	{
		Preferences.edit().putString(SavedGameDiceDataKey, value).commit();
	}
	
//========================================================	

	private final String SavedGameBoardDataKey = "SavedGameBoardData";
	
	public String getSavedGameBoardData()
	{
		return Preferences.getString(SavedGameBoardDataKey, "");
	}
	
	public void setSavedGameBoardData(String value)
	{
		Preferences.edit().putString(SavedGameBoardDataKey, value).commit();
	}
	
//========================================================	

	private final String SavedGameHistoryKey = "ExtentedSavedGameHistory";
	
	public String getSavedGameHistory()
	{
		return Preferences.getString(SavedGameHistoryKey, "");
	}
	
	public void setSavedGameHistory(String value)
	{
		Preferences.edit().putString(SavedGameHistoryKey, value).commit();
	}
	
//========================================================

	private final String SavedGameBeginWhitesKey = "SavedGameBeginWhites";

	public FigureColor getSavedGameBeginColor()
	{
		// Maps the stored boolean to a color: true, which is also the fallback, gives WHITE, and
		// false gives BLACK.
		return getSavedGameBeginWhites() ? FigureColor.WHITE : FigureColor.BLACK;
	}
	
	public boolean getSavedGameBeginWhites()
	{
		return Preferences.getBoolean(SavedGameBeginWhitesKey, true);
	}

	public void setSavedGameBeginWhites(boolean value)
	{
		Preferences.edit().putBoolean(SavedGameBeginWhitesKey, value).commit();
	}
	
//========================================================

	private final String SavedGameMyFiguresAreWhitesKey = "SavedGameMyCheckersAreWhites";
	
	public FigureColor getSavedGameMyFiguresColor()
	{
		return getSavedGameMyFiguresAreWhites() ? FigureColor.WHITE : FigureColor.BLACK;
	}
	
	public boolean getSavedGameMyFiguresAreWhites()
	{
		return Preferences.getBoolean(SavedGameMyFiguresAreWhitesKey, true);
	}
	
	public void setSavedGameMyFiguresAreWhites(boolean value)
	{
		Preferences.edit().putBoolean(SavedGameMyFiguresAreWhitesKey, value).commit();
	}
	
//========================================================	

	private final String MyFiguresAreWhitesKey = "MyCheckersAreWhites";
	
	public FigureColor getMyFiguresColor()
	{
		// Same true-to-WHITE mapping for the player's current side; this key is separate from the
		// saved game's side key.
		return getMyFiguresAreWhites() ? FigureColor.WHITE : FigureColor.BLACK;
	}	

	public boolean getMyFiguresAreWhites()
	{
		return Preferences.getBoolean(MyFiguresAreWhitesKey, true);
	}
	
	public void setMyFiguresAreWhites(boolean value)
	{
		Preferences.edit().putBoolean(MyFiguresAreWhitesKey, value).commit();
	}

//========================================================	
	
	protected int whiteFigureResID = 0;
	/**
	 * Image and description resource IDs for the two figure colors; they live only in memory and
	 * stay 0 until setWhiteFigureRes or setBlackFigureRes is called.
	 */
	protected int blackFigureResID = 0;
	
	protected int whiteFigureDescriptionID = 0;
	protected int blackFigureDescriptionID = 0;
	
	public int getWhiteFigureResID()
	{
		return whiteFigureResID;
	}
	
	public int getBlackFigureResID()
	{
		return blackFigureResID;
	}
	
	public int getWhiteFigureDescResID()
	{
		return whiteFigureDescriptionID;
	}
	
	public int getBlackFigureDescResID()
	{
		return blackFigureDescriptionID;
	}
	
	/**
	 * Sets the image and its description together, so the two stay paired for one color.
	 */
	public void setWhiteFigureRes(int imageResID, int figureDescID)
	{
		whiteFigureResID = imageResID;
		whiteFigureDescriptionID = figureDescID;
	}
	
	public void setBlackFigureRes(int imageResID, int figureDescID)
	{
		blackFigureResID = imageResID;
		blackFigureDescriptionID = figureDescID;
	}
	
//========================================================	

	public boolean IsNewGameDialogEnabled = false;
	
//========================================================	

	public boolean IsSkinEnabled = false;
	
	/**
	 * Skin indices are 1-based: index 1 maps to Skins.get(0) in getChosenSkin.
	 */
	public int defaultSkin = 1;
	
	public List<BoardSkin> Skins = new ArrayList<BoardSkin>();
	
	/**
	 * Adding any skin turns IsSkinEnabled on; the order of calls fixes each skin's 1-based index.
	 */
	public void addSkin(BoardSkin skin)
	{
		IsSkinEnabled = true;
		Skins.add(skin);
	}
	
	private final String ChosenSkinKey = "ChosenSkin";
	
	public boolean getIsSkinChosen()
	{
		// Reads with a fallback of 0 rather than defaultSkin, so this is true only once chooseSkin
		// has stored an index above 0.
		return Preferences.getInt(ChosenSkinKey, 0) > 0;
	}
	
	public void chooseNextSkin()
	{
		// Moves to the next 1-based index and wraps after the last: with 3 skins, index 3 becomes
		// 4, which exceeds the size, so it resets to 1.
		int nextSkin = getChosenSkinIndex() + 1;
		if (nextSkin > this.Skins.size())
			nextSkin = 1;
		chooseSkin(nextSkin);
	}
	
	public void chooseSkin(int index)
	{
		Preferences.edit().putInt(ChosenSkinKey, index).commit();
	}
	
	public int getChosenSkinIndex()
	{
		return Preferences.getInt(ChosenSkinKey, defaultSkin);
	}
	
	public BoardSkin getChosenSkin()
	{
		// Converts the 1-based stored index to a list position, so with defaultSkin 1 and nothing
		// stored this returns Skins.get(0); the index must lie between 1 and Skins.size().
		BoardSkin res = Skins.get(getChosenSkinIndex() - 1);
		return res;
	}
	
//========================================================

	public boolean UseStatsTime = false;
	public boolean UseStatsDraw = true;
	
	private final String StatsKey = "StatsData";
		
	public StatsData getStats()
	{
		// Parsed once from the stored string and then served from the static cache; later changes
		// to the returned object persist only when saveStats runs.
		if (statsData == null)
		{
			String data = Preferences.getString(StatsKey, "");
			
			statsData = StatsData.Parse(data, MaxDifficultyValue - MinDifficultyValue + 1);
		}
		
		return statsData;
	}
	
	public StatsData resetStats()
	{
		// Replaces the cache with statistics parsed from an empty string, sized for the difficulty
		// range, and writes them back at once.
		statsData = StatsData.Parse("", MaxDifficultyValue - MinDifficultyValue + 1);		
		
		String data = statsData.toString();		
		Preferences.edit().putString(StatsKey, data).commit();
		
		return statsData;
	}
	
	public void saveStats()
	{
		// Writes nothing when statistics were never loaded or reset, so a stored value is not
		// overwritten by an empty one.
		if (statsData != null)
		{
			String data = statsData.toString();		
			Preferences.edit().putString(StatsKey, data).commit();
		}
	}
	
//========================================================

	private final String ShowCustomAvatarKey = "ShowCustomAvatarKey";
		
	public boolean getShowCustomAvatar()
	{
		return Preferences.getBoolean(ShowCustomAvatarKey, true);
	}	

	public void setShowCustomAvatar(boolean value)
	{
		Preferences.edit().putBoolean(ShowCustomAvatarKey, value).commit();
	}
	
	private final String myCustomAvatarKey = "myCustomAvatarKey";

	public Bitmap getCustomAvatar()
	{
		// Decodes the stored string only on first access. When nothing is stored it returns null
		// without caching, so later calls read Preferences again.
		if (myCustomAvatar == null)
		{
			String data = Preferences.getString(myCustomAvatarKey, null);
			
			if (data == null)
				return null;
		
			myCustomAvatar = BitmapUtils.stringToBitmap(data);
		}
		
		return myCustomAvatar;
	}

	public boolean hasCustomAvatar()
	{
		// Needs both a stored image and the show flag; getCustomAvatar runs first and may decode
		// the bitmap.
		return getCustomAvatar() != null && getShowCustomAvatar();
	}
	
	public void changeCustomAvatar(Bitmap newAvatar)
	{
		// A null bitmap is ignored, leaving the current avatar. Otherwise the cache is replaced
		// and the bitmap is stored as a compressed string.
		if (newAvatar != null)
		{
			myCustomAvatar = newAvatar;

			String data = BitmapUtils.bitmapToCompressedString(newAvatar, 80);		
			Preferences.edit().putString(myCustomAvatarKey, data).commit();
		}
	}	
	
	private final String ShowGooglePlusAvatarKey = "ShowGooglePlusAvatarKey";
		
	public boolean getShowGooglePlusAvatar()
	{
		// The stored choice defaults to true but is combined with the static UseGooglePlusAvatar,
		// so this is false whenever that feature flag is off.
		return Preferences.getBoolean(ShowGooglePlusAvatarKey, true) && UseGooglePlusAvatar;
	}	

	public void setShowGooglePlusAvatar(boolean value)
	{
		Preferences.edit().putBoolean(ShowGooglePlusAvatarKey, value).commit();
	}
	
	private final String myGooglePlusAvatarKey = "myGooglePlusAvatarKey";

	public Bitmap getGooglePlusAvatar()
	{
		// Same lazy decode and null-when-missing behaviour as getCustomAvatar, under its own key.
		if (myGooglePlusAvatar == null)
		{
			String data = Preferences.getString(myGooglePlusAvatarKey, null);
			
			if (data == null)
				return null;
		
			myGooglePlusAvatar = BitmapUtils.stringToBitmap(data);
		}
		
		return myGooglePlusAvatar;
	}

	public boolean hasGooglePlusAvatar()
	{
		return getGooglePlusAvatar() != null && getShowGooglePlusAvatar();
	}
	
	/**
	 * Same update rule as changeCustomAvatar: null input is ignored.
	 */
	public void changeGooglePlusAvatar(Bitmap newAvatar)
	{
		if (newAvatar != null)
		{
			myGooglePlusAvatar = newAvatar;

			String data = BitmapUtils.bitmapToCompressedString(newAvatar, 80);		
			Preferences.edit().putString(myGooglePlusAvatarKey, data).commit();
		}
	}	
	
//========================================================

	private final static String myOnlineInfoBackupKey = "myOnlineInfoBackup";
	
	public PersonalOnlineInfo getMyInfoBackup()
	{
		// Stays null while no non-empty backup string is stored; once parsed, the cached copy is
		// reused.
		if (myInfoBackup == null)
		{
			String data = Preferences.getString(myOnlineInfoBackupKey, null);
			
			if (!StringUtils.IsNullOrEmpty(data))
				myInfoBackup = PersonalOnlineInfo.Parse(data);
		}

		return myInfoBackup;
	}

	public void backupMyInfo()
	{
		// The cached backup is a separate copy, so later edits to myInfo do not change it.
		String data = getMyInfo().toString();
		myInfoBackup = PersonalOnlineInfo.Parse(data);
			
		Preferences.edit().putString(myOnlineInfoBackupKey, data).commit();
	}
	
	public void restoreMyInfo()
	{
		// Works on a fresh copy parsed from the backup, so the cached backup is unchanged, then
		// sets the sync counter one above the live profile's, for example 5 becomes 6. A backup
		// must exist, since getMyInfoBackup returns null when none is stored.
		PersonalOnlineInfo backup = PersonalOnlineInfo.Parse(getMyInfoBackup().toString());
		backup.synchCounter = getMyInfo().synchCounter + 1;
		
		changeMyInfo(backup);
	}

//========================================================

	private final static String myOnlineInfoKey = "myOnlineInfo";
	private final static String myEncryptedOnlineInfoKey = "myEncryptedOnlineInfo";
	
	public PersonalOnlineInfo getMyInfo()
	{
		if (myInfo == null)
		{
			// Starts from the plain-text key, falling back to a default profile, but any non-empty
			// encrypted value replaces it. saveMyInfo writes only the encrypted key.
			String data = Preferences.getString(myOnlineInfoKey, new PersonalOnlineInfo().toString());
			
			String encryptedData = Preferences.getString(myEncryptedOnlineInfoKey, "");
			if (!StringUtils.IsNullOrEmpty(encryptedData))
				data = (new Encryption()).decrypt(myEncryptedOnlineInfoKey, encryptedData);
			
			myInfo = PersonalOnlineInfo.Parse(data);
			
			// An empty country code is filled from the device locale's country; this change stays
			// in memory until the profile is saved.
			if (myInfo.CountryCode.equals(""))
			{
				Configuration config = AppResources.getConfiguration();
				myInfo.CountryCode = config.locale.getCountry();
			}
		}
		
		return myInfo;
	}

	/**
	 * Serializes and encrypts the cached profile under the encrypted key; does nothing if the
	 * profile was never loaded.
	 */
	public void saveMyInfo()
	{
		if (myInfo != null)
		{
			String data = myInfo.toString();

			data = (new Encryption()).encrypt(myEncryptedOnlineInfoKey, data);
			Preferences.edit().putString(myEncryptedOnlineInfoKey, data).commit();
		}
	}

	/**
	 * Null is ignored. Otherwise the given object becomes the shared cached profile and is saved
	 * immediately.
	 */
	public void changeMyInfo(PersonalOnlineInfo newProfile)
	{
		if (newProfile != null)
		{
			myInfo = newProfile;
			saveMyInfo();
		}
	}
	
//========================================================

	public boolean UseDoublingCube = false;
	
	private final String DoublingCubeKey = "DoublingCubeKey";
		
	public boolean getDoublingCube()
	{
		return Preferences.getBoolean(DoublingCubeKey, false);
	}	

	public void setDoublingCube(boolean value)
	{
		Preferences.edit().putBoolean(DoublingCubeKey, value).commit();
	}
	
//========================================================

	public boolean UseBoardNumbers = false;
	
	private final String BoardNumbersKey = "BoardNumbersKey";
		
	public boolean getBoardNumbers()
	{
		return Preferences.getBoolean(BoardNumbersKey, false);
	}	

	public void setBoardNumbers(boolean value)
	{
		Preferences.edit().putBoolean(BoardNumbersKey, value).commit();
	}
	
//========================================================

	public boolean UseAutoDice = false;
	
	private final String AutoDiceKey = "AutoDiceKey";
		
	public boolean getAutoDice()
	{
		// Auto dice defaults to true, unlike doubling cube and board numbers, which default to
		// false.
		return Preferences.getBoolean(AutoDiceKey, true);
	}	

	public void setAutoDice(boolean value)
	{
		Preferences.edit().putBoolean(AutoDiceKey, value).commit();
	}
	
//========================================================

	public boolean UseCoins = false;
	
//========================================================

	public boolean UseLongMoves = false;
	
	private final String LongMovesKey = "LongMovesKey";

	public boolean getLongMoves()
	{
		return Preferences.getBoolean(LongMovesKey, DefaultLongMoves);
	}	

	public void setLongMoves(boolean value)
	{
		Preferences.edit().putBoolean(LongMovesKey, value).commit();
	}
	
//========================================================

	private final String RandomAlgorithmKey = "RandomAlgorithmKey";

	public int getNextRandom(int random)
	{
		// Cycles through 0..MaxRandom: with MaxRandom 3, an input of 3 gives 4, which exceeds the
		// maximum, so it wraps to 0. This only computes the value; chooseRandom stores it.
		int new_random = random + 1;
		
		if (new_random > GameSettings.MaxRandom)
			new_random = 0;
		
		return new_random;
	}	
	
	public void chooseRandom(int value)
	{
		Preferences.edit().putInt(RandomAlgorithmKey, value).commit();
	}	

	public int getChosenRandomIndex()
	{
		// Falls back to the static DefaultRandom, 0, when no algorithm has been chosen.
		return Preferences.getInt(RandomAlgorithmKey, DefaultRandom);
	}	
	
//========================================================
	
	public GameSettings(Activity activity)
	{
		super(activity);		
		
		// Loads the profile and syncs its VIP flag with isVIP(); the flag is not saved here, so
		// storage is updated only by a later saveMyInfo or changeMyInfo.
		getMyInfo().VIP = isVIP();
	}
}
