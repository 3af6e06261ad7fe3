/*
 * Board constants for backgammon and narde on a 24-point board indexed 0 to 23, plus point orders
 * for each color and six-point groups used to walk and split that board.
 */
package elmelio.games.backgammon;

public class BGConstants
{
	public static int MAX_BG_SCORE = 167;
	public static int MAX_NARDE_SCORE = 360;
	
	/**
	 * Indices 24 and 25 sit just past the last board point 23, so they can never clash with a real
	 * point.
	 */
	public static int POS_COLLECTED = 24;
	public static int POS_OUT = 25;
	public static int MAX_FIGURES = 15;
	
	public static int POSITIONS = 24;
	
	/**
	 * Black's narde values are white's shifted by 12 points modulo 24: head 23 becomes 11, and
	 * home 0..5 becomes 12..17.
	 */
	public static int NARDE_HEAD_WHITE = 23;
	public static int NARDE_HEAD_BLACK = 11;
	public static int NARDE_HOME_FROM_WHITE = 0;
	public static int NARDE_HOME_TO_WHITE = 5;
	public static int NARDE_HOME_FROM_BLACK = 12;
	public static int NARDE_HOME_TO_BLACK = 17;
	public static int NARDE_INVALID_POS = -13;
	
	public static int[] NARDE_BLACK_SEQ = new int[] { 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 23, 22, 21, 20, 19, 18, 17, 16, 15, 14, 13, 12 };
	/**
	 * Each entry is its index shifted by 12 modulo 24, so entry 0 is 12 and entry 12 is 0.
	 */
	public static int[] NARDE_BLACK_SEQ_INV = new int[] { 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
	
	public static int[] BG_WHITE_SEQ = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23 };
	/**
	 * Black walks the board backwards, so black's i-th step is point 23 - i.
	 */
	public static int[] BG_BLACK_SEQ = new int[] { 23, 22, 21, 20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0 };
	
	/**
	 * Each color's six points start one point below its head: 22 for white's head 23, and 10 for
	 * black's head 11.
	 */
	public static int[] NARDE_WHITE_IMPORTANT_SIX = new int[] { 22, 21, 20, 19, 18, 17 };
	public static int[] NARDE_BLACK_IMPORTANT_SIX = new int[] { 10, 9, 8, 7, 6, 5 };
	
	public static int[] NARDE_WHITE_1_SECTION = new int[] { 23, 22, 21, 20, 19, 18 };
	public static int[] NARDE_WHITE_2_SECTION = new int[] { 17, 16, 15, 14, 13, 12 };
	public static int[] NARDE_WHITE_3_SECTION = new int[] { 11, 10, 9, 8, 7, 6 };
	public static int[] NARDE_WHITE_4_SECTION = new int[] { 5, 4, 3, 2, 1, 0 };
	
	/**
	 * Black's sections equal white's sections rotated by two: black 1 is white 3, and black 3 is
	 * white 1.
	 */
	public static int[] NARDE_BLACK_1_SECTION = new int[] { 11, 10, 9, 8, 7, 6 };
	public static int[] NARDE_BLACK_2_SECTION = new int[] { 5, 4, 3, 2, 1, 0 };
	public static int[] NARDE_BLACK_3_SECTION = new int[] { 23, 22, 21, 20, 19, 18 };
	public static int[] NARDE_BLACK_4_SECTION = new int[] { 17, 16, 15, 14, 13, 12 };
}
