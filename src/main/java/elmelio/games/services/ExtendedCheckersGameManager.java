/*
 * Connects checkers play to sounds, online state and accessibility output on top of the base
 * checkers manager. init must run first, since it sets up the sounds, settings, context and board
 * view that later methods use. Player lookups tell the local manual player apart from an automatic
 * or online opponent by their runtime class. Started-state checks read the Judge's status and move
 * history, and DescribeMove and UpdateTimeOut turn moves and countdowns into text, toasts, colours
 * and sounds.
 */
package elmelio.games.services;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.gameservices.R;
import elmelio.ui.AppSettings;
import elmelio.ui.Sounds;
import elmelio.ui.ViewUtils;
import elmelio.ui.checkers.BaseCheckersGameManager;
import elmelio.ui.checkers.CheckersBoardView;
import elmelio.ui.games.BoardGameManager;
import elmelio.ui.games.BoardGameSettings;
import elmelio.utility.GeneralListener;

public abstract class ExtendedCheckersGameManager extends
		BaseCheckersGameManager implements BoardGameManager {

	protected TextView timerView;

	public BoardGameOnlineGameManager onlineManager;

	public void init(Context context, CheckersBoardView boardCanvas,
			BoardGameSettings _settings) {
		// Sounds must exist before the promotion listener below can play the upgrade sound.
		sounds = new Sounds(context, _settings);
		DataSettings = _settings;
		this.context = context;
		this.boardCanvas = boardCanvas;

		this.boardCanvas.OnPromoteListener = new GeneralListener() {
			@Override
			public void OnEvent(Object serder) {
				sounds.Play(sounds.UpgradeSound());
			}
		};
	}

	@Override
	public CheckersPlayer getManualPlayer() {
		// Returns FirstPlayer unless it is automatic or online, in which case SecondPlayer;
		// returns null unless both players are set.
		if (FirstPlayer != null && SecondPlayer != null)
			return !(FirstPlayer instanceof CheckersAutoPlayer)
					&& !(FirstPlayer instanceof OnlineCheckersPlayer) ? FirstPlayer
					: SecondPlayer;
		else
			return null;
	}

	public OnlineCheckersPlayer getOnlinePlayer() {
		OnlineCheckersPlayer onlinePlayer = null;
		// If both players are online players, the first one is returned.
		if (FirstPlayer != null && SecondPlayer != null) {
			if (FirstPlayer instanceof OnlineCheckersPlayer) {
				onlinePlayer = (OnlineCheckersPlayer) FirstPlayer;
			} else if (SecondPlayer instanceof OnlineCheckersPlayer) {
				onlinePlayer = (OnlineCheckersPlayer) SecondPlayer;
			}
		}
		return onlinePlayer;
	}

	public boolean isSinglePlayerOrOnline() {
		return IsSinglePlayer || DataSettings.getIsOnlineMultiplayer()
				|| DataSettings.getIsBTMultiplayer();
	}

	// Accessibility
	public boolean isAccessibilityEnabled() {
		return DataSettings.isAccessibilityEnabled();
	}

	@Override
	public void TerminateGame() {
		// Online game variables are reset before the base termination runs.
		if (onlineManager != null)
			onlineManager.resetGameVars();
		super.TerminateGame();
	}

	@Override
	public boolean isGameStarted(int performedMoveCount) {
		// True only when more moves are in history than performedMoveCount, so passing 0 needs at
		// least one move.
		return (Judge != null && Judge.Status == BoardGameStatus.Started
				&& Judge.History != null && Judge.History.size() > performedMoveCount);
	}

	@Override
	public boolean isGameStarted() {
		return (Judge != null && Judge.Status == BoardGameStatus.Started);
	}

	@Override
	public boolean isManualPlayerTurn() {
		boolean isGameStarted = (Judge != null && Judge.Status == BoardGameStatus.Started);
		boolean isMyTurn = (Judge != null && getManualPlayer().IsMyTurn);
		return isGameStarted && isMyTurn;
	}

	// implementation of Move Marker
	@Override
	protected void OnMarkCell() {
		if (isAccessibilityEnabled()) {
			sounds.Play(sounds.DropSound(), 1);
		}
	}

	public String DescribeMove(CheckerMove move) {
		// With accessibility off, no toast is shown and an empty string is returned.
		if (!isAccessibilityEnabled())
			return "";

		String whiteName = AppSettings.getMainInstance().getTranslation(
				R.string.term_piece_white);
		String blackName = AppSettings.getMainInstance().getTranslation(
				R.string.term_piece_black);
		// The captured piece has the opposite colour to the mover, so a white move names black
		// pieces, in lower case.
		String beatName = (move.Color == FigureColor.WHITE ? blackName : whiteName).toLowerCase();
		String lastMove = AppSettings.getMainInstance().getTranslation(
				R.string.term_last_move);

		// Builds "colour, from" then ", opponent colour" for a capture, then ", to"; the start and
		// end positions use their toString form.
		String moveInfo = move.Color == FigureColor.WHITE ? whiteName + ", "
				: blackName + ", ";

		moveInfo += move.FromPos.toString();
		if (move.Type == FigureMoveType.BeatMove)
			moveInfo += ", " + beatName;

		moveInfo += ", " + move.ToPos.toString();

		ViewUtils.ShowToastInThread(boardCanvas, moveInfo, 2000, 1000);

		return lastMove + ": " + moveInfo;
	}

	// Implementation of Timer
	@Override
	public void UpdateTimeOut(int timeOut) {
		// The countdown shows only from 1 to 15; 0 or anything above 15 clears the view, so 16
		// shows blank and 5 shows "5".
		if (timeOut == 0 || timeOut > 15) {
			timerView.setText("");
		} else {
			// Red text and a tick sound warn the local player when it is their own turn; the
			// opponent's countdown is green and silent.
			if (getManualPlayer().IsMyTurn) {
				timerView.setTextColor(Color.RED);
				sounds.Play(sounds.TickSound(), 3);
			} else
				timerView.setTextColor(Color.GREEN);

			timerView.setText("" + timeOut);
		}
	}

}
