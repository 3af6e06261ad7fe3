/*
 * Opening whose text moves are parsed by replaying them on a fresh start board through
 * DamasiGameRules; parse failures are printed and leave mList unset by this call.
 * getReversedOpening mirrors each move left to right, mapping column 0 to 7 and column 2 to 5.
 */
package elmelio.games.damasi;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersOpening;

public class DamasiOpening extends CheckersOpening {

	public DamasiOpening(String title, String moves) {
		super(title, moves);
	}
	
	public DamasiOpening(String title, List<CheckerMove> moves) {
		super(title, moves);
	}

	@Override
	protected void parseMoves(String moves) {
		try {
			mList = DamasiMoveParser.ParseStringA1H8(moves, new DamasiGameRules(
					new DamasiBoardData(true)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public DamasiOpening getReversedOpening() {
		List<CheckerMove> newList = new ArrayList<CheckerMove>();
		
		for(CheckerMove m : mList) {
			CheckerMove nm = m.getDumpCopy();
			// The mirror formula 7 - HorPos maps the columns 0..7 onto 7..0.
			nm.FromPos.HorPos = 7 - nm.FromPos.HorPos;
			nm.ToPos.HorPos = 7 - nm.ToPos.HorPos;
			newList.add(nm);
		}
		
		DamasiOpening reversed = new DamasiOpening("", newList);
		
		return reversed;
	}
}
