/*
 * Rolls two dice for white or black and steers the results so that neither color pulls too far
 * ahead in doubles or in total pips. All state is static and shared by both colors. generate draws
 * the first die from that color's Dice, then works through a chain of checks that can switch
 * doubling off. It draws the second die, may reroll it or force a double, lets correctResult
 * adjust exact repeats, and swaps overused double faces. It then updates the counters, the last
 * results and the histories. These carry over between games until resetHistory clears them.
 */
package elmelio.games.backgammon;

import elmelio.games.board.Dice;
import elmelio.games.board.Dice.DiceType;
import elmelio.games.board.FigureColor;
import elmelio.utility.MRandom;

public class BGDiceGenerator
{       
	/**
	 * Algorithm 0 is treated as 3. Algorithm 1 switches both dice to the Standard type, and any
	 * value above 1 switches them to MersenneTwister.
	 */
	public static int ALGORITHM_BALANCED = 3;

	static BGDiceHistory wHistory = new BGDiceHistory();
	static BGDiceHistory bHistory = new BGDiceHistory();
	
	/**
	 * For each color, Moves counts calls, Dices sums the pips with doubles counted twice (a 4-4
	 * adds 16), Doubles counts doubles, and DoubleInHome counts doubles rolled with isHomeZone
	 * set.
	 */
	static int wMoves = 0;
	static int bMoves = 0;
	static int wDices = 0;
	static int bDices = 0;
	static int wDoubles = 0;
	static int bDoubles = 0;

	static int wDoubleInHome = 0;
	static int bDoubleInHome = 0;
	
	/**
	 * These are copies of each color's previous result, used to block back-to-back doubles and to
	 * detect an exact repeat.
	 */
	static BGDiceResult wLast = null;
	static BGDiceResult bLast = null;

	static Dice DiceW = new Dice(DiceType.MersenneTwister);
	static Dice DiceB = new Dice(DiceType.MersenneTwister);

	public static void resetHistory()
	{
		wMoves = 0;
		bMoves = 0;
		wDoubles = 0;
		bDoubles = 0;
		wDices = 0;
		bDices = 0;
				
		wDoubleInHome = 0;
		bDoubleInHome = 0;
		
		wLast = null;
		bLast = null;
		
		DiceW.reset();
		DiceB.reset();
		
		wHistory.clear();
		bHistory.clear();
	}	
	
	public static BGDiceResult generate(int algorithm, FigureColor color, boolean allowDoubling)
	{
		return generate(algorithm, color, allowDoubling, false);
	}
	
	public static BGDiceResult generate(int algorithm, FigureColor color, boolean allowDoubling, boolean isHomeZone)
	{
		if(algorithm == 0)
			algorithm = ALGORITHM_BALANCED;
		
		boolean isBalanced = algorithm == ALGORITHM_BALANCED;
		
		// The generator type is read from DiceB only, and both dice are always replaced together,
		// so the two colors keep the same type.
		if(algorithm == 1 && DiceB.getType() == DiceType.MersenneTwister)
		{
			DiceW = new Dice(DiceType.Standard);
			DiceB = new Dice(DiceType.Standard);
		}
		
		if(algorithm > 1 && DiceB.getType() == DiceType.Standard)
		{
			DiceW = new Dice(DiceType.MersenneTwister);
			DiceB = new Dice(DiceType.MersenneTwister);
		}
		
		BGDiceResult result = new BGDiceResult();

		// In balanced mode, if the two colors' pip totals differ by more than 17, the first die
		// comes from nextRandomBalancedValue.
		if(Math.abs(wDices - bDices) > 17 && isBalanced)
			result.valueA = (color == FigureColor.WHITE) ? DiceW.nextRandomBalancedValue() : DiceB.nextRandomBalancedValue();
		else
			result.valueA = (color == FigureColor.WHITE) ? DiceW.nextValue(isBalanced) : DiceB.nextValue(isBalanced);
		
		// A double by either color on its last roll blocks a double now, so neither color rolls
		// doubles on two turns in a row.
		if(wLast != null && wLast.isDouble)
			allowDoubling = false;
		
		if(bLast != null && bLast.isDouble)
			allowDoubling = false;
		
		// A double rate of 20% or more blocks doubling; for example, 2 doubles in 10 moves gives
		// 0.2.
		if(color == FigureColor.WHITE && wMoves > 0 && ((float)wDoubles / (float)wMoves >= 0.2f))
			allowDoubling = false;
		
		if(color == FigureColor.BLACK && bMoves > 0 && ((float)bDoubles / (float)bMoves >= 0.2f))
			allowDoubling = false;
			
		// A lead of more than 30 pips over the opponent blocks doubling.
		if(color == FigureColor.WHITE && wDices - bDices > 30)
			allowDoubling = false;
		
		if(color == FigureColor.BLACK && bDices - wDices > 30)
			allowDoubling = false;
		
		if(color == FigureColor.BLACK)
		{
			// In the home zone, once this color has two home doubles a third is blocked 80% of the
			// time, and after three any further one is blocked outright. A single home double
			// while the opponent has none blocks another 70% of the time.
			if(isHomeZone)
			{								
				if(bDoubleInHome == 2 && MRandom.nextBoolean(0.8f))
					allowDoubling = false;
				
				if(bDoubleInHome > 2)
					allowDoubling = false;
				
				if(bDoubleInHome >= 1 && wDoubleInHome == 0 && MRandom.nextBoolean(0.7f))
					allowDoubling = false;
			}
			
			// Leading the opponent by two doubles blocks doubling. So does a 21% rate once more
			// than 5 moves have been made.
			if(bDoubles-wDoubles >= 2)				
				allowDoubling = false;
			
			if(bMoves > 5 && ((float)bDoubles / (float)bMoves >= 0.21f))
				allowDoubling = false;
		}
		else
		{
			if(isHomeZone)
			{				
				if(wDoubleInHome == 2 && MRandom.nextBoolean(0.8f))
					allowDoubling = false;
				
				if(wDoubleInHome > 2)
					allowDoubling = false;
				
				if(wDoubleInHome >= 1 && bDoubleInHome == 0 && MRandom.nextBoolean(0.7f))
					allowDoubling = false;
			}
			
			if(wDoubles-bDoubles >= 2)				
				allowDoubling = false;

			if(wMoves > 5 && ((float)wDoubles / (float)wMoves >= 0.21f))
				allowDoubling = false;
		}
		
		if(allowDoubling) 
		{
			// Even when doubling is allowed, the second die is drawn on its own, so a double only
			// happens when it matches the first die.
			result.valueB = getOldestValueOrRand(color, 12, 8);
			result.isDouble = (result.valueA == result.valueB);
			
			if(result.isDouble)
			{
				if(color == FigureColor.BLACK)
				{
					// too many doubles already: usually reroll the second die
					if(bMoves > 2 && ((float)(bDoubles+1) / (float)(bMoves+1) >= 0.2f) &&
						MRandom.nextBoolean(0.75f))
					{
						// For example, with bMoves 3 and bDoubles 0 the check gives 1/4 = 0.25.
						// The redrawn die can still match, so isDouble is recomputed.
						result.valueB = DiceB.nextValue(false, false);						
						result.isDouble = (result.valueA == result.valueB);
					}								
				}
				else
				{
					// too many doubles already: usually reroll the second die
					if(wMoves > 2 && ((float)(wDoubles+1) / (float)(wMoves+1) >= 0.2f) &&
						MRandom.nextBoolean(0.75f))
					{
						result.valueB = DiceW.nextValue(false, false);						
						result.isDouble = (result.valueA == result.valueB);						
					}								
				}
			}
			else
			{
				if(color == FigureColor.BLACK)
				{
					// sometimes force a double if they fall in at most 14% of moves
					if(bMoves > 7 && ((float)(bDoubles) / (float)(bMoves) <= 0.14f) &&
						MRandom.nextBoolean(0.3f))
					{
						// For example, 1 double in 8 moves gives 0.125, which is at most 0.14, so
						// there is a 30% chance the second die is set equal to the first.
						result.isDouble = true;
						result.valueB = result.valueA;
					}								
				}
				else
				{
					// sometimes force a double if they fall in at most 14% of moves
					if(wMoves > 7 && ((float)(wDoubles) / (float)(wMoves) <= 0.14f) &&
						MRandom.nextBoolean(0.3f))
					{
						result.isDouble = true;
						result.valueB = result.valueA;
					}								
				}
			}
		}			
		else
		{			
			result.valueB = getOldestValueOrRand(color, 12, 8);

			// With doubling blocked, the second die is redrawn until it differs from the first.
			while(result.valueB == result.valueA)
				result.valueB = (color == FigureColor.WHITE) ? DiceW.nextValue() : DiceB.nextValue();
		}

		result = correctResult(color, result, allowDoubling);
		
		// This check runs after correctResult, so it also catches doubles that the correction
		// created. A face already doubled twice or more by this color is replaced by its
		// least-used double face.
		if(result.isDouble)
		{
			if(color == FigureColor.WHITE)
			{
				if(wHistory.getDoubles(result.valueA) >= 2)
				{
					result.valueA = wHistory.getLessUsedDoubleValue();
					result.valueB = result.valueA;
				}
			}
			else
			{
				if(bHistory.getDoubles(result.valueA) >= 2)
				{
					result.valueA = bHistory.getLessUsedDoubleValue();
					result.valueB = result.valueA;
				}
			}
		}
		
		if(result.isDouble)
		{
			if(color == FigureColor.BLACK)
			{
				bDoubles++;
				if(isHomeZone)
					bDoubleInHome++;
			}
			else
			{
				wDoubles++;
				if(isHomeZone)
					wDoubleInHome++;
			}
			
			// Doubles play four dice, so the third and fourth values copy the face.
			result.valueC = result.valueA;
			result.valueD = result.valueA;
		}
		
		if(color == FigureColor.WHITE)
		{
			DiceW.addValueToHistory(result.valueA);
			DiceW.addValueToHistory(result.valueB);
			
			wMoves++;
			// A double adds its pips a second time; for example, 5-5 adds 20.
			wDices += result.valueA + result.valueB;
			
			if(result.isDouble)
				wDices += result.valueA + result.valueB;
			
			wLast = result.copy();
			wHistory.addValue(result.valueA, result.valueB);
		}
		else
		{
			DiceB.addValueToHistory(result.valueA);
			DiceB.addValueToHistory(result.valueB);
			
			bMoves++;
			bDices += result.valueA + result.valueB;
			
			if(result.isDouble)
				bDices += result.valueA + result.valueB;
			
			bLast = result.copy();
			bHistory.addValue(result.valueA, result.valueB);
		}
		
		return result;
	}
	
	/**
	 * Only when the dice history holds at least minAge values and its size is a multiple of period
	 * does this scan the history; with 12 and 8 that means sizes 16, 24, 32 and so on. It looks
	 * back up to 20 values and records, for each face, the age of its latest occurrence (1 is the
	 * newest). A face unseen in that window counts as Integer.MAX_VALUE and wins. Otherwise the
	 * face with the greatest age of at least minAge wins, and ties go to the lower face. Example:
	 * at size 16, if face 3 was last seen 14 rolls ago and all other faces within 11, it returns
	 * 3.
	 */
	private static int getOldestValueOrRand(FigureColor color, int minAge, int period)
	{
		Dice dice = (color == FigureColor.WHITE) ? DiceW : DiceB;
		int[] data = new int[6];		
		int age = 1;
		
		if(dice.Values.size() >= minAge && dice.Values.size() % period == 0)
		{					
			for(int i = dice.Values.size()-1; i >= 0 && age < 20 + 1; i--, age++)
			{
				int value = dice.Values.get(i);
				
				// Values are assumed to lie in 1..6, since they index a six-slot array.
				if(data[value-1] == 0)
					data[value-1] = age;
			}		
			
			int oldestValue = 0;			
			int oldestAge = 0;
			
			for(int i = 0; i < data.length; i++)
			{
				int ageAt = (data[i] == 0) ? Integer.MAX_VALUE : data[i];
				
				if((ageAt >= minAge || ageAt == 0) && ageAt > oldestAge)
				{
					oldestAge = ageAt;
					oldestValue = i + 1;
				}
			}
			
			int value = (oldestValue > 0) ? oldestValue : dice.nextValue(false, false);
			return value;
		}
		
		int value = dice.nextValue(false, false);		
		return value;
	}
	
	/**
	 * Only non-doubles are adjusted. A roll identical to white's or black's last roll has its
	 * first die lowered by one, or, if that die is 1, its second die raised by one; for example, a
	 * repeat 3-5 becomes 2-5. With doubling allowed, this tweak can turn the roll into a double,
	 * for example 3-2 into 2-2, and isDouble is then recomputed to match.
	 */
	private static BGDiceResult correctResult(FigureColor color, BGDiceResult result, boolean allowDoubling)
	{
		if(!result.isDouble)
		{
			if(wLast != null && wLast.valueA == result.valueA && wLast.valueB == result.valueB)
			{
				if(result.valueA > 1)
					result.valueA--;
				else if(result.valueB < 6)
					result.valueB++;
			}

			if(bLast != null && bLast.valueA == result.valueA && bLast.valueB == result.valueB)
			{
				if(result.valueA > 1)
					result.valueA--;
				else if(result.valueB < 6)
					result.valueB++;
			}
			
			while(!allowDoubling && result.valueA == result.valueB)
				result.valueB = (color == FigureColor.WHITE) ? DiceW.nextValue() : DiceB.nextValue();
			
			result.isDouble = (result.valueA == result.valueB);
		}		
		
		return result;
	}
}
