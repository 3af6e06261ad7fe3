/*
 * Counts how often each face 1 to 6 was recorded, beside the full list of values. From those
 * counts it gives the share of each face and their mean.
 */
package elmelio.games.board;

import java.util.ArrayList;
import java.util.List;

public class DiceHistory {
	public List<Integer> Values = new ArrayList<Integer>();
	
	/**
	 * d[i] counts face i + 1.
	 */
	public int[] d = new int[6];
		
	public void clear() {
		d[5] = d[4] = d[3] = d[2] = d[1] = d[0] = 0;
		
		// A new list replaces the old one, so earlier references keep the old values.
		Values = new ArrayList<Integer>();
	}
	
	protected void addValue(int v) {
		// Values outside 1 to 6 still go into Values but are not counted in d.
		if (v >= 1 && v <= 6)
			d[v - 1]++;
		Values.add(v);
	}
	
	/**
	 * v is a 0-based face index. With no counted values the result is 0.
	 */
	public float getDicePercent(int v) {
		float moves = d[0] + d[1] + d[2] + d[3] + d[4] + d[5];
		return moves != 0 ? d[v] / moves : 0;
	}
	
	public float getDiceAverage() {
		float div = d[0] + d[1] + d[2] + d[3] + d[4] + d[5];
		// Weighted mean of the faces: for example, counts {0,0,1,0,0,1} give (3 + 6) / 2 = 4.5.
		return (float) (div != 0 ? (d[0] + d[1] * 2 + d[2] * 3 + d[3] * 4 + d[4] * 5 + d[5] * 6) / div : 0);
	}
}
