/*
 * Tallies counts per die face in D and per board point in Board, and reduces the face counts to
 * plain, capped or pip-weighted sums. Faces outside 1..6 and points outside 0..23 are ignored,
 * each check on its own.
 */
package elmelio.games.backgammon;

public class BGDiceMoves
{
	public int[] Board = new int[24];	
	public int[] D = new int[6];
	
	public void addValue(int val, int pos, int count)
	{
		if(val >= 1 && val <= 6)
			D[val-1] += count;
		
		if(pos >= 0 && pos <= 23)
			Board[pos] += count;
	}
	
	/**
	 * Unlike addValue, this adds count to the face but only 1 to the point.
	 */
	public void addValueEx(int val, int pos, int count)
	{
		if(val >= 1 && val <= 6)
			D[val-1] += count;
		
		if(pos >= 0 && pos <= 23)
			Board[pos] += 1;
	}
	
	public int getMin()
	{
		int min = D[0];		
		for(int i = 1; i < 6; i++)
			if(D[i] < min) min = D[i];
		
		return min;
	}
	
	/**
	 * Sums the faces that appear at least once; for example, D {2,0,1,0,0,0} gives 1 + 3 = 4, and
	 * getFirstPoints gives 2.
	 */
	public int getFirstSum()
	{
		return 
			(D[0] > 0 ? 1 : 0) + (D[1] > 0 ? 2 : 0) + (D[2] > 0 ? 3 : 0) + (D[3] > 0 ? 4 : 0) + (D[4] > 0 ? 5 : 0) + (D[5] > 0 ? 6 : 0);
	}
	
	public int getFirstPoints()
	{
		return 
			(D[0] > 0 ? 1 : 0) + (D[1] > 0 ? 1 : 0) + (D[2] > 0 ? 1 : 0) + (D[3] > 0 ? 1 : 0) + (D[4] > 0 ? 1 : 0) + (D[5] > 0 ? 1 : 0);
	}
		
	
	/**
	 * Each face count is capped at max before summing.
	 */
	public int getTotalPointsSum(int max)
	{
		return 
			Math.min(max, D[0]) + Math.min(max, D[1]) + Math.min(max, D[2]) + Math.min(max, D[3]) + Math.min(max, D[4]) + Math.min(max, D[5]);
	}
	
	public int getTotalSum(int max)
	{
		return 
			Math.min(max, D[0]) + 
			Math.min(max, D[1])*2 + 
			Math.min(max, D[2])*3 + 
			Math.min(max, D[3])*4 + 
			Math.min(max, D[4])*5 + 
			Math.min(max, D[5])*6;
	}
	
	public int getTotalPointsSum()
	{
		return D[0] + D[1] + D[2] + D[3] + D[4] + D[5];
	}
	
	/**
	 * Caps each count at the smallest count plus one; for example, D {1,3,2,1,4,1} has a minimum
	 * of 1 and a cap of 2, so the result is 9.
	 */
	public int getSmartSum()
	{
		int min = getMin() + 1;
		
		return
			Math.min(min, D[0]) + Math.min(min, D[1]) + Math.min(min, D[2]) + Math.min(min, D[3]) + Math.min(min, D[4]) + Math.min(min, D[5]);
	}
	
	public int getTotalSum()
	{
		return 
			D[0] + D[1]*2 + D[2]*3 + D[3]*4 + D[4]*5 + D[5]*6;
	}
}
