/*
 * Joins the five WeightsData arrays, in order 1 to 5, into one new float array sized to their
 * combined length. The weights stored across several classes can then be read as a single vector.
 */
package elmelio.games.backgammon.td2;

public class ContactWeights {
	public static float[] getWeights() {
		int sz = WeightsData1.data.length + WeightsData2.data.length + WeightsData3.data.length
				 + WeightsData4.data.length + WeightsData5.data.length;
		float[] data = new float[sz];
		
		// ind runs across the whole output, so each block starts right where the previous one
		// ended.
		int ind = 0;
		for (int i = 0; i < WeightsData1.data.length; i++)
			data[ind++] = WeightsData1.data[i];
		for (int i = 0; i < WeightsData2.data.length; i++)
			data[ind++] = WeightsData2.data[i];       
		for (int i = 0; i < WeightsData3.data.length; i++)
			data[ind++] = WeightsData3.data[i];
		for (int i = 0; i < WeightsData4.data.length; i++)
			data[ind++] = WeightsData4.data[i];
		for (int i = 0; i < WeightsData5.data.length; i++)
			data[ind++] = WeightsData5.data[i];
		
		return data;
	}
}
