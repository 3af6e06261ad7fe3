package elmelio.ui.games;

/**
 * Told which saved game was picked in LoadBoardGameDialog.
 */
public interface SavedBoardGameSelectedListener
{
	void OnGameSelected(SavedBoardGame game);
}
