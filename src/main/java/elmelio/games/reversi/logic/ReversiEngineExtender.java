/*
 * Adapts an AmyEngine2 ReversiEngine, which holds the game board, to the app's ReversiFigureMove
 * objects. Moves cross this boundary as square indices row*8+column: ConvertMoveToInt builds them
 * and ConvertIntToMove splits them back and stamps the side to move. GetBestMove picks a search by
 * the requested depth: a RandomEngine reset to the current position, the AmyEngine2 search, or an
 * HReversiEngine given the board as an int array. The board held by reversiEngine is the shared
 * state that every query, move, undo and search reads or changes.
 */
package elmelio.games.reversi.logic;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import elmelio.games.bitboard.IntVector;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.reversi.AmyEngine2;
import elmelio.games.reversi.RandomEngine;
import elmelio.games.reversi.ReversiBoard;
import elmelio.games.reversi.ReversiEngine;
import elmelio.games.reversi.hoba.HBoard;
import elmelio.games.reversi.hoba.HReversiEngine;
import elmelio.games.reversi.hoba.HReversiMove;

public class ReversiEngineExtender {
    
    /**
     * Drives the one-in-three random choice at depth 2.
     */
    Random random = new Random();
    
    /**
     * Holds no game of its own; GetBestMove resets it from the current board data before each use.
     */
    ReversiEngine randomEngine = new RandomEngine();
    
    ReversiEngine reversiEngine = null;
    
    /**
     * Starts the wrapped engine at the initial position.
     */
    public ReversiEngineExtender() throws Exception {
        reversiEngine = new AmyEngine2();
        reversiEngine.reset();
    }
    
    /**
     * Restores the position from a data string in the toDataString format, the same format
     * GetBoardData returns.
     */
    public ReversiEngineExtender(String data) throws Exception {
        reversiEngine = new AmyEngine2();
        reversiEngine.reset(data);
    }
    
    public ReversiBoard GetBoard() {
        return this.reversiEngine.getBoard();
    }        
    
    /**
     * Built from a fresh ReversiBoard, so it needs no engine instance.
     */
    public static String GetInitialBoardData() {
        ReversiBoard board = new ReversiBoard();
        return board.toDataString();
    }
    
    public String GetBoardData() {
        return this.reversiEngine.getBoard().toDataString();
    }
    
    public BoardGameResult CheckGameResult(boolean possibleToMove) throws Exception {
        
        // Undefined only while the caller reports a legal move and the board is not final;
        // otherwise the sign of getBalance decides: positive gives WhitesWin, zero gives Draw and
        // negative gives BlacksWin.
        return (possibleToMove && !reversiEngine.getBoard().isFinalPosition()) ? BoardGameResult.Undefined : 
                (reversiEngine.getBoard().getBalance() > 0 ? BoardGameResult.WhitesWin :            
                    (reversiEngine.getBoard().getBalance() == 0 ? BoardGameResult.Draw : BoardGameResult.BlacksWin));
    }
    
    public void UndoMove() {
        this.reversiEngine.getBoard().undoMove();
    }
    
    public List<ReversiFigureMove> GetPossibleMoves() {
        List<ReversiFigureMove> moves = new ArrayList<ReversiFigureMove>();
        
        IntVector intVector = new IntVector();
        // Fills intVector with one square index per legal move for the side to move.
        this.reversiEngine.getBoard().generateLegalMoves(intVector);                
        
        for (int i = 0; i < intVector.size(); i++) {
            int encoded = intVector.get(i);
            
            ReversiFigureMove move = ConvertIntToMove(encoded);
            if (reversiEngine.getBoard().isWtm())
                move.Color = FigureColor.WHITE;
            else
                move.Color = FigureColor.BLACK;
            moves.add(move);
        }
        
        return moves;
    }
    
    public void SkipMove() {
        // Passes the turn through forceNull, for a side that has no legal move.
        this.reversiEngine.forceNull();
    }
    
    private int ConvertMoveToInt(ReversiFigureMove move) {
        // Row-major index: VerPos 2 and HorPos 3 give 2*8+3 = 19.
        return move.ToPos.VerPos*8 + move.ToPos.HorPos;
    }    
    
    private ReversiFigureMove ConvertIntToMove(int move) {
        // Inverse of ConvertMoveToInt: 19 gives HorPos 19 % 8 = 3 and VerPos 19 / 8 = 2, coloured
        // with the side to move.
        return new ReversiFigureMove(new BoardPosition(move % 8, move / 8), GetBoard().isWtm() ? FigureColor.WHITE : FigureColor.BLACK);
    }
    
    public void PerformMove(ReversiFigureMove move) {
        
        // Only the target square is passed on; the move's Color is not used.
        int intMove = this.ConvertMoveToInt(move);
        
        reversiEngine.forceMove(intMove);
    }
    
    public ReversiFigureMove GetBestMove(int maxDepth) {     
        int intMove = 0;
        
        ReversiFigureMove CheckerEngineMove;      
        
        // Depths 3, 4 and 7 or more use the AmyEngine2 search two plies shallower, so depth 4
        // searches 2 plies.
        if (maxDepth > 1 && maxDepth != 5 && maxDepth != 6 && maxDepth != 2) {
            reversiEngine.setDepth(maxDepth-2);
            intMove = reversiEngine.getMove();
        }
        else {
            if (maxDepth <= 1)
            {
                try {
                    String s = this.reversiEngine.getBoard().toDataString();
                    // Copies the current position into the random engine; if this throws, the
                    // trace is printed and a move is still requested.
                    randomEngine.reset(s);
                } 
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                intMove = randomEngine.getMove();
            }            
            else {
                if (maxDepth == 2) {
                    // nextInt may be negative, but the remainder is still 0 for about a third of
                    // values, so about one move in three is random and the rest use a one-ply
                    // search.
                    if (random.nextInt()%3 == 0) {
                        try {
                            String s = this.reversiEngine.getBoard().toDataString();
                            randomEngine.reset(s);
                        } 
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        intMove = randomEngine.getMove();
                    }
                    else {
                        this.reversiEngine.setDepth(1);
                        intMove = reversiEngine.getMove();
                    }
                }
                else {
                
                    // depths 5 and 6 are searched by the HReversiEngine
                    try{
                        this.reversiEngine.getBoard().toString();
                        int[][] npos = this.reversiEngine.getBoard().toDataArray();

                        HReversiEngine HEngine = new HReversiEngine();            
                        // Side to move is passed as 1 for white and -1 for black; the search depth
                        // is maxDepth-1, so 4 or 5.
                        boolean wtm = (reversiEngine.getBoard().isWtm());
                        List<ReversiFigureMove> moves = this.GetPossibleMoves();

                        HBoard HBoard = new HBoard(npos);
                        HEngine.getValidMoves(HBoard, wtm ? 1 : -1);
                        HReversiMove hestmove = HEngine.getBestMove(HBoard, maxDepth-1, wtm ? 1 : -1);                    

                        ReversiFigureMove.NullMove(FigureColor.WHITE);

                        // A negative row or column means the H engine found no move, which is
                        // returned as a null move.
                        if (hestmove.row < 0 || hestmove.col < 0) {                
                            CheckerEngineMove = ReversiFigureMove.NullMove(FigureColor.WHITE);
                        }
                        else
                        {
                            // BoardPosition takes column then row, the same order ConvertIntToMove
                            // uses.
                            CheckerEngineMove = new ReversiFigureMove(new BoardPosition(hestmove.col, hestmove.row), FigureColor.WHITE);                    
                        }

                        if (wtm)
                            CheckerEngineMove.Color = FigureColor.WHITE;
                        else
                            CheckerEngineMove.Color = FigureColor.BLACK;

                        boolean okCheck = false;
                        for (ReversiFigureMove m : moves) {
                            if (m.ToPos.IsEqual(CheckerEngineMove.ToPos)) {
                                okCheck = true;
                                break;
                            }
                        }
                        // Returns from here; only if the H path throws does control reach the
                        // conversion below.
                        return CheckerEngineMove;
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }        
        // intMove comes from AmyEngine2 or the random engine and is decoded against the side to
        // move.
        CheckerEngineMove = ConvertIntToMove(intMove);
        
        if (reversiEngine.getBoard().isWtm())
                        CheckerEngineMove.Color = FigureColor.WHITE;
                    else
                        CheckerEngineMove.Color = FigureColor.BLACK;
        return CheckerEngineMove;        
    }
}
