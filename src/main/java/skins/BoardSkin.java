package skins;

import elmelio.ui.checkers.CheckersSkin;

/**
 * The main screen's name for the current board skin; every field is CheckersSkin's.
 */
public class BoardSkin extends CheckersSkin
{
}
