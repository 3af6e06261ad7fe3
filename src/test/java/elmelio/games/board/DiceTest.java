/*
 * Checks the Dice history statistics, the 1 to 6 range of rolls for every DiceType, the balancing
 * that avoids a face already overused in the history, and MersenneTwister against its reference
 * output.
 */
package elmelio.games.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import elmelio.utility.MersenneTwister;

public class DiceTest {
	@Test
	public void historyGivesShareAndAverageOfTheFaces() {
		Dice dice = new Dice();
		dice.addValueToHistory(1);
		dice.addValueToHistory(2);
		dice.addValueToHistory(3);
		dice.addValueToHistory(6);
		// Four entries with each face once: a face that is present has share 1/4, index 4 has
		// none, and the average is (1+2+3+6)/4 = 3.
		assertEquals(0.25f, dice.getDicePercent(0), 1e-6);
		assertEquals(0f, dice.getDicePercent(4), 1e-6);
		assertEquals(3.0f, dice.getDiceAverage(), 1e-6);

		dice.reset();
		assertEquals(0, dice.Values.size());
		assertEquals(0f, dice.getDiceAverage(), 1e-6);
	}

	@Test
	public void rollsStayOnTheDieAndBalancingAvoidsAnOverusedFace() {
		for (Dice.DiceType type : Dice.DiceType.values()) {
			Dice dice = new Dice(type);
			for (int i = 0; i < 600; i++) {
				int v = dice.nextValue();
				assertTrue(v >= 1 && v <= 6);
			}

			// eleven sixes in a row: a balanced roll never gives another six
			for (int i = 0; i < 11; i++)
				dice.addValueToHistory(6);
			// Both balanced overloads get 50 tries for each type.
			for (int i = 0; i < 50; i++) {
				assertNotEquals(6, dice.nextValue(true));
				assertNotEquals(6, dice.nextValue(true, false));
			}
		}
	}

	@Test
	public void mersenneTwisterGivesTheReferenceSequence() {
		// MT19937 with the reference seed 5489: first outputs 3499211612, 581869302
		MersenneTwister mt = new MersenneTwister(5489L);
		// 3499211612 is above Integer.MAX_VALUE, so the unsigned output is cast to the signed int
		// that nextInt returns: 3499211612 - 2^32 = -795755684.
		assertEquals((int) 3499211612L, mt.nextInt());
		assertEquals(581869302, mt.nextInt());
		int v = mt.nextInt(6);
		assertTrue(v >= 0 && v < 6);
	}
}
