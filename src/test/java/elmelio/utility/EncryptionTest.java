package elmelio.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import elmelio.games.board.PersonalOnlineInfo;

/**
 * The online profile is stored encrypted under a key name and read back with it.
 */
public class EncryptionTest {
	@Test
	public void storedProfileDecryptsOnlyWithItsKey() {
		PersonalOnlineInfo info = new PersonalOnlineInfo();
		info.DisplayName = "Ay\u015Fe Kaplan";
		info.addCoins(12);
		String row = info.toString();

		Encryption encryption = new Encryption();
		String stored = encryption.encrypt("myEncryptedOnlineInfo", row);
		assertFalse(stored.contains("Kaplan"));
		// a fresh IV each time
		assertNotEquals(stored, encryption.encrypt("myEncryptedOnlineInfo", row));

		String back = new Encryption().decrypt("myEncryptedOnlineInfo", stored);
		assertEquals(row, back);
		assertEquals(12, PersonalOnlineInfo.Parse(back).getCoins());

		assertEquals("", encryption.decrypt("otherKey", stored));
		assertEquals("", encryption.decrypt("myEncryptedOnlineInfo", "not base64 at all!"));
		// a changed byte is detected
		char[] tampered = stored.toCharArray();
		tampered[20] = tampered[20] == 'A' ? 'B' : 'A';
		assertEquals("", encryption.decrypt("myEncryptedOnlineInfo", new String(tampered)));
	}
}
