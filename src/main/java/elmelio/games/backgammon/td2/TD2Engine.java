/*
 * Scores a backgammon position with one of two neural networks, chosen by the caller's isRace
 * flag; each network takes a hand-built feature vector and has five outputs. The board is read
 * through getAt at indexes 0 to 25. Positive counts belong to the side being scored and negative
 * counts to the opponent; index 25 is that side's bar, index 0 is the opponent's bar, and points 1
 * to 6 are its home. Each feature setter writes from a start index and returns the next free
 * index, so the call order in setContactInput and setRaceInput fixes the layout the loaded weights
 * expect. The board views and input arrays are instance fields that are refilled on every grade
 * call.
 */
package elmelio.games.backgammon.td2;

import elmelio.games.backgammon.BGFinalBoard;
import elmelio.games.nn.NeuralNetwork;

public class TD2Engine
{
	private static final float LEARNING_RATE = 0.1f;
	private static final float STEP_SIZE = (float)0.05;
	private static final float MAX_SQUARE_ERROR = (float)1e-06;
	/**
	 * Must equal the slots setContactInput fills: 24 points times 8 from setBoard, 6 borne-off
	 * slots, 8 bar slots and 21 features per side, so 192 + 6 + 8 + 42 = 248.
	 */
	private static final int CONTACT_INPUT_COUNT = 248;
	private static final int CONTACT_HIDDEN_COUNT = 128;
	/**
	 * Must equal the slots setRaceInput fills: 192 from setBoard, 15 borne-off slots per side and
	 * one crossover slot per side, so 192 + 30 + 2 = 224.
	 */
	private static final int RACE_INPUT_COUNT = 224;
	private static final int RACE_HIDDEN_COUNT = 116;

	/**
	 * Scratch copies of the board. The opponent view is mirrored (index i moves to 25 - i) and
	 * negated, so the opponent becomes the positive side with its bar at 25 and its home at 1-6,
	 * and every half-board feature can run unchanged on either view.
	 */
	private int[] m_OwnBoardView = new int[26];
	private int[] m_OppBoardView = new int[26];
	
	/**
	 * Input counts must match the slot chains of setContactInput and setRaceInput; both networks
	 * produce five outputs.
	 */
	private NeuralNetwork m_ContactNetwork = new NeuralNetwork(CONTACT_INPUT_COUNT, CONTACT_HIDDEN_COUNT, 5);
	private NeuralNetwork m_RaceNetwork = new NeuralNetwork(RACE_INPUT_COUNT, RACE_HIDDEN_COUNT, 5);
	
	private int m_GamesTrained = 0;
	private int m_LastGamesTrainedSave = 0;
	
	private float[] m_Output = new float[5];

	private float[] m_ContactInput = new float[CONTACT_INPUT_COUNT];
	private float[] m_RaceInput = new float[RACE_INPUT_COUNT];

	public TD2Engine()
	{
		// Both networks get their stored weight tables here, before any grade call can run them.
		m_ContactNetwork.putWeights(ContactWeights.getWeights());
		m_RaceNetwork.putWeights(RaceWeights.getWeights());
	}

	/**
	 * Picks the network by isRace, refills that network's input array from board and runs it into
	 * the caller's output array; the other network and its input array are not touched.
	 */
	public void grade(BGFinalBoard board, boolean isRace, float[] output)
	{
		if (isRace)
		{
			setRaceInput(board, m_RaceInput);
			m_RaceNetwork.run(m_RaceInput, output);
		}
		else
		{
			setContactInput(board, m_ContactInput);
			m_ContactNetwork.run(m_ContactInput, output);
		}
	}
	
	/**
	 * Builds the 248 contact inputs. Board, borne-off and bar encodings come from the own view
	 * only, since they already cover both sides, while the 21 strategic features come once from
	 * each view. Clearing the array first matters because setBoard, setBar and
	 * setBackboardHandling write only the slots they set and rely on the rest being 0.
	 */
	private void setContactInput(BGFinalBoard board, float[] input)
    {
        int i;

        for (i = 0; i < input.length; i++)
        	input[i] = 0.0f;

        // Own checkers keep their indexes, while opponent counts flip sign and position, so the
        // opponent's bar at index 0 lands at 25 of the opponent view.
        for (i = 0; i < 26; i++)
        {
            m_OwnBoardView[i] = board.getAt(i);
            m_OppBoardView[25 - i] = -board.getAt(i);
        }

        int idx = 0;
        
        // Negative counts fill the opponent's four slots per point, so the own view alone encodes
        // both sides here.
        idx = setBoard(m_OwnBoardView, input, idx);
        idx = setContactBeardOff(m_OwnBoardView, input, idx);
        
        idx = setBar(m_OwnBoardView, input, idx);
        
        // Own-view features take the first 21 slots of this block and the opponent's 21 follow at
        // the returned index.
        idx = SetHalfContactInput(m_OwnBoardView, input, idx);
        SetHalfContactInput(m_OppBoardView, input, idx);
    }
	
	/**
	 * Appends 21 slots describing one side as seen from board; three of the calls (both
	 * containment features and setBackboardHandling) take two slots each, the rest one.
	 */
	private int SetHalfContactInput(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        idx = setBreakContact(board, input, idx);
        idx = setBackChecker(board, input, idx);
        
        idx = setBackAnchor(board, input, idx);
        idx = setFrontAnchor(board, input, idx);
        
        idx = setFreePips(board, input, idx);
        idx = setAveragePipLoss(board, input, idx);
        
        idx = setHomeClosing(board, input, idx);
        idx = setOnBarAvgPipLoss(board, input, idx);
        
        idx = setOpponentBackCheckerEscapes(board, input, idx);
        idx = setCurrentHardestBackContainment(board, input, idx);
        idx = setHardestBackContainment(board, input, idx);
        idx = setOpponentMobilety(board, input, idx);
        
        idx = setMoment(board, input, idx);
        idx = setTiming(board, input, idx);

        idx = setBackbone(board, input, idx);
        idx = setBackboardHandling(board, input, idx);
        idx = setToBeHit(board, input, idx);
        idx = setToBeDoubleHit(board, input, idx);

        return idx;
    }

    /**
     * Stores the highest index 1-25 holding an own checker, divided by 25. A checker on the bar
     * gives 1.0, and a side with nothing left on 1-25 gives 0.
     */
    private int setBackChecker(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        float backLocation = 0.0f;

        for (int i = 25; i > 0; i--)   // We don't care about checkers on the 0 point
            if (board[i] > 0)
            {
                backLocation = i;
                break;
            }

        input[idx++] = backLocation / 25.0f;

        return idx;
    }

    /**
     * For every own checker above the opponent's lowest checker, adds how far past it the checker
     * stands (point + 1 - oppBack), scaled by 167. Example: the opponent's lowest checker on 3 and
     * two own checkers on 10 give (11 - 3) * 2 = 16, so the input is 16/167.
     */
    private int setBreakContact(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        boolean oppFound = false;
        int oppBack = 0;
        float ownBreakDistance = 0.0f;

        for (int i = 0; i < 26; i++)
        {
            int n = board[i];

            if (!oppFound && n < 0) // Have we found an opponent checker
            {
                oppFound = true;
                
                // An opponent checker on index 0, its bar, is measured as if it stood on point 1.
                if (i == 0)
                    oppBack = 1;
                else
                    oppBack = i;
            }
            else
                if (oppFound && (n > 0)) // Are we now after the opponent's back checker
                	ownBreakDistance += ((i + 1) - oppBack) * n;
        }

        input[idx++] = ownBreakDistance / 167;

        return idx;
    }

    /**
     * Encodes bar counts in 8 slots, 4 per side, as a thermometer: one slot per checker up to
     * three, then (count - 3) / 2 in the fourth. Example: five own checkers on the bar give 1, 1,
     * 1, 1.0.
     */
    private int setBar(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        int ownOnBar = board[25];

        if (ownOnBar >= 1)
        {
        	input[idx + 0] = 1.0f;
        	
            if (ownOnBar >= 2)
            {
            	input[idx + 1] = 1.0f;
            	
                if (ownOnBar >= 3)
                {
                	input[idx + 2] = 1.0f;
                	
                    if (ownOnBar > 3)
                    	input[idx + 3] = (ownOnBar - (float)3.0) / 2;
                }
            }
        }

        // In the own view the opponent's bar is index 0 and holds a negative count.
        int oppOnBar = -board[0];

        if (oppOnBar >= 1)
        {
        	input[idx + 4] = 1.0f;
        	
            if (oppOnBar >= 2)
            {
            	input[idx + 5] = 1.0f;
            	
                if (oppOnBar >= 3)
                {
                	input[idx + 6] = 1.0f;
                	
                    if (oppOnBar > 3)
                    	input[idx + 7] = (oppOnBar - 3.0f) / 2;
                }
            }
        }

        idx += 8;

        return idx;
    }

    /**
     * Highest point 1-24 holding two or more own checkers, divided by 24; the slot is 0 when no
     * such point exists.
     */
    private int setBackAnchor(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        float backAnchor = 0.0f;

        for (int i = 24; i > 0; i--) // We can ignore bar checkers and off checkers
        	
            if (board[i] > 1)
            {
                backAnchor = i;
                break;
            }

        input[idx++] = backAnchor / 24;

        return idx;
    }

    /**
     * First takes the lowest own point of two or more on 19-24. Failing that, it takes the highest
     * such point on 18 down to 13. It stores that point's distance from 25, divided by 6. Example:
     * an anchor on 20 gives 5/6; an anchor only on 16 gives 9/6.
     */
    private int setFrontAnchor(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        int frontAnchor = 0;

        for (int i = 19; i < 25; i++) // We can ignore bar checkers and off checkers
            if (board[i] > 1)
            {
                frontAnchor = 25 - i; // We are interested in anchors at opponent's side
                break;
            }
        
        if (frontAnchor == 0)
        {
            for (int i = 18; i > 12; i--)
                if (board[i] > 1)
                {
                    frontAnchor = 25 - i; // We are interested in anchors in opponent's midboard
                    break;
                }
        }

        // No anchor found is encoded as 2
        input[idx++] = (frontAnchor == 0 ? 2.0f : frontAnchor / 6.0f);

        return idx;
    }

    /**
     * Adds index times count for own checkers from index 0 upward and stops at the first opponent
     * checker, so only own checkers below every opponent checker count; the sum is scaled by 100.
     * Example: three own checkers on 2 with the opponent's lowest on 5 give 6, so the input is
     * 0.06. Any opponent checker on index 0 makes the slot 0.
     */
    private int setFreePips(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        float freePips = 0.0f;

        for (int i = 0; i < 26; i++)
        {
            int n = board[i];

            if (n > 0)
            	freePips += i * n;
            else
                if (n < 0)
                    break;  // stop - we have reached opponent side of board
        }

        input[idx++] = freePips / 100.0f;

        return idx;
    }

    /**
     * Estimates the expected pip loss from being hit. For each own blot on 1-24 it counts the
     * rolls, out of 36, with which some opponent checker below it can reach it, multiplies that
     * count by the blot's distance from 25 and divides by 36, then scales the total by 12.
     * Example: one blot on 10 hit by 11 rolls gives 11 * 15 / 36 = 4.58, so the input is 0.38.
     */
    private int setAveragePipLoss(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        int oppHomeAnchors = 0;     // Blocking anchors a bit to the end in opponent's home

        int numBlots = 0;

        for (int i = 1; i < 25; i++)
        {
            if (board[i] == 1) // We can ignore bar checkers and off checkers
                numBlots++;

            // We can ignore bar checkers and off checkers
            if ((i > 18) && (board[i] < -1))
                oppHomeAnchors++;
        }

        // With no blots the slot is 0 and no arrays are built.
        if (numBlots > 0)
        {
            int index = 0;

            int[] location = new int[numBlots];
            int[] hits = new int[numBlots];

            boolean[][] diceRollsHitting = new boolean[6][6];

            for (int i = 1; i < 25; i++) // We can ignore bar checkers and off checkers
            {
                if (board[i] == 1)
                {
                    // The roll table is cleared for each blot, so hits[index] counts rolls for
                    // this blot alone, merged over every opponent checker that could hit it.
                    for (int x = 0; x < 6; x++)
                        for (int y = 0; y < 6; y++)
                            diceRollsHitting[x][y] = false;

                    // Only opponent checkers on lower indexes can reach the blot, since the
                    // opponent moves toward higher indexes.
                    for (int j = 0; j < i; j++)
                    {
                        // From any opp checker below point 19
                        if (j < 19 && board[j] < 0)
                            findHittingDices(i, j, board, diceRollsHitting);
                        // or from points 19+ unless they hold exactly two opp checkers
                        else if (j > 18 && board[j] < 0 && board[j] != -2)
                            findHittingDices(i, j, board, diceRollsHitting);
                    }

                    for (int x = 0; x < 6; x++)
                        for (int y = 0; y < 6; y++)
                            if (diceRollsHitting[x][y])
                                hits[index]++;

                    location[index] = i;

                    index++;
                }
            }
            
            float piploss = 0.0f;

            for (int i = 0; i < numBlots; i++)
            {
                // Don't consider anchor blots in opponent's home if there are 3+ opp anchors
                if (!((location[i] == 24 || location[i] == 23) && oppHomeAnchors >= 3))
                	piploss += hits[i] * (25 - location[i]) / 36.0f;
            }
            
            piploss = piploss / 12;

            input[idx++] = piploss;
        }
        else
            input[idx++] = 0.0f;

        return idx;
    }

    /**
     * Marks each ordered roll (i, j) with which the opponent checker at hitFrom can land on
     * position: by one die, by the sum of both dice, or by three or four steps of a double.
     * Intermediate points must hold fewer than two own checkers. board[0] is the opponent's bar
     * count. At 0 nothing restricts the move; otherwise bar checkers must enter first, a checker
     * entering with die d landing on index d, so board[d] < 2 means that entry is open. Marks are
     * only ever set, so the caller must clear the table.
     */
    private void findHittingDices(int position, int hitFrom, int[] board, boolean[][] hittingDices)
    {
        int distance = position - hitFrom;

        for (int i = 1; i <= 6; i++)
            for (int j = 1; j <= 6; j++)
            {
                if ((distance == i) || (distance == j))
                {
                    if (board[0] == 0) // compressed or no game
                        hittingDices[i - 1][j - 1] = true;
                    else
                        if ((board[0] < 0) && (hitFrom == 0)) // from bar
                            hittingDices[i - 1][j - 1] = true;
                        else
                            if ((board[0] == -1) && (hitFrom != 0)) // one on bar, not hitting from bar
                            {
                                // With one opponent checker on the bar, the other die must enter
                                // it: hitting with die i needs entry point j open, and hitting
                                // with die j needs point i open.
                                if ((distance == i) && (board[j] < 2))
                                    hittingDices[i - 1][j - 1] = true;
                                else
                                    if ((distance == j) && (board[i] < 2))
                                        hittingDices[i - 1][j - 1] = true;
                            }
                            else
                                if ((i == j) && ((board[0] == -1) || (board[0] == -2) || (board[0] == -3)) && (board[i] < 2))
                                {
                                    // With one to three checkers on the bar and a double, the
                                    // entering checkers use some of the steps and another checker
                                    // hits with one of the remaining steps, provided entry point i
                                    // is open.
                                    hittingDices[i - 1][j - 1] = true;
                                }
                }
                else
                    if (distance == i + j)
                    {
                        // When the sum of both dice reaches the blot, at least one of the two
                        // middle points hitFrom + i or hitFrom + j must be open.
                        if (board[0] == 0) // compressed or no game
                        {
                            if ((board[hitFrom + i] < 2) || (board[hitFrom + j] < 2))
                                hittingDices[i - 1][j - 1] = true;
                        }
                        else
                            if ((board[0] == -1) && (hitFrom == 0)) //early game and from bar
                            {
                                if ((board[hitFrom + i] < 2) || (board[hitFrom + j] < 2))
                                    hittingDices[i - 1][j - 1] = true;
                            }
                            else
                                if ((i == j) && ((board[0] == -1) || (board[0] == -2)) && (board[i] < 2))
                                {
                                    // For a double with one or two on the bar, entry point i is
                                    // already required open, and the hitter's middle point must be
                                    // open too.
                                    if (board[hitFrom + i] < 2)
                                        hittingDices[i - 1][j - 1] = true;
                                }
                                else
                                    if ((i == j) && (board[0] == -3) && (hitFrom == 0) && (board[i] < 2))
                                    {
                                        // With three on the bar, only a checker entering from the
                                        // bar itself can hit at twice the die, and only when point
                                        // i is open.
                                        hittingDices[i - 1][j - 1] = true;
                                    }
                    }
                else
                    if ((i == j) && ((distance == i * 3) || (distance == i * 4)))
                    {
                        // For three or four steps of a double, every intermediate point must be
                        // open. Each bar checker uses up a step, so the allowed cases depend on
                        // the bar count and on whether the hitter starts on the bar.
                        if (board[0] == 0) // no contact or compressed contact
                        {
                            if (distance == i * 3)
                            {
                                if ((board[hitFrom + i] < 2) && (board[i * 2 + hitFrom] < 2))
                                    hittingDices[i - 1][j - 1] = true;
                            }

                            if (distance == i * 4)
                            {
                                if ((board[hitFrom + i] < 2) && (board[i * 2 + hitFrom] < 2) && (board[i * 3 + hitFrom] < 2))
                                    hittingDices[i - 1][j - 1] = true;
                            }
                        }
                        else
                        {
                            if ((board[0] == -1) && (hitFrom == 0)) // early game and from bar
                            {
                                if (distance == i * 3)
                                {
                                    if ((board[hitFrom + i] < 2) && (board[i * 2 + hitFrom] < 2))
                                        hittingDices[i - 1][j - 1] = true;
                                }

                                if (distance == i * 4)
                                {
                                    if ((board[hitFrom + i] < 2) && (board[i * 2 + hitFrom] < 2) && (board[i * 3 + hitFrom] < 2))
                                        hittingDices[i - 1][j - 1] = true;
                                }
                            }
                            else
                            {
                                if ((board[0] == -2) && (hitFrom == 0)) //early mid game and from bar
                                {
                                    if (distance == i * 3)
                                        if ((board[hitFrom + i] < 2) && (board[i * 2 + hitFrom] < 2))
                                            hittingDices[i - 1][j - 1] = true;
                                }
                                else
                                    if ((board[0] == -1) && (hitFrom != 0)) // mid game not from bar
                                    {
                                        // With one on the bar and the hitter elsewhere, entry
                                        // point i must be open and only three steps are left for
                                        // the hitter.
                                        if (board[i] < 2)
                                            if (distance == i * 3)
                                                if ((board[hitFrom + i] < 2) && (board[i * 2 + hitFrom] < 2))
                                                    hittingDices[i - 1][j - 1] = true;
                                    }
                            }
                        }
                    }
            }
    }

    /**
     * Counts own home points 1-6 held by two or more checkers and maps that count c to 1 - (1 -
     * c/6)^2, which rises fastest for the first points made. Example: c = 3 gives 1 - 0.25 = 0.75,
     * and c = 6 gives 1.
     */
    private int setHomeClosing(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        float closing = 0.0f;

        for (int i = 1; i < 7; i++)
            if (board[i] > 1)
            	closing++;

        closing = 1.0f - (1.0f - closing / 6.0f) * (1.0f - closing / 6.0f);

        input[idx++] = closing;

        return idx;
    }

    /**
     * The slot is nonzero only when the opponent has checkers on the bar. Each closed home point i
     * adds 4i, and each pair of closed points i < j adds 2(i + j). With two or more on the bar,
     * each pair of one closed and one open point also adds twice the closed point. The divisor 294
     * is the total with all six points closed: 4 * 21 + 2 * 105. Example: one on the bar against
     * closed points 2 and 5 gives 8 + 14 + 20 = 42, so the input is 0.143.
     */
    private int setOnBarAvgPipLoss(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        if (board[0] < 0)
        {
            int loss = 0;
            boolean two = false;

            if (board[0] < -1)
                two = true;        // 2+ checkers on bar

            for (int i = 1; i < 7; i++)
            {
                if (board[i] > 1)
                {
                	loss += i * 4;

                    for (int j = i + 1; j < 7; j++)
                    {
                        if (board[j] > 1)
                        	loss += (i + j) * 2;
                        else if(two)
                            loss += i * 2;
                    }
                }
                else if(two)
                {
                    for (int j = i + 1; j < 7; j++)
                    {
                        if (board[j] > 1)
                        	loss += j * 2;
                    }
                }
            }

            // Scale input
            input[idx++] = loss / 294.0f;
        }
        else
            input[idx++] = 0.0f;

        return idx;
    }

    /**
     * Finds the opponent's lowest checker on 0-24 and stores its escaping rolls over 36. With no
     * opponent checker there the start stays 25, where getOppEscapeMoves counts all 36 rolls,
     * giving 1.0.
     */
    private int setOpponentBackCheckerEscapes(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        int oppBackLocation = 25;

        for (int i = 0; i < 25; i++)
        {
            if (board[i] < 0)
            {
                oppBackLocation = i;
                break;
            }
        }

        float escapes = getOppEscapeMoves(oppBackLocation, board);

        input[idx++] = escapes / 36.0f;

        return idx;
    }

    /**
     * Counts the ordered rolls, out of 36, for which at least one die from `from` lands beyond 24
     * or on a point with fewer than two own checkers, and the sum of both dice, if it stays on 24
     * or below, does not land on such a blocked point. Example: a checker with every point ahead
     * open scores 36. The beyond-24 tests come first, so board is read only at indexes up to 24.
     */
    private int getOppEscapeMoves(int from, int[] board)
    {
        int legalMoves = 0;

        for (int i = 1; i <= 6; i++)
            for (int j = 1; j <= 6; j++)
            {
                if ((from + i > 24) || (from + j > 24) || (board[from + i] < 2) || (board[from + j] < 2)) // point i & j open
                {
                    if ((from + i + j <= 24) && (board[from + i + j] >= 2)) // landing point closed
                        continue;

                    legalMoves++;
                }
            }

        return legalMoves;
    }

    /**
     * Starts at the opponent's lowest checker on 0-9 and takes the fewest escaping rolls of any
     * start point from there up to 9. It stores (36 - min) / 36 and that value squared. With no
     * opponent checker on 0-9 the loop never runs and both slots are 0. Example: a minimum of 9
     * escapes gives 0.75 and 0.5625.
     */
    private int setCurrentHardestBackContainment(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        int oppBackLocation = 25;

        for (int i = 0; i < 10; i++)
        {
            if (board[i] < 0)
            {
                oppBackLocation = i;
                break;
            }
        }

        float hardest = 36.0f;

        for (int i = oppBackLocation; i < 10; i++)
        {
            float escapes = getOppEscapeMoves(i, board);

            if (escapes < hardest)
            	hardest = escapes;
        }

        // scale from 0 to 1
        input[idx++] = (36.0f - hardest) / 36.0f;
        // Squared input
        input[idx++] = ((36.0f - hardest) / 36.0f) * ((36.0f - hardest) / 36.0f);

        return idx;
    }

    /**
     * Fills the same two slots as setCurrentHardestBackContainment, but takes the minimum over
     * every start point 0-9 whether or not an opponent checker is there, so it does not depend on
     * where the opponent's checkers stand.
     */
    private int setHardestBackContainment(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        float hardest = 36.0f;

        for (int i = 0; i < 10; i++)
        {
            float escapes = getOppEscapeMoves(i, board);

            if (escapes < hardest)
            	hardest = escapes;
        }

        // scale from 0 to 1
        input[idx++] = (36.0f - hardest) / 36.0f;
        // Squared input
        input[idx++] = ((36.0f - hardest) / 36.0f) * ((36.0f - hardest) / 36.0f);

        return idx;
    }

    /**
     * Weights each opponent checker on 0-18 by its distance to 19 and by its escaping rolls,
     * scaled by 3600. Example: two opponent checkers on point 1 with 20 escapes give 18 * 2 * 20 =
     * 720, so the input is 0.2.
     */
    private int setOpponentMobilety(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        float mobilety = 0.0f;

        for (int i = 0; i < 19; i++)  // We can ignore opp checkers in our home
        {
            if (board[i] < 0)
            	mobilety += (19 - i) * (-board[i]) * getOppEscapeMoves(i, board);
        }

        // Scale the input
        input[idx++] = mobilety / 3600.0f;

        return idx;
    }

    /**
     * Takes the integer mean position of own checkers on 1-25, then the mean squared distance from
     * it of the checkers strictly above the mean, scaled by 400. Example: two checkers on 6 and
     * one on 12 give a mean of 24 / 3 = 8; only the checker on 12 counts, giving 16 / 1 = 16, so
     * the input is 0.04. With no own checkers the mean and the slot are both 0.
     */
    private int setMoment(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        int pips = 0;
        int numCheckers = 0;
        
        for (int i = 1; i < 26; i++)
        {
            if (board[i] > 0)
            {
            	numCheckers += board[i];
                pips += board[i] * i;
            }
        }
        
        int avg = 0;
        
        if (numCheckers > 0)
            avg = pips / numCheckers;
        
        // Now calculate the variance
        numCheckers = 0;
        float moment = 0.0f;
        
        // Starting at avg + 1 leaves out checkers at or below the mean, so the spread is measured
        // on the far side only.
        for (int i = avg + 1; i < 26; i++)
        {
            if (board[i] > 0)
            {
            	numCheckers += board[i];
                moment += board[i] * ((i - avg) * (i - avg));
            }
        }
        
        if (numCheckers > 0)
            moment = moment / numCheckers;

        input[idx++] = moment / 400.0f;
        
        return idx;
    }

    /**
     * Estimates the pips own checkers can play before they must break their home board. It starts
     * at 25 per bar checker and adds spare checkers on 13-24 above the opponent's lowest checker.
     * It then adds every own checker from where that scan stopped down to point 7. On 1-6 it adds
     * spares beyond two, and spends one or two counted checkers, at that point's pip value, to
     * fill each point holding fewer than two. The result is floored at 0 and scaled by 100.
     */
    private int setTiming(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        int oppBackLocation = 25;

        for (int i = 0; i < 25; i++)
        {
            if (board[i] < 0)
            {
                oppBackLocation = i;
                break;
            }
        }
        
        // Get pips on bar
        float t = board[25] * 25;
        int no = board[25];
        
        // Get anchors from midboard
        int j;
        
        // The scan stops at 12 or at the opponent's lowest checker, and j carries over so the next
        // loops continue from that point.
        for (j = 24; (j > 12) && (j > oppBackLocation); j--)
        {
            if ((board[j] > 0) && (board[j] != 2))
            {
                int n;
                
                // On a point of three or more only the checkers beyond two are spare, a single
                // counts as one, and a point of exactly two is skipped. Example: four checkers on
                // 20 add 2 to no and 40 to t.
                if (board[j] > 2)
                    n = board[j] - 2;
                else
                    n = 1;
                
                no += n;
                t += j * n;
            }
        }
        // Get pips from the outer board
        for (; j > 6; j--)
            if (board[j] > 0)
            {
            	int n = board[j];
            	
            	no += n;
            	t += j * n;
            }
        // Make off pips
        for (; j > 0; j--)
        {
            if (board[j] > 2)
            {
            	t += (board[j] - 2) * j;
            	no += board[j] - 2;
            }
            else if (board[j] < 2)
            {
            	int i;
            	
                if (board[j] == 1)
                    i = 1;
                else
                    i = 2;

                // A point is filled only while enough counted checkers remain, which keeps no from
                // going below 0.
                if (no >= i)
                {
                	t -= j * i;
                    no -= i;
                }
            }
        }
        // End Make off pips

        if (t < 0)
            t = 0;

        // Scale input
        input[idx++] = t / 100.0f;

        return idx;
    }

    /**
     * Takes the highest own point of two or more as the back anchor. For each later such point, c
     * is 11 within 6 points of the anchor, 13 - dist for distances 7-11 and 0 beyond. w adds the
     * anchor's count times c, while tot adds the count alone. The slot is 1 - w / (11 * tot), that
     * is 1 minus the mean c over 11. Example: an anchor on 20 with points on 16 (c = 11) and 10 (c
     * = 3) gives 1 - 7/11 = 0.36. With fewer than two such points the slot is 0.
     */
    private int setBackbone(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        int backAnchor = -1;
        int w = 0;
        int tot = 0;

        for (int i = 24; i > 0; i--) // We can ignore bar checkers and off checkers
            if (board[i] > 1)
            {
                if (backAnchor == -1)
                    backAnchor = i;
                else
                {
                    int dist = backAnchor - i;
                    int c = 0;

                    if (dist < 7)
                        c = 11;
                    else if (dist < 12)
                        c = 13 - dist;

                    w += board[backAnchor] * c;
                    tot += board[backAnchor];
                }
            }

        if (tot != 0)
        {
        	float backbone = 1.0f - ((float) (w)) / ((float) (tot) * 11.0f);
        	
        	input[idx++] = backbone;
        }
        else
            input[idx++] = 0.0f;
        
        return idx;
    }

    /**
     * Uses two slots. With two or more own points of two or more on 19-24, the first slot gets
     * (checkers on 19-25 minus 3) / 4. Otherwise the second slot gets that checker count / 8,
     * which is 0 when no such point exists. Example: two anchors holding five checkers give 0.5 in
     * the first slot. The unwritten slot keeps the 0 set by setContactInput.
     */
    private int setBackboardHandling(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        int anchors = 0;

        for (int i = 19; i < 25; i++)  // We can ignore bar checkers
            if (board[i] > 1)
                anchors++;

        int total = 0;

        if (anchors > 0)
        {
            for (int i = 19; i < 26; i++)
                if (board[i] > 0)
                    total += board[i];
        }
        
        if (anchors > 1)
            input[idx] = (total - 3) / 4.0f;
        else
            input[idx + 1] = total / 8.0f;

        idx += 2;

        return idx;
    }

    /**
     * Merges, over every own blot on 1-24 and every opponent checker below it, the rolls
     * findHittingDices marks, and stores how many of the 36 rolls hit at least one blot. Unlike
     * setAveragePipLoss, opponent points of exactly two on 19-24 count as hitters here.
     */
    private int setToBeHit(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        boolean[][] diceRollsHitting = new boolean[6][6];

        for (int i = 0; i < 6; i++)
            for (int j = 0; j < 6; j++)
                diceRollsHitting[i][j] = false;

        for (int i = 1; i < 25; i++)  // We can ignore bar checkers
            if (board[i] == 1)
                for (int j = 0; j < i; j++)
                    if (board[j] < 0)
                        findHittingDices(i, j, board, diceRollsHitting);

        float noRollsHitting = 0.0f;

        for (int i = 0; i < 6; i++)
            for (int j = 0; j < 6; j++)
                if (diceRollsHitting[i][j])
                    noRollsHitting++;

        noRollsHitting = noRollsHitting / 36.0f;

        input[idx++] = noRollsHitting;

        return idx;
    }

    /**
     * Counts the rolls, out of 36, that can hit two own blots: one opponent checker hitting twice,
     * two checkers from one opponent point each hitting a blot, or two opponent points each
     * hitting a different blot. Each roll counts once however many ways it hits.
     */
    private int setToBeDoubleHit(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        boolean[][] hittingDices = new boolean[6][6];

        for (int i = 0; i < 6; i++)
            for (int j = 0; j < 6; j++)
                hittingDices[i][j] = false;

        for (int i = 0; i < 25; i++)
            if (board[i] < 0)
                for (int x = 1; x < 7; x++)
                    for (int y = 1; y < 7; y++)
                        if(singleCheckerDoubleHits(x, y, i, board) || singlePosDoubleHits(x, y, i, board))
                            hittingDices[x - 1][y - 1] = true;

        // Blot pairs are taken with i < j so each pair is tried once; diffCheckersDifPosDoubleHits
        // tries both dice assignments itself.
        for (int i = 1; i < 25; i++)
            if (board[i] == 1)
                for (int j = i + 1; j < 25; j++)
                    if (board[j] == 1)
                        for (int x = 1; x < 7; x++)
                            for (int y = 1; y < 7; y++)
                                if (diffCheckersDifPosDoubleHits(x, y, i, j, board))
                                	hittingDices[x - 1][y - 1] = true;

        float noRollsHittingTwice = 0.0f;

        for (int i = 0; i < 6; i++)
            for (int j = 0; j < 6; j++)
                if (hittingDices[i][j])
                	noRollsHittingTwice++;

        input[idx++] = noRollsHittingTwice / 36.0f;

        return idx;
    }

    /**
     * True when roll (d1, d2) can hit both blot1 and blot2 from opponent-held points. For a
     * double, the hitters stand i and j steps below the blots, and i + j may not exceed the four
     * steps of the double. For other rolls, each blot is hit with one die from two distinct
     * opponent points, and both assignments are tried. With opponents on the bar, only exactly one
     * on the bar is allowed, and one of the hitters must come from it.
     */
    private boolean diffCheckersDifPosDoubleHits(int d1, int d2, int blot1, int blot2, int[] board)
    {
        if (d1 == d2)
        {
            for (int i = 1; i <= 3; i++)
                if (((blot1 - d1 * i) >= 0) && (board[blot1 - d1 * i] < 0))
                    for (int j = 1; j <= 4 - i; j++)
                        if (((blot2 - d2 * j) >= 0) && (board[blot2 - d2 * j] < 0))
                            if (board[0] == 0 || (board[0] == -1 && ((blot1 - d1 * i == 0) || (blot2 - d2 * j == 0))))
                                return true;

            for (int i = 1; i <= 3; i++)
                if (((blot1 - d2 * i) >= 0) && (board[blot1 - d2 * i] < 0))
                    for (int j = 1; j <= 4 - i; j++)
                        if (((blot2 - d1 * j) >= 0) && (board[blot2 - d1 * j] < 0))
                            if (board[0] == 0 || (board[0] == -1 && ((blot1 - d2 * i == 0) || (blot2 - d1 * j == 0))))
                                return true;
        }
        else
        {
        	if (((blot1 - d1) >= 0) && ((blot2 - d2) >= 0) && ((blot1 - d1) != (blot2 - d2)) && (board[blot1 - d1] < 0) && (board[blot2 - d2] < 0))
            {
                if (board[0] == 0 || (board[0] == -1 && ((blot1 - d1 == 0) || (blot2 - d2 == 0))))
                    return true;
            }

            if (((blot1 - d2) >= 0) && ((blot2 - d1) >= 0) && ((blot1 - d2) != (blot2 - d1)) && (board[blot1 - d2] < 0) && (board[blot2 - d1] < 0))
            	if ((board[0] == 0) || ((board[0] == -1) && ((blot1 - d2 == 0) || (blot2 - d1 == 0))))
                    return true;
        }

        return false;
    }

    /**
     * True for a non-double when an opponent point holding two or more checkers has a blot exactly
     * d1 above it and another exactly d2 above it, so one checker from that point hits each. It
     * applies only when the opponent has nobody on the bar or the point is the bar itself.
     */
    private boolean singlePosDoubleHits(int d1, int d2, int hitters, int[] board)
    {
        if ((d1 != d2) && ((hitters + d1) < 25) && ((hitters + d2) < 25) && ((board[0] == 0) || (hitters == 0)))
        {
            if ((board[hitters] < -1) && (board[hitters + d1] == 1) && (board[hitters + d2] == 1))
                return true;
        }

        return false;
    }

    private boolean singleCheckerDoubleHits(int d1, int d2, int hitter, int[] board)
    {
        if (d1 == d2)
        {
            // With opponents on the bar, the double's entry point d1 must be open for the checker
            // to move at all.
            if ((board[0] == 0) || ((board[0] < 0) && (board[d1] < 2)))
            {
            	// Fewer moves are left for each opp checker still on the bar
            	int loopMax = board[0] + 4;
            	
            	// A checker starting on the bar enters with its own first step, so it gets one
            	// step back. Example: two on the bar and hitter 0 give 2 + 1 = 3 steps.
            	if (hitter == 0) 
                    loopMax++;
            	
                int numHits = 0;
                
                // Walks in steps of d1 and stops past 24 or at a point holding two or more own
                // checkers. Passing two or more blots counts as two hits.
                for (int i = 1; i <= loopMax; i++)
                    if (((d1 * i + hitter) <= 24))
                    {
                        if (board[d1 * i + hitter] < 2)
                        {
                            if (board[d1 * i + hitter] == 1)
                                numHits++;
                        }
                        else
                        	break;
                    }
                    else
                    	break;

                // For a non-double, the branch below requires one checker to hit with either die
                // and again with the sum; the bar exception allows only a single checker on the
                // bar, and it must be the hitter.
                if (numHits > 1)
                    return true;
            }
        }
        else
        {
            // One checker hitting with the first die and again with the sum
            if (((hitter + d1) < 25) && ((hitter + d2) < 25) && ((hitter + d1 + d2) < 25) && ((board[0] == 0) || (board[0] == -1 && hitter == 0)))
            	if (((board[hitter + d1] == 1) || (board[hitter + d2] == 1)) && (board[hitter + d1 + d2] == 1))
            		return true;
        }
        
        return false;
    }

    /**
     * Counts checkers off the board for each side as 15 minus those on indexes 0-25, and encodes
     * each count in three slots as a split thermometer over 0-5, 5-10 and 10-15. Example: 7 off
     * gives 1, 0.4, 0; 12 off gives 1, 1, 0.4.
     */
    private int setContactBeardOff(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        int ownBeardOff = 15;
        int oppBeardOff = 15;
        
        for (int i = 0; i < 26; i++)
        {
            if (board[i] > 0)
                ownBeardOff -= board[i];
            
            if (board[i] < 0)
                oppBeardOff += board[i];
        }

        if (ownBeardOff > 10)
        {
        	input[idx++] = 1.0f;
        	input[idx++] = 1.0f;
        	input[idx++] = (ownBeardOff - 10.0f) / 5.0f;
        }
        else
            if (ownBeardOff > 5)
            {
            	input[idx++] = 1.0f;
            	input[idx++] = (ownBeardOff - 5.0f) / 5.0f;
            	input[idx++] = 0.0f;
            }
            else
            {
            	input[idx++] = ownBeardOff / 5.0f;
            	input[idx++] = 0.0f;
            	input[idx++] = 0.0f;
            }

        if (oppBeardOff > 10)
        {
        	input[idx++] = 1.0f;
        	input[idx++] = 1.0f;
        	input[idx++] = (oppBeardOff - 10.0f) / 5.0f;
        }
        else
            if (oppBeardOff > 5)
            {
            	input[idx++] = 1.0f;
            	input[idx++] = (oppBeardOff - 5.0f) / 5.0f;
            	input[idx++] = 0.0f;
            }
            else
            {
            	input[idx++] = oppBeardOff / 5.0f;
            	input[idx++] = 0.0f;
            	input[idx++] = 0.0f;
            }

        return idx;
    }

    /**
     * Builds the 224 race inputs from the same two board views: board and borne-off encodings from
     * the own view, then the crossover slot once per view. Zeroing first matters because setBoard
     * and setRaceBeardOff leave unused slots unwritten.
     */
    private void setRaceInput(BGFinalBoard board, float[] input)
    {
        int i;

        for (i = 0; i < input.length; i++)
        	input[i] = 0.0f;

        for (i = 0; i < 26; i++)
        {
            m_OwnBoardView[i] = board.getAt((i));
            m_OppBoardView[25 - i] = -board.getAt((i));
        }
        
        int idx = 0;

        idx = setBoard(m_OwnBoardView, input, idx);
        idx = setRaceBeardOff(m_OwnBoardView, input, idx);
        idx = setHalfRaceInput(m_OwnBoardView, input, idx);
        setHalfRaceInput(m_OppBoardView, input, idx);
    }

    /**
     * Encodes points 1-24 in 8 slots each, 192 in all. The first four slots hold the own count as
     * a thermometer (1, 1, 1, then (n - 3) / 2), and the last four hold the opponent count the
     * same way. Example: four opponent checkers give 0, 0, 0, 0, 1, 1, 1, 0.5.
     */
    private int setBoard(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        for (int i = 1; i < 25; i++) // We can ignore bar checkers
        {
            int pieces = board[i];

            if (pieces >= 1)
            {
                input[idx + 0] = 1.0f;
            	
                if (pieces >= 2)
                {
                    input[idx + 1] = 1.0f;
                	
                    if (pieces >= 3)
                    {
                        input[idx + 2] = 1.0f;
                    	
                        if (pieces > 3)
                            input[idx + 3] = (pieces - 3.0f) / 2.0f;
                    }
                }
            }
            
            if (pieces <= -1)
            {
                input[idx + 4] = 1.0f;
            	
                if (pieces <= -2)
                {
                    input[idx + 5] = 1.0f;
                	
                    if (pieces <= -3)
                    {
                        input[idx + 6] = 1.0f;
                    	
                        if (pieces < -3)
                            input[idx + 7] = (-pieces - 3.0f) / 2.0f;
                    }
                }
            }

            idx += 8; // 4 input neurons for own checkers and 4 for opponent's
        }

        return idx;
    }

    /**
     * Encodes each side's borne-off count in 15 unary slots, with the first n set to 1. Example:
     * four own checkers off set the first 4 of the own 15 slots. A count of 0 or less leaves all
     * 15 at 0.
     */
    private int setRaceBeardOff(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        int ownBeardOff = 15;
        int oppBeardOff = 15;
        
        for (int i = 0; i < 26; i++)
        {
            if (board[i] > 0)
                ownBeardOff -= board[i];
            
            if (board[i] < 0)
                oppBeardOff += board[i];
        }

        for (int i = 0; i < ownBeardOff; i++)
        	input[idx + i] = 1.0f;

        idx += 15;

        for (int i = 0; i < oppBeardOff; i++)
        	input[idx + i] = 1.0f;

        idx += 15;
        
        return idx;
    }

    /**
     * Yields one slot per side, so the two calls in setRaceInput add two slots in all.
     */
    private int setHalfRaceInput(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        idx = setCrossOver(board, input, idx);

        return idx;
    }

    /**
     * The loop bounds take i * 6 + 1 to i * 6 + 6 for i = 1 to 3, so checkers on 1-6 and on the
     * bar add nothing. Example: two own checkers on 8 and one on 20 give 2 * 1 + 1 * 3 = 5, so the
     * input is 0.5.
     */
    private int setCrossOver(int[] board, float[] input, int targetStartIndex)
    {
        int idx = targetStartIndex;

        // checkers on points 7-12 weigh 1, 13-18 weigh 2, 19-24 weigh 3
        float crossOver = 0.0f;

        for (int i = 1; i < 4; i++)
            for (int j = i * 6 + 1; j < i * 6 + 7; j++)
            {
            	int n = board[j];
            	
                if (n > 0)
                	crossOver += n * i;
            }

        input[idx++] = crossOver / 10.0f;

        return idx;
    }
}
