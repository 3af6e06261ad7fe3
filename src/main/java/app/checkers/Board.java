package app.checkers;

import java.util.ArrayList;
import java.util.Random;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;

/**
 * Class represents checkers board.
 * It contains information about figures and cells.
 */
public final class Board {

    /**
     * An internal representation of cell.
     */
    public static final class Square {

        /**
         * x is the column and y is the row, matching grid[y][x].
         */
        public BoardPosition position;
        /**
         * Null means the cell is empty; setFigure refuses to overwrite a non-null value.
         */
        public ParseState figure;

        /**
         * Sets figure data to cell.
         * @param figure Figure data.
         * @throws Exception If figure is null or cell already has a figure.
         */
        public final void setFigure(ParseState figure) throws Exception {
            // Check if argument value is not null
            if (figure == null)
                throw new Exception("Figure argument is null");

            // Cell can have only one figure.
            if (this.figure != null)
                throw new Exception("Figure cannot be overrided.");

            // Write data.
            this.figure = figure;
        }
    }

    // internal array of checkers squares.
    public final Square[][] grid;
    // Flat array of squares.
    public final ArrayList squares = new ArrayList(100);

    /**
     * Board constructor
     * @throws Exception If a figure cannot be placed on a cell.
     */
    public Board() throws Exception {
        // Initialize array of game board cells.
        Square[][] grid = new Square[8][8];
        // Cells are indexed grid[row][column], so lookups go through getSquare as
        // grid[position.y][position.x].
        this.grid = grid;

        final int TOTAL_ROWS = 8;
        final int TOTAL_COLUMS = 8;
        int i = 0;
        while (i < TOTAL_ROWS) {
            int j = 0;
            while (j < TOTAL_COLUMS) {
                // Create new cell with given location and assign it to appropriate grid row.
                Square[] grid_row = grid[i];
                // The column index goes first, so x is the column and y is the row.
                BoardPosition boardPosition = new BoardPosition(j, i);
                Square square = new Square();
                square.figure = null;
                square.position = boardPosition;
                grid_row[j] = square;
                j++;
            }

            i++;
        }

        // Fill flat matrix
        ArrayList squares = this.squares;
        squares.clear();
        final int NUMBER_ROWS = 8;
        i = 0;
        while (i < NUMBER_ROWS) {
            final int NUMBER_COLS = 8;
            int k = 0;
            while (k < NUMBER_COLS) {
                Square cell = this.grid[i][k];
                squares.add(cell);
                k++;
            }
            i++;
        }

        // Shuffle cells.
        ArrayList buffer = new ArrayList();
        // Shuffling the flat list changes the order in which getMoves visits pieces, so move order
        // can differ from one run to the next.
        Random rand = new Random();

        // Each pass removes one random element until the list is empty, so every cell ends up in
        // the buffer exactly once.
        while (squares.size() > 0) {
            // Select random element, add to buffer and remove from original array.
            int index = rand.nextInt(squares.size());
            buffer.add(squares.get(index));
            squares.remove(index);
        }

        // The grid keeps its fixed layout; only the flat list is reordered.
        squares.addAll(buffer);

        // Add white and black figures
        final String ROWS = "_B_b__________b_______________________________W__w______w___W___";
        char symbol;
        int row = 0;
        int col = 0;

        // Iterate items.
        i = 0;
        // The layout string is read row by row, so index i maps to row i / 8 and column i % 8; for
        // example, index 19 is row 2, column 3.
        while (i < 64) {
            // Check normal and king black figures
            symbol = ROWS.charAt(i);
            FigureColor color = FigureColor.BLACK;
            if (symbol == 'B') {
                // King
                ParseState figure = new ParseState();
                figure.king = true;
                figure.color = color;
                // This never throws here, because every cell was created empty and each index is
                // visited once.
                grid[row][col].setFigure(figure);
            }
            else if (ROWS.charAt(i) == 'b') {
                // Normal figure.
                ParseState figure = new ParseState();
                figure.king = false;
                figure.color = color;
                grid[row][col].setFigure(figure);
            }
            else {
                // Any character other than B, b, W or w leaves the cell empty.
                symbol = ROWS.charAt(i);

                // Check normal and king white figures accordingly.
                color = FigureColor.WHITE;
                if (symbol == 'W') {
                    // King
                    ParseState figure = new ParseState();
                    figure.king = true;
                    figure.color = color;
                    grid[row][col].setFigure(figure);
                }
                else if (ROWS.charAt(i) == 'w') {
                    // Normal figure
                    ParseState figure = new ParseState();
                    figure.king = false;
                    figure.color = color;
                    grid[row][col].setFigure(figure);
                }
            }
            // Increment column
            if (++col == 8) {
                // Go to next line.
                row++;
                // Row and column stay in step with i, so after 64 steps row reaches 8 and the loop
                // ends.
                col = 0;
            }
            i++;
        }
    }

    /**
     * Checks, if board position is valid.
     * @param position Position to check.
     * @return true, if position is valid. Otherwise, - false.
     */
    public final static boolean isOnBoard(BoardPosition position) {
        // Both coordinates must lie in 0 to 7 inclusive.
        return (position.HorPos >= 0 && position.HorPos < 8)
                && (position.VerPos >= 0 && position.VerPos < 8);
    }

    /**
     * Gets cell at given location
     * @param position Location of the cell.
     * @return Cell at given location
     */
    public final Square getSquare(BoardPosition position) {
        // There is no bounds check: positions off the board throw ArrayIndexOutOfBoundsException,
        // so callers test isOnBoard first.
        return grid[position.VerPos][position.HorPos];
    }
}
