/*
 * Drives an online checkers match over a transport that subclasses supply through sendBytes, where
 * each message is the character from GameMessage.typeChar followed by an optional text body. The
 * fields drawOffered, drawPending, turnRequested, moveSent, ready and autoTurn track the
 * handshake, and resetFlags clears them all; clearBoard calls resetFlags when a match ends
 * locally. finishGame records each result: when AdPreferences.specMode is set (startLocalGame sets
 * it), it updates rating, saved games and history, and otherwise it updates level scores. Many
 * methods cast this to BluetoothMessenger, and loadState also casts it to GameAchievements, so
 * those casts throw unless the runtime object is of those types.
 */
package app.dialogs;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.games.PlayGames;
import com.google.firebase.auth.FirebaseAuth;

import ads.AdPreferences;
import ads.CoreUtils;
import elmelio.utility.TimeSpan;
import ads.TimerState;
import app.checkers.game.CheckersGameController;
import app.checkers.game.GameAchievements;
import app.checkers.game.GameScreen;
import app.chat.GameRegistry;
import app.game.sync.AccountInfo;
import bluetooth.BluetoothMessenger;
import app.loadgame.DialogHelper;
import app.loadgame.OnlineSession;
import app.ui2.MessageDialog;
import stats.LevelTable;
import debug.DebugLog;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.FigureColor;
import ranking.PlayerScore;
import elmelio.games.board.PersonalOnlineInfo;
import playgames.LeaderboardFailureListener;
import playgames.LeaderboardSuccessListener;
import playgames.SnapshotCompleteListener;
import playgames.SnapshotContinuation;
import playgames.SnapshotFailureListener;
import serialization.ObjectSerializer;
import stats.StatsStore;
import util.Easing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;
import java.util.Set;

import elmelio.damasi.R;
import elmelio.ui.games.ColorCallback;
import elmelio.ui.games.GameDialogs;
import elmelio.ui.games.GameFlags;
import elmelio.ui.games.GameManager;
import elmelio.ui.games.SavedGameInfo;

public abstract class OnlineGame extends GameBase {
	/**
	 * Record of the running match. Its PlayerELO is the fallback opponent rating, and finishGame
	 * fills in the deltas, stores the record and then sets this field to null, so the record is
	 * added at most once.
	 */
	public SavedGameInfo savedGame;
	public StreamBuffer buffer;
	/**
	 * Opponent profile. When it is non-null, finishGame uses its ELO and treats the opponent as
	 * registered. resetFlags sets it to null.
	 */
	public PersonalOnlineInfo opponent;
	/**
	 * Set once this side has sent a draw offer, which blocks a second offer. showDrawOffer clears
	 * it when the opponent's offer arrives.
	 */
	public boolean drawOffered;
	public boolean moveSent;
	/**
	 * Set once onNextTurn has sent its request. Later calls return at once until resetFlags clears
	 * the flag.
	 */
	public boolean turnRequested;
	/**
	 * True while the opponent's draw offer is on screen, so repeat offers are ignored. Rejecting
	 * the offer leaves it set until proposeDraw or resetFlags clears it.
	 */
	public boolean drawPending;
	/**
	 * ReadyClick sends an abort while this flag is true and sends the ready message otherwise.
	 */
	public boolean ready;
	/**
	 * When true, onNextTurn starts the game directly through beginGame instead of sending a
	 * request.
	 */
	public boolean autoTurn;
	public TimerState pollTimer;
	public GameScreen engine;
	/**
	 * Move queue. handleMove and sendMessage move its cursor to its length and process it when it
	 * is ready, and sendAbort and resetFlags clear it.
	 */
	public MoveQueue view;
	/**
	 * Pending moves. clearPendingMoves locks on the list itself while it clears it.
	 */
	public ArrayList messages;
	public StatsStore statsStore;
	/**
	 * The colour pickRandomColor gave last; it alternates from a random first one.
	 */
	public static FigureColor lastColor;
	/**
	 * Chat history of the match.
	 */
	public GameRegistry store = new GameRegistry();

	/**
	 * Transport hook that subclasses implement to deliver the raw bytes of one message, type
	 * character first.
	 */
	public abstract void sendBytes(byte data[]);

	/**
	 * Called by OnlineRetryCallback from the new-game dialog.
	 */
	public abstract void refreshBoard();

	public void onGameSaved() {
	}

	/**
	 * This hook and onGameSaved are empty here. finishGame calls this one and then onGameSaved
	 * after every specMode result, even when the recording step was skipped.
	 */
	public void onSessionClosed() {
	}

	/**
	 * Run by the main screen's poll timer every 4 seconds (util.CollectionUtils, kind 5).
	 */
	public void poll() {
	}

	@Override
	public final void startSession() {
		// signOut resets the session with notify set, so a running match may be recorded as a loss
		// before the dialog opens.
		signOut();
		activity.onGameEnded();
		GameDialogs.show(activity, controller,
			new ColorCallback() {
				@Override
				public final void onColorChosen(FigureColor color) {
					// Choosing white sets white's turn. The engine then starts a fresh game, and
					// any failure is printed rather than rethrown.
					controller.setWhiteTurn(color == FigureColor.WHITE);
					try {
						engine.startGame(true);
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			},
			null,
			new OnlineSignInCallback(this),
			new OnlineRetryCallback(this));
	}

	/**
	 * Assumes this object is the app's online client (GameAchievements); the cast throws
	 * otherwise. The login result must not be null.
	 */
	public void loadState() {
		loaded = false;
		LoginResult r = activity.getLoginResult();

		PersonalOnlineInfo stats = controller.getStats();
		// The ad-click count is read from preferences before loadSnapshot, which does nothing for
		// accounts other than Play Games.
		stats.adClicks = controller.prefs.getInt("AdClickCountKey", 0);
		loadSnapshot(controller, false);
		stats.userId = r.userId;
		stats.DisplayName = r.name;

		// An empty or null avatar URL keeps the URL the stats already hold.
		if (!CoreUtils.isNullOrEmpty(r.avatarUrl)) {
			stats.avatarUrl = r.avatarUrl;
		}

		// The avatar counts only if it was uploaded under this display name, is ready on the
		// controller, and has been censored at most twice. For example, three Avatar reports
		// received through applyCensorship raise the counter to 3 and hide it.
		stats.hasAvatar =
			controller.prefs.getBoolean("IsAvatarUploadKey" + stats.DisplayName, false) &&
			controller.isAvatarReady() &&
			controller.prefs.getInt("IsAvatarCensoredKey", 0) <= 2;
		((BluetoothMessenger) this).player = new PlayerInfo(stats.userId, stats.DisplayName);

		// The online dialog is shown only while the activity is not finishing.
		if (!activity.isFinishing()) {
			OnlineGameDialog.showOnlineGameDialog(activity, controller, (GameAchievements) this);
		}
	}

	@Override
	public void onNextTurn() {
		if (turnRequested) {
			return;
		}
		
		// With autoTurn the game starts at once. Otherwise a bodiless type-10 request goes out,
		// but only when canAct allows it.
		if (autoTurn) {
			beginGame();
		} else {
			if (canAct()) {
				turnRequested = true;
				sendBytes((GameMessage.typeChar(10) + "").getBytes());
			}
		}
	}

	public void proposeDraw() {
		// Only one offer can be outstanding. Pressing Yes clears any pending incoming offer, marks
		// this side's offer and sends a bodiless type-8 message.
		if (drawOffered) {
			return;
		}

		DialogHelper.show(activity, R.string.term_menu_propose_draw,
			R.string.term_message_are_you_sure,
			R.string.term_button_yes, R.string.term_button_cancel,
			new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					if (drawPending) {
						drawPending = false;
					}

					drawOffered = true;
					sendBytes((GameMessage.typeChar(8) + "").getBytes());
				}
			},
			null);

	}

	@Override
	public final void openLeaderboards() {
		// Any account type other than Play Games gets a sign-in notice and nothing else. The
		// leaderboards intent is then fetched asynchronously, and the listener classes handle its
		// success or failure.
		if (!(activity.accountInfo.accountType == AccountInfo.AccountType.GoogleGames)) {
			MessageDialog.showWithText(activity, controller.resources.getString(R.string.term_notification_header), controller.resources.getString(R.string.term_message_signin_with_play_games), controller.resources.getString(R.string.term_button_ok));
			return;
		}

		PlayGames.getLeaderboardsClient(activity).getAllLeaderboardsIntent()
			.addOnSuccessListener(
				new LeaderboardSuccessListener(activity)
			)
			.addOnFailureListener(
				new LeaderboardFailureListener()
			);
	}

	public final void sendGameState() {
		// For anonymous accounts the payload is built without login data or avatar. Signed-in
		// accounts include the avatar only when the controller has it ready. The payload goes out
		// as type 6 through the BluetoothMessenger cast.
		boolean isLoggedIn =
			activity.accountInfo.accountType != AccountInfo.AccountType.Anonymous;

		String state = controller.getStats().buildPayload(
			isLoggedIn,
			isLoggedIn && controller.isAvatarReady());

		byte[] data = (GameMessage.typeChar(6) + state).getBytes();
		((BluetoothMessenger) this).sendBytes(data);
	}

	public final void showDrawOffer() {
		// While one offer is shown, a repeat offer is ignored. A new offer also clears this side's
		// own outstanding offer, so proposeDraw can send again. Accept runs acceptDraw, and Reject
		// does nothing.
		if (drawPending) {
			return;
		}

		if (drawOffered) {
			drawOffered = false;
		}

		drawPending = true;

		DialogHelper.show(activity, R.string.term_notification_header,
			R.string.term_message_opponent_proposes_draw,
			R.string.term_button_accept, R.string.term_button_reject,
			new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					acceptDraw();
				}
			},
			null);
	}

	public void confirmSurrender() {
		DialogHelper.show(activity, R.string.term_menu_surrender,
			R.string.term_message_are_you_sure,
			R.string.term_button_yes, R.string.term_button_cancel,
			new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					// On Yes the type-7 surrender message is sent first. The match is recorded as
					// a loss with -1 coins only when engine.isMyTurn holds, and the board is
					// cleared either way.
					byte[] data = (GameMessage.typeChar(7) + "").getBytes();
					sendBytes(data);

					if (engine.isMyTurn()) {
						engine.getClass();
						finishGame(-1, false, false);
					}

					clearBoard();
				}
			},
			null);
	}

	public void acceptDraw() {
		// The draw is recorded with 0 coins only when engine.isMyTurn holds. The board is then
		// cleared and a bodiless type-9 message is sent.
		if (engine.isMyTurn()) {
			finishGame(0, true, false);
		}

		clearBoard();
		byte[] data = (GameMessage.typeChar(9) + "").getBytes();
		sendBytes(data);
	}

	public final void beginGame() {
		// Requires canAct. The colour comes from pickRandomColor, and the local game starts before
		// the pending moves are emptied. The opponent then receives the same colour name as type
		// 4, for example "BLACK", then a bodiless type 12, then this side's profile through
		// sendGameState.
		if (canAct()) {
			FigureColor preferredColor = pickRandomColor();
			
			startLocalGame(preferredColor);
			clearPendingMoves();

			String color = preferredColor == FigureColor.WHITE ? "WHITE" : "BLACK";
			sendBytes((GameMessage.typeChar(4) + color).getBytes());
			sendBytes((GameMessage.typeChar(12) + "").getBytes());

			sendGameState();
		}
	}

	public final void resetSession(boolean notify) {
		// With canAct, the messenger's session is released, and a -2-coin loss is recorded if
		// notify is set and it is this side's turn. Board, token, buffer, user id and controller
		// state are then reset. Without canAct, only OnlineSession.disconnect runs.
		if (canAct()) {
			((BluetoothMessenger)this).session.release();

			if (notify) {
				if (engine.isMyTurn()) {
					engine.getClass();
					finishGame(-2, false, false);
				}
			}

			clearBoard();
			token = null;
			buffer.reset();
			controller.setUserId("");
			controller.resetState();
		} else {
			OnlineSession.disconnect();
		}
	}

	public final void sendAbort() {
		// The queue is emptied first so no queued move is processed after the abort. Accepting the
		// opponent's request to turn off the timer stops this side's timer for the rest of the game.
		view.clear();
		((BluetoothMessenger) this).gameTimer.stop();
		sendBytes((GameMessage.typeChar(15) + "").getBytes());
	}

	public final void sendMessage(String text) {
		// Chat text goes out as type 3 followed by the text. The queue cursor then moves to the
		// end and the queue is processed if ready.
		String message = GameMessage.typeChar(3) + text;
		sendBytes(message.getBytes());

		view.cursor = view.length;
		if (view.ready) {
			view.process();
		}

		// If EscapeGameKey is set, the method stops here. Otherwise the game is marked active only
		// when it is this side's turn.
		if (controller.prefs.getBoolean("EscapeGameKey", false)) {
			return;
		}
		
		if (engine.isMyTurn()) {
			controller.setGameActive(true);
		}
	}

	@Override
	public final void showSettingsDialog() {
		CheckersGameController cc = controller;
		int customTheme = OptionsDialog.theme;
		PersonalOnlineInfo stats = cc.getStats();

		OptionsDialog dialog =
			OptionsDialog.create(true, this, cc, stats, activity.getLoginResult(), null);

		// btnVip, dialogButtonRestore and dialogButtonReset must exist in the options layout,
		// because the lookups are used without null checks. The VIP button is made visible only
		// for VIP stats.
		ImageButton vipButton = (ImageButton)dialog.findViewById(R.id.btnVip);

		if (stats.VIP) {
			vipButton.setVisibility(View.VISIBLE);
		}

		Button restoreButton = (Button)dialog.findViewById(R.id.dialogButtonRestore);
		Button syncButton = (Button)dialog.findViewById(R.id.dialogButtonReset);
		syncButton.setOnClickListener(
			new ResetListener(dialog, cc, this));
		restoreButton.setOnClickListener(
			new RestoreListener(dialog, cc, this));

		// Only non-anonymous accounts get the online-info button. Its listener receives the stats
		// and the restore and reset buttons.
		if (activity.accountInfo.accountType != AccountInfo.AccountType.Anonymous) {
			ImageButton infoButton =
				(ImageButton)dialog.findViewById(R.id.btnOnlineInfoSettings);
			infoButton.setVisibility(View.VISIBLE);
			infoButton.setOnClickListener(
				new OnlineInfoListener(cc, stats, restoreButton, syncButton, this, dialog));
		}

		dialog.show();
	}

	// Alternates the color on each call, starting from a random one
	public static FigureColor pickRandomColor() {
		// The first call draws a random seed and then flips it, so the first result is still
		// random. For example, seed WHITE returns BLACK, then WHITE, then BLACK. lastColor is
		// static, so every instance shares the sequence.
		if (lastColor == null) {
			if (new Random().nextBoolean()) {
				lastColor = FigureColor.WHITE;
			}
			else {
				lastColor = FigureColor.BLACK;
			}
		}

		lastColor =
			lastColor.getOpponentColor();

		return lastColor;
	}

	public final void clearPendingMoves() {
		synchronized (messages) {
			messages.clear();
		}
	}

	public final void resetFlags() {
		// view is cleared only if it is present. The game is then marked inactive, and the
		// opponent and every handshake flag are reset.
		if (view != null) {
			view.clear();
		}
		
		controller.setGameActive(false);
		opponent = null;
		drawOffered = false;
		moveSent = false;
		turnRequested = false;
		drawPending = false;
		ready = false;
		autoTurn = false;
	}

	public final void startLocalGame(FigureColor color) {
		try {
			// Drops any session first. The specMode flag set below makes finishGame update rating
			// and history instead of level scores; isOnlineGame makes the screen send moves and
			// take the opponent's over the server, as isLocalNetworkGame does over Bluetooth
			// (BluetoothMessenger.stop clears both). Failures are printed, not rethrown.
			OnlineSession.disconnect();

			controller.setWhiteTurn(color == FigureColor.WHITE);
			controller.getClass();
			
			AdPreferences.specMode = true;
			AdPreferences.isOnlineGame = !GameFlags.isLocalNetworkGame;
			GameFlags.autoStart = false;
			
			engine.startGame(true);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void clearBoard() {
		// Callers use this to end a match locally: mode 0, no highlights, all flags reset and the
		// toolbar refreshed.
		if (engine.search != null) {
			// The search is terminated only if one exists, and highlights are cleared after that.
			engine.search.TerminateGame();
		}
		engine.clearHighlights();
		resetFlags();
		activity.onGameEnded();
	}

	public final int handleTimeout(boolean isMyTurn) {
		// Returns 4000 only when the engine says it is this side's turn, no game is running or no
		// move has been recorded yet, and isMyTurn is false. That path leaves the match open.
		// Every other path clears the board, shows the game-over dialog and returns 0.
		boolean isStarted =
			engine.isGameRunning();
		boolean isMoveReceived =
			engine.search != null && engine.search.History != null && engine.search.History.getLastMove() != null;

		int message = R.string.term_message_timeout;

		// Once a move has been made in a running game, this side loses with -2 coins if it is its
		// turn. Otherwise only the generic timeout message is shown.
		if (isStarted && isMoveReceived) {
			if (engine.isMyTurn()) {
				engine.soundPlayer.play(engine.soundPlayer.loadSound(R.raw.sound_lost));
				engine.getClass();
				finishGame(-2, false, false);
				message = R.string.term_message_timeout_you_lost;
			}
		} else {
			// Before the first move, this side wins with +1 coin when both the engine and the
			// argument say it is its turn. When the engine says it is not this side's turn, the
			// generic timeout message is shown and the board is cleared.
			if (engine.isMyTurn()) {
				if (isMyTurn) {
					engine.soundPlayer.play(engine.soundPlayer.loadSound(R.raw.sound_win2));
					engine.getClass();
					finishGame(1, false, true);
					message = R.string.term_message_timeout_you_won;
				} else {
					return 4000;
				}
			}
		}

		clearBoard();
		MessageDialog.showWithResources(activity, R.string.term_message_header_game_over,
			message, R.string.term_button_ok);

		return 0;
	}

	public final void handleMove(GameMessage message) {
		engine.getClass();
		// With no moveHandler, the game is made inactive and the failure is shown as a toast and
		// logged. In both cases the queue cursor then moves to the end and the queue is processed
		// if ready.
		if (moveHandler != null) {
			moveHandler.handleMove(message);
		} else {
			controller.setGameActive(false);
			Toast.makeText(activity,
				"Received move is not handled. It may be related with problems on the server.", Toast.LENGTH_LONG)
				.show();
			Log.e("ONLINE", "Received move is not handled. It may be related with problems on the server.");
		}

		view.cursor = view.length;
		if (view.ready) {
			view.process();
		}
	}

	public final void finishGame(int addedCoins, boolean isDraw, boolean isWinner) {
		// The callers in this class pass the coin amounts -2 for a timeout or reset loss, -1 for a
		// surrender, 0 for a draw and 1 for a timeout win. Any exception inside is printed and not
		// rethrown.
		try {
			controller.getClass();
			
			if (AdPreferences.specMode) {
				long lastAdClickTime = controller.prefs.getLong("AdClickTimeKey", 0L);

				// Skipped within 10 seconds of the last ad click
				if (System.currentTimeMillis() - lastAdClickTime > 10000L) {
					String oppId = null;

					if (((BluetoothMessenger) this).opponentInfo != null && ((BluetoothMessenger) this).opponentInfo.id != null) {
						oppId = ((BluetoothMessenger) this).opponentInfo.id;
					}

					PersonalOnlineInfo stats = controller.getStats();
					// Opponent rating starts at the default ELO. savedGame.PlayerELO replaces it,
					// and a known opponent profile replaces that and also marks the opponent as
					// registered.
					float averageElo = PersonalOnlineInfo.ELO_DEFAULT;

					if (savedGame != null) {
						averageElo = savedGame.PlayerELO;
					}

					boolean isRegistered = false;

					if (opponent != null) {
						averageElo = opponent.ELO;
						isRegistered = true;
					}

					// The score passed to updateNewELO is 0.5 for a draw, 1 for a win and 0 for a
					// loss.
					if (isDraw) {
						stats.updateNewELO(averageElo, isRegistered, 1 * 0.5F);
					} else if (isWinner) {
						stats.updateNewELO(averageElo, isRegistered, 1);
					} else {
						stats.updateNewELO(averageElo, isRegistered, 0.0F);
					}

					// The record gets the coin and ELO deltas, the end time, win points (+1 win, 0
					// draw, -1 loss) and the engine's saved game. It is then added to the saved
					// games.
					if (savedGame != null) {
						savedGame.addedCoins = addedCoins;
						savedGame.addedELO = stats.AddedELO;
						savedGame.EndTime = System.currentTimeMillis();

						engine.getClass();
						savedGame.addedScores = 0;

						if (isDraw) {
							savedGame.addedWinPoints = 0;
						} else if (isWinner) {
							savedGame.addedWinPoints = 1;
						} else {
							savedGame.addedWinPoints = -1;
						}

						savedGame.savedGame = engine.buildSavedGame();

						controller.getSavedGames().add(savedGame);

						savedGame = null;
					}

					if (isDraw) {
						stats.Draws++;
					} else if (isWinner) {
						stats.Wins++;
					} else {
						stats.Losts++;
					}

					stats.addCoins(addedCoins);

					controller.persist();

					if (controller.gameHistory != null) {
						// History is trimmed from the oldest end down to 30 entries. For example,
						// 33 entries lose indexes 0 to 2.
						while (controller.gameHistory.size() > 30) {
							controller.gameHistory.remove(0);
						}

						try {
							String history = ObjectSerializer.serialize((Serializable) controller.gameHistory);
							// commit writes synchronously. If serialization fails, the error is
							// printed and the in-memory history is kept.
							controller.prefs.edit().putString("SavedGamesHistory3Key", history).commit();
						}
						catch (Exception ex) {
							ex.printStackTrace();
						}
					}

					// Reloads the Play Games snapshot so it reflects the new stats. For other
					// account types nothing happens.
					loadSnapshot(controller, false);
				}

				// These hooks run even when the 10-second guard skipped recording. For example, a
				// finish 8000 ms after an ad click records nothing but still calls both hooks.
				onSessionClosed();
				onGameSaved();
			} else {
				// A coin award means more than one coin. The score slot key is getLevel() -
				// levelOffset + 1; level 5 with offset 1 gives key 5. A slot is created the first
				// time its level is used.
				boolean isCoinAward = addedCoins > 1;
				LevelTable levelTable = controller.getLevelTable();
				int level = controller.getLevel() - controller.levelOffset + 1;
				PlayerScore playerScore = (PlayerScore) ((Hashtable) levelTable.scores).get(level);

				if (playerScore == null) {
					playerScore = new PlayerScore(level);
					((Hashtable) levelTable.scores).put(level, playerScore);
				}

				PersonalOnlineInfo stats = controller.getStats();
				// AddedELO is zeroed so that no rating delta is shown. Local-network games record
				// neither coins nor a score.
				stats.AddedELO = 0;

				if (!GameFlags.isLocalNetworkGame) {
					stats.addCoins(addedCoins);

					if (isDraw) {
						// Each outcome is recorded with a zero duration.
						playerScore.record(PlayerScore.Outcome.Draw, new TimeSpan(0), isCoinAward);
					} else if (isWinner) {
						playerScore.record(PlayerScore.Outcome.Win, new TimeSpan(0), isCoinAward);
					} else {
						playerScore.record(PlayerScore.Outcome.Lost, new TimeSpan(0), isCoinAward);
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void signOut() {
		// Autologin is switched off before the session is reset with notify set. Firebase sign-out
		// runs only when the activity is signed in and an auth object exists.
		Easing.putBoolean(controller.prefs, "AutologinKey", false);
		activity.getClass();
		resetSession(true);

		if (activity.isSignedIn()) {
			FirebaseAuth fa = activity.accountInfo.auth;

			if (fa != null) {
				fa.signOut();
			}
		}
	}

	public final void loadSnapshot(final GameManager ctrl, final boolean notify) {
		// Runs only for Play Games accounts. It binds the online session and then opens the
		// "Snapshot-MyInfo" snapshot, creating it if it is missing. The continuation applies the
		// result to ctrl with the notify flag.
		if (activity.accountInfo.accountType == AccountInfo.AccountType.GoogleGames) {
			DebugLog logger = new DebugLog();

			OnlineSession.bind(activity);
			PlayGames.getSnapshotsClient(activity).open("Snapshot-MyInfo", true, 3)
				.addOnFailureListener(
					new SnapshotFailureListener()
				)
				.continueWith(new SnapshotContinuation(logger, ctrl, notify))
				.addOnCompleteListener(
					new SnapshotCompleteListener()
				);
		}
	}

	public final boolean handleElimination() {
		// Returns true only when canAct holds and the current candidate is on the block list. In
		// that case a Block report is sent, the session is dropped, and the game joins a room
		// again: the saved private room id with its dashes removed, or an empty id with the flag
		// true. Every other case returns false.
		if (canAct()) {
			if (((BluetoothMessenger) this).candidate != null && controller.isBlocked(((BluetoothMessenger) this).candidate.name, true)) {
				sendCensorReport(3);
				OnlineSession.disconnect();
				resetSession(false);
				Toast.makeText(activity, "The player was eliminated by BLACK list.", Toast.LENGTH_SHORT).show();

				if (((BluetoothMessenger) this).privateRoom) {
					((BluetoothMessenger) this).privateRoom = true;
					String id = ((BluetoothMessenger) this).controller.prefs.getString("PrivateRoomKey", "");

					if (id != null) {
						id = id.replaceAll("-", "");
					}

					((BluetoothMessenger) this).joinRoom(id, false);
					return true;
				} else {
					((BluetoothMessenger) this).privateRoom = false;
					((BluetoothMessenger) this).controller.getClass();
					((BluetoothMessenger) this).joinRoom("", true);
					return true;
				}
			}
		}

		return false;
	}

	public final void sendCensorReport(int censorType) {
		// Report codes 1 to 5 map to Avatar, Chat, Block, Cheating and Other, which are sent as
		// type 19. Any other code throws.
		String value;

		switch (censorType) {
			case 1:
				value = "Avatar";
				break;
			case 2:
				value = "Chat";
				break;
			case 3:
				value = "Block";
				break;
			case 4:
				value = "Cheating";
				break;
			case 5:
				value = "Other";
				break;
			default:
				throw new NullPointerException();
		}

		sendBytes((GameMessage.typeChar(19) + value).getBytes());
	}

	public final void applyCensorship(GameMessage message) {
		// Acts on a received report by its text. Null, empty or unknown text does nothing.
		String value = message.text;
		CheckersGameController cc = controller;

		if (CoreUtils.isNullOrEmpty(value)) {
			return;
		}

		if (value.equals("Avatar")) {
			// Each Avatar report raises the persisted avatar counter by one. loadState hides the
			// avatar once the counter exceeds 2.
			int count = cc.prefs.getInt("IsAvatarCensoredKey", 0);
			cc.prefs.edit().putInt("IsAvatarCensoredKey", count + 1).commit();
			cc.prefs.getInt("IsAvatarCensoredKey", 0);
		}

		if (value.equals("Chat")) {
			int count = cc.prefs.getInt("IsChatCensoredKey", 0);
			cc.prefs.edit().putInt("IsChatCensoredKey", count + 1).commit();
		}

		if (value.equals("Block")) {
			// candidate must be set here. Its name is added to the blocked set, and the set is
			// saved.
			String id = ((BluetoothMessenger) this).candidate.name;
			Set<String> blockedPlayers = cc.getBlockedPlayers();
			blockedPlayers.add(id);
			cc.prefs.edit().putStringSet("VisibleBlockedPlayersListKey", blockedPlayers).commit();
		}
	}
}
