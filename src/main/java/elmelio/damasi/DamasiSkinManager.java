/*
 * Builds a fixed catalogue of eleven checkers skins, each a CheckersSkin whose fields are drawable
 * resource IDs for men, kings, the large dialog pieces, dark and light cells with two active
 * variants each, and the board backdrop. The constructor fills the inherited Skins list in a set
 * order, so each skin's position in that list comes from the order of the add calls. A static
 * accessor builds one manager on first use, keeps it in the inherited instance field and returns
 * it cast to this subclass. Each factory method allocates a new skin, sets its fields and returns
 * it.
 */
package elmelio.damasi;

import android.content.Context;

import elmelio.ui.checkers.CheckersSkin;
import elmelio.ui.checkers.SkinManager;

/**
 * Specialises the generic skin manager for CheckersSkin. It declares no fields of its own and
 * relies on the base class for both Skins and instance.
 */
public class DamasiSkinManager extends SkinManager<CheckersSkin> {

	/**
	 * The constructor is protected, so code outside the package and its subclasses reaches the
	 * manager through get; the Context goes only to the base constructor.
	 */
	protected DamasiSkinManager(Context context) {
		super(context);
		// The default skin is added first, so it sits at index 0. Reordering these calls shifts
		// the index of every later skin, which matters wherever a position in Skins is stored or
		// compared.
		Skins.add(createDefaultSkin());
		Skins.add(createBlueSkin());
		Skins.add(createBlueMarbleSkin());
		Skins.add(createBlackMarbleSkin());
		Skins.add(createGreenMarbleSkin());
		Skins.add(createBlueFlatSkin());
		Skins.add(createGreenFlatSkin());
		Skins.add(createBrownFlatSkin());
		Skins.add(createGrayFlatSkin());
		Skins.add(createBrownFullFlatSkin());
		Skins.add(createBrownChessFlatSkin());
	}
	
	/**
	 * The manager is created lazily. The context from the first call is the one passed to the
	 * constructor; later calls ignore their argument and return the same object.
	 */
	public static DamasiSkinManager get(Context context)
	{
		if (instance == null)
		{
			instance = new DamasiSkinManager(context);
		}
		// instance is declared in the base class, so this cast holds only while the object stored
		// there is a DamasiSkinManager; if another SkinManager subclass were stored first, the
		// cast would throw ClassCastException.
		return (DamasiSkinManager)instance;
	}	
	
	/**
	 * Dark and light cells share the same brown tile and the same pair of border highlights. Men
	 * are plastic, the black king is marble and the white king plastic, and the dialog pieces are
	 * the large marble images.
	 */
	private CheckersSkin createBrownFullFlatSkin()
	{
		CheckersSkin sk = new CheckersSkin();
		sk.SkinResourceID = R.drawable.skin_brown_full_classic;
		sk.figureBlack = R.drawable.ch_plastic_black;
		sk.figureWhite = R.drawable.ch_plastic_white;
		sk.figureKingBlack = R.drawable.ch_marble_q_black;
		sk.figureKingWhite = R.drawable.ch_plastic_q_white;
		sk.figureDialogWhite = R.drawable.ch_marble_white_big;
		sk.figureDialogBlack = R.drawable.ch_marble_black_big;		
		sk.darkCell = R.drawable.flat_brown_60;
		sk.darkCellActiveDarker = R.drawable.border_darker_60;
		sk.darkCellActiveLighter = R.drawable.border_lighter_60;
		sk.lightCell = R.drawable.flat_brown_60;
		sk.lightCellActiveDarker = R.drawable.border_darker_60;
		sk.lightCellActiveLighter = R.drawable.border_lighter_60;
		sk.board = R.drawable.flat_brown_border_60_2;		
		return sk;
	}	
	
	/**
	 * Pawn images serve as men and queen images as kings. The dialog fields reuse the king images
	 * rather than separate large ones. Cells, highlights and board match the full brown skin
	 * above.
	 */
	private CheckersSkin createBrownChessFlatSkin()
	{
		CheckersSkin sk = new CheckersSkin();
		sk.SkinResourceID = R.drawable.skin_brown_chess_classic;
		sk.figureBlack = R.drawable.fb_pawn_2;
		sk.figureWhite = R.drawable.fw_pawn_2;
		sk.figureKingBlack = R.drawable.fb_queen_2;
		sk.figureKingWhite = R.drawable.fw_queen_2;
		sk.figureDialogWhite = R.drawable.fw_queen_2;
		sk.figureDialogBlack = R.drawable.fb_queen_2;		
		sk.darkCell = R.drawable.flat_brown_60;
		sk.darkCellActiveDarker = R.drawable.border_darker_60;
		sk.darkCellActiveLighter = R.drawable.border_lighter_60;
		sk.lightCell = R.drawable.flat_brown_60;
		sk.lightCellActiveDarker = R.drawable.border_darker_60;
		sk.lightCellActiveLighter = R.drawable.border_lighter_60;
		sk.board = R.drawable.flat_brown_border_60_2;		
		return sk;
	}	
	
	/**
	 * Blue tiles for dark cells and white tiles for light cells, with both cell colours using the
	 * shared border_darker_60 and border_lighter_60 highlights. The pieces are the same plastic
	 * and marble mix as the other flat skins.
	 */
	private CheckersSkin createBlueFlatSkin()
	{
		CheckersSkin sk = new CheckersSkin();
		sk.SkinResourceID = R.drawable.skin_blue_classic;
		sk.figureBlack = R.drawable.ch_plastic_black;
		sk.figureWhite = R.drawable.ch_plastic_white;
		sk.figureKingBlack = R.drawable.ch_marble_q_black;
		sk.figureKingWhite = R.drawable.ch_plastic_q_white;
		sk.figureDialogWhite = R.drawable.ch_marble_white_big;
		sk.figureDialogBlack = R.drawable.ch_marble_black_big;		
		sk.darkCell = R.drawable.flat_blue_60;
		sk.darkCellActiveDarker = R.drawable.border_darker_60;
		sk.darkCellActiveLighter = R.drawable.border_lighter_60;
		sk.lightCell = R.drawable.flat_white_60;
		sk.lightCellActiveDarker = R.drawable.border_darker_60;
		sk.lightCellActiveLighter = R.drawable.border_lighter_60;
		sk.board = R.drawable.flat_blue_border_60;		
		return sk;
	}	
	
	/**
	 * Same layout as the blue flat skin, with the green tile and the green bordered board swapped
	 * in for the blue ones.
	 */
	private CheckersSkin createGreenFlatSkin()
	{
		CheckersSkin sk = new CheckersSkin();
		sk.SkinResourceID = R.drawable.skin_green_classic;
		sk.figureBlack = R.drawable.ch_plastic_black;
		sk.figureWhite = R.drawable.ch_plastic_white;
		sk.figureKingBlack = R.drawable.ch_marble_q_black;
		sk.figureKingWhite = R.drawable.ch_plastic_q_white;
		sk.figureDialogWhite = R.drawable.ch_marble_white_big;
		sk.figureDialogBlack = R.drawable.ch_marble_black_big;		
		sk.darkCell = R.drawable.flat_green_60;
		sk.darkCellActiveDarker = R.drawable.border_darker_60;
		sk.darkCellActiveLighter = R.drawable.border_lighter_60;
		sk.lightCell = R.drawable.flat_white_60;
		sk.lightCellActiveDarker = R.drawable.border_darker_60;
		sk.lightCellActiveLighter = R.drawable.border_lighter_60;
		sk.board = R.drawable.flat_green_border_60;		
		return sk;
	}	
	
	/**
	 * Differs from the full brown skin only in the light cell, which uses flat_white_brown_60
	 * instead of the plain brown tile. The board drawable is shared with the two other brown
	 * skins.
	 */
	private CheckersSkin createBrownFlatSkin()
	{
		CheckersSkin sk = new CheckersSkin();
		sk.SkinResourceID = R.drawable.skin_brown_classic;
		sk.figureBlack = R.drawable.ch_plastic_black;
		sk.figureWhite = R.drawable.ch_plastic_white;
		sk.figureKingBlack = R.drawable.ch_marble_q_black;
		sk.figureKingWhite = R.drawable.ch_plastic_q_white;
		sk.figureDialogWhite = R.drawable.ch_marble_white_big;
		sk.figureDialogBlack = R.drawable.ch_marble_black_big;		
		sk.darkCell = R.drawable.flat_brown_60;
		sk.darkCellActiveDarker = R.drawable.border_darker_60;
		sk.darkCellActiveLighter = R.drawable.border_lighter_60;
		sk.lightCell = R.drawable.flat_white_brown_60;
		sk.lightCellActiveDarker = R.drawable.border_darker_60;
		sk.lightCellActiveLighter = R.drawable.border_lighter_60;
		sk.board = R.drawable.flat_brown_border_60_2;		
		return sk;
	}
	
	/**
	 * Gray counterpart of the blue and green flat skins: gray dark cells, white light cells and
	 * the gray bordered board.
	 */
	private CheckersSkin createGrayFlatSkin()
	{
		CheckersSkin sk = new CheckersSkin();
		sk.SkinResourceID = R.drawable.skin_gray_classic;
		sk.figureBlack = R.drawable.ch_plastic_black;
		sk.figureWhite = R.drawable.ch_plastic_white;
		sk.figureKingBlack = R.drawable.ch_marble_q_black;
		sk.figureKingWhite = R.drawable.ch_plastic_q_white;
		sk.figureDialogWhite = R.drawable.ch_marble_white_big;
		sk.figureDialogBlack = R.drawable.ch_marble_black_big;		
		sk.darkCell = R.drawable.flat_gray_60;
		sk.darkCellActiveDarker = R.drawable.border_darker_60;
		sk.darkCellActiveLighter = R.drawable.border_lighter_60;
		sk.lightCell = R.drawable.flat_white_60;
		sk.lightCellActiveDarker = R.drawable.border_darker_60;
		sk.lightCellActiveLighter = R.drawable.border_lighter_60;
		sk.board = R.drawable.flat_gray_border_60;
		return sk;
	}
	
	/**
	 * The only skin with the dedicated ch_ men and kings, and with oak specific highlight
	 * drawables for both cell colours. Here board is set before the light cells; the order has no
	 * effect because each statement writes a different field.
	 */
	private CheckersSkin createDefaultSkin()
	{
		CheckersSkin sk = new CheckersSkin();
		sk.SkinResourceID = R.drawable.skin_default;
		sk.figureBlack = R.drawable.ch_black;
		sk.figureWhite = R.drawable.ch_white;
		sk.figureKingBlack = R.drawable.ch_q_black;
		sk.figureKingWhite = R.drawable.ch_q_white;
		sk.figureDialogWhite = R.drawable.ch_q_white_big;
		sk.figureDialogBlack = R.drawable.ch_q_black_big;
		sk.darkCell = R.drawable.dark_oak;
		sk.darkCellActiveDarker = R.drawable.dark_oak_active_darker;
		sk.darkCellActiveLighter = R.drawable.dark_oak_active_lighter;
		sk.board = R.drawable.wood_board_ru;
		sk.lightCell = R.drawable.white_oak_2;
		sk.lightCellActiveDarker = R.drawable.white_oak_active_darker_2;
		sk.lightCellActiveLighter = R.drawable.white_oak_active_lighter;
		return sk;
	}	
	
	/**
	 * Marble pieces on the wooden board used by the default skin. Dark cells use the blue oak set
	 * with its own highlights, and light cells reuse the default skin's white oak set.
	 */
	private CheckersSkin createBlueSkin()
	{
		CheckersSkin sk = new CheckersSkin();
		sk.SkinResourceID = R.drawable.skin_wblue;
		sk.figureBlack = R.drawable.ch_marble_black;
		sk.figureWhite = R.drawable.ch_marble_white;
		sk.figureKingBlack = R.drawable.ch_marble_q_black;
		sk.figureKingWhite = R.drawable.ch_marble_q_white;
		sk.figureDialogWhite = R.drawable.ch_marble_white_big;
		sk.figureDialogBlack = R.drawable.ch_marble_black_big;
		sk.darkCell = R.drawable.blue_oak;			
		sk.darkCellActiveDarker = R.drawable.blue_oak_active_darker;
		sk.darkCellActiveLighter = R.drawable.blue_oak_active_lighter;
		sk.lightCell = R.drawable.white_oak_2;
		sk.lightCellActiveDarker = R.drawable.white_oak_active_darker_2;
		sk.lightCellActiveLighter = R.drawable.white_oak_active_lighter;		
		sk.board = R.drawable.wood_board_ru;
		return sk;
	}	
	
	/**
	 * Light cells use the empty_60 tile with the generic border highlights, and the board is
	 * marble_canvas. The three marble skins differ only in their SkinResourceID and the three dark
	 * cell drawables.
	 */
	private CheckersSkin createBlueMarbleSkin()
	{
		CheckersSkin sk = new CheckersSkin();
		sk.SkinResourceID = R.drawable.skin_mblue;
		sk.figureBlack = R.drawable.ch_marble_black;
		sk.figureWhite = R.drawable.ch_marble_white;
		sk.figureKingBlack = R.drawable.ch_marble_q_black;
		sk.figureKingWhite = R.drawable.ch_marble_q_white;
		sk.figureDialogWhite = R.drawable.ch_marble_white_big;
		sk.figureDialogBlack = R.drawable.ch_marble_black_big;
		sk.darkCell = R.drawable.blue_marble;			
		sk.darkCellActiveDarker = R.drawable.blue_marble_active_darker;
		sk.darkCellActiveLighter = R.drawable.blue_marble_active_lighter;
		sk.lightCell = R.drawable.empty_60;
		sk.lightCellActiveDarker = R.drawable.border_darker_60;
		sk.lightCellActiveLighter = R.drawable.border_lighter_60;		
		sk.board = R.drawable.marble_canvas;
		return sk;
	}			

	/**
	 * Black marble variant: same pieces, light cells and board as the blue marble skin, with the
	 * black marble dark cell set.
	 */
	private CheckersSkin createBlackMarbleSkin()
	{
		CheckersSkin sk = new CheckersSkin();
		sk.SkinResourceID = R.drawable.skin_mblack;
		sk.figureBlack = R.drawable.ch_marble_black;
		sk.figureWhite = R.drawable.ch_marble_white;
		sk.figureKingBlack = R.drawable.ch_marble_q_black;
		sk.figureKingWhite = R.drawable.ch_marble_q_white;
		sk.figureDialogWhite = R.drawable.ch_marble_white_big;
		sk.figureDialogBlack = R.drawable.ch_marble_black_big;
		sk.darkCell = R.drawable.black_marble;			
		sk.darkCellActiveDarker = R.drawable.black_marble_active_darker;
		sk.darkCellActiveLighter = R.drawable.black_marble_active_lighter;
		sk.lightCell = R.drawable.empty_60;
		sk.lightCellActiveDarker = R.drawable.border_darker_60;
		sk.lightCellActiveLighter = R.drawable.border_lighter_60;		
		sk.board = R.drawable.marble_canvas;
		return sk;
	}
	
	/**
	 * Green marble variant, built the same way with the green marble dark cell set.
	 */
	private CheckersSkin createGreenMarbleSkin()
	{
		CheckersSkin sk = new CheckersSkin();
		sk.SkinResourceID = R.drawable.skin_mgreen;
		sk.figureBlack = R.drawable.ch_marble_black;
		sk.figureWhite = R.drawable.ch_marble_white;
		sk.figureKingBlack = R.drawable.ch_marble_q_black;
		sk.figureKingWhite = R.drawable.ch_marble_q_white;
		sk.figureDialogWhite = R.drawable.ch_marble_white_big;
		sk.figureDialogBlack = R.drawable.ch_marble_black_big;
		sk.darkCell = R.drawable.green_marble;			
		sk.darkCellActiveDarker = R.drawable.green_marble_active_darker;
		sk.darkCellActiveLighter = R.drawable.green_marble_active_lighter;
		sk.lightCell = R.drawable.empty_60;
		sk.lightCellActiveDarker = R.drawable.border_darker_60;
		sk.lightCellActiveLighter = R.drawable.border_lighter_60;		
		sk.board = R.drawable.marble_canvas;
		return sk;		
	}
}
