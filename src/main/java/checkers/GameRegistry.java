/*
 * Builds and hands out one shared catalogue of board themes, each a BoardLayout whose fields name
 * drawable resources for a preview skin, men, kings, big pieces, dark and light cells, their
 * border states and the board, plus several color ints and, for some themes, a border style.
 * getInstance builds the catalogue on its first call and stores it in the static instance field
 * inherited from ThemeStore. Later calls return that same object. The five public static factories
 * each return a new BoardLayout. getInstance adds some of their results unchanged and edits others
 * into variants, so a change to a factory reaches every entry derived from it. The order of the
 * adds fixes each theme's position in skins.
 */
package checkers;

import android.content.Context;

import java.util.ArrayList;

import elmelio.damasi.R;
import theme.BoardLayout;
import theme.ThemeStore;

/**
 * A final ThemeStore for BoardLayout themes that declares no fields of its own; it only supplies
 * the catalogue through getInstance and the helper factories below.
 */
public final class GameRegistry extends ThemeStore<BoardLayout> {
	/**
	 * Returns the shared registry and builds it on first use. The context is read only during that
	 * first build, to open the preferences file named Preferences; on later calls the argument is
	 * ignored, so the first caller's context decides which preferences the registry holds.
	 */
	public static GameRegistry getInstance(Context context) {
		// This null check is the only guard: once instance is set, the whole build below is
		// skipped and the existing catalogue is returned as is.
		if (ThemeStore.instance == null) {
			GameRegistry theme_store = new GameRegistry();
			theme_store.preferences = null;
			// skins points at this list before any theme is added, so each add below goes straight
			// into the registry's catalogue. Entries keep insertion order, 24 in all, from index 0
			// (the classic wood variant) to index 23 (the imperial theme); inserting or removing
			// one shifts the index of every later entry.
			ArrayList<BoardLayout> list = new ArrayList<>();
			theme_store.skins = list;
			// The second argument is the Android preferences mode flag, passed as a raw int.
			theme_store.preferences = context.getSharedPreferences("Preferences", 4);
			// Starts from a fresh default layout and swaps in the wood skin, wood pieces, a
			// different board and an accent color; cells, cell borders and the other colors stay
			// as defaultTheme set them.
			BoardLayout theme_classic_wood = GameRegistry.defaultTheme();
			theme_classic_wood.skinRes = R.drawable.skin_hadi_classic_wood;
			theme_classic_wood.blackFigureRes = R.drawable.hadi_figure_black_wood_2;
			theme_classic_wood.whiteFigureRes = R.drawable.hadi_figure_white_wood_2;
			theme_classic_wood.blackKingRes = R.drawable.hadi_figure_black_king_wood_2;
			theme_classic_wood.whiteKingRes = R.drawable.hadi_figure_white_king_wood_2;
			// Here the big-piece images reuse the plain men images; the cork wood and imperial
			// variants further down use the king images for their big pieces instead.
			theme_classic_wood.whiteBigRes = R.drawable.hadi_figure_white_wood_2;
			theme_classic_wood.blackBigRes = R.drawable.hadi_figure_black_wood_2;
			theme_classic_wood.boardRes = R.drawable.hadi_board_8;
			theme_classic_wood.accentColor = -1057851;
			list.add(theme_classic_wood);
			// A second, separate call to defaultTheme, so the edits made to the first result above
			// do not leak into this unmodified default entry at index 1.
			list.add(GameRegistry.defaultTheme());
			// Built from scratch rather than from a factory. It sets no accentColor or
			// borderStyle, so those keep whatever BoardLayout gives a new instance.
			BoardLayout theme_wood_blue_light = new BoardLayout();
			theme_wood_blue_light.skinRes = R.drawable.skin_wblue;
			theme_wood_blue_light.blackFigureRes = R.drawable.ch_marble_black;
			theme_wood_blue_light.whiteFigureRes = R.drawable.ch_marble_white;
			theme_wood_blue_light.blackKingRes = R.drawable.ch_marble_q_black;
			theme_wood_blue_light.whiteKingRes = R.drawable.ch_marble_q_white;
			theme_wood_blue_light.whiteBigRes = R.drawable.ch_marble_white_big;
			theme_wood_blue_light.blackBigRes = R.drawable.ch_marble_black_big;
			theme_wood_blue_light.darkCellRes = R.drawable.blue_oak;
			theme_wood_blue_light.darkBorderDarkerRes = R.drawable.blue_oak_active_darker;
			theme_wood_blue_light.darkBorderLighterRes = R.drawable.blue_oak_active_lighter;
			theme_wood_blue_light.lightCellRes = R.drawable.white_oak_2;
			theme_wood_blue_light.lightBorderDarkerRes = R.drawable.white_oak_active_darker_2;
			theme_wood_blue_light.lightBorderLighterRes = R.drawable.white_oak_active_lighter;
			theme_wood_blue_light.boardRes = R.drawable.wood_board_ru;
			theme_wood_blue_light.firstColor = -16777216;
			theme_wood_blue_light.secondColor = -16777216;
			theme_wood_blue_light.highlightColor = -16711936;
			theme_wood_blue_light.lightColor = -1;
			list.add(theme_wood_blue_light);
			// The four marble themes that follow share pieces, light cells (empty_60), light
			// borders, board canvas, all colors and the WITH_BORDER style; they differ only in
			// skinRes, the dark cell image and the dark border images.
			BoardLayout theme_marble_blue = new BoardLayout();
			theme_marble_blue.skinRes = R.drawable.skin_mblue;
			theme_marble_blue.blackFigureRes = R.drawable.ch_marble_black;
			theme_marble_blue.whiteFigureRes = R.drawable.ch_marble_white;
			theme_marble_blue.blackKingRes = R.drawable.ch_marble_q_black;
			theme_marble_blue.whiteKingRes = R.drawable.ch_marble_q_white;
			theme_marble_blue.whiteBigRes = R.drawable.ch_marble_white_big;
			theme_marble_blue.blackBigRes = R.drawable.ch_marble_black_big;
			theme_marble_blue.darkCellRes = R.drawable.blue_marble;
			theme_marble_blue.darkBorderDarkerRes = R.drawable.blue_marble_active_darker;
			theme_marble_blue.darkBorderLighterRes = R.drawable.blue_marble_active_lighter;
			theme_marble_blue.lightCellRes = R.drawable.empty_60;
			theme_marble_blue.lightBorderDarkerRes = R.drawable.border_darker_60;
			theme_marble_blue.lightBorderLighterRes = R.drawable.border_lighter_60;
			theme_marble_blue.boardRes = R.drawable.marble_canvas;
			theme_marble_blue.accentColor = -1428444555;
			theme_marble_blue.firstColor = 0;
			theme_marble_blue.secondColor = -16777216;
			theme_marble_blue.highlightColor = -16711936;
			theme_marble_blue.lightColor = -256;
			// WITH_BORDER is set only on the four marble themes and the imperial theme; every
			// other entry keeps BoardLayout's default border style.
			theme_marble_blue.borderStyle = BoardLayout.BorderStyle.WITH_BORDER;
			list.add(theme_marble_blue);
			BoardLayout theme_marble_black = new BoardLayout();
			theme_marble_black.skinRes = R.drawable.skin_mblack;
			theme_marble_black.blackFigureRes = R.drawable.ch_marble_black;
			theme_marble_black.whiteFigureRes = R.drawable.ch_marble_white;
			theme_marble_black.blackKingRes = R.drawable.ch_marble_q_black;
			theme_marble_black.whiteKingRes = R.drawable.ch_marble_q_white;
			theme_marble_black.whiteBigRes = R.drawable.ch_marble_white_big;
			theme_marble_black.blackBigRes = R.drawable.ch_marble_black_big;
			theme_marble_black.darkCellRes = R.drawable.black_marble;
			theme_marble_black.darkBorderDarkerRes = R.drawable.black_marble_active_darker;
			theme_marble_black.darkBorderLighterRes = R.drawable.black_marble_active_lighter;
			theme_marble_black.lightCellRes = R.drawable.empty_60;
			theme_marble_black.lightBorderDarkerRes = R.drawable.border_darker_60;
			theme_marble_black.lightBorderLighterRes = R.drawable.border_lighter_60;
			theme_marble_black.boardRes = R.drawable.marble_canvas;
			theme_marble_black.accentColor = -1428444555;
			theme_marble_black.firstColor = 0;
			theme_marble_black.secondColor = -16777216;
			theme_marble_black.highlightColor = -16711936;
			theme_marble_black.lightColor = -256;
			theme_marble_black.borderStyle = BoardLayout.BorderStyle.WITH_BORDER;
			list.add(theme_marble_black);
			BoardLayout theme_marble_green = new BoardLayout();
			theme_marble_green.skinRes = R.drawable.skin_mgreen;
			theme_marble_green.blackFigureRes = R.drawable.ch_marble_black;
			theme_marble_green.whiteFigureRes = R.drawable.ch_marble_white;
			theme_marble_green.blackKingRes = R.drawable.ch_marble_q_black;
			theme_marble_green.whiteKingRes = R.drawable.ch_marble_q_white;
			theme_marble_green.whiteBigRes = R.drawable.ch_marble_white_big;
			theme_marble_green.blackBigRes = R.drawable.ch_marble_black_big;
			theme_marble_green.darkCellRes = R.drawable.green_marble;
			theme_marble_green.darkBorderDarkerRes = R.drawable.green_marble_active_darker;
			theme_marble_green.darkBorderLighterRes = R.drawable.green_marble_active_lighter;
			theme_marble_green.lightCellRes = R.drawable.empty_60;
			theme_marble_green.lightBorderDarkerRes = R.drawable.border_darker_60;
			theme_marble_green.lightBorderLighterRes = R.drawable.border_lighter_60;
			theme_marble_green.boardRes = R.drawable.marble_canvas;
			theme_marble_green.accentColor = -1428444555;
			theme_marble_green.firstColor = 0;
			theme_marble_green.secondColor = -16777216;
			theme_marble_green.highlightColor = -16711936;
			theme_marble_green.lightColor = -256;
			theme_marble_green.borderStyle = BoardLayout.BorderStyle.WITH_BORDER;
			list.add(theme_marble_green);
			BoardLayout theme_marble_brown = new BoardLayout();
			theme_marble_brown.skinRes = R.drawable.skin_mbrown;
			theme_marble_brown.blackFigureRes = R.drawable.ch_marble_black;
			theme_marble_brown.whiteFigureRes = R.drawable.ch_marble_white;
			theme_marble_brown.blackKingRes = R.drawable.ch_marble_q_black;
			theme_marble_brown.whiteKingRes = R.drawable.ch_marble_q_white;
			theme_marble_brown.whiteBigRes = R.drawable.ch_marble_white_big;
			theme_marble_brown.blackBigRes = R.drawable.ch_marble_black_big;
			// Unlike the other three marble themes, brown uses the generic border images for its
			// dark cells instead of marble-specific ones.
			theme_marble_brown.darkCellRes = R.drawable.cell_marble_brown;
			theme_marble_brown.darkBorderDarkerRes = R.drawable.border_darker_60;
			theme_marble_brown.darkBorderLighterRes = R.drawable.border_lighter_60;
			theme_marble_brown.lightCellRes = R.drawable.empty_60;
			theme_marble_brown.lightBorderDarkerRes = R.drawable.border_darker_60;
			theme_marble_brown.lightBorderLighterRes = R.drawable.border_lighter_60;
			theme_marble_brown.boardRes = R.drawable.marble_canvas;
			theme_marble_brown.accentColor = -1428444555;
			theme_marble_brown.firstColor = 0;
			theme_marble_brown.secondColor = -16777216;
			theme_marble_brown.highlightColor = -16711936;
			theme_marble_brown.lightColor = -256;
			theme_marble_brown.borderStyle = BoardLayout.BorderStyle.WITH_BORDER;
			list.add(theme_marble_brown);
			// The flat classic themes mix plastic men and a white plastic king with a black marble
			// king and marble big pieces; their cell and board images are what sets them apart.
			BoardLayout theme_blue_classic = new BoardLayout();
			theme_blue_classic.skinRes = R.drawable.skin_blue_classic;
			theme_blue_classic.blackFigureRes = R.drawable.ch_plastic_black;
			theme_blue_classic.whiteFigureRes = R.drawable.ch_plastic_white;
			theme_blue_classic.blackKingRes = R.drawable.ch_marble_q_black;
			theme_blue_classic.whiteKingRes = R.drawable.ch_plastic_q_white;
			theme_blue_classic.whiteBigRes = R.drawable.ch_marble_white_big;
			theme_blue_classic.blackBigRes = R.drawable.ch_marble_black_big;
			theme_blue_classic.darkCellRes = R.drawable.flat_blue_60;
			theme_blue_classic.darkBorderDarkerRes = R.drawable.border_darker_60;
			theme_blue_classic.darkBorderLighterRes = R.drawable.border_lighter_60;
			theme_blue_classic.lightCellRes = R.drawable.flat_blue_60_light;
			theme_blue_classic.lightBorderDarkerRes = R.drawable.border_darker_60;
			theme_blue_classic.lightBorderLighterRes = R.drawable.border_lighter_60;
			theme_blue_classic.boardRes = R.drawable.flat_blue_border_60;
			theme_blue_classic.firstColor = -16777216;
			theme_blue_classic.secondColor = -16777216;
			theme_blue_classic.highlightColor = -16711936;
			theme_blue_classic.lightColor = -256;
			list.add(theme_blue_classic);
			BoardLayout theme_green_classic = new BoardLayout();
			theme_green_classic.skinRes = R.drawable.skin_green_classic;
			theme_green_classic.blackFigureRes = R.drawable.ch_plastic_black;
			theme_green_classic.whiteFigureRes = R.drawable.ch_plastic_white;
			theme_green_classic.blackKingRes = R.drawable.ch_marble_q_black;
			theme_green_classic.whiteKingRes = R.drawable.ch_plastic_q_white;
			theme_green_classic.whiteBigRes = R.drawable.ch_marble_white_big;
			theme_green_classic.blackBigRes = R.drawable.ch_marble_black_big;
			theme_green_classic.darkCellRes = R.drawable.flat_green_60;
			theme_green_classic.darkBorderDarkerRes = R.drawable.border_darker_60;
			theme_green_classic.darkBorderLighterRes = R.drawable.border_lighter_60;
			theme_green_classic.lightCellRes = R.drawable.flat_green_light;
			theme_green_classic.lightBorderDarkerRes = R.drawable.border_darker_60;
			theme_green_classic.lightBorderLighterRes = R.drawable.border_lighter_60;
			theme_green_classic.boardRes = R.drawable.flat_green_border_60;
			theme_green_classic.firstColor = -16777216;
			theme_green_classic.secondColor = -16777216;
			// One of two themes whose highlightColor differs from the value the other themes
			// share; the other is the book theme.
			theme_green_classic.highlightColor = -65536;
			theme_green_classic.lightColor = -256;
			list.add(theme_green_classic);
			// Added unchanged from the factory. The same factory is also the base of brown2Theme
			// and the book theme, each through its own fresh call.
			list.add(GameRegistry.brownClassicTheme());
			BoardLayout theme_gray_classic = new BoardLayout();
			theme_gray_classic.skinRes = R.drawable.skin_gray_classic;
			theme_gray_classic.blackFigureRes = R.drawable.ch_plastic_black;
			theme_gray_classic.whiteFigureRes = R.drawable.ch_plastic_white;
			theme_gray_classic.blackKingRes = R.drawable.ch_marble_q_black;
			theme_gray_classic.whiteKingRes = R.drawable.ch_plastic_q_white;
			theme_gray_classic.whiteBigRes = R.drawable.ch_marble_white_big;
			theme_gray_classic.blackBigRes = R.drawable.ch_marble_black_big;
			theme_gray_classic.darkCellRes = R.drawable.flat_gray_60;
			theme_gray_classic.darkBorderDarkerRes = R.drawable.border_darker_60;
			theme_gray_classic.darkBorderLighterRes = R.drawable.border_lighter_60;
			theme_gray_classic.lightCellRes = R.drawable.flat_white_60;
			theme_gray_classic.lightBorderDarkerRes = R.drawable.border_darker_60;
			theme_gray_classic.lightBorderLighterRes = R.drawable.border_lighter_60;
			theme_gray_classic.boardRes = R.drawable.flat_gray_border_60;
			theme_gray_classic.firstColor = -16777216;
			theme_gray_classic.secondColor = -16777216;
			theme_gray_classic.highlightColor = -16711936;
			theme_gray_classic.lightColor = -256;
			// Unlike the other flat classic themes, this one sets accentColor; the blue, green and
			// brown classic entries keep BoardLayout's default.
			theme_gray_classic.accentColor = -5592406;
			list.add(theme_gray_classic);
			// Apart from skinRes and the plastic pieces, this matches what brownChessTheme
			// returns: one brown image for both dark and light cells, the same board and the same
			// four colors.
			BoardLayout theme_brown_full_classic = new BoardLayout();
			theme_brown_full_classic.skinRes = R.drawable.skin_brown_full_classic;
			theme_brown_full_classic.blackFigureRes = R.drawable.ch_plastic_black;
			theme_brown_full_classic.whiteFigureRes = R.drawable.ch_plastic_white;
			theme_brown_full_classic.blackKingRes = R.drawable.ch_marble_q_black;
			theme_brown_full_classic.whiteKingRes = R.drawable.ch_plastic_q_white;
			theme_brown_full_classic.whiteBigRes = R.drawable.ch_marble_white_big;
			theme_brown_full_classic.blackBigRes = R.drawable.ch_marble_black_big;
			theme_brown_full_classic.darkCellRes = R.drawable.flat_brown_60;
			theme_brown_full_classic.darkBorderDarkerRes = R.drawable.border_darker_60;
			theme_brown_full_classic.darkBorderLighterRes = R.drawable.border_lighter_60;
			theme_brown_full_classic.lightCellRes = R.drawable.flat_brown_60;
			theme_brown_full_classic.lightBorderDarkerRes = R.drawable.border_darker_60;
			theme_brown_full_classic.lightBorderLighterRes = R.drawable.border_lighter_60;
			theme_brown_full_classic.boardRes = R.drawable.flat_brown_border_60_2;
			theme_brown_full_classic.firstColor = -16777216;
			theme_brown_full_classic.secondColor = -16777216;
			theme_brown_full_classic.highlightColor = -16711936;
			theme_brown_full_classic.lightColor = -1;
			list.add(theme_brown_full_classic);
			// Two entries straight from factories. brown2Theme itself calls brownClassicTheme, so
			// each of these is a fresh object that shares nothing with earlier entries.
			list.add(GameRegistry.brownChessTheme());
			list.add(GameRegistry.brown2Theme());
			// Three layers deep: brownClassicTheme, then brown2Theme's overrides, then the plastic
			// figure and skin overrides here. Editing either factory changes this entry as well.
			BoardLayout theme_brown_2_plastic = GameRegistry.brown2Theme();
			theme_brown_2_plastic.blackFigureRes = R.drawable.hadi_figure_black_2;
			theme_brown_2_plastic.whiteFigureRes = R.drawable.hadi_figure_white_2;
			theme_brown_2_plastic.blackKingRes = R.drawable.hadi_figure_black_king_3;
			theme_brown_2_plastic.whiteKingRes = R.drawable.hadi_figure_white_king_3;
			theme_brown_2_plastic.whiteBigRes = R.drawable.hadi_figure_white_2;
			theme_brown_2_plastic.blackBigRes = R.drawable.hadi_figure_black_2;
			theme_brown_2_plastic.skinRes = R.drawable.skin_brown_2_plastic;
			list.add(theme_brown_2_plastic);
			// Keeps brownChessTheme's pawn men and its border images, and replaces kings, big
			// pieces, both cells, board and colors with cork and queen images.
			BoardLayout theme_cork = GameRegistry.brownChessTheme();
			theme_cork.skinRes = R.drawable.skin_hadi_cork_full_chess;
			theme_cork.blackKingRes = R.drawable.ob_queen;
			theme_cork.whiteKingRes = R.drawable.ow_queen;
			theme_cork.whiteBigRes = R.drawable.ow_queen;
			theme_cork.blackBigRes = R.drawable.ob_queen;
			theme_cork.darkCellRes = R.drawable.cell_cork;
			theme_cork.lightCellRes = R.drawable.cell_cork;
			theme_cork.boardRes = R.drawable.hadi_cork_board_2;
			theme_cork.firstColor = -16777216;
			theme_cork.secondColor = -16777216;
			theme_cork.highlightColor = -16711936;
			theme_cork.lightColor = -1;
			theme_cork.accentColor = -15658735;
			list.add(theme_cork);
			// Every field brownClassicTheme sets is overwritten below, so the base contributes
			// only a fresh object and whatever it leaves at BoardLayout's defaults.
			BoardLayout theme_book = GameRegistry.brownClassicTheme();
			theme_book.skinRes = R.drawable.skin_book;
			theme_book.blackFigureRes = R.drawable.ob_pawn;
			theme_book.whiteFigureRes = R.drawable.ow_pawn;
			theme_book.blackKingRes = R.drawable.ob_queen;
			theme_book.whiteKingRes = R.drawable.ow_queen;
			theme_book.whiteBigRes = R.drawable.ow_queen;
			theme_book.blackBigRes = R.drawable.ob_queen;
			theme_book.darkCellRes = R.drawable.book_cell;
			theme_book.lightCellRes = R.drawable.flat_white_60;
			// All four border fields point at the same darker image, so the darker and lighter
			// border states of both cell colors look alike in this theme.
			theme_book.darkBorderDarkerRes = R.drawable.border_darker_60;
			theme_book.darkBorderLighterRes = R.drawable.border_darker_60;
			theme_book.lightBorderDarkerRes = R.drawable.border_darker_60;
			theme_book.lightBorderLighterRes = R.drawable.border_darker_60;
			theme_book.boardRes = R.drawable.board_book;
			// firstColor is 0 here while secondColor, highlightColor, lightColor and accentColor
			// take values not used together in any other entry.
			theme_book.firstColor = 0;
			theme_book.secondColor = -1;
			theme_book.highlightColor = -16777216;
			theme_book.lightColor = -16777216;
			theme_book.accentColor = -16777216;
			list.add(theme_book);
			// The unmodified woodTickTheme result. The next two entries also start from
			// woodTickTheme, each with its own fresh call, so their edits do not touch this one.
			list.add(GameRegistry.woodTickTheme());
			BoardLayout theme_wood_tick_wood = GameRegistry.woodTickTheme();
			theme_wood_tick_wood.skinRes = R.drawable.skin_hadi_wood_tick_wood;
			theme_wood_tick_wood.blackFigureRes = R.drawable.hadi_figure_black_wood_2;
			theme_wood_tick_wood.whiteFigureRes = R.drawable.hadi_figure_white_wood_2;
			theme_wood_tick_wood.blackKingRes = R.drawable.hadi_figure_black_king_wood_2;
			theme_wood_tick_wood.whiteKingRes = R.drawable.hadi_figure_white_king_wood_2;
			theme_wood_tick_wood.whiteBigRes = R.drawable.hadi_figure_white_wood_2;
			theme_wood_tick_wood.blackBigRes = R.drawable.hadi_figure_black_wood_2;
			list.add(theme_wood_tick_wood);
			// Keeps woodTickTheme's plastic pieces; only skin, both cells, accentColor and
			// firstColor change. The boardRes assignment repeats the value the factory already
			// set.
			BoardLayout theme_wood_cherry_paper = GameRegistry.woodTickTheme();
			theme_wood_cherry_paper.skinRes = R.drawable.skin_hadi_wood_cherry_plastic;
			theme_wood_cherry_paper.boardRes = R.drawable.hadi_board_8;
			theme_wood_cherry_paper.darkCellRes = R.drawable.hadi_cherry_black_cell;
			theme_wood_cherry_paper.lightCellRes = R.drawable.hadi_paper_white_cell;
			theme_wood_cherry_paper.accentColor = -1057851;
			theme_wood_cherry_paper.firstColor = -1441726464;
			list.add(theme_wood_cherry_paper);
			// Same cells, accent and firstColor as the previous entry, but with wood pieces and
			// its own skin; the board stays as woodTickTheme set it.
			BoardLayout theme_wood_cherry_wood = GameRegistry.woodTickTheme();
			theme_wood_cherry_wood.blackFigureRes = R.drawable.hadi_figure_black_wood_2;
			theme_wood_cherry_wood.whiteFigureRes = R.drawable.hadi_figure_white_wood_2;
			theme_wood_cherry_wood.blackKingRes = R.drawable.hadi_figure_black_king_wood_2;
			theme_wood_cherry_wood.whiteKingRes = R.drawable.hadi_figure_white_king_wood_2;
			theme_wood_cherry_wood.whiteBigRes = R.drawable.hadi_figure_white_wood_2;
			theme_wood_cherry_wood.blackBigRes = R.drawable.hadi_figure_black_wood_2;
			theme_wood_cherry_wood.skinRes = R.drawable.skin_hadi_wood_cherry_wood;
			theme_wood_cherry_wood.darkCellRes = R.drawable.hadi_cherry_black_cell;
			theme_wood_cherry_wood.lightCellRes = R.drawable.hadi_paper_white_cell;
			theme_wood_cherry_wood.accentColor = -1057851;
			theme_wood_cherry_wood.firstColor = -1441726464;
			list.add(theme_wood_cherry_wood);
			// The next two entries share skinRes, both cork cells, board, firstColor and
			// accentColor and differ only in piece images: wood here, plastic in the following
			// one. Both use the king images for their big pieces.
			BoardLayout theme_wood_cork = GameRegistry.defaultTheme();
			theme_wood_cork.skinRes = R.drawable.skin_hadi_cork_full_wood;
			theme_wood_cork.whiteFigureRes = R.drawable.hadi_figure_white_wood_2;
			theme_wood_cork.blackFigureRes = R.drawable.hadi_figure_black_wood_2;
			theme_wood_cork.whiteKingRes = R.drawable.hadi_figure_white_king_wood_2;
			theme_wood_cork.blackKingRes = R.drawable.hadi_figure_black_king_wood_2;
			theme_wood_cork.whiteBigRes = R.drawable.hadi_figure_white_king_wood_2;
			theme_wood_cork.blackBigRes = R.drawable.hadi_figure_black_king_wood_2;
			theme_wood_cork.darkCellRes = R.drawable.cell_cork;
			theme_wood_cork.lightCellRes = R.drawable.cell_cork;
			theme_wood_cork.firstColor = -1442840576;
			theme_wood_cork.boardRes = R.drawable.hadi_cork_board_2;
			theme_wood_cork.accentColor = -1442840576;
			list.add(theme_wood_cork);
			BoardLayout theme_wood_cork_plastic = GameRegistry.defaultTheme();
			theme_wood_cork_plastic.skinRes = R.drawable.skin_hadi_cork_full_wood;
			theme_wood_cork_plastic.whiteFigureRes = R.drawable.hadi_figure_white_2;
			theme_wood_cork_plastic.blackFigureRes = R.drawable.hadi_figure_black_2;
			theme_wood_cork_plastic.whiteKingRes = R.drawable.hadi_figure_white_king_3;
			theme_wood_cork_plastic.blackKingRes = R.drawable.hadi_figure_black_king_3;
			theme_wood_cork_plastic.whiteBigRes = R.drawable.hadi_figure_white_king_3;
			theme_wood_cork_plastic.blackBigRes = R.drawable.hadi_figure_black_king_3;
			theme_wood_cork_plastic.darkCellRes = R.drawable.cell_cork;
			theme_wood_cork_plastic.lightCellRes = R.drawable.cell_cork;
			theme_wood_cork_plastic.firstColor = -1442840576;
			theme_wood_cork_plastic.boardRes = R.drawable.hadi_cork_board_2;
			theme_wood_cork_plastic.accentColor = -1442840576;
			list.add(theme_wood_cork_plastic);
			// Both cell fields use empty_60, the image the marble themes use for light cells, and
			// firstColor and accentColor are set to 0. Cell borders and the remaining colors stay
			// as defaultTheme set them.
			BoardLayout theme_imperial = GameRegistry.defaultTheme();
			theme_imperial.skinRes = R.drawable.skin_imperial;
			theme_imperial.boardRes = R.drawable.board_canvas_imperial_2;
			theme_imperial.darkCellRes = R.drawable.empty_60;
			theme_imperial.lightCellRes = R.drawable.empty_60;
			theme_imperial.firstColor = 0;
			theme_imperial.accentColor = 0;
			theme_imperial.whiteFigureRes = R.drawable.hadi_figure_white_wood_2;
			theme_imperial.blackFigureRes = R.drawable.hadi_figure_black_wood_2;
			theme_imperial.whiteKingRes = R.drawable.hadi_figure_white_king_wood_2;
			theme_imperial.blackKingRes = R.drawable.hadi_figure_black_king_wood_2;
			theme_imperial.whiteBigRes = R.drawable.hadi_figure_white_king_wood_2;
			theme_imperial.blackBigRes = R.drawable.hadi_figure_black_king_wood_2;
			theme_imperial.borderStyle = BoardLayout.BorderStyle.WITH_BORDER;
			list.add(theme_imperial);
			// Published only after all 24 entries are added. If any step above throws, instance
			// stays null and the next call starts a new build from scratch with a new list.
			ThemeStore.instance = theme_store;
		}
		// The cast holds when this method stored the instance; if other code put a different
		// ThemeStore subclass into the shared field first, it throws ClassCastException.
		return (GameRegistry) ThemeStore.instance;
	}

	/**
	 * Returns a new layout derived from brownClassicTheme with a new skin, accent color, dark cell
	 * and board, and firstColor set to 0 where the base had a nonzero value. Pieces, light cells,
	 * borders and lightColor come from the base unchanged; secondColor and highlightColor are
	 * reassigned the same values the base already set. getInstance adds one result as is and edits
	 * another into the brown plastic variant.
	 */
	public static BoardLayout brown2Theme() {
		BoardLayout theme = GameRegistry.brownClassicTheme();
		theme.skinRes = R.drawable.skin_brown_2_classic;
		theme.accentColor = -135707;
		theme.darkCellRes = R.drawable.flat_brown_2_60;
		theme.firstColor = 0;
		theme.boardRes = R.drawable.brown_flat_board_2;
		theme.secondColor = -16777216;
		theme.highlightColor = -16711936;
		return theme;
	}

	/**
	 * Each call returns a fresh layout with pawn images for men and queen images for kings, the
	 * queens doubling as big pieces, and one brown image for both cell colors. getInstance adds
	 * one result as is and edits a second into the cork theme, which depends on the two being
	 * separate objects.
	 */
	public static BoardLayout brownChessTheme() {
		BoardLayout theme_chess = new BoardLayout();
		theme_chess.skinRes = R.drawable.skin_brown_chess_classic;
		theme_chess.blackFigureRes = R.drawable.ob_pawn;
		theme_chess.whiteFigureRes = R.drawable.ow_pawn;
		theme_chess.blackKingRes = R.drawable.ob_queen;
		theme_chess.whiteKingRes = R.drawable.ow_queen;
		theme_chess.whiteBigRes = R.drawable.ow_queen;
		theme_chess.blackBigRes = R.drawable.ob_queen;
		theme_chess.darkCellRes = R.drawable.flat_brown_60;
		theme_chess.darkBorderDarkerRes = R.drawable.border_darker_60;
		theme_chess.darkBorderLighterRes = R.drawable.border_lighter_60;
		theme_chess.lightCellRes = R.drawable.flat_brown_60;
		theme_chess.lightBorderDarkerRes = R.drawable.border_darker_60;
		theme_chess.lightBorderLighterRes = R.drawable.border_lighter_60;
		theme_chess.boardRes = R.drawable.flat_brown_border_60_2;
		theme_chess.firstColor = -16777216;
		theme_chess.secondColor = -16777216;
		theme_chess.highlightColor = -16711936;
		theme_chess.lightColor = -1;
		return theme_chess;
	}

	/**
	 * Returns a fresh layout per call; it sets neither accentColor nor borderStyle. It is the base
	 * of brown2Theme and of the book theme, so a change here also reaches brown2, the brown
	 * plastic variant and the book entry.
	 */
	public static BoardLayout brownClassicTheme() {
		BoardLayout theme_brown_classic = new BoardLayout();
		theme_brown_classic.skinRes = R.drawable.skin_brown_classic;
		theme_brown_classic.blackFigureRes = R.drawable.ch_plastic_black;
		theme_brown_classic.whiteFigureRes = R.drawable.ch_plastic_white;
		theme_brown_classic.blackKingRes = R.drawable.ch_marble_q_black;
		theme_brown_classic.whiteKingRes = R.drawable.ch_plastic_q_white;
		theme_brown_classic.whiteBigRes = R.drawable.ch_marble_white_big;
		theme_brown_classic.blackBigRes = R.drawable.ch_marble_black_big;
		theme_brown_classic.darkCellRes = R.drawable.flat_brown_60;
		theme_brown_classic.darkBorderDarkerRes = R.drawable.border_darker_60;
		theme_brown_classic.darkBorderLighterRes = R.drawable.border_lighter_60;
		theme_brown_classic.lightCellRes = R.drawable.flat_white_brown_60;
		theme_brown_classic.lightBorderDarkerRes = R.drawable.border_darker_60;
		theme_brown_classic.lightBorderLighterRes = R.drawable.border_lighter_60;
		theme_brown_classic.boardRes = R.drawable.flat_brown_border_60_2;
		theme_brown_classic.firstColor = -16777216;
		theme_brown_classic.secondColor = -16777216;
		theme_brown_classic.highlightColor = -16711936;
		theme_brown_classic.lightColor = -256;
		return theme_brown_classic;
	}

	/**
	 * Returns a fresh default layout with plain pieces, oak cells and the wood board; accentColor
	 * and borderStyle are left untouched. getInstance adds one result as is and uses others as
	 * bases for the classic wood, both cork wood and imperial themes.
	 */
	public static BoardLayout defaultTheme() {
		BoardLayout theme_default = new BoardLayout();
		theme_default.skinRes = R.drawable.skin_default;
		theme_default.blackFigureRes = R.drawable.ch_black;
		theme_default.whiteFigureRes = R.drawable.ch_white;
		theme_default.blackKingRes = R.drawable.ch_q_black;
		theme_default.whiteKingRes = R.drawable.ch_q_white;
		theme_default.whiteBigRes = R.drawable.ch_q_white_big;
		theme_default.blackBigRes = R.drawable.ch_q_black_big;
		theme_default.darkCellRes = R.drawable.dark_oak;
		theme_default.darkBorderDarkerRes = R.drawable.border_darker_60;
		theme_default.darkBorderLighterRes = R.drawable.border_lighter_60;
		theme_default.boardRes = R.drawable.wood_board_ru;
		theme_default.lightCellRes = R.drawable.white_oak_2;
		theme_default.lightBorderDarkerRes = R.drawable.border_darker_60;
		theme_default.lightBorderLighterRes = R.drawable.border_lighter_60;
		theme_default.firstColor = -16777216;
		theme_default.secondColor = -16777216;
		theme_default.highlightColor = -16711936;
		theme_default.lightColor = -1;
		return theme_default;
	}

	/**
	 * Returns a fresh layout with plastic pieces, wood cells and firstColor 0. With brown2Theme it
	 * is one of two factories that set accentColor. It backs four entries: the unmodified one, the
	 * wood figure variant and the two cherry variants, so changes here reach all of them.
	 */
	public static BoardLayout woodTickTheme() {
		BoardLayout theme = new BoardLayout();
		theme.skinRes = R.drawable.skin_hadi_wood_tick_plastic;
		theme.blackFigureRes = R.drawable.hadi_figure_black_2;
		theme.whiteFigureRes = R.drawable.hadi_figure_white_2;
		theme.blackKingRes = R.drawable.hadi_figure_black_king_3;
		theme.whiteKingRes = R.drawable.hadi_figure_white_king_3;
		theme.whiteBigRes = R.drawable.hadi_figure_white_2;
		theme.blackBigRes = R.drawable.hadi_figure_black_2;
		theme.darkCellRes = R.drawable.hadi_cell_dark_7;
		theme.darkBorderDarkerRes = R.drawable.border_darker_60;
		theme.darkBorderLighterRes = R.drawable.border_lighter_60;
		theme.boardRes = R.drawable.hadi_board_8;
		theme.lightCellRes = R.drawable.hadi_cell_light_3;
		theme.lightBorderDarkerRes = R.drawable.border_darker_60;
		theme.lightBorderLighterRes = R.drawable.border_lighter_60;
		theme.firstColor = 0;
		theme.secondColor = -16777216;
		theme.highlightColor = -16711936;
		theme.lightColor = -1;
		theme.accentColor = -1057851;
		return theme;
	}
}
