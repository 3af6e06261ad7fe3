package elmelio.games.board;

/**
 * Holds the two players and whose turn it is.
 */
public class BoardGameJudge {
	public GamePlayer FirstPlayer;
	public GamePlayer SecondPlayer;
	public GamePlayer CurrentPlayer;
	public BoardGameStatus Status = BoardGameStatus.NotStarted;
	public BoardGameResult Result = BoardGameResult.Undefined;
	public FigureColor TurnCheckerType = FigureColor.WHITE;
	public SavedData lastSavedData = null;

	/**
	 * A snapshot of the game that can be stored and restored.
	 */
	public static class SavedData {
		public String Data;
		public FigureColor WhoBeginGame;
		public FigureColor FirstPlayerCheckerType;
		public String DiceData;
		public String History;
	}

	public BoardGameJudge(GamePlayer firstPlayer, GamePlayer secondPlayer) {
		FirstPlayer = firstPlayer;
		SecondPlayer = secondPlayer;
	}

	/**
	 * The first player gets firstPlayerColor, the second the other colour. The side that begins
	 * is to move.
	 */
	public void BeginGame(FigureColor firstPlayerColor, boolean firstPlayerBegins, long initialDuration) {
		FirstPlayer.MyFigureColor = firstPlayerColor;
		SecondPlayer.MyFigureColor = firstPlayerColor.getOpponentColor();
		CurrentPlayer = firstPlayerBegins ? FirstPlayer : SecondPlayer;
		TurnCheckerType = CurrentPlayer.MyFigureColor;
		Result = BoardGameResult.Undefined;
		Status = BoardGameStatus.Started;
	}

	public void ChangeTurn() {
		CurrentPlayer = getOpponentOfCurrentPlayer();
		TurnCheckerType = CurrentPlayer.MyFigureColor;
	}

	public GamePlayer getOpponentOfCurrentPlayer() {
		return CurrentPlayer == FirstPlayer ? SecondPlayer : FirstPlayer;
	}

	/**
	 * Only the side to move may pass, and only while the game runs.
	 */
	public boolean CanSkipMove(FigureColor who) {
		return Status == BoardGameStatus.Started && who == TurnCheckerType;
	}
}
