/*
 * Supplies a fixed catalogue of Damasi openings, each a title plus a string of numbered moves, and
 * a check that runs a list of such openings through both move parsers. getBaseDebutes builds a new
 * list on each call. testDebutes walks any list it is given and hands each entry's Moves string to
 * testDebut, which calls DamasiMoveParser.ParseString and then ParseStringA1H8 against a newly
 * built rules and board object. Parse results are discarded, so an opening passes exactly when
 * neither call throws, and every failure becomes a CustomDialog naming the opening's title.
 */
package elmelio.damasi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.BoardGameOpening;
import elmelio.games.damasi.DamasiBoardData;
import elmelio.games.damasi.DamasiGameRules;
import elmelio.games.damasi.DamasiMoveParser;
import elmelio.games.damasi.DamasiOpening;
import elmelio.ui.CustomDialog;

/**
 * Declares no fields, so no call here depends on an earlier one: getBaseDebutes need not run
 * before testDebutes, which accepts any list of openings, including one the caller built or
 * edited.
 */
public class DamasiOpenings {
	
	/**
	 * Builds the catalogue from scratch on every call, so two calls return distinct lists holding
	 * distinct opening objects, and a caller may add, remove or reorder entries without affecting
	 * later calls. Entries keep the order of the add calls below. Titles are labels only and do
	 * not give positions: no "#34" is added, so "#35" sits at index 33, not 34.
	 */
	public static List<BoardGameOpening> getBaseDebutes() {
		// add accepts DamasiOpening objects here, so DamasiOpening is a BoardGameOpening subtype,
		// and testDebutes can read Title and Moves through the base type without casting.
		List<BoardGameOpening> debutes = new ArrayList<BoardGameOpening> ();
		
		// Each string is a series of numbered turns, each holding the first side's move and then
		// the second side's reply. A step is two squares run together, as in h3h4. A capture lists
		// its squares joined by colons, so h4:f4:f6:f8 records three hops in one move. A string
		// may stop after the first side's half of a turn, as this one does at turn 7.
		debutes.add(new DamasiOpening("#1", "1. h3h4 a6a5 2. c3c4 f6f5 3. g3g4 e6e5 4. c4c5 c6:c4 5. d3d4 c4:e4 6. g4f4 e4:g4 7. h4:f4:f6:f8"));
		// Turn 4 holds a capture by each side: h5:f5, followed by the four-square chain
		// f6:f4:d4:b4. Turn 5 again has captures on both halves.
		debutes.add(new DamasiOpening("#2", "1. c3c4 h6h5 2. e3e4 h5h4 3. h3:h5 g6g5 4. h5:f5 f6:f4:d4:b4 5. b3:b5 b6:b4"));
		debutes.add(new DamasiOpening("#3", "1. b3b4 g6g5 2. f3f4 e6e5 3. b4b5 b6:b4 4. c3c4 b4:d4 5. d3:d5:f5:h5 h6:h4 6. h3:h5"));
		debutes.add(new DamasiOpening("#4", "1. a3a4 f6f5 2. e3e4 d6d5 3. a4a5 a6:a4 4. b3b4 a4:c4 5. c3:c5:e5:g5 g6:g4 6. g3:g5"));
		debutes.add(new DamasiOpening("#5", "1. a3a4 f6f5 2. g3g4 d6d5 3. a4a5 a6:a4 4. b3b4 a4:c4 5. c3:c5:e5:g5"));
		debutes.add(new DamasiOpening("#6", "1. a3a4 f6f5 2. h3h4 d6d5 3. a4a5 a6:a4 4. b3b4 a4:c4 5. c3:c5:e5:g5 g6:g4 6. g3:g5"));
		debutes.add(new DamasiOpening("#7", "1. b3b4 g6g5 2. h3h4 e6e5 3. b4b5 b6:b4 4. c3c4 b4:d4 5. d3:d5:f5:h5"));
		debutes.add(new DamasiOpening("#8", "1. h3h4 f6f5 2. c3c4 f7f6 3. c4c5 c6:c4 4. h4h5 h6:h4 5. g3g4 h4:f4 6. d3d4 c4:e4 7. e3:e5:g5 g6:g4 8. f3:f5:f7"));
		debutes.add(new DamasiOpening("#9", "1. a3a4 f6f5 2. h3h4 f7f6 3. h4h5 h6:h4 4. a4a5 a6:a4 5. b3b4 a4:c4 6. c3:c5 c6:c4 7. g3g4 h4:f4 8. d3d4 c4:e4 9. e3:e5:g5 g6:g4 10. f3:f5:f7"));
		// g3f3 keeps the digit and changes the letter, a step along one row, unlike the
		// digit-changing steps such as f3f4 that open most entries. The parsers have to accept
		// both shapes for this entry to pass.
		debutes.add(new DamasiOpening("#10", "1. f3f4 h6h5 2. g3f3 c6c5 3. g2g3 c5c4 4. c3:c5 d6d5 5. c5:e5 e6:e4:g4:g2"));
		debutes.add(new DamasiOpening("#11", "1. h3h4 a6a5 2. c3c4 f6f5 3. c2c3 f5f4 4. f3:f5 a5a4 5. a3:a5 b6b5 6. a5:c5 e6e5 7. f5:d5 d6:d4:b4 8. b3:b5 c6:c4:c2"));
		debutes.add(new DamasiOpening("#12", "1. h3h4 b6b5 2. e3e4 c6c5 3. d3d4 f6f5 4. h4h5 h6:h4 5. h2h3 h4:h2 6. b3b4 b5:b3:d3:d1 7. e4f4 d1:d5 8. f4:f6:h6:h8"));
		debutes.add(new DamasiOpening("#13", "1. h3h4 a6a5 2. c3c4 f6f5 3. g3g4 e6e5 4. c4c5 c6:c4 5. d3d4 c4:e4 6. g4f4 e4:g4 7. h4:f4:f6:f8"));
		debutes.add(new DamasiOpening("#14", "1. b3b4 a6a5 2. b4c4 b6b5 3. d3d4 f6f5 4. f3f4 f5:f3:d3:b3:b1 5. a3b3 b1:b4 6. c4:a4:a6:a8"));
		debutes.add(new DamasiOpening("#15", "1. b3b4 a6a5 2. e3e4 a5b5 3. b4c4 a7a6 4. e4e5 e6:e4 5. c4d4 e4:c4 6. c3:c5:a5:a7"));
		debutes.add(new DamasiOpening("#16", "1. h3h4 e6e5 2. c3c4 e7e6 3. a3a4 b6b5 4. a4a5 a6:a4 5. c4b4 a4:c4 6. d3d4 c4:e4 7. h4h5 h6:h4 8. g3g4 h4:f4 9. f3:f5:d5 d6:d4 10. e3:e5:e7"));
		debutes.add(new DamasiOpening("#17", "1. h3h4 f6f5 2. e3e4 b6b5 3. d3d4 a6a5 4. h4h5 h6:h4 5. h2h3 h4:h2 6. b3b4 b5:b3:d3:d1 7. e4f4 d1:d5 8. f4:f6:h6:h8"));
		debutes.add(new DamasiOpening("#18", "1. h3h4 b6b5 2. g3g4 d6d5 3. f3f4 d7d6 4. g4g5 g6:g4:e4 5. e3:e5:c5:a5 a6:a4 6. a3:a5"));
		debutes.add(new DamasiOpening("#19", "1. h3h4 b6b5 2. g3g4 e6e5 3. f3f4 e5d5 4. g4g5 g6:g4:e4 5. e3:e5:c5:a5 a6:a4 6. a3:a5"));
		// Several captures here name only a start and an end square that lie far apart, such as
		// e4:g8, g8:b8 and h1:a8, next to ordinary steps. If either parser rejects any of them,
		// testDebutes shows a dialog headed "Error: #20".
		debutes.add(new DamasiOpening("#20", "1. h3h4 g6g5 2. a3a4 b6b5 3. f3f4 d6d5 4. e3e4 e6e5 5. e4:g8 b5a5 6. g8:g4 a5:a1 7. g4g8 d5d4 8. d3:d5 d7d6 9. d5:d7 f7g7 10. g8:b8 a1h1 11. d7:b7 h1:a8"));
		debutes.add(new DamasiOpening("#21", "1. a3a4 g6g5 2. b3b4 e6e5 3. d3d4 h6h5 4. f3f4 e5e4 5. e3:e5 g5f5 6. e5:g5 h5:f5:f3:f1 7. g3f3 f1:f4:c4 8. c3:c5 c6:c4 9. b4:d4"));
		debutes.add(new DamasiOpening("#22", "1. h3h4 g6g5 2. h4g4 g7g6 3. h2h3 a6a5 4. b3b4 b6b5 5. b4:b6:b8 a7b7 6. b8:b5:h5 h6:h4:h2"));
		debutes.add(new DamasiOpening("#23", "1. h3h4 f6f5 2. e3e4 g6g5 3. h2h3 e6f6 4. d3d4 h6h5 5. h4:h6:h8 g7h7 6. h8:h6:e6:e8 d6e6 7. e8:e5 f5:d5:d3:d1"));
		debutes.add(new DamasiOpening("#24", "1. a3a4 b6b5 2. f3f4 b5a5 3. a2a3 h6h5 4. b3b4 b7b6 5. f4f5 f6:f4 6. a3b3 a5:a3 7. c3c4 a3:c3:c1 8. b4a4 c1:c5 9. e3e4 f4:d4 10. d3:d5:b5:b7"));
		debutes.add(new DamasiOpening("#25", "1. h3h4 a6a5 2. f3f4 b6b5 3. g3g4 b7b6 4. d3d4 e6e5 5. h4h5 h6:h4 6. f4e4 h4:f4 7. e4:e6:e8"));
		debutes.add(new DamasiOpening("#26", "1. h3h4 a6a5 2. g3g4 e6e5 3. f3f4 b6a6 4. d3d4 b7b6 5. h4h5 h6:h4 6. f4e4 h4:f4 7. e4:e6:e8"));
		debutes.add(new DamasiOpening("#27", "1. h3h4 a6a5 2. f3f4 b6b5 3. e3e4 c6c5 4. d3d4 g6g5 5. h4h5 h6:h4 6. f4g4 h4:f4 7. e4:g4:g6:g8"));
		debutes.add(new DamasiOpening("#28", "1. a3a4 h6h5 2. d3d4 f6f5 3. d4c4 e6e5 4. c4b4 d6d5 5. f3f4 f5:f3:d3:d1 6. c3d3 d1:d4 7. b4b5 b6:b4 8. a4:c4:e4:e6:e8"));
		debutes.add(new DamasiOpening("#29", "1. h3h4 a6a5 2. g3g4 b6b5 3. e3e4 a7a6 4. c3c4 d6d5 5. c4c5 c6:c4 6. e4d4 c4:e4 7. g4g5 g6:g4 8. h4:f4:d4:d6:d8"));
		debutes.add(new DamasiOpening("#30", "1. b3b4 a6a5 2. b4a4 a7a6 3. b2b3 h6h5 4. b3b4 c6c5 5. b4b5 b6:b4 6. a4:c4:c6:c8"));
        debutes.add(new DamasiOpening("#31", "1. a3a4 b6b5 2. d3d4 b5a5 3. a2a3 c6c5 4. b3b4 e6e5 5. d4d5 d6:d4 6. b4c4 d4:b4 7. a4:c4:c6:c8"));
        debutes.add(new DamasiOpening("#32", "1. a3a4 b6b5 2. f3f4 b5a5 3. a2a3 b7b6 4. b3b4 h6h5 5. f4f5 f6:f4 6. a3b3 a5:a3 7. c3c4 a3:c3:c1 8. b2a2 c1:c5 9. e3e4 f4:d4 10. d3:d5:b5:b7"));
        debutes.add(new DamasiOpening("#33", "1. c3c4 a6a5 2. f3f4 b6b5 3. c4d4 c6c5 4. f4e4 d6c6 5. a3a4 a5:a3:c3:c1 6. d3c3 c1:c4 7. d4:b4:b6:d6:d8"));
        // This entry follows "#33" directly, which is why its index is 33 rather than 34.
        debutes.add(new DamasiOpening("#35", "1. g3g4 b6b5 2. a3a4 e6e5 3. a4b4 b5c5 4. h3h4 b7b6 5. h4h5 h6:h4:f4 6. f3:f5:d5:b5:b7"));
        debutes.add(new DamasiOpening("#36", "1. h3h4 g6g5 2. b3b4 a6a5 3. b2b3 a7a6 4. c2b2 g5h5 5. b4b5 h5:h3:h1 6. b3b4 a5:c5 7. g2h2 h1:h4:a4 8. a3:a5:a7"));
        debutes.add(new DamasiOpening("#37", "1. h3h4 b6b5 2. a3a4 d6d5 3. g3g4 f6f5 4. e3e4 c6c5 5. e4e5 e6:e4 6. g4f4 e4:g4 7. h4:f4:f6:f8"));
        debutes.add(new DamasiOpening("#38", "1. h3h4 g6g5 2. g3h3 g5h5 3. f3f4 a6a5 4. c3c4 g7g6 5. c4c5 c6:c4 6. h3g3 h5:h3:f3:f1 7. h2h3 f1:f5 8. d3d4 c4:e4 9. e3:e5:g5:g7"));
        debutes.add(new DamasiOpening("#39", "1. h3h4 g6g5 2. f3f4 g5h5 3. h2h3 a6a5 4. b3b4 g7g6 5. a3a4 a5:a3:a1 6. b2a2 a1:a4:d4:g4 7. g3:g5:g7"));
        debutes.add(new DamasiOpening("#40", "1. h3h4 g6g5 2. f3f4 g5h5 3. h2h3 b6b5 4. c3c4 g7g6 5. b3b4 b5:b3:b1 6. c2b2 b1:b4:e4:g4 7. g3:g5:g7"));
        debutes.add(new DamasiOpening("#41", "1. h3h4 g6g5 2. f3f4 g5h5 3. h2h3 c6c5 4. d3d4 g7g6 5. c3c4 c5:c3:c1 6. d2c2 c1:c4:e4:g4 7. g3:g5:g7"));
        debutes.add(new DamasiOpening("#42", "1. h3h4 a6a5 2. h4g4 b6b5 3. h2h3 d6d5 4. h3h4 f6f5 5. c3c4 f5f4 6. f3:f5 d5e5 7. f5:d5 b5c5 8. d5:b5 a5:c5:c3:c1"));
        // Turn 8 ends with a six-square chain, a6:a4:c4:e4:g4:g2, written in the second side's
        // half of the turn.
        debutes.add(new DamasiOpening("#43", "1. h3h4 g6g5 2. g3h3 g5h5 3. g2g3 a6a5 4. d3d4 f6f5 5. b3b4 a5a4 6. a3:a5 h6g6 7. h4:h6:f6:f8 b6a6 8. f8:f4 a6:a4:c4:e4:g4:g2"));
        debutes.add(new DamasiOpening("#45", "1. a3a4 b6b5 2. d3d4 b5a5 3. a2a3 e6e5 4. g3g4 e7e6 5. b3b4 c6c5 6. d4d5 d6:d4 7. b4c4 d4:b4 8. a4:c4:c6:c8 d7c7 9. c8:c5:h5 h6:h4:f4 10. f3:f5 f6:f4"));
        debutes.add(new DamasiOpening("#46", "1. h3h4 a6a5 2. g3g4 b6b5 3. c3c4 a7a6 4. d3d4 e6e5 5. d2d3 f6f5 6. c4c5 c6:c4:e4 7. g4f4 e4:g4 8. h4:f4:f6:f8"));
        debutes.add(new DamasiOpening("#47", "1. a3a4 b6b5 2. h3h4 b5a5 3. b3a3 c6c5 4. b2b3 b7b6 5. b3b4 g6g5 6. b4b5 b6:b4 7. a4:c4:c6:c8"));
        debutes.add(new DamasiOpening("#48", "1. h3h4 a6a5 2. g3g4 b6b5 3. e3e4 c6c5 4. d3d4 a7a6 5. d2d3 f6f5 6. e4e5 e6:e4:c4 7. d3d4 c4:e4 8. g4f4 e4:g4 9. h4:f4:f6:f8"));
        debutes.add(new DamasiOpening("#49", "1. h3h4 a6a5 2. g3g4 b6b5 3. f3f4 c6c5 4. e3f3 a7a6 5. d3e3 d6d5 6. b3b4 b5:b3:d3:d1 7. e3d3 d1:d4 8. f4f5 f6:f4 9. g4:e4:c4:c6:c8"));
        // Captures such as e5:e1, e1:a4 and a4:d1 each give just two squares. The string ends at
        // turn 11 on the first side's g4:a8, with no reply.
        debutes.add(new DamasiOpening("#50", "1. h3h4 a6a5 2. g3g4 c6c5 3. b3b4 d6d5 4. f3f4 e6e5 5. b2b3 e7e6 6. e3e4 e5:e1 7. d3e3 e1:a4 8. b3b4 a4:d1 9. c3d3 d1:d4 10. f4f5 f6:f4 11. g4:a8"));
        debutes.add(new DamasiOpening("#51", "1. h3h4 a6a5 2. g3g4 b6b5 3. c3c4 e6e5 4. f3f4 d6d5 5. f2f3 e7e6 6. a3a4 a5:c1 7. e2f2 c1:c5 8. h4h5 h6:h4 9. d3c3 c5:e4 10. f4:b8 h4:f4 11. b8:h8"));
        debutes.add(new DamasiOpening("#52", "1. h3h4 a6a5 2. g3g4 b6b5 3. d3d4 c6c5 4. e3e4 f6f5 5. c3d3 f5e5 6. d4d5 e5:g1 7. f2g2 g1:c1 8. d5e5 e6:e4 9. b3c3 c1:c4 10. g4g5 g6:g4 11. h4:b8"));
        debutes.add(new DamasiOpening("#53", "1. h3h4 b6b5 2. a3a4 g6g5 3. h2h3 b5a5 4. a2a3 b7b6 5. b3b4 e6e5 6. a3b3 a5:a3 7. c3c4 a3:c3:c1 8. g2h2 c1:c5 9. h4h5 h6:h4 10. h3:h5:f5:d5:b5:b7"));
        debutes.add(new DamasiOpening("#54", "1. h3h4 f6f5 2. g3g4 a6a5 3. d3d4 b6b5 4. e3e4 c6c5 5. d2d3 b7b6 6. e4e5 e6:e4:c4 7. d3d4 c4:e4 8. g4f4 e4:g4 9. h4:f4:f6:f8"));
        // Ends on the plain step f6f1, which covers five rows. So in these strings a step without
        // a colon is not limited to neighbouring squares.
        debutes.add(new DamasiOpening("#55", "1. h3h4 a6a5 2. g3g4 c6c5 3. f3f4 e6e5 4. b3b4 d6d5 5. b2b3 f6e6 6. h4h5 h6:h4 7. d3d4 d5:d3:f3:f1 8. b4c4 f1:f6 9. c4:c6:a6:a8 h4:f4 10. a8:a4:h4:h8 f6f1"));
        debutes.add(new DamasiOpening("#57", "1. a3a4 h6h5 2. a2a3 h7h6 3. b3b4 c6c5 4. b2b3 c7c6 5. d3d4 c5d5 6. a4a5 a6:a4:c4:e4 7. e3:e5:c5:c7"));
        debutes.add(new DamasiOpening("#58", "1. a3a4 b6b5 2. a2a3 c6c5 3. d3d4 c5d5 4. d2d3 e6e5 5. b2a2 e5f5 6. a4a5 a6:a4 7. a3:a5:c5:e5:g5 g6:g4 8. g3:g5"));
        debutes.add(new DamasiOpening("#59", "1. a3a4 h6h5 2. a2a3 h7h6 3. b3b4 g6g5 4. f3f4 g7g6 5. d3d4 e6e5 6. f4f5 f6:f4 7. d4e4 f4:d4 8. b4b5 b6:b4 9. a4:c4:e4:e6:e8"));
        debutes.add(new DamasiOpening("#60", "1. h3h4 a6a5 2. b3b4 e6e5 3. b4a4 a7a6 4. d3d4 b6b5 5. d2d3 c6c5 6. e3e4 e5:e3:e1 7. f3e3 e1:e4:b4:b1 8. c3b3 b1:b4 9. a4:c4:c6:e6:e8"));
        debutes.add(new DamasiOpening("#61", "1. h3h4 b6b5 2. a3a4 g6g5 3. h2h3 b5a5 4. a2a3 b7b6 5. b3b4 e6e5 6. a3b3 a5:a3 7. c3c4 a3:c3:c1 8. g2h2 c1:c5 9. h4h5 h6:h4 10. h3:h5:f5:d5:b5:b7"));
        debutes.add(new DamasiOpening("#62", "1. h3h4 a6a5 2. g3g4 b6b5 3. c3c4 f6f5 4. e3e4 b7b6 5. b3c3 c7b7 6. c4c5 c6:c4 7. c3:c5 b5:d5 8. e4e5 e6:e4 9. g4f4 e4:g4 10. h4:f4:f6:f8"));
        // Runs to turn 14 and closes with the six-square chain g8:g1:a1:a5:f5:f8. Any parse error
        // in it produces one dialog under "#63", because testDebut stops at the first exception.
        debutes.add(new DamasiOpening("#63", "1. h3h4 g6g5 2. a3a4 b6b5 3. c3c4 f6f5 4. d3d4 e6e5 5. h2h3 b7b6 6. h4g4 b5c5 7. g4:g6:g8 c5:c3:a3:a1 8. f3f4 f5:f3:d3:d1 9. a4a5 a6:a4 10. b2a2 a1:a3 11. g2h2 d1:d5 12. e2d2 d5:d1 13. g3f3 a3:g3 14. g8:g1:a1:a5:f5:f8"));
        debutes.add(new DamasiOpening("#64", "1. h3h4 a6a5 2. g3g4 b6b5 3. c3c4 f6f5 4. d3d4 e6e5 5. f3g3 e7e6 6. g3f3 f5f4 7. f3:f5:d5 b5c5 8. d5:b5 a5:c5:c3:c1 9. h4h5 h6:h4:f4 10. b3c3 c1:c4:e4 11. e3:e5:e7"));
        debutes.add(new DamasiOpening("#65", "1. h3h4 a6a5 2. g3g4 b6b5 3. c3c4 e6e5 4. f3f4 d6d5 5. g2g3 a7a6 6. h4h5 h6:h4 7. f4f5 e5:g5 8. c4b4 h4:f4 9. b4:d8 f4f3 10. f2:f4 g5f5 11. d8:d4 f5:h1"));
        debutes.add(new DamasiOpening("#66", "1. h3h4 a6a5 2. g3g4 b6b5 3. c3c4 f6f5 4. d3d4 e6e5 5. d2d3 e7e6 6. c4c5 c6:e4 7. g4f4 e4:g4 8. h4:f8 a5a4 9. a3:c5 g6f6 10. f8:d5 d6:d2"));
        debutes.add(new DamasiOpening("#67", "1. a3a4 h6h5 2. g3g4 b6b5 3. b3a3 c6c5 4. b2b3 b7b6 5. f3g3 d6d5 6. e3e4 a6a5 7. a4:a6:c6:c8 g6h6 8. c8:c4 h5h4 9. h3:h5 h6:h4:f4:d4:b4:b2"));
        debutes.add(new DamasiOpening("#68", "1. h3h4 g6g5 2. d3d4 e6e5 3. a3a4 b6b5 4. a2a3 b5a5 5. b3b4 g5h5 6. h2h3 b7b6 7. a3b3 a5:a3 8. c3c4 a3:c1 9. d4e4 c1:c5 10. e4:g8 f7f6 11. b4c4 c5:a2 12. d2c2 a2:d2 13. e2:c2 b6b5 14. g8h8"));
        debutes.add(new DamasiOpening("#69", "1. a3a4 h6h5 2. b3b4 g6g5 3. a2a3 g7g6 4. b2b3 h7h6 5. c3c4 f6f5 6. e3e4 d6d5 7. e4e5 e6:e4 8. c4d4 e4:c4 9. b4:d4:d6:d8"));
        debutes.add(new DamasiOpening("#70", "1. a3a4 g6g5 2. b3b4 f6f5 3. c3b3 h6h5 4. d3c3 e6e5 5. a2a3 c6c5 6. e3d3 d6d5 7. g3g4 g5:g3:e3:e1 8. d3e3 e1:e4 9. b4c4 e4:b4 10. a4:c4:c6:c8"));
        debutes.add(new DamasiOpening("#71", "1. h3h4 a6a5 2. b3b4 e6e5 3. d3d4 g6g5 4. f3f4 c6c5 5. h2h3 g7g6 6. g2h2 a7a6 7. h4h5 h6:h4 8. h3:h5:f5:d5:b5 a5:c5"));
        debutes.add(new DamasiOpening("#72", "1. a3a4 b6b5 2. b3a3 c6c5 3. f3f4 b7b6 4. g3g4 d6d5 5. f2f3 d7d6 6. h3h4 e6e5 7. d3d4 d5:d3:b3:b1 8. a3b3 b1:b4 9. a4:c4:c6:e6:e8 e5e4 10. f4:d4 f7e7 11. e8:e5:a5 a6:a4"));
        debutes.add(new DamasiOpening("#73", "1. h3h4 a6a5 2. g3g4 b6b5 3. c3c4 d6d5 4. c4d4 e6d6 5. e3e4 a7a6 6. f3f4 c6c5 7. g4g5 g6:g4 8. f4f5 f6:f4 9. e4e5 d5:f5 10. d4e4 f4:d4 11. h4:f4:f6:f8"));
        debutes.add(new DamasiOpening("#74", "1. b3b4 a6a5 2. b4a4 b6a6 3. g3g4 h6h5 4. f3f4 e6e5 5. f4e4 f6e6 6. c3c4 d6d5 7. a3b3 a5:a3:c3:c1 8. g4h4 c1:c5 9. h4:h6:f6:d6:b6:b8"));
        debutes.add(new DamasiOpening("#75", "1. h3h4 a6a5 2. g3g4 b6b5 3. f3f4 c6c5 4. d3d4 a7a6 5. d4e4 d6d5 6. f2f3 d7d6 7. b3b4 b5:b3:d3:d1 8. e3d3 d1:d4 9. e4:c4:c6:c8"));
        debutes.add(new DamasiOpening("#76", "1. h3h4 g6g5 2. a3a4 b6b5 3. d3d4 c6c5 4. e3e4 f6f5 5. a2a3 g7g6 6. c3d3 c7c6 7. g3g4 g5:g3:e3:c3:c1 8. b3c3 c1:c4 9. d4:b4:b6:b8"));
        // Turn 14 ends with a five-square chain, h5:a5:a3:f3:f8, as the second side's reply. Turn
        // 10 has d5:d3:f3:h3:h1, also five squares.
        debutes.add(new DamasiOpening("#77", "1. a3a4 b6b5 2. c3c4 b7b6 3. d3d4 e6e5 4. f3f4 e7e6 5. f4e4 f6f5 6. h3h4 b5c5 7. c2c3 e6f6 8. e4:e6 g6g5 9. e6:g6:g8 c5d5 10. g8:g4 d5:d3:f3:h3:h1 11. g4g8 h1:h5 12. g8f8 b6b5 13. f8:f6:f4 b5b4 14. b3:b5 h5:a5:a3:f3:f8"));
        debutes.add(new DamasiOpening("#78", "1. h3h4 a6a5 2. b3b4 a7a6 3. c3c4 f6f5 4. d3d4 a5b5 5. b4a4 b5c5 6. c4b4 e6e5 7. d4e4 d6d5 8. e4:e6:e8 f5e5 9. e8:e4 d5d4 10. e4:c4 c5:c3:c1"));
        debutes.add(new DamasiOpening("#79", "1. h3h4 a6a5 2. g3g4 b6b5 3. f3f4 c6c5 4. e3e4 d6d5 5. e4d4 e6d6 6. d4c4 d6c6 7. c4b4 d5d4 8. b4:b6:d6:d8 c5b5 9. d3:d5 e7d7 10. d8:d6 f6e6 11. d6:f6:f8 g6f6 12. f8:f5 b5b4 13. b3:b5 a5:c5:e5:g5:g3:g1"));
        debutes.add(new DamasiOpening("#80", "1. h3h4 a6a5 2. b3b4 f6f5 3. g3g4 e6e5 4. b4a4 a7a6 5. d3d4 b6b5 6. h2h3 b7b6 7. h3g3 h6h5 8. h4:h6:f6:f8 d6e6 9. f8:f4 e5e4 10. e3:e5 e6:e4:c4 11. c3:c5 c6:c4 12. f4:b4 b5:b3:b1"));
        debutes.add(new DamasiOpening("#81", "1. h3h4 a6a5 2. d3d4 b6b5 3. e3e4 g6g5 4. f3f4 g7g6 5. h2h3 c6c5 6. d2d3 b7b6 7. d3e3 a5a4 8. a3:a5 c5c4 9. d4:b4 g5f5 10. a5:c5 f5:f3:f1 11. c5d5 d6:d4:f4 12. e2f2 f1:f3:d3 13. c3:e3 f4e4 14. e3:e5 e6:e4"));
        // Goes to turn 15 and ends on the first side's capture c2:e2 with no reply. The chain in
        // turn 13, e1:e4:h4:h2:f2, has five squares.
        debutes.add(new DamasiOpening("#82", "1. d3d4 a6a5 2. b3b4 c6c5 3. e3e4 h6h5 4. f3f4 c7c6 5. g3g4 g6h6 6. g2g3 d7c7 7. d4c4 e6e5 8. e4:e6:g6:g8 a5a4 9. a3:a5 c5b5 10. a5:c5 h6g6 11. g8:g5 h5:f5:f3:f1 12. c5b5 f1e1 13. h2g2 e1:e4:h4:h2:f2 14. d2e2 f2:d2 15. c2:e2"));
        debutes.add(new DamasiOpening("#83", "1. h3h4 g6g5 2. d3d4 g5h5 3. h2h3 f6f5 4. g3g4 e6e5 5. a3a4 b6b5 6. c3c4 f7f6 7. b3a3 b5a5 8. a3b3 a5:c1 9. d4e4 c1:c5 10. e4:g8 h5g5 11. g4:g6 h6:f6 12. g8g5 f5:h5 13. h4:h8"));
        debutes.add(new DamasiOpening("#84", "1. h3h4 a6a5 2. b3b4 d6d5 3. g3g4 b6a6 4. c3c4 c6d6 5. a3b3 c7c6 6. f3f4 d5e5 7. d3c3 a5a4 8. g4g5 g6:g4:e4 9. c4d4 e4:c4 10. c3:c5:c7 a4:c4 11. c7c8"));
        debutes.add(new DamasiOpening("#85", "1. d3d4 c6c5 2. e3e4 b6b5 3. c3d3 d6c6 4. f3e3 a6b6 5. e4f4 e6e5 6. g3g4 e5f5 7. f2f3 e7e6 8. b3b4 b5:b3:b1 9. c2b2 b1:b4:e4 10. e3:e5:e7 f5g5 11. g4h4 f6e6 12. h4h5 h6:h4 13. h3:h5:f5 d7d6 14. f5f6 f7:d7 15. f6:h6:h8"));
        debutes.add(new DamasiOpening("#86", "1. b3b4 a6a5 2. b4a4 a7a6 3. b2b3 h6h5 4. a2b2 e6e5 5. d3d4 c6c5 6. g3g4 h7h6 7. b3b4 c7c6 8. d4d5 d6:d4 9. b4b5 b6:b4 10. a4:c4:e4:e6:e8"));
        debutes.add(new DamasiOpening("#87", "1. a3a4 b6b5 2. h3h4 d6d5 3. g3g4 b5a5 4. b3a3 c6c5 5. b2b3 e6d6 6. e3e4 b7b6 7. f3f4 c7b7 8. h4h5 h6:h4 9. f4f5 f6:f4:d4 10. b3b4 h4:f4 11. b4c4 d4:b4 12. a4:c4:c6:e6:e8"));
        debutes.add(new DamasiOpening("#88", "1. a3a4 b6b5 2. h3h4 d6d5 3. g3g4 b5a5 4. b3a3 c6c5 5. b2b3 e6d6 6. e3e4 d6c6 7. f3f4 c6d6 8. h4h5 h6:h4 9. f4f5 h4:f4:d4 10. b3b4 f6:f4 11. b4c4 d4:b4 12. a4:c4:c6:e6:e8"));
        debutes.add(new DamasiOpening("#89", "1. b3b4 a6a5 2. c3c4 d6d5 3. b4a4 a7a6 4. c4b4 e6e5 5. c2c3 e7e6 6. c3c4 f6f5 7. g3g4 h6h5 8. f3f4 f5:f3:f1 9. g2f2 f1:f4:h4 10. c4d4 h4:c4 11. b4:d4:d6:f6:h6:h8"));
        debutes.add(new DamasiOpening("#90", "1. h3h4 a6a5 2. h2h3 b6b5 3. c3c4 f6f5 4. e3e4 d6d5 5. b3c3 d5c5 6. g3g4 a7a6 7. b2b3 a6b6 8. b3b4 b5:b3 9. d3d4 b3:d3:d1 10. e4f4 c5:c3:c1 11. f4:f6:d6:d8 d1:d7 12. d8:d1:a1"));
        debutes.add(new DamasiOpening("#91", "1. h3h4 a6a5 2. g3g4 a7a6 3. e3e4 b6b5 4. c3c4 b5c5 5. c2c3 d6d5 6. c4b4 b7a7 7. b2c2 a5a4 8. a3:a5 a6:a4:c4 9. e4d4 c4:e4 10. g4g5 g6:g4 11. h4:f4:d4:d6:d8 c5d5 12. d8:d4 c6d6 13. d4:d7:b7 a7:c7"));
        debutes.add(new DamasiOpening("#92", "1. a3a4 b6b5 2. h3h4 b5a5 3. a2a3 c6c5 4. g3g4 e6e5 5. d3d4 c5d5 6. d2d3 f6f5 7. c3c4 g6f6 8. b3b4 d5c5 9. c4:c6:e6:g6:g8 h6g6 10. g8:g5 f5:h5:h3:h1"));
        debutes.add(new DamasiOpening("#93", "1. h3h4 a6a5 2. f3f4 d6d5 3. e3e4 c6c5 4. b3b4 g6g5 5. b4c4 c7c6 6. a3b3 g7g6 7. a2a3 g5h5 8. h4g4 g6g5 9. g4:g6 e6d6 10. g6:e6:e8 d6e6 11. e8:e5 d5:f5:f3:h3:h1"));
        debutes.add(new DamasiOpening("#94", "1. h3h4 a6a5 2. g3g4 b6b5 3. f3f4 c6c5 4. e3e4 d6d5 5. g2g3 b7b6 6. f2f3 c7c6 7. h2g2 a7b7 8. h4h5 h6:h4 9. f4f5 h4:f4:f2:h2 10. e4d4 f6:f4 11. d4:d6:f6:h6:h8 g7h7 12. h8:h4:a4:a7:c7 d7:b7"));
        debutes.add(new DamasiOpening("#95", "1. a3a4 h6h5 2. g3g4 h7h6 3. b3a3 c6c5 4. g2g3 c7c6 5. d3d4 b6b5 6. b2b3 b7b6 7. d4c4 f6f5 8. g4h4 f5f4 9. f3:f5 e6e5 10. f5:d5 d6:d4:b4:b2 11. d2d3 b2:d2 12. e2:c2"));
        debutes.add(new DamasiOpening("#96", "1. h3h4 a6a5 2. b3b4 c6c5 3. g3g4 d6d5 4. f3f4 e6e5 5. b2b3 a7a6 6. g2g3 d7d6 7. e3f3 f6e6 8. h4h5 h6:h4 9. f4f5 h4:f4 10. b4c4 e5:g5 11. c4:c6:c8 e7d7 12. f3:f5:h5 g6g5 13. h5:f5 d5c5 14. c8:c4 e6e5 15. f5:d5 d6:d4:b4:b2"));
        debutes.add(new DamasiOpening("#97", "1. h3h4 a6a5 2. b3b4 c6c5 3. g3g4 d6d5 4. f3f4 e6e5 5. b2b3 e7e6 6. e3e4 e5:e3:e1 7. d3e3 e1:e4:a4 8. b3b4 a4:d4:d1 9. c3d3 d1:d4 10. f4f5 f6:f4 11. g4:e4:c4:c6:a6:a8"));
        debutes.add(new DamasiOpening("#98", "1. h3h4 a6a5 2. g3g4 f6f5 3. f3g3 e6e5 4. e3f3 f7f6 5. b3b4 d6e6 6. c3b3 g7f7 7. d3e3 c6c5 8. c2c3 b6a6 9. e3e4 e5:e3:e1 10. d2e2 e1:e4:a4 11. g4f4 a4:g4 12. g3:g5:g7"));
        debutes.add(new DamasiOpening("#99", "1. b3b4 a6a5 2. c3c4 d6d5 3. f3f4 g6g5 4. h3h4 a7a6 5. g3h3 g5h5 6. g2g3 e6e5 7. g3g4 e7e6 8. h2g2 d5c5 9. c2c3 c6d6 10. c4:c6:c8 b6c6 11. c8:c5:g5:g8 f6g6 12. g8:g5 h5:f5:f3:f1 13. g2f2 f1:f4:a4 14. d3d4 a4:f4 15. g4:e4"));
        debutes.add(new DamasiOpening("#100", "1. a3a4 h6h5 2. a2a3 b6b5 3. b2a2 c6c5 4. a2b2 d6d5 5. g3g4 f6f5 6. g2g3 b7b6 7. h2g2 e6e5 8. g4h4 h7h6 9. g3g4 d5d4 10. d3:d5 f5g5 11. d5:f5 g5:g3:g1"));
        // Turn 12 carries the six-square chain g6:g4:e4:e2:c2:a2. Turn 15 ends with the second
        // side's a1:a4:g4:g1.
        debutes.add(new DamasiOpening("#101", "1. a3a4 h6h5 2. g3g4 h7h6 3. c3c4 b6b5 4. c2c3 b7b6 5. e3e4 f6f5 6. g4f4 f7f6 7. a4b4 a6a5 8. e2e3 d6d5 9. a2a3 d5d4 10. d3:d5 e6e5 11. e4:e6:e8 d7e7 12. e8:e5:g5 g6:g4:e4:e2:c2:a2 13. b4a4 b6a6 14. a4b4 a2a1 15. b4:b6:d6 a1:a4:g4:g1"));
        debutes.add(new DamasiOpening("#102", "1. h3h4 a6a5 2. g3g4 b6b5 3. f3f4 e6e5 4. c3c4 a7a6 5. c4b4 b7b6 6. d3d4 e5f5 7. f4e4 c6c5 8. b4a4 e7e6 9. b3c3 c5c4 10. c3:c5 b5:d5:d3:f3:f1"));
        debutes.add(new DamasiOpening("#103", "1. a3a4 b6b5 2. a2a3 b7b6 3. h3h4 g6g5 4. c3c4 c7b7 5. d3d4 g5h5 6. h2h3 g7g6 7. b2a2 b5a5 8. b3b4 g6g5 9. e3e4 f6f5 10. c4c5 c6:c4 11. e4f4 c4:e4:g4 12. h4:f4:f6:f8"));
        // Last entry. testDebutes walks the list in this add order, so it calls CustomDialog.show
        // for failing openings in that order.
        debutes.add(new DamasiOpening("#104", "1. h3h4 a6a5 2. h2h3 a7a6 3. b3b4 c6c5 4. b2b3 c5b5 5. c3c4 c7c6 6. c2c3 g6g5 7. f3f4 g7g6 8. d3d4 g5f5 9. f2f3 f5e5 10. e3e4 e5:e3:e1 11. f3e3 e1:e4:g4 12. g3:g5:g7"));
		
		// Hands the caller its own list. Nothing in this class keeps a reference to it afterwards.
		return debutes;
	}
	
	// Parses the move list in both notations; throws if it is malformed.
	private static void testDebut(String s) throws Exception {
		// Runs first, so if it throws, the board-based parse on the next line is skipped and only
		// this exception reaches testDebutes. Its return value is dropped; only the absence of an
		// exception counts as a pass.
		DamasiMoveParser.ParseString(s);
		// A new DamasiGameRules over a new DamasiBoardData(true) is built on every call. Each move
		// string is therefore checked against its own board object, and nothing one opening's
		// moves do to a board can carry into the next opening's check.
		DamasiMoveParser.ParseStringA1H8(s, new DamasiGameRules(new DamasiBoardData(true)));
	}
	
	/**
	 * Checks each opening on its own. A failure shows a dialog and the loop goes on to the next
	 * entry, so one malformed string does not hide problems in later ones. An empty list shows
	 * nothing. A null list throws NullPointerException from the for-each before any check. ctx is
	 * used only to show the dialogs.
	 */
	public static void testDebutes(Context ctx, List<BoardGameOpening> debutes) {
		// Declared outside the loop and the try so the catch block can read it. It takes each
		// opening's title before that opening is parsed. If a list element is null, reading
		// mo.Title throws inside the try before the assignment. The dialog then shows the previous
		// opening's title, or an empty name when the null is the first element.
		String curMove = "";
		for (BoardGameOpening mo: debutes) {
			try {
				curMove = mo.Title;
				// Only the move string is parsed, so the title never causes a failure. A bad entry
				// is found solely by an exception from one of the two parser calls.
				testDebut(mo.Moves);
			} catch (Exception ex) {
				// Shows one dialog per failing opening, for example "Error: #20" with the
				// exception's message as its text. catch (Exception) also takes runtime
				// exceptions, so testDebutes does not throw for a malformed move string; it only
				// reports it.
				CustomDialog.show(ctx, "Error: "+curMove, ex.getMessage(), "Cancel");
			}
		}
	}
}
