/*
 * Drives each checkers variant's computer brain through one turn against a scripted human. It
 * checks that the brain's move is among the judge's legal first steps, that the history grows by
 * one and that the turn passes on. A shared helper builds a judge from a factory, starts the game,
 * plays the human's optional move, reads the legal routes and then calls the brain. Two more tests
 * cover a Damasi capture route spread over two MakeMove calls and a CheckersAutoPlayer that
 * answers on its own thread, which the test polls for.
 */
package elmelio.games.checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.PlayerBrain;
import elmelio.games.checkers.espana.ChEsAutoPlayerBrain;
import elmelio.games.checkers.espana.ChEsGameJudge;
import elmelio.games.checkers.gothic.ChGothicAutoPlayerBrain;
import elmelio.games.checkers.gothic.ChGothicBoardData;
import elmelio.games.checkers.gothic.ChGothicGameJudge;
import elmelio.games.checkers.international.IChAutoPlayerBrain;
import elmelio.games.checkers.international.IChBoardData;
import elmelio.games.checkers.international.IChGameJudge;
import elmelio.games.checkers.makhos.ChMakhosAutoPlayerBrain;
import elmelio.games.checkers.makhos.ChMakhosBoardData;
import elmelio.games.checkers.makhos.ChMakhosGameJudge;
import elmelio.games.damasi.DamasiAutoPlayerBrain;
import elmelio.games.damasi.DamasiBoardData;
import elmelio.games.damasi.DamasiGameJudge;
import elmelio.games.rcheckers.RChAutoPlayerBrain;
import elmelio.games.rcheckers.RChAutoPlayerBrain2;
import elmelio.games.rcheckers.RChGameJudge;

/**
 * Each AI brain, playing the second side at a low depth, answers the human's first move with one
 * of its legal moves.
 */
public class AutoPlayerBrainsTest {
	private int savedMinTime;

	@Before
	public void noPadding() {
		// MinMakeMoveTime is static, so it is saved and zeroed here and put back in
		// restorePadding, which keeps the change from reaching other tests.
		savedMinTime = PlayerBrain.MinMakeMoveTime;
		PlayerBrain.MinMakeMoveTime = 0;
	}

	@After
	public void restorePadding() {
		PlayerBrain.MinMakeMoveTime = savedMinTime;
	}

	/**
	 * Lets each variant's judge constructor be passed as a method reference, such as
	 * RChGameJudge::new.
	 */
	interface JudgeFactory {
		CheckersGameJudge make(ClassicCheckersBoardData data, CheckersPlayer first, CheckersPlayer second) throws Exception;
	}

	/**
	 * The human (first player) takes firstColor and plays humanMove if it is to move; then the
	 * brain, as the second player, must play one of the first steps of the judge's routes.
	 */
	private static void brainAnswersWithALegalMove(JudgeFactory factory, ClassicCheckersBoardData data,
			FigureColor firstColor, String humanMove, CheckersPlayerBrain brain) throws Exception {
		CheckersPlayer human = new CheckersPlayer();
		CheckersPlayer computer = new CheckersPlayer();
		// The brain acts for computer, the second player handed to the judge.
		brain.Player = computer;
		CheckersGameJudge judge = factory.make(data, human, computer);
		// firstColor is the human's colour; which side moves first depends on the variant's rules,
		// as the Makhos case shows.
		judge.BeginGame(firstColor);

		int movesBefore = 0;
		if (humanMove != null) {
			String[] s = humanMove.split("-");
			assertTrue(judge.PerformMove(BoardPosition.Parse(s[0]), BoardPosition.Parse(s[1])));
			// Counts the human's move so the history size can be checked after the brain's move.
			movesBefore = 1;
		}
		FigureColor brainColor = computer.MyFigureColor;
		// Confirms it is the brain's turn before the brain is asked to move.
		assertEquals(brainColor, judge.TurnCheckerType);

		List<String> legal = new ArrayList<String>();
		// Each route is keyed only by its first step, because one MakeMove call is compared with
		// where a route starts.
		for (CheckerRoutedMove route : judge.PossibleRoutedMoves)
			legal.add(route.Items.get(0).FromPos + "-" + route.Items.get(0).ToPos);
		// With a single legal move any brain would pass, so more than one is required.
		assertTrue(legal.size() > 1);

		// Called directly on the test thread, so the move is already in the history when the call
		// returns.
		brain.MakeMove();

		assertEquals(movesBefore + 1, judge.History.size());
		CheckerMove played = judge.History.getLastMove();
		assertEquals(brainColor, played.Color);
		assertTrue(played + " not in " + legal, legal.contains(played.FromPos + "-" + played.ToPos));
		// The turn has passed on, so the brain's move did not leave a capture route half done.
		assertEquals(brainColor.getOpponentColor(), judge.TurnCheckerType);
	}

	@Test
	public void russianBrains() throws Exception {
		// Each call pairs a judge constructor, a fresh board, the human's colour and a legal human
		// first move with a brain; the constructor argument is the low depth.
		brainAnswersWithALegalMove(RChGameJudge::new, new ClassicCheckersBoardData(), FigureColor.WHITE, "c3-d4",
				new RChAutoPlayerBrain(3));
		// the second brain asks the opening book first and searches when it has no answer
		brainAnswersWithALegalMove(RChGameJudge::new, new ClassicCheckersBoardData(), FigureColor.WHITE, "g3-h4",
				new RChAutoPlayerBrain2(3));
	}

	@Test
	public void internationalSpanishAndMakhosBrains() throws Exception {
		brainAnswersWithALegalMove(IChGameJudge::new, new IChBoardData(), FigureColor.WHITE, "d4-e5",
				new IChAutoPlayerBrain(2));
		brainAnswersWithALegalMove(ChEsGameJudge::new, new ClassicCheckersBoardData(), FigureColor.WHITE, "e3-f4",
				new ChEsAutoPlayerBrain(3));
		// black begins in Makhos, so the brain (second player, black) moves first
		brainAnswersWithALegalMove(ChMakhosGameJudge::new, new ChMakhosBoardData(), FigureColor.WHITE, null,
				new ChMakhosAutoPlayerBrain(3));
	}

	@Test
	public void gothicBrain() throws Exception {
		brainAnswersWithALegalMove(ChGothicGameJudge::new, new ChGothicBoardData(true), FigureColor.WHITE, "d2-e3",
				new ChGothicAutoPlayerBrain(2));
	}

	@Test
	public void damasiBrain() throws Exception {
		brainAnswersWithALegalMove(DamasiGameJudge::new, new DamasiBoardData(true), FigureColor.WHITE, "d3-d4",
				new DamasiAutoPlayerBrain(3));
	}

	@Test
	public void damasiBrainTakesTheCaptureAndFinishesItsRoute() throws Exception {
		// the brain plays white, which begins; it must take a4 and then b5, one step per call
		DamasiBoardData data = new DamasiBoardData(VariantJudgesTest.board(8, "w:a3", "w:h1", "b:a4", "b:b5", "b:h8"));
		CheckersPlayer human = new CheckersPlayer();
		CheckersPlayer computer = new CheckersPlayer();
		DamasiAutoPlayerBrain brain = new DamasiAutoPlayerBrain(3);
		brain.Player = computer;
		CheckersGameJudge judge = new DamasiGameJudge(data, human, computer);
		// The human takes black, so white, the computer's colour, moves first.
		judge.BeginGame(FigureColor.BLACK);
		assertEquals(FigureColor.WHITE, judge.TurnCheckerType);

		brain.MakeMove();
		// After the first call only a4 is taken; the route goes on, so the turn stays with white.
		assertEquals(FigureColor.WHITE, judge.TurnCheckerType);
		brain.MakeMove();
		assertEquals(FigureColor.BLACK, judge.TurnCheckerType);
		assertEquals(null, data.GetCell(BoardPosition.Parse("a4")).getChecker());
		assertEquals(null, data.GetCell(BoardPosition.Parse("b5")).getChecker());
		// Trace: a3 jumps a4 to land on a5, then a5 jumps b5 to land on c5, first up the file and
		// then along the rank.
		assertEquals(FigureColor.WHITE, data.GetCell(BoardPosition.Parse("c5")).getChecker().Color);
	}

	@Test
	public void computerPlayerAnswersOnItsOwnThread() throws Exception {
		// as the Damasi game manager joins them: a human first player and a computer second one
		CheckersPlayer human = new CheckersPlayer();
		// Wrapping the brain in CheckersAutoPlayer makes the computer answer on its own after the
		// human's move; the test never calls MakeMove itself.
		CheckersAutoPlayer computer = new CheckersAutoPlayer(new DamasiAutoPlayerBrain(3));
		CheckersGameJudge judge = new DamasiGameJudge(new DamasiBoardData(true), human, computer);
		judge.BeginGame(FigureColor.WHITE);
		assertTrue(judge.PerformMove(BoardPosition.Parse("e3"), BoardPosition.Parse("e4")));

		long deadline = System.currentTimeMillis() + 20000;
		// Polls every 20 ms for the second history entry and gives up after 20 seconds, so a
		// missing answer fails the asserts instead of hanging.
		while (judge.History.size() < 2 && System.currentTimeMillis() < deadline)
			Thread.sleep(20);

		assertEquals(2, judge.History.size());
		assertEquals(FigureColor.BLACK, judge.History.getLastMove().Color);
		assertEquals(FigureColor.WHITE, judge.TurnCheckerType);
	}
}
