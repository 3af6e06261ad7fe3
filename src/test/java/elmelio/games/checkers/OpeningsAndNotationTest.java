/*
 * Checks the Damasi and Russian move parsers, the opening-book lookup for both variants, and the
 * save-and-parse cycle of CheckersGameHistory. The parsers turn notation into CheckerMove lists,
 * checking each move against the rules object they are given, and throw on a move they cannot
 * play. The book tests load a book into a shared singleton, play a judge to a position, then ask
 * for an answer from the history and the legal routes. The history test plays five Damasi moves
 * and checks the text form, the parsed copy and trimming at the cursor.
 */
package elmelio.games.checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import elmelio.games.board.BoardGameOpening;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.damasi.DamasiBoardData;
import elmelio.games.damasi.DamasiGameJudge;
import elmelio.games.damasi.DamasiGameRules;
import elmelio.games.damasi.DamasiMoveParser;
import elmelio.games.damasi.DamasiOpening;
import elmelio.games.damasi.DamasiOpeningsAI;
import elmelio.games.rcheckers.RChGameJudge;
import elmelio.games.rcheckers.RChGameRules;
import elmelio.games.rcheckers.RChMoveParser;
import elmelio.games.rcheckers.RChOpening;
import elmelio.games.rcheckers.RChOpeningsAI;

/**
 * Opening books, the two notation parsers and the game history's text form.
 */
public class OpeningsAndNotationTest {
	/** Opening #2 of the app's Damasi book. */
	private static final String DAMASI_LINE = "1. c3c4 h6h5 2. e3e4 h5h4 3. h3:h5 g6g5 4. h5:f5 f6:f4:d4:b4 5. b3:b5 b6:b4";

	/**
	 * Parses a square name such as c3 and lets its checked exception reach the test.
	 */
	private static BoardPosition pos(String name) throws Exception {
		return BoardPosition.Parse(name);
	}

	/**
	 * Plays one step through the judge and fails with the from-to text if the judge refuses it.
	 */
	private static void play(CheckersGameJudge judge, String from, String to) throws Exception {
		assertTrue(from + "-" + to, judge.PerformMove(pos(from), pos(to)));
	}

	@Test
	public void damasiParserReplaysALineWithCaptureRoutesAndRefusesABadOne() throws Exception {
		// The rules wrap a fresh start board, and the line's moves are checked against it.
		List<CheckerMove> moves = DamasiMoveParser.ParseStringA1H8(DAMASI_LINE,
				new DamasiGameRules(new DamasiBoardData(true)));

		// ten turns, the black one in turn 4 a route of three captures
		assertEquals(12, moves.size());
		assertEquals("c3-c4", moves.get(0).toPositionString());
		assertEquals(FigureColor.WHITE, moves.get(0).Color);
		// Trace of the list: 0 c3c4, 1 h6h5, 2 e3e4, 3 h5h4, 4 h3:h5, 5 g6g5, 6 h5:f5, then the
		// black route f6:f4:d4:b4 as 7 to 9, 10 b3:b5 and 11 b6:b4; one three-step route among ten
		// turns gives 12 moves.
		assertEquals(FigureMoveType.BeatMove, moves.get(4).Type);
		assertEquals("f6-f4", moves.get(7).toPositionString());
		assertEquals("d4-b4", moves.get(9).toPositionString());
		assertEquals(FigureColor.BLACK, moves.get(9).Color);

		try {
			// a man may not step two squares
			DamasiMoveParser.ParseStringA1H8("1. c3c5", new DamasiGameRules(new DamasiBoardData(true)));
			fail("bad move accepted");
		} catch (Exception expected) {
			// The error names the token it could not play.
			assertTrue(expected.getMessage().contains("c3c5"));
		}
	}

	@Test
	public void russianParserReplaysShortNotationAndRefusesABadOne() throws Exception {
		// Short notation gives the source file and the target square, so cd4 is c3-d4; d:b4 is
		// black from d6 over c5, and a:c5 is white from a3 over b4.
		List<CheckerMove> moves = RChMoveParser.ParseString("1. cd4 ba5 2. dc5 d:b4 3. a:c5",
				new RChGameRules(new ClassicCheckersBoardData()));

		assertEquals(5, moves.size());
		assertEquals("c3-d4", moves.get(0).toPositionString());
		assertEquals("b6-a5", moves.get(1).toPositionString());
		assertEquals(FigureMoveType.BeatMove, moves.get(3).Type);
		assertEquals("c5", moves.get(3).BeatPos.toString());
		assertEquals("a3-c5", moves.get(4).toPositionString());

		// Both must throw: no c-file man can step to d5 at the start, and this parser refuses full
		// square names such as c3d4.
		for (String bad : new String[] { "1. cd5", "1. c3d4" }) {
			try {
				RChMoveParser.ParseString(bad, new RChGameRules(new ClassicCheckersBoardData()));
				fail("bad move accepted: " + bad);
			} catch (Exception expected) {
			}
		}
	}

	@Test
	public void russianBookAnswersFromABookPosition() throws Exception {
		List<BoardGameOpening> openings = new ArrayList<BoardGameOpening>();
		openings.add(new RChOpening("test", "1. cd4 ba5 2. dc5"));
		// The book lives in the shared instance that get() returns, so this one-line book is what
		// the later lookups in this test see.
		RChOpeningsAI.get().initOpenings(openings);

		RChGameJudge judge = new RChGameJudge(new ClassicCheckersBoardData(), new CheckersPlayer(), new CheckersPlayer());
		judge.BeginGame(FigureColor.WHITE);
		play(judge, "c3", "d4");
		CheckerRoutedMove answer = RChOpeningsAI.get().getMove(judge.History, judge.PossibleRoutedMoves);
		assertNotNull(answer);
		// After 1. cd4 the book's next move is ba5, written as b6a5 in the routed move's text
		// form.
		assertEquals("b6a5", answer.toString());

		// out of the book there is no answer
		RChGameJudge other = new RChGameJudge(new ClassicCheckersBoardData(), new CheckersPlayer(), new CheckersPlayer());
		other.BeginGame(FigureColor.WHITE);
		play(other, "a3", "b4");
		// a3-b4 leaves the book line, so getMove returns null.
		assertNull(RChOpeningsAI.get().getMove(other.History, other.PossibleRoutedMoves));
	}

	@Test
	public void damasiBookAnswersABookLineAndItsMirror() throws Exception {
		List<BoardGameOpening> openings = new ArrayList<BoardGameOpening>();
		openings.add(new DamasiOpening("#2", DAMASI_LINE));
		// The Damasi book is shared through getInstance() in the same way.
		DamasiOpeningsAI.getInstance().initOpenings(openings);

		DamasiGameJudge judge = new DamasiGameJudge(new DamasiBoardData(true), new CheckersPlayer(), new CheckersPlayer());
		judge.BeginGame(FigureColor.WHITE);
		play(judge, "c3", "c4");
		CheckerRoutedMove answer = DamasiOpeningsAI.getInstance().getMove(judge.History, judge.PossibleRoutedMoves);
		assertNotNull(answer);
		assertEquals("h6h5", answer.toString());

		// the mirrored line: f3-f4 is answered by a6-a5
		DamasiGameJudge mirrored = new DamasiGameJudge(new DamasiBoardData(true), new CheckersPlayer(), new CheckersPlayer());
		mirrored.BeginGame(FigureColor.WHITE);
		// f3 is c3 mirrored across the board's vertical middle, and the book's h6h5 mirrors to
		// a6a5.
		play(mirrored, "f3", "f4");
		answer = DamasiOpeningsAI.getInstance().getMove(mirrored.History, mirrored.PossibleRoutedMoves);
		assertNotNull(answer);
		assertEquals("a6a5", answer.toString());

		// a game that did not start from the start position gets no book move
		DamasiGameJudge composed = new DamasiGameJudge(
				new DamasiBoardData(VariantJudgesTest.board(8, "w:c3", "b:h6", "b:a6")), new CheckersPlayer(), new CheckersPlayer());
		composed.BeginGame(FigureColor.WHITE);
		play(composed, "c3", "c4");
		assertNull(DamasiOpeningsAI.getInstance().getMove(composed.History, composed.PossibleRoutedMoves));
	}

	@Test
	public void historySavesAndParsesBack() throws Exception {
		DamasiGameJudge judge = new DamasiGameJudge(new DamasiBoardData(true), new CheckersPlayer(), new CheckersPlayer());
		judge.BeginGame(FigureColor.WHITE);
		play(judge, "c3", "c4");
		play(judge, "h6", "h5");
		play(judge, "e3", "e4");
		play(judge, "h5", "h4");
		// h3 to h5 jumps the black man on h4, which moved there on the previous turn.
		play(judge, "h3", "h5");

		CheckersGameHistory history = judge.History;
		// The text is the FEN part and the move part joined by '|', each split by '&'; the FEN
		// part has six entries, one more than the five moves.
		String text = history.SaveToString();
		String[] parts = text.split("\\|");
		assertEquals(2, parts.length);
		assertEquals(6, parts[0].split("&").length);
		// Each move starts with its colour letter; the capture also records the taken man's colour
		// and square, as in wh3:bh4:h5.
		assertEquals("wc3-c4&bh6-h5&we3-e4&bh5-h4&wh3:bh4:h5", parts[1]);

		CheckersGameHistory back = CheckersGameHistory.Parse(text);
		assertEquals(text, back.SaveToString());
		assertEquals(5, back.size());
		// Parse leaves the cursor after the last move.
		assertEquals(5, back.getCursor());
		CheckerMove capture = back.getLastMove();
		assertEquals(FigureMoveType.BeatMove, capture.Type);
		assertEquals("h4", capture.BeatPos.toString());
		assertEquals(FigureColor.BLACK, capture.BeatChecker.Color);
		assertEquals(history.FENs, back.FENs);

		// a copy trimmed at the cursor drops the later moves only in the copy
		back.setCursor(2);
		// A cursor of 2 keeps the first two moves; only the copy is cut, and back still has five.
		CheckersGameHistory trimmed = back.copyTrimmedHistory();
		assertEquals(2, trimmed.size());
		assertEquals(5, back.size());
		assertEquals("bh6-h5", trimmed.getLastMove().toCheckerString());

		// An empty text parses to null, not to an empty history.
		assertNull(CheckersGameHistory.Parse(""));
		// only the start position
		assertEquals(0, CheckersGameHistory.Parse(history.FENs.get(0)).size());
	}
}
