/*
 * Holds one opening as public fields. The constructor sets only the title and move string; every
 * other field keeps its default, either Base, white to move, or empty text.
 */
package elmelio.games.board;

public class BoardGameOpening {
	public OpeningCategory Category = OpeningCategory.Base;
	public String Title = "";
	public String Description = "";
	public String Moves = "";
	public boolean BeginWhites = true;
	public String BoardData = "";
	public String History = "";
	public String CustomData = "";
	
	public BoardGameOpening(String title, String moves) {
		Title = title;
		Moves = moves;
	}
}
