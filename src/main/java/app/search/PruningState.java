/*
 * Tracks moves on a shared board and reports when play should stop. reset counts pieces and kings
 * on each side and sets a move countdown from those counts. recordMove, called once per move,
 * returns true when the countdown runs out, a repeat counter reaches 30, or a position recurs; a
 * capture restarts tracking through reset.
 */
package app.search;

import java.util.HashMap;

import moves.Move;

public final class PruningState {
    public final Board board;
    public int bottomCount;
    public int bottomKings;
    public int repeatCount;
    public int topCount;
    public int topKings;
    public final HashMap<PositionKey, Integer> seenPositions;

    public int countdown;

    public PruningState(Board position) {
        this.board = position;
        this.seenPositions = new HashMap<>();
        // The countdown must be set before reset runs, because reset may only lower it or leave it
        // unchanged.
        this.countdown = 120;
        reset();
    }

    /**
     * Учесть очередной ход и вернуть true, если достигнут лимит ходов без изменения соотношения сил
     * или позиция повторилась.
     *
     * @param move текущий ход.
     */
    public final boolean recordMove(Move move) {
        // A capture restarts all counts from the current board, so it never returns true.
        if (0L != move.captured) {
            reset();
            return false;
        }

        // The branch depends on whether move.bits has the from square or the to square set. From
        // counts toward the 30-move limit, to resets everything, and neither clears the repeat
        // state.
        if (0L != (move.bits & Board.SQUARE_BITS[move.from])) {
            this.repeatCount++;
            if (30 == this.repeatCount) {
                return true;
            }
        } else if (0L != (move.bits & Board.SQUARE_BITS[move.to])) {
            reset();
            return false;
        } else {
            this.repeatCount = 0;
            this.seenPositions.clear();
        }

        // Повторение позиции
        PositionKey key = new PositionKey(this.board.topMask, this.board.bottomMask);
        if (this.seenPositions.containsKey(key)) {
            int count = this.seenPositions.get(key);
            if (count + 1 > 2) {
                return true;
            }
            this.seenPositions.put(key, 2 + count);
        } else {
            this.seenPositions.put(key, 1);
        }

        // Each move that reaches this point uses one step; starting from 120 with no reset, the
        // 120th such move returns true.
        this.countdown--;
        if (0 == this.countdown) {
            return true;
        }

        return false;
    }

    /**
     * Пересчитать шашки и установить, сколько ещё ходов можно сделать.
     */
    public final void reset() {

        long topPieces = this.board.topMask, bottomPieces = this.board.bottomMask, kings = this.board.kings;

        this.topKings = 0;
        this.topCount = 0;
        this.bottomKings = 0;
        this.bottomCount = 0;

        for (int i = 0; i < 64; ++i) {
            long position = Board.SQUARE_BITS[i];

            if (0L != (position & topPieces)) {
                if (0L != (position & kings)) {
                    ++this.topKings;
                }
                ++this.topCount;
            } else if (0L != (position & bottomPieces)) {
                if (0L != (position & kings)) {
                    ++this.bottomKings;
                }
                ++this.bottomCount;
            }
        }

        // Сколько ходов без изменения соотношения сил допускается
        if ((this.bottomKings > 2 && 1 == this.topCount && 1 == this.topKings)
                || (this.topKings > 2 && 1 == this.bottomCount && 1 == this.bottomKings)) {
            // Three or more kings against a single lone king caps the countdown at 30, but never
            // raises it.
            if (this.countdown > 30) {
                this.countdown = 30;
                String.format("За %d ходов \ufffd?оотношение \ufffd?ил не изменило\ufffd?ь", 15);
            }
        } else if ((topPieces & kings) != 0 && (kings & bottomPieces) != 0) {
            // Наличие дамок у обоих сторон
            int totalCount = this.bottomCount + this.topCount;
            if (totalCount <= 3) {
                this.countdown = 10;
                String.format("За %d ходов \ufffd?оотношение \ufffd?ил не изменило\ufffd?ь", this.countdown >> 1L);
            } else if (totalCount <= 5) {
                this.countdown = 60;
                String.format("За %d ходов \ufffd?оотношение \ufffd?ил не изменило\ufffd?ь", this.countdown >> 1L);
            } else if (totalCount <= 7) {
                this.countdown = 120;
                String.format("За %d ходов \ufffd?оотношение \ufffd?ил не изменило\ufffd?ь", this.countdown >> 1L);
            }
        } else {
            this.countdown = 120;
        }

        this.repeatCount = 0;
        this.seenPositions.clear();
        // The starting position is recorded once, so its later repeats are counted from 1.
        this.seenPositions.put(new PositionKey(topPieces, bottomPieces), 1);
    }

    /**
     * Ключ
     */
    public final static class PositionKey {
        public final long first, second;

        public PositionKey(long first, long second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public boolean equals(Object obj) {
            if (null == obj) {
                return false;
            }

            if (PositionKey.class != obj.getClass()) {
                return false;
            }

            PositionKey key = (PositionKey) obj;
            return this.first == key.first && this.second == key.second;
        }

        @Override
        public int hashCode() {
            // Equal keys always get equal hashes, since the hash is the difference of the same two
            // masks truncated to 32 bits.
            return (int) (this.first - this.second);
        }
    }
}
