/*
 * A puzzle built from an id, difficulty, start position and a ";"-separated solution. The
 * constructor stores each solution entry as a PuzzleInfo description and resets play through
 * parsePath. It also reads the solved and starred flags from the current controller. isLegalMove
 * checks a proposed move only against the solution entry at the current moveCount. parsePath
 * rebuilds the board from fen and generates white's candidate moves for highlighting.
 */
package app.checkers.game;

import ads.AdPreferences;
import checkers.ai.CheckersBoard;
import checkers.ai.MoveGenerator;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.ui.games.GameManager;
import model.PuzzleGame;
import model.PuzzleInfo;
import model.PuzzleState;

import java.util.ArrayList;

import rules.CollectionUtils;

public final class JumpPathMove extends PuzzleGame {
    public JumpPathMove(int id, int difficulty, String fen, String solution) {
        starred = false;
        solved = false;
        failed = false;
        this.difficulty = difficulty;
        this.puzzleId = id;
        // Each new puzzle takes the next value of the shared PuzzleState.counter, so titles follow
        // creation order.
        this.title = ++PuzzleState.counter;
        this.fen = fen;
        solutionMoves = null;
        this.debutesMovesCache = 0;
        lastSelected = null;
        moveCount = 0;
        turn = FigureColor.WHITE;
        candidateMoves = null;
        engine = null;
        boardView = null;
        try {
            // If the current preferences object is not a CheckersGameController, the cast throws,
            // the trace is printed, and solution moves and flags stay unset.
            this.settings = (CheckersGameController) AdPreferences.current;
            parsePath();
            ArrayList moves = new ArrayList<>();
            // A solution such as "a-b;c-d" becomes two entries, one per step of the puzzle.
            String[] parts = solution.split(";");
            int length = parts.length;
            int partIndex = 0;
            while (partIndex < length) {
                String move = parts[partIndex];
                PuzzleInfo moveInfo = new PuzzleInfo();
                moveInfo.description = move;
                moves.add(moveInfo);
                partIndex++;
            }
            solutionMoves = moves;
            GameManager gameManager = this.settings;
            String boardKey = Integer.valueOf(this.puzzleId).toString();
            // Solved puzzles are matched by the id as text, starred ones by the int id.
            this.solved = gameManager.getSolvedPuzzles().contains(boardKey);
            this.starred = gameManager.getStarredPuzzles().contains(this.puzzleId);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // A solution entry accepts "from-to", alternatives joined by '|', or '*' as a wildcard side.
    @Override
    public final boolean isLegalMove(BoardPosition from, BoardPosition to) {
        // moveCount must index an existing solution entry, otherwise get throws.
        String solutionMove = ((PuzzleInfo) solutionMoves.get(moveCount)).description;
        String fromStr = from.toString();
        String toStr = to.toString();
        String regular = new StringBuilder(fromStr).append("-").append(to.toString()).toString();
        // Entry "X-Y" accepts the move from X to Y; the alternative checks below accept either
        // side listed with "|".
        if (solutionMove.contains(regular)) {
            return true;
        } else if (solutionMove.contains(fromStr + "-")
                && (solutionMove.contains(toStr + "|") || solutionMove.contains("|" + toStr))) {
            return true;
        } else if (solutionMove.contains(toStr + "-")
                && (solutionMove.contains(fromStr + "|") || solutionMove.contains("|" + fromStr))) {
            return true;
        } else {
            // A wildcard entry "X-*" accepts any destination from X, and "*-Y" any origin reaching
            // Y.
            return solutionMove.contains(fromStr + "-*")
                    || solutionMove.contains("*-" + toStr);
        }
    }

    public final void parsePath() {
        try {
            this.moveCount = 0;
            CheckersBoard checkersBoard = new CheckersBoard(fen);
            engine = new MoveGenerator(checkersBoard);
            turn = FigureColor.WHITE;
            ArrayList moves = null;
            try {
                // A failure while generating moves is swallowed, leaving moves null before
                // normalization.
                moves = engine.generateMoves(turn, null, null);
            } catch (Exception exception) {
            }
            candidateMoves = CollectionUtils.normalize(moves);
            // During construction boardView is still null, so highlighting is called with no view
            // attached.
            highlightMoves(boardView, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
