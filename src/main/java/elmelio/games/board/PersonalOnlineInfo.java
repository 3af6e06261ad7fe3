/*
 * Keeps one player's online record and the rules that update it: rating, game counts, play time,
 * coins and profile fields. updateNewELO moves the rating by the gap between the actual result and
 * the expected one, scaled by getELOConstant. Append only counts results and time. Parse and
 * toString convert the record to and from a semicolon-separated row, so their field order must
 * stay in step.
 */
package elmelio.games.board;

public class PersonalOnlineInfo {
	public enum GameResult { Win, Lost, Draw };
	
	public static int ELO_MAX = 2989;
    public static int ELO_DEFAULT = 1287;
    /**
     * (2989 + 1287) / 2 = 2138.
     */
    public static int ELO_MIDDLE = (ELO_MAX + ELO_DEFAULT) / 2;

	public float ELO = ELO_DEFAULT;
	public float AddedELO = 0;
	public long Scores = 0;
	public int Wins = 0;
	public int Losts = 0;
	public int Draws = 0;
	public int Level = 1;
	public long TotalPlayTime = 0;
	public String DisplayName = "";
	public String CountryCode = "";
	public int Bonus = 0;
	public int PuzzlesScore = 0;
	private int Coins = 0;
	public int synchCounter = -1;
	public boolean VIP = false;
	
	public void reset() {
		Scores = Wins = Losts = Draws = 0;
		ELO = ELO_DEFAULT;
		TotalPlayTime = 0;
		PuzzlesScore = 0;
		Coins = 0;
	}
	
	public void addCoins(int v) {
		Coins += v;
	}
	
	public int getCoins() {
		return Coins;
	}
	
	public int getTotalGames() {
		return Wins + Losts + Draws;
	}
	
	public float getWinLostRate() {
		// Returns 0 unless both wins and losses are nonzero.
		return Losts != 0 && Wins != 0 ? (float) Wins / Losts : (float) 0.0f;
	}
	
	public float getWinRate() {
		// A draw counts as half a win: for example, 6 wins, 2 draws and 2 losses give 7 / 10 =
		// 0.7.
		return Losts + Wins + Draws == 0 ? 0.0f : (Wins + Draws / 2.0F) / (Losts + Wins + Draws);
	}
	
	public long getScores() {
		int val = Math.min(100, Bonus) + Wins * 3 + Draws - Losts + getTotalGames() / 5 + Math.min(getTotalGames(), 10) * 2;
		// Points above 6000 count one tenth. The final result is clamped to the range 0 to 8000.
		// For example, 10 wins and 5 losses with no bonus give 30 - 5 + 3 + 20 = 48.
		int enhancedVal = (val > 6000 ? val - 6000 : 0) / 10;
		val = Math.max(0, val);
		val = Math.min(6000, val) + enhancedVal;
		return Math.min(8000, val);
	}
	
	public float getELOWinProbability(float opponentELO, boolean experiencedOpponent) {
		if (!experiencedOpponent)
			return (float) 0.5;
		
		// Logistic expected score: equal ratings give 0.5, and an opponent rated 400 higher gives
		// 1/11 ≈ 0.091.
		return (float) (1 / (Math.pow(10, (opponentELO - ELO) / 400) + 1));	
	}
	
	public float getELOConstant() {
		// The step size shrinks as the rating rises, from 30 at 1600 or below down to 1 above
		// 2800.
		return ELO > 2800 ? (float) 1.0 :
               ELO > 2600 ? (float) 2.0 :
               ELO > 2400 ? (float) 5.0 :
               ELO > 2200 ? (float) 7.0 :
               ELO > 2000 ? (float) 10.0 :
			   ELO > 1800 ? (float) 15.0 : 
			   ELO > 1600 ? (float) 25.0 : (float) 30.0;
	}
	
	public float updateNewELO(float opponentELO, boolean experiencedOpponent, float winPoint) {
		float oldELO = ELO;
		float probability = getELOWinProbability(opponentELO, experiencedOpponent);
		// For example, 1500 beating 1500 gives 1500 + 30 × (1 - 0.5) = 1515. The result is clamped
		// to the range 0 to ELO_MAX.
		ELO = Math.min(ELO_MAX, Math.max(0, (float) (ELO + getELOConstant() * (winPoint - probability))));
		
        // A player with over 10 wins and a win rate above one half is lifted to at least the
        // default plus that rate × 100.
        if (ELO < ELO_DEFAULT && getWinRate() > 0.5 && Wins > 10)
            ELO = ELO_DEFAULT + (int)(getWinRate() * 100);

		AddedELO = ELO - oldELO; 
		return ELO;
	}

	/**
	 * The rating after one scored game (1 win, 0.5 draw, 0 loss) of a player rated oldRating
	 * against one rated opponentRating, by the same rule as updateNewELO.
	 */
	public static float calculateNewRating(float oldRating, float opponentRating, float score) {
		// The fresh instance has no recorded games, so the win-rate floor in updateNewELO never
		// applies here.
		PersonalOnlineInfo info = new PersonalOnlineInfo();
		info.ELO = oldRating;
		return info.updateNewELO(opponentRating, true, score);
	}
	
	public float getNormalizedELO() {
		// Truncates to one decimal: 1515.37 becomes 1515.3.
		return (int)(ELO * 10) / 10.0f;
	}


	public void Append(GameResult result, int level, long time) {
		switch (result)
        {
            case Win: Wins++; break;
            case Lost: Losts++; break;
            case Draw: Draws++; break;
        }
		TotalPlayTime += time;
	}

	public static boolean TryParseBool(String str, boolean defaultValue) {
		try {			
			// Only an integer above zero counts as true, so "true" falls back to the default.
			defaultValue = Integer.parseInt(str) > 0;
		} catch (Exception ex) {			
		}

		return defaultValue;
	}

	public static int TryParseInt(String str, int defaultValue) {
		try {			
			defaultValue = Integer.parseInt(str);
		} catch (Exception ex) {			
		}

		return defaultValue;
	}

	public static long TryParseLong(String str, long defaultValue) {
		try {			
			defaultValue = Long.parseLong(str);
		} catch (Exception ex) {			
		}

		return defaultValue;
	}
	
	public static float TryParseFloat(String str, float defaultValue) {
		try {			
			defaultValue = Float.parseFloat(str);
		} catch (Exception ex) {	
			ex.printStackTrace();
		}

		return defaultValue;
	}

	/**
	 * Fields 0 to 7 are required, index 8 is skipped, and fields 9 to 14 are read only when
	 * present. A short row throws inside the try, keeps the fields read so far, and leaves the
	 * rest at their defaults.
	 */
	public static PersonalOnlineInfo Parse(String dataRow) {
		String[] list = dataRow.split(";");
		
		PersonalOnlineInfo row = new PersonalOnlineInfo();

		try
        {
			row.Level = TryParseInt(list[0], 1);
            // An unparsable rating becomes 0 here, not ELO_DEFAULT.
            row.ELO = TryParseFloat(list[1], 0);
            row.Scores = TryParseInt(list[2], 0);
            row.Wins = TryParseInt(list[3], 0);
            row.Losts = TryParseInt(list[4], 0);
            row.Draws = TryParseInt(list[5], 0);
            row.TotalPlayTime = TryParseLong(list[6], 0);
            row.CountryCode = list[7];

			if (list.length > 9)
	            row.DisplayName = list[9];
			if (list.length > 10)
                row.PuzzlesScore = TryParseInt(list[10], 0);
            if (list.length > 11)
                row.Bonus = TryParseInt(list[11], 0);
            if (list.length > 12)
                row.Coins = TryParseInt(list[12], 0);
            if (list.length > 13)
                row.synchCounter = TryParseInt(list[13], -1);
            if (list.length > 14)
                row.VIP = TryParseBool(list[14], false);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return row;
	}

	@Override
	public String toString() {
		// Writes 15 fields, with a literal 0 at index 8 to fill the slot that Parse skips.
		return Level + ";" + ELO + ";" + Scores + ";" + Wins + ";" + Losts + ";" + Draws + ";" + TotalPlayTime + ";" + CountryCode + ";" + 0 + ";" + DisplayName + ";" + PuzzlesScore + ";" + Bonus + ";" + Coins + ";" + synchCounter + ";" + (VIP ? 1 : 0);
	}

	/** Sign-in details the online client keeps with the stats; not part of the stored row. */
	public String email;
	public String userId;
	public String avatarUrl;
	public boolean hasAvatar;
	public int adClicks;

	/**
	 * The row sent to the opponent (Parse reads it): without identity the name is left empty,
	 * and a last field tells whether an avatar follows.
	 */
	public String buildPayload(boolean withIdentity, boolean withAvatar) {
		// DisplayName is blanked only while toString runs and is then restored. The added avatar
		// flag lands at index 15, which Parse does not read.
		String name = DisplayName;
		if (!withIdentity)
			DisplayName = "";
		String row = toString();
		DisplayName = name;
		return row + ";" + (withAvatar ? 1 : 0);
	}
}
