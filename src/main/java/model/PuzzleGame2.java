package model;

/**
 * A playable puzzle as the puzzle screen holds it (PuzzleState.getPuzzle() gives one; PuzzleGame
 * is the one kind there is).
 */
public interface PuzzleGame2 {
}
