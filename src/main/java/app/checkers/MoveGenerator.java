package app.checkers;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureMoveType;
import elmelio.games.board.FigureColor;

/**
 * Class responsible for generating all possible sequences of moves.
 */
public final class MoveGenerator {

    /**
     Checks, if we can make a beat move.
     @param color Color of the moving figure.
     @param from Initial location of moving figure.
     @param over Beaten figure.
     @param to Final location of moving figure.
     @return Move object, if it is valid.
     */
    public final ParseState.Move findBeatMove(FigureColor color, BoardPosition from, BoardPosition over, BoardPosition to) {
        // The origin square is not checked; only the jumped square and the landing square are.
        Board b = this.board;
        if (Board.isOnBoard(over)
                && Board.isOnBoard(to)
                && b.getSquare(over).figure != null
                && b.getSquare(to).figure == null) {
            FigureColor figureColor = b.getSquare(over).figure.color;
            // The figure on the jumped square is an opponent exactly when its opposite colour
            // equals the mover's colour.
            FigureColor opponentColor = (figureColor == FigureColor.WHITE) ? FigureColor.BLACK : FigureColor.WHITE;

            // Check colors
            if (opponentColor == color) {
                return createMove(from, to, FigureMoveType.BeatMove, over);
            }
        }

        return null;
    }

    /**
     * Finds all possible moves for giver square on board.
     * @param color Color of figures to find moves for.
     * @param square Board square to find moves from. If null, - we search for all figures.
     * @param direction Direction at which we search moves.
     * @return List with moves.
     */
    public final ArrayList getMoves(FigureColor color, Board.Square square, ParseState.Direction direction) {
        // If the square argument is null, find moves for all board squares with the given color.
        Board b = this.board;
        // With no square given, every cell is scanned in the board's shuffled order.
        ArrayList squares = b.squares;

        if (square != null) {
            squares = new ArrayList();
            squares.add(square);
        }

        // Initialize moves collections.
        ArrayList simpleMoves = new ArrayList();
        ArrayList beatMoves = new ArrayList();

        // Iterate squares
        for (Object o : squares.toArray()) {
            // Iterating over a toArray snapshot keeps the loop independent of the list it came
            // from.
            Board.Square c = (Board.Square) o;

            // Get figure and location of current cell.
            ParseState figure = c.figure;
            BoardPosition position = c.position;

            // Check if cell has figure with given color.
            if (figure != null) {
                // Empty cells and the other side's pieces produce no moves.
                if (figure.color != color) {
                    continue;
                }
            } else {
                continue;
            }
            ArrayList moves = null;

            if (!figure.king) {
                // Simple moves go one row forward: down (+1) for black, up (-1) for white;
                // captures below always test all four diagonals.
                int y_offset = (color == FigureColor.BLACK) ? 1 : -1;
                ArrayList captures = new ArrayList();

                // go up-left
                if (direction == null || !direction.isBlocked(-1, -1)) {
                    BoardPosition firstPos = position.offset(-1, -1);
                    BoardPosition secondPos = position.offset(-2, -2);
                    ParseState.Move beatMove = this.findBeatMove(color, position, firstPos, secondPos);
                    if (beatMove != null) {
                        captures.add(beatMove);
                    }
                }
                // go up-right
                if (direction == null || !direction.isBlocked(1, -1)) {
                    BoardPosition firstPos = position.offset(1, -1);
                    BoardPosition secondPos = position.offset(2, -2);
                    ParseState.Move beatMove = this.findBeatMove(color, position, firstPos, secondPos);
                    if (beatMove != null) {
                        captures.add(beatMove);
                    }
                }
                // down-left
                if (direction == null || !direction.isBlocked(-1, 1)) {
                    BoardPosition firstPos = position.offset(-1, 1);
                    BoardPosition secondPos = position.offset(-2, 2);
                    ParseState.Move beatMove = this.findBeatMove(color, position, firstPos, secondPos);
                    if (beatMove != null) {
                        captures.add(beatMove);
                    }
                }
                // down-right
                if (direction == null || !direction.isBlocked(1, 1)) {
                    BoardPosition firstPos = position.offset(1, 1);
                    BoardPosition secondPos = position.offset(2, 2);
                    ParseState.Move beatMove = this.findBeatMove(color, position, firstPos, secondPos);
                    if (beatMove != null) {
                        captures.add(beatMove);
                    }
                }
                moves = captures;
                // beatMoves collects captures across all pieces, so once any capture has been
                // found, later pieces skip the simple-move search.
                beatMoves.addAll(moves);
                // Check if we cannot make a beat move
                if (beatMoves.size() == 0 && direction == null) {
                    // Check simple moves
                    BoardPosition firstPos = position.offset(-1, y_offset);
                    // Simple moves are only looked for in a fresh search (no direction); a
                    // continuation after a capture may only capture again.
                    if (Board.isOnBoard(firstPos) && b.getSquare(firstPos).figure == null) {
                        simpleMoves.add(this.createMove(position, firstPos, FigureMoveType.SimpleMove, null));
                    }

                    BoardPosition secondPos = position.offset(1, y_offset);
                    if (Board.isOnBoard(secondPos) && b.getSquare(secondPos).figure == null) {
                        simpleMoves.add(this.createMove(position, secondPos, FigureMoveType.SimpleMove, null));
                    }
                }
            }
            else {
                // King
                // go down-left
                if (direction == null || !direction.isBlocked(-1, 1)) {
                    // Kings capture at any distance along a diagonal, through getBeatsInDirection.
                    beatMoves.addAll(this.getBeatsInDirection(color, c, -1, 1));
                }

                // go up-Left
                if (direction == null || !direction.isBlocked(-1, -1)) {
                    beatMoves.addAll(this.getBeatsInDirection(color, c, -1, -1));
                }

                // go down-right
                if (direction == null || !direction.isBlocked(1, 1)){
                    beatMoves.addAll(this.getBeatsInDirection(color, c, 1, 1));
                }

                // go up-right
                if (direction == null || !direction.isBlocked(1, -1)) {
                    beatMoves.addAll(this.getBeatsInDirection(color, c, 1, -1));
                }

                // Check if we have already found beat moves.
                if (beatMoves.size() == 0 && direction == null) {
                    // Compute all simple moves for king.
                    simpleMoves.addAll(this.getSimpleMoves(c, 1, -1));
                    // A king may slide to any free cell on all four diagonals.
                    simpleMoves.addAll(this.getSimpleMoves(c, -1, 1));
                    simpleMoves.addAll(this.getSimpleMoves(c, -1, -1));
                    simpleMoves.addAll(this.getSimpleMoves(c, 1, 1));
                }
            }
        }

        // Return all beat moves if there are any.
        if (beatMoves.size() > 0) {
            // Captures are mandatory: any simple moves already collected from earlier pieces are
            // dropped here.
            return beatMoves;
        }

        // Otherwise, return simple moves.
        return simpleMoves;
    }

    /**
     * Finds beat moves at the given location and direction
     * @param color Color of the moving figure.
     * @param c Check square.
     * @param x_offset Direction offset on X axis.
     * @param y_offset Direction offset on Y axis.
     * @return Collection of valid beat moves.
     */
    public final ArrayList getBeatsInDirection(FigureColor color, Board.Square c, int x_offset, int y_offset) {
        // The board is not changed during this check, so the captured piece is still in place
        // while further captures are tested.
        ArrayList beats = this.getDiagonalBeats(color, c, x_offset, y_offset);

        // Initialize collection.
        ArrayList validBeats = new ArrayList();

        // Check all beat moves
        for (Object o: beats.toArray()) {
            ParseState.Move move = (ParseState.Move) o;
            Board.Square destination = this.board.getSquare(move.to);

            // Find all diagonal beats from destination square
            ArrayList possibleBeats = new ArrayList();
            // From each landing square it checks straight on and the two side diagonals, but never
            // back along the line just travelled.
            if (x_offset == -1 && y_offset == -1) {
                possibleBeats.addAll(this.getDiagonalBeats(color, destination, -1, -1));
                possibleBeats.addAll(this.getDiagonalBeats(color, destination, -1, 1));
                possibleBeats.addAll(this.getDiagonalBeats(color, destination, 1, -1));
            }
            else if (x_offset == 1 && y_offset == 1) {
                possibleBeats.addAll(this.getDiagonalBeats(color, destination, 1, 1));
                possibleBeats.addAll(this.getDiagonalBeats(color, destination, -1, 1));
                possibleBeats.addAll(this.getDiagonalBeats(color, destination, 1, -1));
            }
            else if (x_offset == 1 && y_offset == -1) {
                possibleBeats.addAll(this.getDiagonalBeats(color, destination, 1, -1));
                possibleBeats.addAll(this.getDiagonalBeats(color, destination, 1, 1));
                possibleBeats.addAll(this.getDiagonalBeats(color, destination, -1, -1));
            }
            else if (x_offset == -1 && y_offset == 1) {
                possibleBeats.addAll(this.getDiagonalBeats(color, destination, -1, 1));
                possibleBeats.addAll(this.getDiagonalBeats(color, destination, 1, 1));
                possibleBeats.addAll(this.getDiagonalBeats(color, destination, -1, -1));
            }

            // Check, if collection is not empty.
            if (possibleBeats.size() > 0) {
                // Append current beat move to result.
                validBeats.add(move);
            }
        }

        // If it is empty, - return all possible beat moves in given direction.
        if (validBeats.size() > 0) {
            // If some landing squares allow another capture, only those are offered.
            return validBeats;
        }
        // Otherwise, every landing square beyond the captured piece is allowed.
        return beats;
    }

    /**
     * Finds all beat moves diagonally.
     * @param color Color of the figure.
     * @param c Cell to search moves from.
     * @param x_offset Direction offset by X axis.
     * @param y_offset Direction offset by Y axis
     * @return Collection of beat moves.
     */
    public final ArrayList getDiagonalBeats(FigureColor color, Board.Square c, int x_offset, int y_offset) {
        Board b = this.board;

        // Initialize result
        ArrayList result = new ArrayList();
        // Define current location to search at.
        BoardPosition current = c.position.offset(x_offset, y_offset);

        // Initialize beat move cell.
        BoardPosition over = null;

        // Scan diagonal
        while (Board.isOnBoard(current)) {
            // The mover's own piece blocks the line, whether or not a capture has been found yet.
            if (b.getSquare(current).figure != null && b.getSquare(current).figure.color == color) {
                break;
            }

            // If we've not found potential beat cell yet, - search for it.
            if (over == null) {
                // Check, if current cell has opponent piece
                if (b.getSquare(current).figure != null) {
                    // Before an opponent is found, empty cells are skipped, so a king can jump
                    // from a distance.
                    FigureColor opponentColor = (b.getSquare(current).figure.color == FigureColor.WHITE) ? FigureColor.BLACK : FigureColor.WHITE;

                    // Only the first opponent on the line becomes the captured piece.
                    if (opponentColor == color)
                        over = current;
                }
            } else {
                // We must lead on free cells.
                if (b.getSquare(current).figure != null) {
                    // It isn't free, - return result.
                    break;
                }

                // Create move instance and append it to result.
                result.add(createMove(c.position, current, FigureMoveType.BeatMove, over));
            }
            // Go to next cell.
            current = current.offset(x_offset, y_offset);
        }

        // Return created collection
        return result;
    }

    /**
     * Gets simple moves by given direction
     * @param c Checked square.
     * @param x_offset Direction offset on X axis.
     * @param y_offset Direction offset on Y axis.
     * @return List of possible simple moves for king
     */
    public final ArrayList getSimpleMoves(Board.Square c, int x_offset, int y_offset) {
        ArrayList moves = new ArrayList();
        BoardPosition source = c.position;
        Board b = this.board;

        BoardPosition destination = source.offset(x_offset, y_offset);

        // Moves stop at the first occupied cell or the board edge, so a blocked neighbour gives an
        // empty list.
        while (Board.isOnBoard(destination)) {
            // Check if current cell is free
            if (b.getSquare(destination).figure != null) {
                // Return current collection
                break;
            }

            // Create move object and append it to result.
            moves.add(this.createMove(source, destination, FigureMoveType.SimpleMove, null));
            // Go to next cell
            destination = destination.offset(x_offset, y_offset);
        }

        // Return collection result.
        return moves;
    }

    /**
     * Computes all possible sequence of moves.
     * @param move Move origin.
     * @return Collection of lists, each of them contains a sequence of moves.
     * @throws Exception If an error occurs due moves computation.
     */
    public final ArrayList getMoveSequences(ParseState.Move move) throws Exception {
        // Initialize result collection.
        ArrayList temp = new ArrayList();

        Board b = this.board;
        // The move must be a capture, because its beaten square is dereferenced below.
        if (move == null)
            throw new Exception("Argument exception");

        // Read move data.
        boolean toPromote = move.promotes;
        BoardPosition over = move.beaten;
        BoardPosition to = move.to;
        BoardPosition from = move.from;

        // Apply changes at board.
        Board.Square to_sq = b.getSquare(to);
        // The move is applied to the board for the length of the recursion and undone before
        // returning.
        ParseState figure = b.getSquare(from).figure;
        if (figure == null) {
            to_sq.figure = null;
        }
        else {
            // setFigure throws if the landing square is occupied, so it must be empty on entry.
            to_sq.setFigure(figure);
        }
        // Clear original cells.
        b.getSquare(from).figure = null;
        b.getSquare(over).figure = null;

        // Promote figure if we should.
        if (toPromote) {
            ParseState figure_obj = b.getSquare(to).figure;

            if (figure_obj == null)
                throw new Exception("Figure is null.");
            else {
                // While promoted, the continuation search treats the piece as a king.
                figure_obj.king = true;
            }
        }
        // Get moving figure color.
        FigureColor color = b.getSquare(to).figure.color;

        // Compute possible destinations for current move
        Board.Square c = b.getSquare(to);

        // Compute direction moves.
        ParseState.Direction direction = new ParseState.Direction();
        // For example, a move from (2,5) to (4,3) gives x_dir 2 (RIGHT) and y_dir -2 (UP).
        int x_dir = to.HorPos - from.HorPos;
        int y_dir = to.VerPos - from.VerPos;

        // Compute horizontal direction
        if (x_dir > 0) {
            direction.horizontal = ParseState.Direction.HorizontalDirection.RIGHT;
        } else if (x_dir == 0) {
            direction.horizontal = ParseState.Direction.HorizontalDirection.None;
        } else {
            direction.horizontal = ParseState.Direction.HorizontalDirection.LEFT;
        }

        // Compute vertical direction
        if (y_dir > 0) {
            direction.vertical = ParseState.Direction.VerticalDirection.DOWN;
        }
        else if (y_dir == 0) {
            direction.vertical = ParseState.Direction.VerticalDirection.None;
        } else {
            direction.vertical = ParseState.Direction.VerticalDirection.UP;
        }

        // The direction is passed so that getMoves skips diagonals it reports as blocked and
        // returns no simple moves.
        ArrayList nextMoves = this.getMoves(color, c, direction);
        // Only further captures extend a sequence; an empty result or a simple move ends it.
        if (nextMoves.size() == 0 || (nextMoves.size() > 0 && (((ParseState.Move) nextMoves.get(0))).type == FigureMoveType.SimpleMove)){
            nextMoves = null;
        }

        // Check if sequence has an end.
        if (nextMoves == null) {
            // Append current move to list and return it.
            ArrayList moves = new ArrayList();
            moves.add(move);
            temp.add(moves);
        }
        else {
            // Iterate moves
            for (Object o : nextMoves.toArray()) {
                // Each returned sequence gets the current move put in front of it.
                ArrayList item = this.getMoveSequences((ParseState.Move) o);

                // Iterate moves sequences
                Object[] objs = item.toArray();
                for (Object q : objs) {

                    // Create result array.
                    ArrayList sequence = new ArrayList();
                    // Add current move
                    sequence.add(move);

                    // Add retrieved items.
                    sequence.addAll((List) q);
                    // Append to result collection.
                    temp.add(sequence);
                }
            }
        }

        // Clear created changes.
        Board.Square from_sq = b.getSquare(from);
        ParseState moved = b.getSquare(to).figure;
        if (moved == null) {
            from_sq.figure = null;
        }
        else {
            // The origin was emptied above and the recursion restores its own changes, so
            // setFigure finds the origin empty here.
            from_sq.setFigure(moved);
        }
        b.getSquare(to).figure = null;

        // Revert figure promotion.
        if (toPromote) {
            ParseState figure_obj = b.getSquare(from).figure;

            if (figure_obj == null)
                throw new Exception("Figure is null.");
            else {
                // Promotion is undone only when this move promoted the piece; createMove never
                // sets promotes for a king.
                figure_obj.king = false;
            }
        }

        // The captured square is restored last, from the figure captured when the move was
        // created; setFigure throws if that figure is null.
        b.getSquare(over).setFigure(move.beatenFigure);

        return temp;
    }

    /**
     * Creates move object.
     * @param from Source location.
     * @param to Move destination.
     * @param moveType Type of the move
     * @param over Optional beat cell.
     * @return Created move.
     */
    public final ParseState.Move createMove(BoardPosition from, BoardPosition to, FigureMoveType moveType, BoardPosition over) {
        int y = to.VerPos;

        int figureType = 0;

        Board b = this.board;
        // figureType is 1 for black, 3 for white and 2 for an empty origin.
        ParseState fig = b.getSquare(from).figure;
        if (fig != null) {
            if (fig.color == FigureColor.BLACK)
                // Black figure
                figureType = 1;
            else
                // White figure
                figureType = 3;
        }
        else {
            // Empty board position
            figureType = 2;
        }

        // Get reference to beat figure.
        ParseState beat_fig = null;

        // The captured figure is recorded now, and getMoveSequences later puts it back from this
        // reference.
        if (over != null)
            beat_fig = b.getSquare(over).figure;

        ParseState.Move move = new ParseState.Move();
        move.from = from;
        move.to = to;
        move.type = moveType;
        move.beaten = over;
        if (over != null)
            move.beatenFigure = beat_fig;
        else
            move.beatenFigure = null;

        // Check, if pawn should be promoted
        boolean hasToPromote = (figureType == 1) && (y == 7) || (figureType == 3) && (y == 0);
        // && binds tighter than ||, so promotion means black reaching row 7 or white reaching row
        // 0; an empty origin gives false, so fig is never null here.
        if(hasToPromote && !fig.king) {
            move.promotes = true;
            return move;
        }
        else {
            move.promotes = false;
            return move;
        }
    }

    /**
     * Computes all valid moves sequences for white.
     * @return Collection of lists, each of them contains a sequence of moves.
     * @throws Exception If an error occurs due moves computation.
     */
    public final ArrayList computeSequences() throws Exception {
        // The board field must be set first, because every method reads it without a null check;
        // the board is left unchanged afterwards.
        ArrayList sequences = new ArrayList();
        // Passing no square and no direction searches every white piece, with captures taking
        // priority.
        ArrayList moves= this.getMoves(FigureColor.WHITE, null, null);

        for (Object o: moves.toArray()) {
            ParseState.Move move = (ParseState.Move) o;

            // Check if current move isn't beat
            if (move.type == FigureMoveType.SimpleMove) {
                // Create sequence of one simple move and append it to result.
                ArrayList sequence = new ArrayList();
                // A simple move is always a complete, one-move sequence.
                sequence.add(move);
                sequences.add(sequence);
            }
            else {
                // Otherwise compute valid sequences.
                ArrayList moveSequences = this.getMoveSequences(move);
                // Append all sequences to result.
                sequences.addAll(moveSequences);
            }
        }
        return sequences;
    }

    /**
     * Same as computeSequences (the name the benchmark calls).
     * @return Collection of lists, each of them contains a sequence of moves.
     * @throws Exception If an error occurs due moves computation.
     */
    public final ArrayList generate() throws Exception {
        return computeSequences();
    }

    // Board instance for current move generator.
    public Board board;
}
