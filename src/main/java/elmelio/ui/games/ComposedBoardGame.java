package elmelio.ui.games;

/**
 * A position made in the composer rather than a played game. The load dialog keeps it out of the
 * category sections, shows only its title, and offers no rename or delete for it.
 */
public class ComposedBoardGame extends SavedBoardGame {
}
