package theme;

import skins.BoardSkin;

/**
 * The theme type that checkers.GameRegistry builds; every field is CheckersSkin's.
 */
public class BoardLayout extends BoardSkin
{
}
