/*
 * Rolls six-sided dice and keeps a history of recorded values through DiceHistory. Rolls can be
 * steered away from repeats and over-used faces. nextValue and nextRandomBalancedValue only
 * produce values, and addValueToHistory must be called to record one. That call is what updates
 * lastValue and the per-face counts that the balancing reads.
 */
package elmelio.games.board;

import java.util.Random;

import elmelio.utility.MersenneTwister;

public class Dice extends DiceHistory {
	public enum DiceType { MersenneTwister, Standard };

	private DiceType type;
	private int lastValue = 0;
	/**
	 * Both generators are static, so every Dice instance shares them and each setType call
	 * replaces them.
	 */
	private static Random rand;
	private static MersenneTwister mtRand;
	
	public Dice(DiceType type) {
		setType(type);
	}
	
	public Dice() {
		this(DiceType.Standard);
	}
	
	public DiceType getType() {
		return type;
	}
	
	public void setType(DiceType type) {
		this.type = type;
		rand = new Random();
		if (type == DiceType.MersenneTwister)
			mtRand = new MersenneTwister(rand.nextLong());
	}
	
	public void reset() {
		super.clear();
		lastValue = 0;
		setType(type);
	}
		
	public int nextValue() {
		return nextValue(false);
	}
	
	private int nextNativeValue() {
		return type == DiceType.Standard ? rand.nextInt(6) + 1 : mtRand.nextInt(6) + 1;
	}
	
	public int nextValue(boolean balanced) {
		return nextValue(balanced, true);
	}
	
	public int nextValue(boolean balanced, boolean checkLast) {
		int val = nextNativeValue();
		
		// One reroll only, so a repeat of the last recorded value is still possible.
		if (checkLast && lastValue == val)
			val = nextNativeValue();
		
		if (balanced) {
			// Balancing starts only after more than 10 recorded values, and only when the rolled
			// face already makes up over 20% of them.
			if (Values.size() > 10 && isDisbalancedDice(val)) {
				if (getDiceAverage() >= 3.5)
					val = getLessUsedValueFromMin();
				else
					val = getLessUsedValueFromMax();
			}
		}
		
		return val;
	}
	
	public int nextRandomBalancedValue() {
		int val;
		// This path always draws from java.util.Random, whatever the type.
		if (Values.size() > 10)
			val = getLessUsedValueByRandom();
		else {
			val = nextNativeValue();
			if (lastValue == val)
				val = nextNativeValue();
		}
		
		return val;
	}
		
	public void addValueToHistory(int value) {
		lastValue = value;
		super.addValue(value);
	}
	
	private boolean isDisbalancedDice(int dice) {
		// dice is a face from 1 to 6, so it is shifted to the 0-based count index.
		return getDicePercent(dice - 1) > 0.20f;
	}
	
	private int getLessUsedValueFromMax() {
		int min = 6;
		float pr = getDicePercent(6 - 1);
		for (int i = 4; i >= 0; i--)
			if (getDicePercent(i) < pr) {
				pr = getDicePercent(i);
				min = i + 1;
			}
		
		return min;
	}
	
	private int getLessUsedValueByRandom() {
		// Up to 10 random faces are tried, and the first with a share under 16% is returned.
		// Otherwise a plain random face is used.
		for (int i = 0; i < 10; i++) {
			int ind = rand.nextInt(6);
			if (getDicePercent(ind) < 0.16f)
				return ind + 1;
		}	
		
		return rand.nextInt(6) + 1;		
	}
	
	private int getLessUsedValueFromMin() {
		int min = 1;
		float pr = getDicePercent(0);
		for (int i = 1; i <= 5; i++)
			if (getDicePercent(i) < pr) {
				pr = getDicePercent(i);
				min = i + 1;
			}
		
		return min;
	}
	
	public static float getProbability(int diceCount, int value) {
		if (diceCount == 1)
			return 1.0f / 6;
		
		return 0.0f;
	}
}
