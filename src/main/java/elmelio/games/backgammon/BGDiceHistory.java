/*
 * Extends the base dice history with a per-face count of doubles and a running skipped score, and
 * derives move counts, rates and weighted totals from these and the inherited per-face array d.
 * toString and parse share one comma-separated format: the skipped score, then the values in
 * order.
 */
package elmelio.games.backgammon;

import elmelio.games.board.DiceHistory;
import elmelio.utility.StringUtils;

public class BGDiceHistory extends DiceHistory
{
	public int skipedScore = 0;
	/**
	 * dd[v-1] counts the doubles rolled with face v.
	 */
	public int[] dd = new int[6];

	@Override
	public void clear()
	{
		super.clear();
		dd[5] = dd[4] = dd[3] = dd[2] = dd[1] = dd[0] = 0;
		skipedScore = 0;
	}
	
	public void addSkipedScore(int score)
	{
		skipedScore += score;
	}
	
	protected void addValue(int dA, int dB)
	{
		addValue(dA);
		addValue(dB);
		
		if(dA == dB)
			addDouble(dA);
	}
	
	private void addDouble(int v)
	{
		// Faces outside 1..6 are ignored here, but getDoubles(int) does no such check.
		if(v < 1 || v > 6)
			return;
		
		dd[v-1]++;
	}
	
	public int getDoubles()
	{
		return dd[0] + dd[1] + dd[2] + dd[3] + dd[4] + dd[5];
	}
	
	public int getDoubles(int value)
	{
		return dd[value - 1];
	}
	
	/**
	 * Starts from face 6 and moves down, replacing only on a strictly smaller count, so ties go to
	 * the higher face. For example, dd {1,0,2,0,1,1} returns 4.
	 */
	public int getLessUsedDoubleValue()
	{
		int min = 6;
		float count = dd[5];
		
		for(int i = 4; i >= 0; i--)
		{
			if(dd[i] < count)
			{
				count = dd[i];
				min = i + 1;
			}
		}
		
		return min;
	}
	
	/**
	 * Unlike getDoubles(int), v here is a 0-based index.
	 */
	public float getDDicePercent(int v)
	{
		float moves = getDoubles();
		return moves != 0 ? (dd[v] / moves) : 0;
	}	
	
	public float getDoublesPercent()
	{
		float moves = getMoves();		
		return moves != 0 ? (getDoubles() / moves) : 0;
	}	
	
	public int getMoves()
	{
		int moves = d[0] + d[1] + d[2] + d[3] + d[4] + d[5];
		return moves/2;
	}
	
	public int getTotalScore()
	{
		int single = d[0] + d[1]*2 + d[2]*3 + d[3]*4 + d[4]*5 + d[5]*6;
		// Each double adds its face times two on top of the plain per-face sum; for example, one
		// 3-3 adds 6 here.
		int doubles = (dd[0] + dd[1]*2 + dd[2]*3 + dd[3]*4 + dd[4]*5 + dd[5]*6)*2;

		return single + doubles;
	}
	
	public String toString()
	{
		String sValues = skipedScore + ",";		
		for(Integer val : Values) sValues += val + ",";
		return StringUtils.TrimEnd(sValues, ',');
	}
	
	public static BGDiceHistory parse(String data) throws Exception
	{
		if(StringUtils.IsNullOrEmpty(data))
			throw new Exception();
		
		BGDiceHistory history = new BGDiceHistory();		
		String[] moves = data.split(",");		
		if(moves.length < 1)
			return history;
		
		// The first token is the skipped score. The rest are read in pairs, so doubles rebuild dd,
		// and an odd trailing value is added alone. A non-numeric token throws
		// NumberFormatException.
		history.addSkipedScore(Integer.parseInt(moves[0]));
		
		for(int i = 1; i < moves.length;)
		{
			int valA = Integer.parseInt(moves[i]);
			
			if(i + 1 < moves.length)
			{
				int valB = Integer.parseInt(moves[i+1]);
				history.addValue(valA, valB);
				i += 2;				
			}
			else
			{
				history.addValue(valA);
				i++;
			}
		}		
		
		return history;
	}
}
