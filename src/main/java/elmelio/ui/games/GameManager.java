package elmelio.ui.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ads.AdPreferences;

import elmelio.games.board.PersonalOnlineInfo;
import elmelio.utility.DateTime;
import elmelio.utility.Encryption;
import elmelio.utility.TimeSpan;

import ranking.PlayerScore;

import serialization.ObjectSerializer;

import stats.LevelTable;

import theme.ThemeStore;

/**
 * The settings store of the newer screens, over the "Preferences" file that AdPreferences holds:
 * the options the settings dialog offers (difficulty, sounds, frame, undo, immersive mode, skin
 * and the rest), what the main screen configures at start, and the caches of openings and puzzles
 * shared by every screen. A new controller over the same preferences returns what an earlier one
 * stored.
 */
public abstract class GameManager extends AdPreferences
{
	public static final String DifficultyKey = "DifficultyValue";
	public static final String PlaySoundsKey = "PlaySounds";
	public static final String ShowBoardFrameKey = "ShowBoardFrame";
	public static final String DisableUndoMoveKey = "DisableUndoMove";
	public static final String ImmersiveModeKey = "KEY_IMMERSIVE_MODE";
	public static final String HighlightCellsKey = "HighlightCells";
	public static final String MarkLastMoveKey = "UseMarkLastMove";
	public static final String SinglePlayerKey = "IsSinglePlayer";
	public static final String MyCheckersAreWhitesKey = "MyCheckersAreWhites";
	public static final String TalkBackKey = "TalkBackKey2";
	public static final String ParentalControlKey = "ParentalControlPsw";
	public static final String SavedGameBoardDataKey = "SavedGameBoardData";
	public static final String ComposedGamePositionKey = "ComposedGamePosition";

	/** The request code of the ad-free purchase flow. */
	public static int purchaseRequestCode = 10101;

	// Caches shared by every screen: openings, puzzle templates and their categories.
	public static ArrayList movesCache;
	public static ArrayList templatesCache;
	public static HashMap puzzleCache = new HashMap();
	public static HashMap categoryCache = new HashMap();
	/** The opening the opening viewer shows. */
	public static elmelio.games.board.BoardGameOpening selectedDebut;
	/** The puzzle the puzzle screen shows. */
	public static model.PuzzleState currentLevel;

	// What the main screen configures at start.
	public int lastSelected = -1;
	public Object pendingTask;
	public boolean parentalControlEnabled;
	public boolean extraOptionEnabled;
	public boolean markLastMoveEnabled;
	public int minDifficulty = 1;
	public int maxDifficulty = 7;
	public int defaultDifficulty = 3;
	public boolean showBoardFrameOption;
	public boolean highlightCellsOption = true;
	public int newGameWhiteText;
	public int newGameBlackText;
	public boolean hideSinglePlayerOption;
	public boolean hasImageSkins;
	/** How far one press of next or previous moves through imageSkins. */
	public int imageSkinStep = 1;
	public ArrayList<ImageSkin> imageSkins = new ArrayList<ImageSkin>();
	/** 0-based index of the chosen skin in imageSkins. */
	public int skinIndex;
	public boolean animateMoves = true;
	public boolean showBiggerFiguresDefault = true;
	/** The settings dialog offers the difficulty bar. */
	public boolean difficultyOption = true;
	public boolean autoSaveGame = true;
	public boolean vibrationEnabled = true;
	public boolean supportsOpenings;
	public boolean autoPlay;
	public String defaultLogin;
	public String defaultPassword;
	public HashMap scoreTable = new HashMap();
	public String savedGamesKey = "SavedGames2";
	public String leaderboardId;
	public String achievementsId;
	public Object gameCollection;
	public String shareText;
	/** A position from the composer or an opening, waiting to be played. */
	public SavedBoardGame composedGame;
	/** A saved game waiting to be shown by the review screen. */
	public SavedBoardGame pendingGame;
	public Object adsConfig;
	public Object onlineConfig;
	public Object nodeSettings;
	/** The composer's board action, made once by createMoveAction. */
	public BoardController moveAction;
	public String gameId;

	private final State state = new State();

	/**
	 * What the game knows about the app itself.
	 */
	public static final class State
	{
		public boolean appUnlocked;
	}

	public State state()
	{
		return state;
	}

	public GameManager()
	{
		launchCount = -1;
	}

	public abstract List getMoves();

	public abstract List getTemplates();

	public abstract Object loadGame(SavedBoardGame game);

	public abstract BoardController createMoveAction();

	public abstract boolean isAccessibilityEnabled();

	public abstract int getBoardWidth();

	public abstract int getBoardHeight();

	public boolean isAutoPlay()
	{
		return autoPlay;
	}

	// Difficulty: minDifficulty..maxDifficulty, defaultDifficulty until one is stored.

	public int getDifficulty()
	{
		return prefs.getInt(DifficultyKey, defaultDifficulty);
	}

	public void setDifficulty(int value)
	{
		prefs.edit().putInt(DifficultyKey, value).commit();
	}

	public boolean getPlaySounds()
	{
		return prefs.getBoolean(PlaySoundsKey, true);
	}

	public void setPlaySounds(boolean value)
	{
		prefs.edit().putBoolean(PlaySoundsKey, value).commit();
	}

	public boolean getShowBoardFrame()
	{
		return prefs.getBoolean(ShowBoardFrameKey, true);
	}

	public void setShowBoardFrame(boolean value)
	{
		prefs.edit().putBoolean(ShowBoardFrameKey, value).commit();
	}

	/**
	 * Stored inverted, as DisableUndoMove; GameFlags.undoEnabledByDefault applies until the user
	 * chooses.
	 */
	public boolean getEnableUndoMove()
	{
		return !prefs.getBoolean(DisableUndoMoveKey, !GameFlags.undoEnabledByDefault);
	}

	public void setEnableUndoMove(boolean value)
	{
		prefs.edit().putBoolean(DisableUndoMoveKey, !value).commit();
	}

	public boolean getImmersiveMode()
	{
		return prefs.getBoolean(ImmersiveModeKey, false);
	}

	public void setImmersiveMode(boolean value)
	{
		prefs.edit().putBoolean(ImmersiveModeKey, value).commit();
	}

	public boolean getHighlightCells()
	{
		return prefs.getBoolean(HighlightCellsKey, true);
	}

	public boolean getMarkLastMove()
	{
		return prefs.getBoolean(MarkLastMoveKey, true);
	}

	public boolean getIsSinglePlayer()
	{
		return prefs.getBoolean(SinglePlayerKey, true);
	}

	public void setIsSinglePlayer(boolean value)
	{
		prefs.edit().putBoolean(SinglePlayerKey, value).commit();
	}

	/**
	 * The colour of the player's pieces in the next new game: white moves first.
	 */
	public boolean getMyCheckersWhite()
	{
		return prefs.getBoolean(MyCheckersAreWhitesKey, true);
	}

	public void setMyCheckersWhite(boolean value)
	{
		prefs.edit().putBoolean(MyCheckersAreWhitesKey, value).commit();
	}

	/**
	 * The player takes white (and the first move) in the next new game, or black.
	 */
	public void setWhiteTurn(boolean value)
	{
		setMyCheckersWhite(value);
	}

	public boolean getTalkBack()
	{
		return prefs.getBoolean(TalkBackKey, false);
	}

	public void setTalkBack(boolean value)
	{
		prefs.edit().putBoolean(TalkBackKey, value).commit();
	}

	public String getParentalControlPassword()
	{
		return prefs.getString(ParentalControlKey, "");
	}

	public void setParentalControlPassword(String value)
	{
		prefs.edit().putString(ParentalControlKey, value == null ? "" : value).commit();
	}

	public boolean isParentalControlOn()
	{
		String password = getParentalControlPassword();
		return password != null && password.length() > 0;
	}

	/**
	 * Stores a boolean option under its key, as the settings dialog's OK does for every box.
	 */
	public void putOption(String key, boolean value)
	{
		prefs.edit().putBoolean(key, value).commit();
	}

	// Skins: the choice is kept 1-based under ThemeStore's key, so the board themes follow it.

	/**
	 * The 1-based index of the chosen skin; a stored value outside the list means the first.
	 */
	public int getChosenSkinIndex()
	{
		int index = prefs.getInt(ThemeStore.ChosenSkinKey, 1);
		if (index < 1 || index > imageSkins.size())
			index = 1;
		return index;
	}

	public void chooseSkin(int index)
	{
		skinIndex = index - 1;
		prefs.edit().putInt(ThemeStore.ChosenSkinKey, index).commit();
	}

	/**
	 * The chosen skin, or null while there are none.
	 */
	public ImageSkin getImageSkin()
	{
		if (imageSkins.isEmpty())
			return null;
		return imageSkins.get(getChosenSkinIndex() - 1);
	}

	/**
	 * Moves imageSkinStep skins on, from the last back to the first.
	 */
	public void chooseNextSkin()
	{
		int count = imageSkins.size();
		if (count == 0)
			return;
		int step = Math.max(1, imageSkinStep);
		chooseSkin((getChosenSkinIndex() - 1 + step) % count + 1);
	}

	/**
	 * Moves imageSkinStep skins back, from the first round to the last.
	 */
	public void choosePreviousSkin()
	{
		int count = imageSkins.size();
		if (count == 0)
			return;
		int step = Math.max(1, imageSkinStep) % count;
		chooseSkin((getChosenSkinIndex() - 1 - step + count) % count + 1);
	}

	// Main screen helpers.

	public boolean shouldShow(String key)
	{
		return shouldShowDialog(key);
	}

	public void putFlag(String key, boolean value)
	{
		setShowDialog(key, value);
	}

	/**
	 * The stored purchase (isAppUnlocked) is not yet applied to this run: the ads are still up.
	 */
	public boolean shouldUnlock()
	{
		return isAppUnlocked() && !state.appUnlocked;
	}

	public boolean useLocalNames()
	{
		return isRussianLocale();
	}

	public void setSavedGameBoard(String data)
	{
		prefs.edit().putString(SavedGameBoardDataKey, data).commit();
	}

	/**
	 * The position the composer opens on next (ComposeBoardActivity); saveGame hands one to the
	 * main screen.
	 */
	public void setComposeGame(SavedBoardGame game)
	{
		if (game != null && prefs != null)
			prefs.edit().putString("ComposedGameLastPosition", game.BoardData).commit();
	}

	/** The move the review screen last stood at, per game (getGameKey); -1 once play went on from it. */
	public static HashMap<String, Integer> reviewPositions = new HashMap<String, Integer>();

	/** A stored game's key in reviewPositions: its title and creation time. */
	public static String getGameKey(SavedBoardGame game)
	{
		return game.Title + "|" + game.Created;
	}

	/** The stored game the review screen shows (pendingGame). */
	public void selectGame(SavedBoardGame game)
	{
		pendingGame = game;
	}

	public List getDebuts()
	{
		return getMoves();
	}

	public List getCompositionResults()
	{
		return getTemplates();
	}

	@Override
	public boolean isEnabled()
	{
		return getPlaySounds();
	}

	/** Set while a game is in progress. */
	public boolean gameActive;
	/** The stored games (under savedGamesKey), newest first; read once. */
	public List<SavedBoardGame> savedGames;
	/** The stored games could not be read, so saving the game state does not write over them. */
	private boolean savedGamesUnreadable;
	/** The categories games were stored under, and the one the next stored game goes to. */
	public ArrayList<String> savedGameCategories;
	public String currentCategory;

	public void setGameActive(boolean value)
	{
		gameActive = value;
	}

	/** The stored games by category, in the order the categories were first used. */
	public HashMap<String, List<SavedBoardGame>> gamesByCategory = new java.util.LinkedHashMap<String, List<SavedBoardGame>>();
	/** The load dialog offers analyse and edit for a stored game. */
	public boolean analyseEnabled = true;
	public boolean editEnabled = true;

	public List<SavedBoardGame> getAllGames()
	{
		if (savedGames == null)
		{
			savedGames = new ArrayList<SavedBoardGame>();
			savedGamesUnreadable = false;
			gamesByCategory.clear();
			String data = prefs.getString(savedGamesKey, "");
			if (data != null && data.length() > 0)
			{
				try
				{
					savedGames = (List<SavedBoardGame>) serialization.ObjectSerializer.deserialize(data);
					// The index is kept as positions in the list, so the games stay one object each.
					String index = prefs.getString(savedGamesKey + "Index", "");
					if (index != null && index.length() > 0)
					{
						HashMap<String, ArrayList<Integer>> positions = (HashMap<String, ArrayList<Integer>>) serialization.ObjectSerializer.deserialize(index);
						for (String category : positions.keySet())
						{
							List<SavedBoardGame> games = new ArrayList<SavedBoardGame>();
							for (Integer position : positions.get(category))
								if (position >= 0 && position < savedGames.size())
									games.add(savedGames.get(position));
							gamesByCategory.put(category, games);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					savedGamesUnreadable = true;
				}
			}
		}
		return savedGames;
	}

	/** Does nothing while the list was never read. */
	public void saveGames()
	{
		if (savedGames == null)
			return;
		try
		{
			java.util.LinkedHashMap<String, ArrayList<Integer>> positions = new java.util.LinkedHashMap<String, ArrayList<Integer>>();
			for (String category : gamesByCategory.keySet())
			{
				ArrayList<Integer> list = new ArrayList<Integer>();
				for (SavedBoardGame game : gamesByCategory.get(category))
				{
					int position = indexOfSame(savedGames, game);
					if (position >= 0)
						list.add(position);
				}
				positions.put(category, list);
			}
			prefs.edit().putString(savedGamesKey, serialization.ObjectSerializer.serialize((java.io.Serializable) savedGames))
					.putString(savedGamesKey + "Categories", serialization.ObjectSerializer.serialize((java.io.Serializable) getSavedGameCategories()))
					.putString(savedGamesKey + "Index", serialization.ObjectSerializer.serialize(positions)).commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static int indexOfSame(List<SavedBoardGame> games, SavedBoardGame game)
	{
		for (int i = 0; i < games.size(); i++)
			if (games.get(i) == game)
				return i;
		return -1;
	}

	/** Takes a stored game out of the list and its category, and saves. */
	public void deleteGame(SavedBoardGame game)
	{
		getAllGames().remove(game);
		for (List<SavedBoardGame> games : gamesByCategory.values())
			games.remove(game);
		saveGames();
	}

	/** Forgets the games and categories read, so they are read again on next use. */
	public void reset()
	{
		savedGames = null;
		savedGameCategories = null;
		gamesByCategory.clear();
	}

	public List<String> getSavedGameCategories()
	{
		if (savedGameCategories == null)
		{
			savedGameCategories = new ArrayList<String>();
			String data = prefs.getString(savedGamesKey + "Categories", "");
			if (data != null && data.length() > 0)
			{
				try
				{
					savedGameCategories = (ArrayList<String>) serialization.ObjectSerializer.deserialize(data);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return savedGameCategories;
	}

	public void setCurrentName(String category)
	{
		currentCategory = category;
	}

	/**
	 * Files a game under the current category (when there is one), adding the category to the
	 * category list when it is new.
	 */
	public void indexGame(SavedBoardGame game)
	{
		if (currentCategory == null || currentCategory.length() == 0)
			return;
		if (!getSavedGameCategories().contains(currentCategory))
			getSavedGameCategories().add(currentCategory);
		List<SavedBoardGame> games = gamesByCategory.get(currentCategory);
		if (games == null)
			gamesByCategory.put(currentCategory, games = new ArrayList<SavedBoardGame>());
		if (!games.contains(game))
			games.add(game);
	}

	// Online play, stats and the games history.

	/** The screen the dialogs take their strings from; the main screen sets it with activity. */
	public Context context;
	/** Online play is offered: the online dialog shows for a signed-in player. */
	public boolean online;
	/** The stats table has a draws column: draughts games can end drawn. */
	public boolean drawsAllowed = true;
	/** The difficulty that the first row of the level table stands for. */
	public int levelOffset = 1;
	/** The finished online and Bluetooth games (under "SavedGamesHistory3Key"), read once. */
	public List<SavedGameInfo> gameHistory;
	public PersonalOnlineInfo stats;
	public LevelTable levelTable;

	private static final String OnlineInfoKey = "myOnlineInfo";
	private static final String EncryptedOnlineInfoKey = "myEncryptedOnlineInfo";
	private static final String LevelScoresKey = "LevelScoresKey";
	private static final String GamesHistoryKey = "SavedGamesHistory3Key";
	private static final String UserIdKey = "UserIdKey";
	private static final String BlockedPlayersKey = "VisibleBlockedPlayersListKey";
	private static final String ChatBlackListKey = "ChatBlackListKey";

	/** The level the computer plays at: the difficulty. */
	public int getLevel()
	{
		return getDifficulty();
	}

	/**
	 * The player's online stats, read once: the encrypted row when there is one, else the plain
	 * one, else fresh stats.
	 */
	public PersonalOnlineInfo getStats()
	{
		if (stats == null)
		{
			String data = prefs.getString(OnlineInfoKey, new PersonalOnlineInfo().toString());
			String encrypted = prefs.getString(EncryptedOnlineInfoKey, "");
			if (encrypted != null && encrypted.length() > 0)
			{
				try
				{
					data = new Encryption().decrypt(EncryptedOnlineInfoKey, encrypted);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			stats = PersonalOnlineInfo.Parse(data);
			if (stats == null)
				stats = new PersonalOnlineInfo();
			stats.userId = prefs.getString(UserIdKey, "");
		}
		return stats;
	}

	/** The online client's name for getStats. */
	public PersonalOnlineInfo getPlayerStats()
	{
		return getStats();
	}

	public void setUserId(String userId)
	{
		prefs.edit().putString(UserIdKey, userId).commit();
		if (stats != null)
			stats.userId = userId;
	}

	/**
	 * The results against the computer, one row per level from levelOffset to maxDifficulty,
	 * read once. Each stored row is rank,wins,draws,losses,winTime,awards.
	 */
	public LevelTable getLevelTable()
	{
		if (levelTable == null)
		{
			levelTable = new LevelTable(Math.max(1, maxDifficulty - levelOffset + 1));
			String data = prefs.getString(LevelScoresKey, "");
			if (data != null && data.length() > 0)
			{
				for (String row : data.split(";"))
				{
					String[] f = row.split(",");
					if (f.length < 6)
						continue;
					try
					{
						PlayerScore score = new PlayerScore(Integer.parseInt(f[0]));
						score.wins = Integer.parseInt(f[1]);
						score.draws = Integer.parseInt(f[2]);
						score.losses = Integer.parseInt(f[3]);
						score.winTime = Long.parseLong(f[4]);
						score.awards = Integer.parseInt(f[5]);
						levelTable.scores.put(score.rank, score);
					}
					catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return levelTable;
	}

	/** Writes the stats (encrypted) and the level table, where they were read. */
	public void persist()
	{
		if (stats != null)
		{
			prefs.edit().putString(EncryptedOnlineInfoKey, new Encryption().encrypt(EncryptedOnlineInfoKey, stats.toString())).commit();
		}
		if (levelTable != null)
		{
			StringBuilder data = new StringBuilder();
			for (PlayerScore score : levelTable.scores.values())
			{
				if (data.length() > 0)
					data.append(';');
				data.append(score.rank).append(',').append(score.wins).append(',').append(score.draws).append(',')
						.append(score.losses).append(',').append(score.winTime).append(',').append(score.awards);
			}
			prefs.edit().putString(LevelScoresKey, data.toString()).commit();
		}
	}

	/** Forgets what was read (stats, level table, games history): it is read again on next use. */
	public void resetState()
	{
		stats = null;
		levelTable = null;
		gameHistory = null;
	}

	/** The finished online and Bluetooth games, oldest first. */
	public List<SavedGameInfo> getSavedGames()
	{
		if (gameHistory == null)
		{
			gameHistory = new ArrayList<SavedGameInfo>();
			String data = prefs.getString(GamesHistoryKey, "");
			if (data != null && data.length() > 0)
			{
				try
				{
					gameHistory = (List<SavedGameInfo>) ObjectSerializer.deserialize(data);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return gameHistory;
	}

	/** The stored avatar picture is there. */
	public boolean isAvatarReady()
	{
		String avatar = prefs.getString("AvatarKey", null);
		return avatar != null && avatar.length() > 0;
	}

	/** The device is connected to a network (the online button's connection check). */
	public boolean isGoogleSignedIn()
	{
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/** The players the user blocked, a copy: callers change it and write it back. */
	public Set<String> getBlockedPlayers()
	{
		return new HashSet<String>(prefs.getStringSet(BlockedPlayersKey, new HashSet<String>()));
	}

	/** The players whose chat messages are not shown, a copy. */
	public Set<String> getChatBlackList()
	{
		return new HashSet<String>(prefs.getStringSet(ChatBlackListKey, new HashSet<String>()));
	}

	/**
	 * The player is on the blocked list; with alsoChat, being on the chat black list counts too.
	 * Names match exactly.
	 */
	public boolean isBlocked(String name, boolean alsoChat)
	{
		if (getBlockedPlayers().contains(name))
			return true;
		return alsoChat && getChatBlackList().contains(name);
	}

	// Main screen: prompts and saving.

	/** The review and share prompts count the app's starts as games played. */
	public int getGamesPlayed()
	{
		return getLaunchCount();
	}

	/** The review prompt opens the store, which needs a network. */
	public boolean canAskForReview()
	{
		return connectivityManager != null && isNetworkAvailable();
	}

	/** Writes what is kept in memory: the saved games, the stats and the level table. */
	public void saveGameState()
	{
		if (!savedGamesUnreadable)
			saveGames();
		persist();
	}

	/**
	 * Hands a position from another screen (opening viewer, puzzles, composer, review) to the main
	 * screen, which offers it as a new game when it resumes (DamasiAppActivity.loadComposedGame):
	 * kept in memory and under ComposedGamePositionKey.
	 */
	public void saveGame(SavedBoardGame game)
	{
		setComposeGame(game);
		composedGame = game;
		try
		{
			prefs.edit().putString(ComposedGamePositionKey, ObjectSerializer.serialize(game)).commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// Puzzles: solved, starred and failed ids, the day's count and time.

	/** Solved puzzle ids, as decimal strings. */
	public List<String> solvedPuzzles;
	/** Starred puzzle ids. */
	public List<Integer> starredIds;
	/** Puzzles failed at least once; PuzzleGame reads them in itself. */
	public List<Integer> failedPuzzles;

	private List readList(String key)
	{
		String data = prefs.getString(key, "");
		if (data != null && data.length() > 0)
		{
			try
			{
				return (List) ObjectSerializer.deserialize(data);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return new ArrayList();
	}

	private void writeList(String key, List list)
	{
		if (list == null)
			return;
		try
		{
			prefs.edit().putString(key, ObjectSerializer.serialize((java.io.Serializable) list)).commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public List<String> getSolvedPuzzles()
	{
		if (solvedPuzzles == null)
			solvedPuzzles = readList("SolvedPuzzlesKey");
		return solvedPuzzles;
	}

	public void saveSolvedPuzzles()
	{
		writeList("SolvedPuzzlesKey", solvedPuzzles);
	}

	public List<Integer> getStarredPuzzles()
	{
		if (starredIds == null)
			starredIds = readList("StarredPuzzlesKey");
		return starredIds;
	}

	public void saveFailedPuzzles()
	{
		writeList("FailedPuzzlesKey2", failedPuzzles);
	}

	/** The rating change of the last puzzle, kept for the puzzle screen's description. */
	public void recordEloChange(float change)
	{
		prefs.edit().putFloat("PuzzleLastEloChangeKey", change).commit();
	}

	/** Puzzles solved on the current day. */
	public int getSolvedCount()
	{
		return prefs.getInt("PuzzleSolvedCountKey", 0);
	}

	public void resetSolvedCount()
	{
		prefs.edit().putInt("PuzzleSolvedCountKey", 0).commit();
	}

	/** Time spent on puzzles on the current day. */
	public TimeSpan getTimeSpent()
	{
		return new TimeSpan(prefs.getLong("PuzzleSpentTimeKey", 0L));
	}

	/** Starts a new puzzle day: today, with no time spent yet. */
	public void rollOverDay()
	{
		prefs.edit().putLong("PuzzleSpentDateKey", ((java.util.Date) DateTime.today().date).getTime())
				.putLong("PuzzleSpentTimeKey", 0L).commit();
	}

	/** Solved puzzles out of all, e.g. "12/256". */
	public String getSummary()
	{
		return getSolvedPuzzles().size() + "/" + getTemplates().size();
	}

	protected SharedPreferences getPreferences()
	{
		return prefs;
	}
}
