/*
 * Keeps board-game settings in the preferences store: saved games, a capped saved-game history, a
 * composed position, the dashboard choice and solved puzzle IDs. Each stored value is deserialized
 * from its key on first access and then cached, and callers change the cached object and call the
 * matching save method to write it back. The chosen opening and puzzle are static, so all settings
 * instances share them. The previous and next helpers step through the lists from getBaseDebutes
 * and getBasePuzzles.
 */
package elmelio.ui.games;

import serialization.ObjectSerializer;
import android.app.Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.BoardGameOpening;
import model.PuzzleState;
import elmelio.utility.StringUtils;

public abstract class BoardGameSettings extends GameSettings {
	/**
	 * Static, so one choice is shared by every settings instance, and getPreviousDebut and
	 * getNextDebut overwrite it.
	 */
	protected static BoardGameOpening chosenDebut = null;
	protected static List<BoardGameOpening> debutes = null;
	protected static List<BoardGameOpening> allDebutes = null;
	
	public static boolean UseBoardComposition = false;
	
	/**
	 * Static like chosenDebut; getPreviousPuzzle and getNextPuzzle replace it.
	 */
	protected static PuzzleState chosenPuzzle = null;
	protected static List<PuzzleState> puzzles = null;

	public boolean UseOnlineAutoMatchLevel = false;
	public boolean OnlineAutoMatchLevel = false;
	public boolean UseSavedGames = false;
	public boolean UseSavedGamesReview = true;
	public boolean UseSavedGamesComposition = true;

	private SavedBoardGame savedGameToLoad = null;
	private List<SavedBoardGame> savedGames = null;

	private final String SavedGamesKey = "SavedGames2";

	private List<SavedGameInfo> savedGamesHistory = null;
	private final String SavedGamesHistoryKey = "SavedGamesHistoryKey";
	
	protected BoardGameOpeningController openingController = null;
	public boolean UseDebutes = false;

	protected BoardCompositionManager compositionManager = null;
	protected SavedBoardGame ComposedGamePosition = null;
	private final String ComposedGamePositionKey = "ComposedGamePosition";
	private final String ComposedGameLastPositionKey = "ComposedGameLastPosition";

	protected final String ChoosenDashboardKey = "ChoosenDashboard";
	
	public boolean UsePuzzles = false;
	private List<String> solvedPuzzles = null;
	private final String SolvedPuzzlesKey = "SolvedPuzzles";
	
	public BoardGameSettings(Activity owner) {
		super(owner);
	}
	
	/**
	 * Returns a fresh empty list here, so opening navigation finds nothing unless this is
	 * overridden; navigation calls it several times and relies on each call giving the same order.
	 */
	public List<BoardGameOpening> getBaseDebutes() {
		return new ArrayList<BoardGameOpening>();
	}

	public List<PuzzleState> getBasePuzzles() {
		return new ArrayList<PuzzleState>();
	}
	
	public abstract SavedGameViewController getSavedGameViewController(
			SavedBoardGame savedGame);
	
	public SavedBoardGame getSavedGameToLoad() {
		return savedGameToLoad;
	}

	public void setSavedGameToLoad(SavedBoardGame game) {
		savedGameToLoad = game;
	}

	/**
	 * Loads only once: an empty stored string or a failed deserialize leaves an empty list, and
	 * later calls return the cached list without rereading. Callers change this list and then call
	 * saveGames.
	 */
	public List<SavedBoardGame> getSavedGames() {
		if (savedGames == null) {
			savedGames = new ArrayList<SavedBoardGame>();

			String data = Preferences.getString(SavedGamesKey, "");

			if (!StringUtils.IsNullOrEmpty(data)) {
				try {
					savedGames = (List<SavedBoardGame>) ObjectSerializer
							.deserialize(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return savedGames;
	}

	/**
	 * Does nothing if getSavedGames was never called, because the cache is still null.
	 */
	@SuppressWarnings("null")
	public void saveGames() {
		if (savedGames != null) {
			try {
				String data = ObjectSerializer.serialize((Serializable) savedGames);
				Preferences.edit().putString(SavedGamesKey, data).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public List<SavedGameInfo> getSavedGamesHistory() {
		if (savedGamesHistory == null) {
			savedGamesHistory = new ArrayList<SavedGameInfo>();

			String data = Preferences.getString(SavedGamesHistoryKey, "");

			if (!StringUtils.IsNullOrEmpty(data)) {
				try {
					savedGamesHistory = (List<SavedGameInfo>) ObjectSerializer
							.deserialize(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return savedGamesHistory;
	}

	@SuppressWarnings("null")
	public void saveGamesHistory() {
		if (savedGamesHistory != null) {
			// Drops the oldest entries from the front of the cached list itself, so 23 entries
			// become the last 20 before serializing.
			while (savedGamesHistory.size() > 20)
				savedGamesHistory.remove(0);

			try {
				String data = ObjectSerializer.serialize((Serializable) savedGamesHistory);
				Preferences.edit().putString(SavedGamesHistoryKey, data)
						.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public BoardGameOpeningController getOpeningController() {
		return openingController;
	}
	
	/**
	 * Does not wrap: at index 0, or when the chosen opening is not in the base list (index -1), it
	 * returns null and leaves the choice unchanged; otherwise it moves the choice one step back
	 * and returns it.
	 */
	public BoardGameOpening getPreviousDebut() {
		BoardGameOpening current = getChosenDebut();

		if (current != null) {
			int ind = getBaseDebutes().indexOf(current);

			if (ind > 0) {
				return chosenDebut = getBaseDebutes().get(ind - 1);
			}
		}

		return null;
	}

	public BoardGameOpening getNextDebut() {
		BoardGameOpening current = getChosenDebut();

		if (current != null) {
			int ind = getBaseDebutes().indexOf(current);

			// If the chosen opening is missing, ind is -1, which passes this test for any
			// non-empty list, so the first opening becomes chosen; at the last index or with an
			// empty list it returns null.
			if (ind < getBaseDebutes().size() - 1) {
				return chosenDebut = getBaseDebutes().get(ind + 1);
			}
		}

		return null;
	}

	public BoardGameOpening getChosenDebut() {
		return chosenDebut;
	}

	public void setChosenDebut(BoardGameOpening debut) {
		chosenDebut = debut;
	}	
	
	public void setCompositionManager(BoardCompositionManager manager) {
		compositionManager = manager;
	}
	
	public BoardCompositionManager getCompositionManager() {
		return compositionManager;
	}
	
	// Composition

	public String getLastCompositionData() {
		// resetComposition does not clear this key, so the last board data survives a reset.
		return Preferences.getString(ComposedGameLastPositionKey, "");
	}

	public SavedBoardGame getGameComposition() {
		// While nothing is cached, each call reads the preferences again; an empty or unreadable
		// value yields null.
		if (ComposedGamePosition == null) {
			String data = Preferences.getString(ComposedGamePositionKey, "");

			if (!StringUtils.IsNullOrEmpty(data)) {
				try {
					ComposedGamePosition = (SavedBoardGame) ObjectSerializer
							.deserialize(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return ComposedGamePosition;
	}

	public void resetComposition() {
		ComposedGamePosition = null;

		Preferences.edit().putString(ComposedGamePositionKey, "").commit();
	}

	@SuppressWarnings("null")
	public void saveGameComposition(SavedBoardGame composition) {
		if (composition != null) {
			// The cache is updated before serializing, so it holds the new composition even if
			// writing fails.
			ComposedGamePosition = composition;

			try {
				String data = ObjectSerializer.serialize(ComposedGamePosition);
				Preferences.edit().putString(ComposedGamePositionKey, data)
						.commit();

				// The board data alone is also stored under a second key, which
				// getLastCompositionData reads.
				Preferences
						.edit()
						.putString(ComposedGameLastPositionKey,
								ComposedGamePosition.BoardData).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	
	
	public GameDashboardType getChoosenDashboard() {
		// Stored codes are 0 for Figures, 1 for Timer and anything else for History; with nothing
		// stored, the default 0 gives Figures.
		int type = Preferences.getInt(ChoosenDashboardKey, 0);
		
		GameDashboardType result = GameDashboardType.History;
		
		switch (type) {
		case 0:
			result = GameDashboardType.Figures;
			break;
		case 1:
			result = GameDashboardType.Timer;
			break;
		default:
			result = GameDashboardType.History;
			break;
		}
		
		return result;
	}

	public void setChoosenDashboard(GameDashboardType  value) {
		switch (value) {
		case Figures:
			Preferences.edit().putInt(ChoosenDashboardKey, 0).commit();
			break;
		case Timer:
			Preferences.edit().putInt(ChoosenDashboardKey, 1).commit();
			break;
		default:
			Preferences.edit().putInt(ChoosenDashboardKey, 2).commit();
			break;
		}
	}
	
	public GameDashboardType ChangeDashboard() {
		// Cycles the stored code from 0 to 1 to 2 and back to 0; a code of 2 becomes 3, which is
		// reset to 0 and shows Figures.
		int type = Preferences.getInt(ChoosenDashboardKey, 0) + 1;
		
		if (type == 3)
			type = 0;
		
		Preferences.edit().putInt(ChoosenDashboardKey, type).commit();
			
		return getChoosenDashboard();
	}
	
	// Puzzles 
		
	public PuzzleState getPreviousPuzzle() {
		PuzzleState current = getChosenPuzzle();
	
		if (current != null) {
			int ind = getBasePuzzles().indexOf(current);
	
			// Wraps around: at index 0, or when the current puzzle is not in the list, it picks
			// the last puzzle; the base list must be non-empty, or get(-1) throws.
			if (ind > 0) {
				chosenPuzzle = getBasePuzzles().get(ind - 1);
			} else {
				chosenPuzzle = getBasePuzzles().get(getBasePuzzles().size() - 1);
			}
			
			return chosenPuzzle;	
		}
	
		return null;
	}

	public PuzzleState getNextPuzzle() {
		PuzzleState current = getChosenPuzzle();
	
		if (current != null) {
			int ind = getBasePuzzles().indexOf(current);
	
			// A missing puzzle gives index -1 and so the first puzzle; past the last index it
			// wraps to index 0, which needs a non-empty list.
			if (ind < getBasePuzzles().size() - 1) {
				chosenPuzzle = getBasePuzzles().get(ind + 1);
			} else {
				chosenPuzzle = getBasePuzzles().get(0);
			}
	
			return chosenPuzzle;	
		}
	
		return null;
	}
	
	public PuzzleState getChosenPuzzle() {
		return chosenPuzzle;
	}

	public void setChosenPuzzle(PuzzleState puzzle) {
		chosenPuzzle = puzzle;
	}
	
	/**
	 * Loaded lazily like getSavedGames; contains compares IDs with equals.
	 */
	public List<String> getSolvedPuzzleIDList() {
		if (solvedPuzzles == null) {
			solvedPuzzles = new ArrayList<String>();

			String data = Preferences.getString(SolvedPuzzlesKey, "");

			if (!StringUtils.IsNullOrEmpty(data)) {
				try {
					solvedPuzzles = (List<String>) ObjectSerializer
							.deserialize(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return solvedPuzzles;
	}	
	
	public boolean isPuzzleSolved(String id) {
		List<String> solved = getSolvedPuzzleIDList();
		
		return solved.contains(id);
	}
	
	/**
	 * Returns true only the first time an ID is added and writes the list at once; a repeated ID
	 * returns false without saving.
	 */
	public boolean solvePuzzle(String id) {
		List<String> solved = getSolvedPuzzleIDList();	
		
		if (!solved.contains(id)) {
			solved.add(id);
			
			saveSolvedPuzzles();
			
			return true;
		}

		return false;
	}
	
	@SuppressWarnings("null")
	private void saveSolvedPuzzles() {
		if (solvedPuzzles != null) {
			try {
				String data = ObjectSerializer.serialize((Serializable) solvedPuzzles);
				Preferences.edit().putString(SolvedPuzzlesKey, data).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	

}
