/*
 * Checks the ELO change after a result and the text row that toString writes and Parse reads back.
 */
package elmelio.games.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PersonalOnlineInfoTest {
	@Test
	public void winAgainstEqualRatingAddsHalfTheStepAndRowRoundTrips() {
		PersonalOnlineInfo me = new PersonalOnlineInfo();
		me.Append(PersonalOnlineInfo.GameResult.Win, 1, 60);
		// The opponent is rated ELO_DEFAULT, which is also the new player's start, and the player
		// wins: the rating rises by exactly 15, and AddedELO records that change.
		me.updateNewELO(PersonalOnlineInfo.ELO_DEFAULT, true, 1);
		assertEquals(PersonalOnlineInfo.ELO_DEFAULT + 15, me.ELO, 0.001);
		assertEquals(15, me.AddedELO, 0.001);

		me.DisplayName = "Ali";
		me.CountryCode = "TR";
		me.VIP = true;
		me.addCoins(7);
		PersonalOnlineInfo back = PersonalOnlineInfo.Parse(me.toString());
		assertEquals(me.ELO, back.ELO, 0.001);
		assertEquals(1, back.Wins);
		assertEquals(60, back.TotalPlayTime);
		assertEquals("Ali", back.DisplayName);
		assertEquals("TR", back.CountryCode);
		assertEquals(7, back.getCoins());
		assertTrue(back.VIP);
	}

	@Test
	public void ratingIsClampedAndShortRowKeepsWhatWasRead() {
		PersonalOnlineInfo me = new PersonalOnlineInfo();
		me.ELO = PersonalOnlineInfo.ELO_MAX;
		// A win over a rating of 0 would push the rating past ELO_MAX; the result stays at the
		// cap.
		me.updateNewELO(0, true, 1);
		assertEquals(PersonalOnlineInfo.ELO_MAX, me.ELO, 0.001);

		// Only four fields are given: Level, ELO, an unchecked third field and Wins are read, and
		// Losts keeps its default of 0.
		PersonalOnlineInfo row = PersonalOnlineInfo.Parse("3;1500.5;40;9");
		assertEquals(3, row.Level);
		assertEquals(1500.5, row.ELO, 0.001);
		assertEquals(9, row.Wins);
		assertEquals(0, row.Losts);
	}
}
