package elmelio.games.checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.IBoardGameEndDelegate;
import elmelio.games.checkers.brazilian.BChGameJudge;
import elmelio.games.checkers.espana.ChEsGameJudge;
import elmelio.games.checkers.gothic.ChGothicBoardData;
import elmelio.games.checkers.gothic.ChGothicGameJudge;
import elmelio.games.checkers.international.IChBoardData;
import elmelio.games.checkers.international.IChGameJudge;
import elmelio.games.checkers.makhos.ChMakhosBoardData;
import elmelio.games.checkers.makhos.ChMakhosGameJudge;
import elmelio.games.checkers.poddavki.PoddavkiGameJudge;
import elmelio.games.dama.DamaGameJudge;
import elmelio.games.damasi.DamasiBoardData;
import elmelio.games.damasi.DamasiGameJudge;
import elmelio.games.rcheckers.RChGameJudge;
import elmelio.games.rcheckers.RChGameRules;

/**
 * For each variant's judge: a game starts, a legal move is played, an illegal one is refused, and
 * a finished position gives its result.
 */
public class VariantJudgesTest {
	interface JudgeFactory {
		CheckersGameJudge make(ClassicCheckersBoardData data, CheckersPlayer first, CheckersPlayer second) throws Exception;
	}

	/**
	 * A board text of size x size with the given pieces, e.g. "w:c3", "B:d4" (upper case = king).
	 */
	static String board(int size, String... pieces) {
		char[] cells = new char[size * size];
		java.util.Arrays.fill(cells, '_');
		for (String p : pieces) {
			String square = p.substring(2);
			int h = square.charAt(0) - 'a';
			int v = size - Integer.parseInt(square.substring(1));
			cells[v * size + h] = p.charAt(0);
		}
		return new String(cells);
	}

	static BoardPosition pos(String name) throws Exception {
		return BoardPosition.Parse(name);
	}

	/**
	 * Starts a game, refuses the illegal move, plays the legal one and checks the turn passed.
	 */
	private static CheckersGameJudge startPlayAndRefuse(JudgeFactory factory, ClassicCheckersBoardData data,
			FigureColor firstPlayerColor, FigureColor expectedToMove, int expectedMoves,
			String legal, String illegal) throws Exception {
		CheckersPlayer first = new CheckersPlayer();
		CheckersPlayer second = new CheckersPlayer();
		CheckersGameJudge judge = factory.make(data, first, second);
		judge.BeginGame(firstPlayerColor);

		assertEquals(BoardGameStatus.Started, judge.Status);
		assertEquals(expectedToMove, judge.TurnCheckerType);
		assertEquals(expectedMoves, judge.PossibleRoutedMoves.size());

		String before = data.SaveToString();
		String[] bad = illegal.split("-");
		assertFalse(judge.IsMovePossible(pos(bad[0]), pos(bad[1])));
		assertFalse(judge.PerformMove(pos(bad[0]), pos(bad[1])));
		assertEquals(before, data.SaveToString());

		String[] good = legal.split("-");
		assertTrue(judge.IsMoveFromPosPossible(pos(good[0])));
		assertTrue(judge.PerformMove(pos(good[0]), pos(good[1])));
		assertNull(data.GetCell(pos(good[0])).getChecker());
		assertEquals(expectedToMove, data.GetCell(pos(good[1])).getChecker().Color);
		assertEquals(expectedToMove.getOpponentColor(), judge.TurnCheckerType);
		assertEquals(1, judge.History.size());
		return judge;
	}

	/**
	 * From a set-up position the side to move plays the given steps; the game must then end with
	 * the expected result, reported through OnGameEnd.
	 */
	private static void finishedPositionGivesResult(JudgeFactory factory, ClassicCheckersBoardData data,
			FigureColor firstPlayerColor, BoardGameResult expected, String... steps) throws Exception {
		CheckersGameJudge judge = factory.make(data, new CheckersPlayer(), new CheckersPlayer());
		final List<BoardGameResult> reported = new ArrayList<BoardGameResult>();
		judge.OnGameEnd = new IBoardGameEndDelegate() {
			@Override
			public void OnBoardGameEnd(BoardGameResult result) {
				reported.add(result);
			}
		};
		judge.BeginGame(firstPlayerColor);
		assertEquals(BoardGameStatus.Started, judge.Status);

		for (String step : steps) {
			String[] s = step.split(":");
			assertTrue(step, judge.PerformMove(pos(s[0]), pos(s[1])));
		}

		assertEquals(BoardGameStatus.Ended, judge.Status);
		assertEquals(expected, judge.Result);
		assertEquals(1, reported.size());
		assertEquals(expected, reported.get(0));
		// a finished game takes no more moves
		assertFalse(judge.IsMoveFromPosPossible(pos(steps[steps.length - 1].split(":")[1])));
	}

	@Test
	public void russianJudge() throws Exception {
		JudgeFactory f = RChGameJudge::new;
		startPlayAndRefuse(f, new ClassicCheckersBoardData(), FigureColor.WHITE, FigureColor.WHITE, 7, "c3-d4", "c3-c4");
		// a man's capture goes on, and the route ends when the last black piece is taken
		finishedPositionGivesResult(f, new ClassicCheckersBoardData(board(8, "w:a1", "b:b2", "b:d4")),
				FigureColor.WHITE, BoardGameResult.WhitesWin, "a1:c3", "c3:e5");
	}

	@Test
	public void internationalAndBrazilianJudges() throws Exception {
		JudgeFactory ich = IChGameJudge::new;
		startPlayAndRefuse(ich, new IChBoardData(), FigureColor.WHITE, FigureColor.WHITE, 9, "b4-c5", "b4-b5");
		finishedPositionGivesResult(ich, new IChBoardData(board(10, "w:c3", "b:d4")),
				FigureColor.WHITE, BoardGameResult.WhitesWin, "c3:e5");

		JudgeFactory bch = BChGameJudge::new;
		startPlayAndRefuse(bch, new ClassicCheckersBoardData(), FigureColor.WHITE, FigureColor.WHITE, 7, "e3-f4", "e3-e4");
		// men capture backwards here: the white man on e5 takes d4 behind it, then b4
		finishedPositionGivesResult(bch, new ClassicCheckersBoardData(board(8, "w:e5", "w:h2", "b:d4", "b:b4")),
				FigureColor.WHITE, BoardGameResult.WhitesWin, "e5:c3", "c3:a5");
	}

	@Test
	public void spanishAndMakhosJudges() throws Exception {
		JudgeFactory ches = ChEsGameJudge::new;
		startPlayAndRefuse(ches, new ClassicCheckersBoardData(), FigureColor.WHITE, FigureColor.WHITE, 7, "g3-h4", "g3-f2");
		finishedPositionGivesResult(ches, new ClassicCheckersBoardData(board(8, "w:c3", "b:d4")),
				FigureColor.WHITE, BoardGameResult.WhitesWin, "c3:e5");

		// in Makhos black begins
		JudgeFactory makhos = ChMakhosGameJudge::new;
		startPlayAndRefuse(makhos, new ChMakhosBoardData(), FigureColor.WHITE, FigureColor.BLACK, 7, "c7-d6", "c7-c6");
		finishedPositionGivesResult(makhos, new ClassicCheckersBoardData(board(8, "b:c5", "w:d4")),
				FigureColor.BLACK, BoardGameResult.BlacksWin, "c5:e3");
	}

	@Test
	public void gothicJudge() throws Exception {
		JudgeFactory f = ChGothicGameJudge::new;
		// 16 men a side on every square of two rows; only the front row can move, diagonally
		startPlayAndRefuse(f, new ChGothicBoardData(true), FigureColor.WHITE, FigureColor.WHITE, 14, "d2-e3", "d2-d3");
		// a man captures sideways
		finishedPositionGivesResult(f, new ClassicCheckersBoardData(board(8, "w:c3", "b:d3")),
				FigureColor.WHITE, BoardGameResult.WhitesWin, "c3:e3");
	}

	@Test
	public void poddavkiJudgeGivesTheWinToTheSideLeftWithoutMoves() throws Exception {
		JudgeFactory f = PoddavkiGameJudge::new;
		startPlayAndRefuse(f, new ClassicCheckersBoardData(), FigureColor.WHITE, FigureColor.WHITE, 7, "a3-b4", "a3-a4");
		finishedPositionGivesResult(f, new ClassicCheckersBoardData(board(8, "w:c3", "b:d4")),
				FigureColor.WHITE, BoardGameResult.BlacksWin, "c3:e5");
	}

	@Test
	public void damaJudgeLetsOnlyAKingTakeAKing() throws Exception {
		JudgeFactory f = DamaGameJudge::new;
		startPlayAndRefuse(f, new ClassicCheckersBoardData(), FigureColor.WHITE, FigureColor.WHITE, 7, "c3-d4", "c3-c4");
		finishedPositionGivesResult(f, new ClassicCheckersBoardData(board(8, "w:c3", "b:d4")),
				FigureColor.WHITE, BoardGameResult.WhitesWin, "c3:e5");

		// a man may not capture a king, so the white man just steps
		ClassicCheckersBoardData data = new ClassicCheckersBoardData(board(8, "w:c3", "B:d4", "b:h8"));
		CheckersGameJudge judge = f.make(data, new CheckersPlayer(), new CheckersPlayer());
		judge.BeginGame(FigureColor.WHITE);
		assertFalse(judge.IsMovePossible(pos("c3"), pos("e5")));
		assertTrue(judge.IsMovePossible(pos("c3"), pos("b4")));
	}

	@Test
	public void damasiJudge() throws Exception {
		JudgeFactory f = DamasiGameJudge::new;
		// the eight men of the front row step forward; sideways and diagonal steps are blocked or
		// not allowed
		startPlayAndRefuse(f, new DamasiBoardData(true), FigureColor.WHITE, FigureColor.WHITE, 8, "a3-a4", "a3-b4");
		finishedPositionGivesResult(f, new DamasiBoardData(board(8, "w:c3", "b:c4")),
				FigureColor.WHITE, BoardGameResult.WhitesWin, "c3:c5");
		// one piece against one is a draw
		finishedPositionGivesResult(f, new DamasiBoardData(board(8, "w:c3", "b:c4", "b:h6")),
				FigureColor.WHITE, BoardGameResult.Draw, "c3:c5");
	}

	@Test
	public void damasiCaptureIsCompulsoryAndTheLongestRouteIsTaken() throws Exception {
		ClassicCheckersBoardData data = new DamasiBoardData(board(8, "w:a3", "w:h1", "b:a4", "b:b5", "b:h8"));
		CheckersGameJudge judge = new DamasiGameJudge(data, new CheckersPlayer(), new CheckersPlayer());
		judge.BeginGame(FigureColor.WHITE);

		// the simple move of the other man is refused while a capture exists
		assertFalse(judge.IsMovePossible(pos("h1"), pos("h2")));
		assertEquals(1, judge.PossibleRoutedMoves.size());
		assertEquals("a3:a5:c5", judge.PossibleRoutedMoves.get(0).toString());

		// the first step keeps the turn with white until the route is finished
		assertTrue(judge.PerformMove(pos("a3"), pos("a5")));
		assertEquals(FigureColor.WHITE, judge.TurnCheckerType);
		assertTrue(judge.isMiddleMove());
		assertTrue(judge.PerformMove(pos("a5"), pos("c5")));
		assertEquals(FigureColor.BLACK, judge.TurnCheckerType);

		// undoing the turn puts both captured men back
		judge.UndoRoutedMove();
		assertEquals(FigureColor.WHITE, judge.TurnCheckerType);
		assertEquals(FigureColor.BLACK, data.GetCell(pos("a4")).getChecker().Color);
		assertEquals(FigureColor.BLACK, data.GetCell(pos("b5")).getChecker().Color);
		assertEquals(FigureColor.WHITE, data.GetCell(pos("a3")).getChecker().Color);
		assertEquals(0, judge.History.size());
	}

	@Test
	public void russianRulesQueensFlyAndAManCrownedInACaptureGoesOnAsAQueen() throws Exception {
		ClassicCheckersBoardData data = new ClassicCheckersBoardData(board(8, "W:a1", "b:c3", "b:f4"));
		String before = data.SaveToString();
		RChGameRules rules = new RChGameRules(data);
		// of the landings behind c3 only e5 lets the queen go on, over f4 to either square behind
		List<CheckerRoutedMove> routes = rules.GetPossibleRoutedMoves(FigureColor.WHITE);
		assertEquals(2, routes.size());
		assertEquals("a1:e5:g3", routes.get(0).toString());
		assertEquals("a1:e5:h2", routes.get(1).toString());
		assertEquals(before, data.SaveToString());

		data = new ClassicCheckersBoardData(board(8, "w:b6", "b:c7", "b:f6"));
		rules = new RChGameRules(data);
		routes = rules.GetPossibleRoutedMoves(FigureColor.WHITE);
		assertEquals(2, routes.size());
		assertEquals("b6:d8:g5", routes.get(0).toString());
		assertEquals("b6:d8:h4", routes.get(1).toString());
		assertTrue(routes.get(0).Items.get(0).WasUpgraded);

		// playing and undoing the route restores the board, the man included
		rules.MakeRoutedMove(routes.get(0));
		assertTrue(data.GetCell(pos("g5")).getChecker().IsQueen);
		rules.UndoRoutedMove(routes.get(0));
		assertEquals(board(8, "w:b6", "b:c7", "b:f6"), data.SaveToString());
	}

	@Test
	public void damaCrowningEndsTheCapture() throws Exception {
		ClassicCheckersBoardData data = new ClassicCheckersBoardData(board(8, "w:b6", "b:c7", "b:e7"));
		CheckersGameJudge judge = new DamaGameJudge(data, new CheckersPlayer(), new CheckersPlayer());
		judge.BeginGame(FigureColor.WHITE);
		assertEquals(1, judge.PossibleRoutedMoves.size());
		assertEquals("b6:d8", judge.PossibleRoutedMoves.get(0).toString());

		assertTrue(judge.PerformMove(pos("b6"), pos("d8")));
		assertTrue(data.GetCell(pos("d8")).getChecker().IsQueen);
		assertEquals(FigureColor.BLACK, judge.TurnCheckerType);
	}

	@Test
	public void kingEndingStartsADrawCountThatEndsTheGame() throws Exception {
		ClassicCheckersBoardData data = new ClassicCheckersBoardData(board(8, "W:a1", "W:c1", "W:e1", "B:h2"));
		CheckersGameJudge judge = new BChGameJudge(data, new CheckersPlayer(), new CheckersPlayer());
		final List<int[]> estimates = new ArrayList<int[]>();
		judge.OnDrawEstimate = new IDrawEstimateDelegate() {
			@Override
			public void OnDrawEstimate(int drawLeftMoves, int repetitionCount) {
				estimates.add(new int[] { drawLeftMoves, repetitionCount });
			}
		};
		judge.BeginGame(FigureColor.WHITE);

		// three kings against one: fifteen moves to win
		assertTrue(judge.PerformMove(pos("a1"), pos("b2")));
		assertEquals(1, estimates.size());
		assertEquals(31, estimates.get(0)[0]);
		assertEquals(BoardGameStatus.Started, judge.Status);

		// when the count runs out the game is drawn
		data.DrawEstimateCounter = 1;
		assertTrue(judge.PerformMove(pos("h2"), pos("g1")));
		assertEquals(BoardGameStatus.Ended, judge.Status);
		assertEquals(BoardGameResult.Draw, judge.Result);
	}
}
