/*
 * Runs an interactive checkers puzzle. Taps reach onCellSelected, which selects pieces among
 * candidateMoves, plays a matching move through applyMove, and then either continues with the same
 * piece or passes the turn and regenerates moves. When a sequence ends, isLegalMove judges it: a
 * wrong move goes to onFailed, and a legal one at the last solution index goes to onSolved. Both
 * adjust an Elo rating kept in preferences, record the puzzle in the controller's lists and show a
 * dialog. startPuzzle supplies the board view that these steps draw on.
 */
package model;

import elmelio.utility.DateTime;
import ads.CoreUtils;

import android.view.View;

import app.checkers.game.CheckersGameController;
import app.checkers.game.JumpPathMove;
import app.loadgame.DialogHelper;
import app.ui2.ActivitySoundPlayer;
import app.ui2.CellHighlight;
import app.ui2.MessageDialog;
import app.validation.TypedDispatcher;

import checkers.ai.MoveGenerator;
import elmelio.games.checkers.CheckersBoardData;
import checkers.ai.CheckersBoard;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.Checker;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureMoveType;
import elmelio.games.board.FigureColor;
import elmelio.games.board.PersonalOnlineInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import elmelio.damasi.R;
import elmelio.ui.games.BoardGame;
import elmelio.ui.games.BoardGamePuzzleActivity;
import elmelio.ui.games.GameManager;

import serialization.ObjectSerializer;

import rules.CollectionUtils;

import boardview.BaseBoardView;

public abstract class PuzzleGame extends PuzzleState implements BoardGame, PuzzleGame2 {

    public CheckersGameController settings;
    /**
     * Holds the board that taps are checked against, and produces the moves and follow-up moves.
     */
    public MoveGenerator engine;

    public BaseBoardView boardView;
    /**
     * Origin of the selected piece, or null; after each step it moves to the landing cell.
     */
    public BoardPosition lastSelected;
    /**
     * Moves playable now; selection, move lookup and highlighting all read it, and a single entry
     * is treated as forced.
     */
    public List<CheckerMove> candidateMoves;
    public FigureColor turn;
    public int moveCount;
    public BoardGamePuzzleActivity activity;

    /**
     * Receives the last step's origin and landing cell when a sequence ends; false fails the
     * puzzle.
     */
    public abstract boolean isLegalMove(BoardPosition from, BoardPosition to);

    // Opponent rating used for the Elo update of a puzzle with the given difficulty.
    public static float ratingForDifficulty(int difficulty) {
        // Difficulties 1 to 5 map to 1600 to 2500; anything else gets 1500, the stored rating's
        // default.
        switch (difficulty) {
            case 1:
                return 1600.0f;
            case 2:
                return 1750.0f;
            case 3:
                return 2000.0f;
            case 4:
                return 2250.0f;
            case 5:
                return 2500.0f;
            default:
                return 1500.0f;
        }
    }

    @Override
    public final PuzzleGame2 getPuzzle() {
        return this;
    }

    @Override
    public final void onCellSelected(int x, int y) {
        try {
            BoardPosition cell = new BoardPosition(x, y);
            if (engine.board != null && ((CheckersBoardData) engine.board).isValid(cell)) {
                // A single legal move auto-selects its origin, so tapping its target plays it.
                if (candidateMoves.size() == 1) {
                    lastSelected = ((CheckerMove) candidateMoves.get(0)).FromPos;
                }
                BoardPosition selected = lastSelected;
                // With no selection, only a tap on a candidate's origin does anything: it selects
                // that cell.
                if (selected == null) {

                    boolean matches = candidateMoves.stream().anyMatch(m -> m.FromPos.matches(cell));
                    if (matches) {
                        lastSelected = cell;
                        highlightMoves(boardView, cell);
                    }
                    return;
                }

                CheckerMove move = engine.findMove(candidateMoves, selected, cell);

                if (move != null) {
                    boardView.clearHighlights();
                    selected = lastSelected;
                    move = engine.findMove(candidateMoves, selected, cell);

                    // Follow-ups are computed before the move is animated; non-null means the same
                    // piece moves on from the landing cell, and null ends the sequence.
                    candidateMoves = engine.nextCandidates(move, true);
                    applyMove(move);

                    if (candidateMoves == null) {
                        // A wrong move still falls through to the turn change below, so play
                        // continues after the dialog.
                        if (!isLegalMove(selected, cell)) {
                            onFailed();
                        } else {
                            // moveCount counts completed turns: with three solution moves, a legal
                            // move ending while it is 2 solves the puzzle.
                            if (solutionMoves.size() - 1 == moveCount) {
                                onSolved();
                                return;
                            }
                        }
                        turn = turn.next();
                        moveCount++;
                        // The landing cell stays selected for the new side; a tap matching no move
                        // from it falls back to reselection below.
                        lastSelected = cell;
                        ArrayList nextMoves = null;
                        try {
                            nextMoves = engine.generateMoves(turn, null, null);
                        } catch (Exception ignored) {
                            // a failed generation passes null on
                        }
                        candidateMoves = CollectionUtils.toList(nextMoves);
                        highlightMoves(boardView, new BoardPosition(x, y));
                    } else {
                        lastSelected = cell;
                        highlightMoves(boardView, new BoardPosition(x, y));
                    }
                } else {
                    // No move leads to this cell: switch the selection if the cell starts a
                    // candidate move, otherwise keep it.
                    boolean matches = candidateMoves.stream().anyMatch(m -> m.FromPos.matches(cell));

                    if (matches) {
                        lastSelected = cell;
                        highlightMoves(boardView, new BoardPosition(x, y));
                    }
                }
            }
        } catch (Exception ex) {
            // Errors are printed and dropped, leaving any state already changed.
            ex.printStackTrace();
        }
    }

    /**
     * Sounds need an activity with a sound player; the view updates happen either way.
     */
    public final void applyMove(CheckerMove move) throws Exception {
        Checker piece = null;
        BoardPosition from = move.FromPos;
        BoardPosition to = move.ToPos;
        // A promotion animates the piece the engine board holds at ToPos when this runs, and
        // onCellSelected calls nextCandidates first; other moves pass null.
        if (move.WasUpgraded) {
            piece = ((CheckersBoardData) this.engine.board).getCell(move.ToPos).piece;
        }
        if (move.Type == FigureMoveType.BeatMove) {
            if (this.activity != null && this.activity.soundPlayer != null) {
                ActivitySoundPlayer activitySoundPlayer = this.activity.soundPlayer;
                // Capture sounds depend on whether the taken piece is a queen; quiet-move sounds
                // depend on the mover's colour.
                if (move.BeatChecker.IsQueen) {
                    activitySoundPlayer.playSound(0.5f, activitySoundPlayer.loadSound(R.raw.sound_slice));
                } else {
                    activitySoundPlayer.playSound(0.5f, activitySoundPlayer.loadSound(R.raw.sound_break));
                }
            }
            this.boardView.removePiece(move.BeatPos.HorPos, move.BeatPos.VerPos, true);
        } else if (!(this.activity == null || this.activity.soundPlayer == null)) {
            if (move.Color == FigureColor.WHITE) {
                ActivitySoundPlayer activitySoundPlayer = this.activity.soundPlayer;
                activitySoundPlayer.playSound(2.0f, activitySoundPlayer.loadSound(R.raw.sound_wooden_figure));
            } else {
                ActivitySoundPlayer activitySoundPlayer = this.activity.soundPlayer;
                activitySoundPlayer.playSound(2.0f, activitySoundPlayer.loadSound(R.raw.sound_wooden_figure_2));
            }
        }
        this.boardView.animateMove(from, to, piece);
    }

    /**
     * Origins of other moves are marked Possible, while the selected origin and its targets are
     * marked Selected; two captures from the selected cell thus mark both targets. A null view is
     * skipped.
     */
    public final void highlightMoves(View view, BoardPosition selected) {
        if (view != null) {
            BaseBoardView board = (BaseBoardView) view;
            board.clearHighlights();
            for (CheckerMove move : candidateMoves) {
                if (selected == null || !move.FromPos.matches(selected)) {
                    board.highlight(move.FromPos, CellHighlight.Possible);
                } else {
                    board.highlight(selected, CellHighlight.Selected);
                    board.highlight(move.ToPos, CellHighlight.Selected);
                }
            }
            // A single forced move is shown as selected even when nothing is selected.
            if (candidateMoves.size() == 1) {
                board.highlight(((CheckerMove) candidateMoves.get(0)).FromPos, CellHighlight.Selected);
                board.highlight(((CheckerMove) candidateMoves.get(0)).ToPos, CellHighlight.Selected);
            }
        }
    }

    /**
     * For title 12, difficulty 3 and five solution moves, this gives "12. <label>: 3, <label>: 3"
     * with localized labels.
     */
    public final String getDescription() {
        StringBuilder description = new StringBuilder();
        description.append(this.title);
        description.append(". ");
        description.append(this.settings.resources.getString(R.string.term_settings_difficulty));
        description.append(": ");
        description.append(this.difficulty);
        description.append(", ");
        description.append(this.settings.resources.getString(R.string.term_debutes_moves));
        description.append(": ");
        description.append(getDebutesMoves());
        String result = description.toString();
        // The failed and solved markers are appended independently, so a puzzle that was failed
        // and then solved shows both.
        if (this.failed) {
            StringBuilder ss = new StringBuilder();
            ss.append(result);
            ss.append(" ");
            ss.append("(");

            ss.append(this.settings.resources.getString(R.string.term_composition_failed).toLowerCase());
            ss.append(")");
            result = ss.toString();
        }
        if (this.solved) {
            StringBuilder ss2 = new StringBuilder();
            ss2.append(result);
            ss2.append(" ");
            ss2.append("(");

            ss2.append(this.settings.resources.getString(R.string.term_composition_solved).toLowerCase());
            ss2.append(")");
            result = ss2.toString();
        }
        if (this.starred) {
            return TypedDispatcher.concatStrings(result, ", ★☆★");
        }
        return result;
    }

    public final void onFailed() {
        // Only the first failure changes the rating, since showIncorrectMoveDialog sets failed;
        // later failures just show the dialog again.
        if (this.failed) {
            showIncorrectMoveDialog();
            return;
        }
        // The rating sits under PuzleEloKey with a default of 1500; eloChange is static, so the
        // latest change is shared by all puzzle objects.
        float oldRating = this.settings.prefs.getFloat("PuzleEloKey", 1500.0f);
        eloChange = PersonalOnlineInfo.calculateNewRating(oldRating, ratingForDifficulty(this.difficulty), 0.0f) - oldRating;
        float newRating = oldRating + eloChange;
        showIncorrectMoveDialog();
        if (this.activity != null) {
            this.activity.showDescription();
        }
        this.settings.recordEloChange(eloChange);
        this.settings.prefs.edit().putFloat("PuzleEloKey", newRating).commit();
    }

    public final void showIncorrectMoveDialog() {
        List failedPuzzles;
        this.failed = true;
        CheckersGameController controller = this.settings;
        Integer currentPuzzle = this.puzzleId;
        // The list is loaded lazily from FailedPuzzlesKey2; an empty value or a deserialization
        // error leaves the new empty list in place.
        if(controller.failedPuzzles == null) {
            controller.failedPuzzles = new ArrayList();
            String failedPuzzlesString = controller.prefs.getString("FailedPuzzlesKey2", "");

            if(CoreUtils.isNullOrEmpty(failedPuzzlesString)) {
                failedPuzzles = controller.failedPuzzles;
            }
            else {
                try {
                    controller.failedPuzzles = (List<Integer>) ObjectSerializer.deserialize(failedPuzzlesString);
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }

                failedPuzzles = controller.failedPuzzles;
            }
        }
        else {
            failedPuzzles = controller.failedPuzzles;
        }

        // Failed ids are Integers, while solved ids are strings; each id is added once, and the
        // list is saved only then.
        if(!failedPuzzles.contains(currentPuzzle)) {
            failedPuzzles.add(currentPuzzle);
            controller.saveFailedPuzzles();
        }

        // Refresh restarts the puzzle on the same view; cancel has no handler.
        DialogHelper.showInfo(this.boardView.getContext(), R.string.term_notification_header, R.string.term_composition_incorrect_move, R.string.term_button_refresh,
                R.string.term_button_cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boardView.getContext();
                        startPuzzle(boardView);
                    }
                }, null);
    }

    public final void onSolved() {
        // A failed or already solved puzzle is recorded again with no rating gain; otherwise
        // scoring matches onFailed, with a score of 1.
        if (this.failed || this.solved) {
            recordSolution();
            return;
        }
        float oldRating = this.settings.prefs.getFloat("PuzleEloKey", 1500.0f);
        eloChange = PersonalOnlineInfo.calculateNewRating(oldRating, ratingForDifficulty(this.difficulty), 1.0f) - oldRating;
        float newRating = oldRating + eloChange;
        recordSolution();
        if (this.activity != null) {
            this.activity.showDescription();
        }
        this.settings.recordEloChange(eloChange);
        this.settings.prefs.edit().putFloat("PuzleEloKey", newRating).commit();
    }

    public final void recordSolution() {
        String puzzleIdText = Integer.valueOf(this.puzzleId).toString();

        List solvedPuzzles = this.settings.getSolvedPuzzles();
        // Only the first solve adds the difficulty to PuzzlesScore.
        if (!solvedPuzzles.contains(puzzleIdText)) {
            solvedPuzzles.add(puzzleIdText);
            this.settings.saveSolvedPuzzles();
            this.settings.getStats().PuzzlesScore += this.difficulty;
        }

        CheckersGameController controller = this.settings;
        // The stored PuzzleSpentDateKey time, cut to local midnight (the epoch when absent), must
        // equal DateTime's date to the millisecond to continue the daily count; otherwise the
        // count restarts at 1. This method never writes that key.
        long spent = controller.prefs.getLong("PuzzleSpentDateKey", 0);
        Date spentDate = new Date(spent);
        Date firstDate = new Date(spentDate.getYear(), spentDate.getMonth(), spentDate.getDate());
        Date secondDate = new Date(firstDate.getTime());
        Date todayDate = DateTime.getInstance().date;
        int count = 1;
        if (secondDate.getTime() == todayDate.getTime()) {
            count = controller.getSolvedCount() + 1;
        }
        else {
            controller.resetSolvedCount();
        }
        controller.prefs.edit().putInt("PuzzleSolvedCountKey", count).commit();
        PuzzleState p = controller.getCurrentPuzzle();
        if (p != null) {
            int difficulty = p.difficulty;
            int lastId =p.puzzleId;
            // The id is kept per difficulty, e.g. under LastUnlockedPuzzleIdKey3, and is only ever
            // raised.
            if (lastId > controller.prefs.getInt("LastUnlockedPuzzleIdKey" + difficulty, 0)) {
                controller.prefs.edit().putInt("LastUnlockedPuzzleIdKey" + difficulty, lastId).commit();
            }
        }

        this.solved = true;
        if (!(this.activity == null || GameManager.currentLevel == null)) {
            int templateIndex = controller.getTemplates().indexOf(GameManager.currentLevel);
            // indexOf gives -1 for a level not in the list, which also passes this test whenever
            // the list is non-empty.
            if (templateIndex < controller.getTemplates().size() - 1) {
                DialogHelper.showInfo(this.activity, R.string.term_message_congratulations, R.string.term_composition_you_solve_problem, R.string.term_button_cancel, R.string.term_button_move_next, null, new NextClickListener(this));
                return;
            }
        }
        MessageDialog.showWithResources(this.boardView.getContext(), R.string.term_message_congratulations, R.string.term_composition_you_solve_problem, R.string.term_button_ok);
    }

    /**
     * The cast needs the concrete game to be a JumpPathMove; any failure is printed and may leave
     * the view cleared.
     */
    public final void startPuzzle(View board) {
        try {
            this.boardView = (BaseBoardView)  board;
            this.boardView.clearBoard();
            ((JumpPathMove) this).parsePath();
            this.boardView.setBoard(new CheckersBoard(this.fen));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
