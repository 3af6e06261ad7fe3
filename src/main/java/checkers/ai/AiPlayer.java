/*
 * Chooses and plays the moves for one side, one board step per call to makeMove. A multi-step
 * route is picked once: its first step is performed through the judge, and the remaining steps
 * wait in pendingMoves for later calls unless the player flags the sequence as corrupted. When
 * more than one route is legal, a transposition table is checked first, then a search whose engine
 * and depth follow the configured level and the count of men and kings. Each performed step is
 * delayed by throttle so that a minimum time passes since makeMove began.
 */
package checkers.ai;

import elmelio.utility.DateTime;
import elmelio.utility.TimeSpan;
import android.util.Log;
import app.search.PositionEvaluator;
import auth.SearchEngine;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersAI;
import elmelio.games.checkers.CheckersPlayerBrain;
import java.util.ArrayList;
import java.util.List;

public final class AiPlayer extends CheckersPlayerBrain implements Runnable {

    /**
     * Shared by every AiPlayer and created on first use by a search at level 7 or higher; each
     * such search resets its root before searching, so no position carries over between turns.
     */
    public static SearchEngine searchEngine;

    /**
     * Set to the start time of the current makeMove call; throttle measures its delay from it.
     */
    public DateTime timer = null;
	/**
	 * Steps of the chosen route that are still to be played; index 0 is always the next step.
	 */
	public CheckerRoutedMove pendingMoves = new CheckerRoutedMove();
    /**
     * Gets one TimeSpan per searched turn, that is only for turns with more than one legal route;
     * a forced turn adds nothing.
     */
    public final ArrayList moveTimes = new ArrayList();

    /**
     * The level is stored as Depth, which makeMove maps to a search depth and engine; a level
     * below 1 makes any searched turn throw.
     */
    public AiPlayer(int level) {
        this.Depth = level;
        // The search plays on the rules of the judge of Player, the side this brain moves for.
        this.AI = new CheckersAI(this);
    }

    @Override
    public final void MakeMove() throws Exception {
        // Unlike run, lets any exception reach the caller.
        makeMove();
    }

    @Override
    public final void run() {
        // Exceptions are printed and logged rather than thrown, so the method can serve as a
        // thread body.
        try {
            makeMove();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AI", "Error on making move", e);
        }
    }

    public static int depthFor(CheckersBoard rules, int level) {
        return computeDepth(rules, level);
    }

    /**
     * Levels 8 and up start at 7 with more than 20 pieces, else 8; any king with more than 10
     * pieces lowers it to 7, and a king with more than 20 pieces, or two kings, lowers it to 6.
     * Example: level 8, 12 pieces, one king gives 8, then 7. Lower levels give 6, or 5 with a king
     * and more than 20 pieces or with two or more kings.
     */
    public static int computeDepth(CheckersBoard rules, int level) {
        int numKings = rules.whiteKings + rules.blackKings;
        int pcTotal = rules.whiteMen + numKings + rules.blackMen;
        if (level >= 8) {
            int depthLevel = 7;
            if (pcTotal > 20) {
                depthLevel = 7;
            } else {
                depthLevel = 8;
            }

            if (pcTotal > 10 && numKings > 0) {
                depthLevel = 7;
            }
            if (numKings > 0 && pcTotal > 20) {
                depthLevel = 6;
            }
            if (numKings > 1) {
                depthLevel = 6;
            }
            return depthLevel;
        } else {
            int depthLevel = 6;
            if (numKings > 0 && pcTotal > 20) {
                depthLevel = 5;
            } else {
                depthLevel = 6;
            }
            if (numKings > 1) {
                depthLevel = 5;
            }
            return depthLevel;
        }
    }

    /**
     * Sleeps until time ms have passed since timer was set; with no timer it sleeps the full time.
     * Example: time 1000 with 400 ms already spent sleeps 600 ms, while 1200 ms spent sleeps
     * nothing. An interrupt ends the wait early and is only printed.
     */
    public final void throttle(int time) {
        if (timer == null) {
            try {
                Thread.sleep(time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            long now = DateTime.now().date.getTime();
            long started = timer.date.getTime();
            long elapsed = now - started;
            if (elapsed < time) {
                try {
                    Thread.sleep(time - (int) elapsed);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

	public final void makeMove() throws Exception {
        // Starting the timer here makes the later throttle count search time toward the delay.
        timer = DateTime.now();
        
		CheckerMove moveToMake = null;
		// A corrupted sequence makes the stored route stale, so it is dropped and a fresh route is
		// chosen below.
		if (Player.IsSequanceCorrupted) {
			Player.IsSequanceCorrupted = false;
			pendingMoves = new CheckerRoutedMove();
		}

		// Continuing a route: the next stored step is played without searching, after a shorter
		// 300 ms pause.
		if (pendingMoves.Items.size() > 0 && !Player.IsSequanceCorrupted) {
			moveToMake = (CheckerMove)pendingMoves.Items.get(0);
			pendingMoves.Items.remove(0);
            throttle(300);
			Player.judge.PerformMove(moveToMake.FromPos, moveToMake.ToPos);
			return;
		} else {
			// With no legal route nothing is played and the method returns quietly.
			List moves = Player.judge.PossibleRoutedMoves;
			if (moves.size() > 0) {
				// The first route is the default; with a single route it is played as is and no
				// search runs.
				moveToMake = ((CheckerMove)(((CheckerRoutedMove)moves.get(0)).Items.get(0)));
                
				pendingMoves = new CheckerRoutedMove((CheckerRoutedMove)moves.get(0));
				pendingMoves.Items.remove(0);

				// more than one variation: search for the best one
				if (moves.size() > 1) {
                    CheckerRoutedMove best = null;
                    DateTime started = DateTime.now();

					// Checked before the table lookup, so a level below 1 throws even when a
					// stored answer exists.
					if (Depth < 1) {
						throw new Exception("Depth cannot be less then 1");
					}
                        // A stored answer for this history, move list and colour skips the search
                        // entirely.
                        CheckerRoutedMove lookup = TranspositionTable.INSTANCE.findMatch(Player.judge.History, moves, Player.MyFigureColor);
                        if (lookup != null) {
                            best = lookup;
                        } else {
                            int actualSearchDepth = Depth;
                            // The cast requires the judge's board to be a CheckersBoard; its
                            // counters drive the depth choice.
                            CheckersBoard rules = (CheckersBoard) Player.judge.data;
                            int numKings = rules.whiteKings + rules.blackKings;
                            int pcTotal = rules.whiteMen + numKings + rules.blackMen;
                            // Levels up to 5 search at the level itself with the built-in AI.
                            if (actualSearchDepth >= 0 && actualSearchDepth <= 5) {
                                best = AI.GetBestMove(actualSearchDepth);
                            } else if (actualSearchDepth == 6) {
                                int depthLevel = 6;
                                if (numKings > 0 && pcTotal > 20) {
                                    depthLevel = 5;
                                }
                                if (numKings > 1) {
                                    depthLevel = 5;
                                }
                                actualSearchDepth = depthLevel;
                                best = AI.GetBestMove(actualSearchDepth);
                            } else if (actualSearchDepth == 7) {
                                int depthLevel = 6;
                                if (numKings > 0 && pcTotal > 20) {
                                    depthLevel = 5;
                                }
                                if (numKings > 1) {
                                    depthLevel = 5;
                                }
                                actualSearchDepth = depthLevel;
                                if (searchEngine == null) {
                                    searchEngine = new SearchEngine();
                                }
                                // The engine is rooted on the current board from this side's view,
                                // true meaning this side is white.
                                searchEngine.setRoot(rules, Player.MyFigureColor == FigureColor.WHITE);
                                ((PositionEvaluator) searchEngine.evaluator).extendCaptures = false;
                                best = searchEngine.search(actualSearchDepth, Player.judge.PossibleRoutedMoves);
                            } else if (actualSearchDepth == 8) {
                                int depthLevel = 8;
                                if (pcTotal > 20) {
                                    depthLevel = 7;
                                } else {
                                    depthLevel = 8;
                                }

                                if (pcTotal > 10 && numKings > 0) {
                                    depthLevel = 7;
                                }
                                if (numKings > 0 && pcTotal > 20) {
                                    depthLevel = 6;
                                }
                                if (numKings > 1) {
                                    depthLevel = 6;
                                }
                                actualSearchDepth = depthLevel;
                                if (searchEngine == null) {
                                    searchEngine = new SearchEngine();
                                }
                                searchEngine.setRoot(rules, Player.MyFigureColor == FigureColor.WHITE);
                                ((PositionEvaluator) searchEngine.evaluator).extendCaptures = false;
                                best = searchEngine.search(actualSearchDepth, Player.judge.PossibleRoutedMoves);
                            } else if (actualSearchDepth >= 9) {
                                int depthLevel = 8;
                                if (pcTotal > 20) {
                                    depthLevel = 7;
                                } else {
                                    depthLevel = 8;
                                }

                                if (pcTotal > 10 && numKings > 0) {
                                    depthLevel = 7;
                                }
                                if (numKings > 0 && pcTotal > 20) {
                                    depthLevel = 6;
                                }
                                if (numKings > 1) {
                                    depthLevel = 6;
                                }
                                actualSearchDepth = depthLevel;
                                if (searchEngine == null) {
                                    searchEngine = new SearchEngine();
                                }
                                searchEngine.setRoot(rules, Player.MyFigureColor == FigureColor.WHITE);
                                ((PositionEvaluator) searchEngine.evaluator).extendCaptures = true;
                                best = searchEngine.search(actualSearchDepth, Player.judge.PossibleRoutedMoves);
                            } else {
                                throw new RuntimeException("Not implemented");
                            }
                        }
						// Every branch must yield a route; a null result aborts the turn before
						// anything is played.
						if (best == null) {
							throw new Exception("Best root cannot be null.");
						}
					DateTime finished = DateTime.now();
					TimeSpan elapsedTime = new TimeSpan(
							finished.date.getTime()
									- started.date.getTime());
					// The elapsed time covers the lookup or the search, not the throttle.
					moveTimes.add(elapsedTime);

                        // The searched route replaces the default one: its first step is played
                        // now and the rest stored.
                        moveToMake = (CheckerMove)best.Items.get(0);
                        pendingMoves = new CheckerRoutedMove(best);
                        pendingMoves.Items.remove(0);

					if (moveToMake == null) {
						throw new Exception("null");
					}
				}
		        // Waits until one second has passed since makeMove began, so even a fast search
		        // shows a pause.
		        throttle(1000);
				Player.judge.PerformMove(moveToMake.FromPos, moveToMake.ToPos);
			}
		}
	}
}
