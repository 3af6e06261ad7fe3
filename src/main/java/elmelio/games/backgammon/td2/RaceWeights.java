/*
 * Joins the four RaceData arrays, in order 1 to 4, into one new float array sized to their
 * combined length.
 */
package elmelio.games.backgammon.td2;

public class RaceWeights {
	public static float[] getWeights() {
		int sz = RaceData1.data.length + RaceData2.data.length + RaceData3.data.length
				 + RaceData4.data.length;
		float[] data = new float[sz];
		
		// ind is shared by all four loops, so the blocks are laid end to end with no gaps.
		int ind = 0;
		for (int i = 0; i < RaceData1.data.length; i++)
			data[ind++] = RaceData1.data[i];
		for (int i = 0; i < RaceData2.data.length; i++)
			data[ind++] = RaceData2.data[i];       
		for (int i = 0; i < RaceData3.data.length; i++)
			data[ind++] = RaceData3.data[i];
		for (int i = 0; i < RaceData4.data.length; i++)
			data[ind++] = RaceData4.data[i];
		
		return data;
	}
}
