/*
 * Holds one roll of two dice as up to four usable pip values: valueA and valueB, plus valueC and
 * valueD, which are filled only for a double. Each played move goes through removeValue, which
 * zeroes the dice it used. For a double it then shifts the C and D values down, so that A and B
 * hold the values still live. save and restore keep one snapshot made with copy, so a turn's
 * partial moves can be rolled back. getPossibleValues and getValuesSequences derive single and
 * combined move distances from what remains, and parse reads the two-digit form that toString
 * writes.
 */
package elmelio.games.backgammon;

import java.util.ArrayList;
import java.util.List;

import elmelio.utility.StringUtils;

public class BGDiceResult
{
	public int valueA = 0;
	public int valueB = 0;
	public int valueC = 0;
	public int valueD = 0;
	
	public boolean isDouble;
	
	
	public BGDiceResult()
	{
		
	}
	
	/**
	 * A double copies its value into C and D, so a 4-4 roll gives four pips of 4 and totalValues
	 * returns 16.
	 */
	public BGDiceResult(int valA, int valB)
	{
		valueA = valA;
		valueB = valB;
		
		if (valA == valB)
		{
			isDouble = true;
			
			valueC = valueA;
			valueD = valueA;
		}
	}
	
	/**
	 * Single snapshot slot. It stays null until save is called, and restore does nothing while it
	 * is null.
	 */
	BGDiceResult copy = null;
	
	public void save()
	{
		copy = null;
		
		copy = copy();
	}
	
	public void restore()
	{
		if (copy != null)
		{
			isDouble = copy.isDouble;
			valueA = copy.valueA;
			valueB = copy.valueB;
			valueC = copy.valueC;
			valueD = copy.valueD;
		}
	}
	
	public BGDiceResult copy()
	{
		BGDiceResult ret = new BGDiceResult();
		
		ret.isDouble = isDouble;
		ret.valueA = valueA;
		ret.valueB = valueB;
		ret.valueC = valueC;
		ret.valueD = valueD;
		
		return ret;
	}
	
	/**
	 * Looks only at A and B, so for a double it returns the die value, not the pips left.
	 */
	public int getMaxValue()
	{
		int max = Math.max(valueA, valueB);
		
		return max;
	}
	
	public int totalValues()
	{
		int total = valueA + valueB + valueC + valueD;
		
		return total;
	}
	
	/**
	 * Lists each reachable distance once, using only dice that are still non-zero. A 3-5 roll
	 * gives [3, 5, 8]. A full 4-4 roll gives [4, 8, 12, 16]: B is skipped because it equals A, 8
	 * is A+B, and 12 and 16 need C and then D to be non-zero.
	 */
	public List<Integer> getPossibleValues()
	{
		List<Integer> ret = new ArrayList<Integer>();
		
		if (valueA > 0) ret.add(valueA);
		
		if (valueB > 0 && valueA != valueB) ret.add(valueB);
		
		if (valueA > 0 && valueB > 0) ret.add(valueA + valueB);
		
		if (isDouble && valueA > 0 && valueB > 0 && valueC > 0)
			ret.add(valueA * 3);
		
		if (isDouble && valueA > 0 && valueB > 0 && valueC > 0 && valueD > 0)
			ret.add(valueA * 4);
		
		return ret;
	}
	
	/**
	 * Chooses the play order by matching the pips left against the dice. For a 2-5 roll the total
	 * is 7, which equals A+B with A != B, so both orders {2,5} and {5,2} are returned. For an
	 * unused 3-3 roll the total is 12, which first matches A*4. It returns null once all dice are
	 * used.
	 */
	public int[][] getValuesSequences()
	{
		int[][] ret = null;
		int totalValues = totalValues();
		
		if (totalValues == 0) ret = null;
		else if (totalValues == valueA) ret = new int[][] { new int[] { valueA } };
		else if (totalValues == valueB) ret = new int[][] { new int[] { valueB } };
		else if (totalValues == valueA + valueB && valueA != valueB) ret = new int[][] { new int[] { valueA, valueB }, new int[] { valueB, valueA } };
		else if (totalValues == valueA + valueB) ret = new int[][] { new int[] { valueA, valueB } };
		else if (totalValues == valueA * 3) ret = new int[][] { new int[] { valueA, valueA, valueA } };
		else if (totalValues == valueB * 3) ret = new int[][] { new int[] { valueB, valueB, valueB } };
		else if (totalValues == valueA * 4) ret = new int[][] { new int[] { valueA, valueA, valueA, valueA } };
		else if (totalValues == valueB * 4) ret = new int[][] { new int[] { valueB, valueB, valueB, valueB } };
		else throw new RuntimeException("Invalid getValuesSequences method");
		
		return ret;
	}
	
	/**
	 * Returns the distinct non-zero dice. When both dice are zero, or both are non-zero and
	 * differ, it falls back to {A, B}, so two used dice give {0, 0}.
	 */
	public int[] getDifferentValues()
	{
		int[] ret = null;
		
		if (valueA == valueB)
		{
			if (valueA > 0) ret = new int[] { valueA };
			else if (valueB > 0) ret = new int[] { valueB };
		}
		else
		{
			if (valueA > 0 && valueB == 0) ret = new int[] { valueA };
			else if (valueB > 0 && valueA == 0) ret = new int[] { valueB };
		}
		
		if (ret == null) ret = new int[] { valueA, valueB };
		
		return ret;
	}
	
	/**
	 * B is tested before A, then the sums. For a 6-6 roll, removing 12 matches A+B and zeroes
	 * both. The shift below then refills A from C and B from D, leaving A=6, B=6, C=0, D=0. A
	 * value that matches nothing leaves the dice unchanged.
	 */
	public void removeValue(int value)
	{
		if (value == 0) return;
		
		if (valueB == value) valueB = 0;
		else if (valueA == value) valueA = 0;
		else if (valueA + valueB == value) { valueB = valueA = 0; }
		else if (isDouble && valueA + valueB + valueD == value) { valueB = valueA = valueD = 0; }
		else if (isDouble && valueA + valueB + valueC == value) { valueB = valueA = valueC = 0; }
		else if (isDouble && valueA + valueB + valueC + valueD == value) { valueB = valueA = valueC = valueD = 0; }
		
		// Keeps the live pips of a double in A and B, which getMaxValue, getPossibleValues and
		// getDifferentValues rely on.
		if (isDouble && valueA == 0)
		{
			if (valueC > 0)
			{
				valueA = valueC;
				valueC = 0;
			}
			else if (valueD > 0)
			{
				valueA = valueD;
				valueD = 0;
			}
		}
		
		if (isDouble && valueB == 0)
		{
			if (valueC > 0)
			{
				valueB = valueC;
				valueC = 0;
			}
			else if (valueD > 0)
			{
				valueB = valueD;
				valueD = 0;
			}
		}
	}
	
	/**
	 * True only for a double whose value is 3, 4 or 6.
	 */
	public boolean isDouble346()
	{
		return isDouble && (valueA == 3 || valueB == 3 || valueA == 4 || valueB == 4 || valueA == 6 || valueB == 6);
	}
	
	@Override
	public String toString()
	{
		// Uses string concatenation rather than addition, so 3 and 5 give "35", the format parse
		// expects.
		return "" + valueA + valueB;
	}
	
	/* static */
	public static BGDiceResult parse(String str)
	{
		// Reads the first two characters as single digits. A null or empty string leaves every
		// value at zero. A one-character string makes charAt throw, and a non-digit makes parseInt
		// throw.
		BGDiceResult ret = new BGDiceResult();
		
		if (!StringUtils.IsNullOrEmpty(str))
		{
			ret.valueA = Integer.parseInt("" + str.charAt(0));
			ret.valueB = Integer.parseInt("" + str.charAt(1));
			
			ret.isDouble = ret.valueA == ret.valueB;
			
			if (ret.isDouble)
			{
				ret.valueC = ret.valueA;
				ret.valueD = ret.valueA;
			}
		}
		
		return ret;
	}
}
