package checkers.ai;

import ads.Clock;
import ads.TimeSpan;
import android.util.Log;
import app.search.PositionEvaluator;
import auth.SearchEngine;
import engine.AiSideState;
import checkers.engine.Move;
import engine.Searcher;
import engine.Variation;
import java.util.ArrayList;
import java.util.Date;
import model.PieceColor;

/**
 * Plays one AI turn per run. Once a variation is chosen, its remaining steps are kept in
 * pendingMoves and played on later turns without searching again.
 */
public final class AiPlayer implements Runnable {

    /**
     * Shared by every AiPlayer and created on first use at depth 7 or more, so setRoot must be
     * called before each search.
     */
    public static SearchEngine searchEngine;

    public Clock timer = null;
    public int depth = 4;
	public Searcher searcher = null;
	public AiSideState state = null;
	public Variation pendingMoves = new Variation();
    /**
     * One TimeSpan per turn that had more than one candidate, measured from before the table
     * lookup.
     */
    public final ArrayList moveTimes = new ArrayList();

    public AiPlayer(int level) {
        this.depth = level;
        AiSession controller = new AiSession();
        Searcher searcher = new Searcher();
        searcher.mode = 1;
        searcher.owner = this;
        searcher.controller = controller;
        this.searcher = searcher;
    }

    /**
     * Exceptions are logged and not rethrown, so a failed turn makes no move.
     */
    @Override
    public final void run() {
        try {
            makeMove();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AI", "Error on making move", e);
        }
    }

    /**
     * At level 8 or more, the depth starts at 7 above 20 pieces and 8 otherwise. Any king with
     * more than 10 pieces gives 7, any king with more than 20 pieces gives 6, and two or more
     * kings give 6. For example, 12 pieces with 1 king gives 7, and 8 pieces with no king gives 8.
     * Below level 8 the depth is 6, or 5 with a king and more than 20 pieces, or with two or more
     * kings. makeMove repeats these rules inline.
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
     * Pads the wait so at least time ms pass since timer was set. With timer 250 ms old and time
     * 1000, it sleeps 750. An interrupt ends the wait early.
     */
    public final void throttle(int time) {
        if (timer == null) {
            try {
                Thread.sleep(time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            long now = ((Date) Clock.now().timestamp).getTime();
            long started = ((Date) timer.timestamp).getTime();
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
        // Set first so the later throttle counts search time toward the minimum delay.
        timer = Clock.now();
        
		Move moveToMake = null;
		// A fresh state drops any steps left over from the previous variation.
		if (state.fresh) {
			state.fresh = false;
			pendingMoves = new Variation();
		}

		// Continues a multi-step capture by playing the next stored step after a 300 ms pause,
		// with no search.
		if (pendingMoves.moves.size() > 0 && !state.fresh) {
			moveToMake = (Move)pendingMoves.moves.get(0);
			pendingMoves.moves.remove(0);
            throttle(300);
			state.controller.makeMove(moveToMake.from, moveToMake.to);
			return;
		} else {
			ArrayList moves = state.controller.results;
			if (moves.size() > 0) {
				// The first step of the first variation is the default when there is no choice to
				// make.
				moveToMake = ((Move)(((Variation)moves.get(0)).moves.get(0)));
                
				pendingMoves = new Variation((Variation)moves.get(0));
				pendingMoves.moves.remove(0);

				// more than one variation: search for the best one
				if (moves.size() > 1) {
                    Variation best = null;
                    Clock started = Clock.now();

					if (depth < 1) {
						throw new Exception("Depth cannot be less then 1");
					}
                        // A cached answer skips the search entirely.
                        Variation lookup = TranspositionTable.table.lookup(state.controller.history, moves, state.turn);
                        if (lookup != null) {
                            best = lookup;
                        } else {
                            int actualSearchDepth = depth;
                            CheckersBoard rules = state.controller.rules;
                            int numKings = rules.whiteKings + rules.blackKings;
                            int pcTotal = rules.whiteMen + numKings + rules.blackMen;
                            // Depths 1 to 5 use Searcher unchanged. Depth 6 is cut to 5 by kings
                            // as below level 8. Depth 7 uses the same cut on SearchEngine without
                            // capture extension. Depth 8 uses the level-8 rules, and 9 or more
                            // adds capture extension.
                            if (actualSearchDepth >= 0 && actualSearchDepth <= 5) {
                                searcher.mode = 0;
                                best = searcher.search(actualSearchDepth);
                            } else if (actualSearchDepth == 6) {
                                int depthLevel = 6;
                                if (numKings > 0 && pcTotal > 20) {
                                    depthLevel = 5;
                                }
                                if (numKings > 1) {
                                    depthLevel = 5;
                                }
                                actualSearchDepth = depthLevel;
                                searcher.mode = 0;
                                best = searcher.search(actualSearchDepth);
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
                                searchEngine.setRoot(rules, state.turn == PieceColor.WHITE);
                                ((PositionEvaluator) searchEngine.evaluator).extendCaptures = false;
                                best = searchEngine.search(actualSearchDepth, state.controller.results);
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
                                searchEngine.setRoot(rules, state.turn == PieceColor.WHITE);
                                ((PositionEvaluator) searchEngine.evaluator).extendCaptures = false;
                                best = searchEngine.search(actualSearchDepth, state.controller.results);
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
                                searchEngine.setRoot(rules, state.turn == PieceColor.WHITE);
                                ((PositionEvaluator) searchEngine.evaluator).extendCaptures = true;
                                best = searchEngine.search(actualSearchDepth, state.controller.results);
                            } else {
                                throw new RuntimeException("Not implemented");
                            }
                        }
						if (best == null) {
							throw new Exception("Best root cannot be null.");
						}
					Clock finished = Clock.now();
					TimeSpan elapsedTime = new TimeSpan(
							((Date)finished.timestamp).getTime()
									- ((Date)started.timestamp).getTime());
					moveTimes.add(elapsedTime);

                        // The searched variation replaces the default. Its first step is played
                        // now and the rest are kept.
                        moveToMake = (Move)best.moves.get(0);
                        pendingMoves = new Variation(best);
                        pendingMoves.moves.remove(0);

					if (moveToMake == null) {
						throw new Exception("null");
					}
				}
		        // Keeps each searched move at least one second after the turn started.
		        throttle(1000);
				state.controller.makeMove(moveToMake.from, moveToMake.to);
			}
		}
	}
}
