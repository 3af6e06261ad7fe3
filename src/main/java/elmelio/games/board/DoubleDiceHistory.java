/*
 * Records pairs of dice values as two-digit keys in a list.
 */
package elmelio.games.board;

import java.util.ArrayList;
import java.util.List;

public class DoubleDiceHistory {
	public List<Integer> Values = new ArrayList<Integer>();

	public void clear() {
		Values.clear();
	}
	
	protected void addValue(int vA, int vB) {
		// For example, 3 and 5 become 35. This is distinct only for values from 0 to 9.
		int key = vA * 10 + vB;
		Values.add(key);
	}
		
	public float getDicePercent(int vA, int vB) {
		for (Integer v : Values) {
		}	
		
		return 0.0f;
	}
	
	public float getDiceAverage() {
		return 0.0f;
	}
}
