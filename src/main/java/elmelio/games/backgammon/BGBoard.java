/*
 * Keeps the two board sides, the side-to-move flag `Wtm` and one saved snapshot. A board is built
 * from the default starting layout, from a semicolon-separated string (turn flag, then the white
 * and black fields), or from two given sides. The move rules read and change it through
 * `getActiveSide` and `getPassiveSide`, which both follow `Wtm`, so `changeTurn` decides which
 * side those calls return. `save` and `restore` keep one snapshot, `reverse` mirrors the board
 * between the colours, and `toFinalBoard` flattens it into one signed 26-slot array seen from the
 * side to move.
 */
package elmelio.games.backgammon;

import elmelio.games.board.FigureColor;
import elmelio.utility.StringUtils;

public class BGBoard {
    
    /**
     * Snapshot taken by `save`; it stays null until the first `save`, so `restore` does nothing
     * before that.
     */
    private BGBoard copy = null;
    public boolean Wtm = true;
    public BGBoardSide White;
    public BGBoardSide Black;
    
    public BGBoard() {
        init();
    }
    
    public BGBoard(String data) throws Exception {
        loadData(data);
    }
    
    public BGBoard(BGBoardSide w, BGBoardSide b) {
        White = w;
        Black = b;
    }
    
    public void changeTurn() {
        Wtm = !Wtm;
    }
    
    /**
     * Swaps colours and mirrors the board: white's count on point i becomes black's count on point
     * 23 - i (a white checker on 0 ends up black on 23). Entries at or past `POSITIONS`, such as
     * the out slot, keep their index. `Covered` is only mirrored for the first `POSITIONS`
     * entries.
     */
    public BGBoard reverse() {
        BGBoardSide wCopy = White.copy();
        BGBoardSide bCopy = Black.copy();
        
        White = new BGBoardSide();
        White.Clockwise = true;
        
        Black = new BGBoardSide();
        Black.Clockwise = false;
        
        int i;

        for(i = 0; i<wCopy.Positions.length; i++) {
            if(i < BGConstants.POSITIONS)
                Black.Positions[23 - i] = wCopy.Positions[i];
            else
                Black.Positions[i] = wCopy.Positions[i];
            
            if(i < BGConstants.POSITIONS)
                Black.Covered[23 - i] = wCopy.Covered[i];
        }
        
        for(i = 0; i<wCopy.Positions.length; i++) {
            if(i < BGConstants.POSITIONS)
                White.Positions[23 - i] = bCopy.Positions[i];
            else
                White.Positions[i] = bCopy.Positions[i];
            
            if(i < BGConstants.POSITIONS)
                White.Covered[23 - i] = bCopy.Covered[i];
        }
        
        return this;
    }
    
    public void save() {
        copy = null;
        copy = copy();
    }
    
    public void restore() {
        if(copy != null) {
            Wtm = copy.Wtm;
            White = copy.White;
            Black = copy.Black;
            
            // `restore` hands the snapshot's own side objects to this board, so a fresh copy is
            // needed here; otherwise later moves would also change the snapshot.
            save();
        }
    }
    
    public BGBoard copy() {
        BGBoard board = new BGBoard();
        board.Wtm = Wtm;
        board.White = White.copy();
        board.Black = Black.copy();
        return board;
    }
    
    public BGBoardSide getActiveSide() {
        return Wtm ? White : Black;
    }
    
    public BGBoardSide getSide(FigureColor color) {
        return color == FigureColor.WHITE ? White : Black;
    }
    
    public BGBoardSide getPassiveSide() {
        return Wtm ? Black : White;
    }
    
    public FigureColor getActiveColor() {
        return Wtm ? FigureColor.WHITE : FigureColor.BLACK;
    }
    
    protected void loadData(String data) throws Exception {
        if(StringUtils.IsNullOrEmpty(data))
            throw new Exception("Invalid data");
        
        String[] splited = data.split(";");
        Wtm = Boolean.parseBoolean(splited[0]);
        White = BGBoardSide.parse(splited, 1);
        // Black's fields start halfway through what follows the turn flag. This only lines up when
        // both sides were written with the same number of fields.
        Black = BGBoardSide.parse(splited, (splited.length - 1)/2 + 1);
    }
    
    protected void init() {
        White = BGBoardSide.parse(
                true,
                new BGPos(0, 2),
                new BGPos(11, 5),
                new BGPos(16, 3),
                new BGPos(18, 5)
                );
        
        Black = BGBoardSide.parse(
                false,
                new BGPos(23, 2),
                new BGPos(12, 5),
                new BGPos(7, 3),
                new BGPos(5, 5)
                );
    }
    
    @Override
    public String toString() {
        String result = new StringBuilder(String.valueOf(Wtm)).append(";").toString();
        result  = new StringBuilder(String.valueOf(result)).append(White).append(";").toString();
        result = new StringBuilder(String.valueOf(result)).append(Black).toString();
        
        return result;
    }
    
    public BGFinalBoard toFinalBoard() {
        BGFinalBoard finalBoard = new BGFinalBoard();
        
        // With white to move, point i goes to slot 24 - i, white's out count to slot 25 and
        // black's out count, negated, to slot 0. For example, two white checkers on point 0 give
        // board[24] = 2, and black counts overwrite as negatives.
        if(Wtm) {
            finalBoard.board[0] = -Black.Positions[BGConstants.POS_OUT];
            finalBoard.board[25] = White.Positions[BGConstants.POS_OUT];
        
            for(int i = 0; i<24; i++) {
                finalBoard.board[24 - i] = White.Positions[i];
                if(Black.Positions[i] > 0)
                    finalBoard.board[24 - i] = -Black.Positions[i];
            }
            
            return finalBoard;
        }

        // With black to move the mapping is direct (point i to slot i + 1), and white's counts are
        // the ones shown negated.
        finalBoard.board[0] = -White.Positions[BGConstants.POS_OUT];
        finalBoard.board[25] = Black.Positions[BGConstants.POS_OUT];
        
        for(int i = 0; i<24; i++) {
            finalBoard.board[i + 1] = Black.Positions[i];
            if(White.Positions[i] > 0)
                finalBoard.board[i + 1] = -White.Positions[i];
        }
        
        return finalBoard;
    }
}
