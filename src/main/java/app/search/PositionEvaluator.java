package app.search;

public final class PositionEvaluator extends Board {
    /**
     * When set, the search does not stop at its depth while captures are pending (capture
     * extension).
     */
    public boolean extendCaptures = false;

    /**
     * Indexed by square 0 to 63 for top men; bottom men read the mirrored entry 63 - i. Rows 0 and
     * 7 score 0.
     */
    public final static int[] POSITION_SCORES = new int[]{
            0, 0, 0, 0, 0, 0, 0, 0,
            112, 110, 110, 110, 110, 110, 110, 112,
            108, 106, 106, 106, 106, 106, 106, 108,
            105, 103, 103, 103, 103, 103, 103, 105,
            102, 101, 101, 101, 101, 101, 101, 102,
            101, 100, 100, 100, 100, 100, 100, 101,
            100, 100, 100, 100, 100, 100, 100, 100,
            0, 0, 0, 0, 0, 0, 0, 0
    };

    /**
     * @param currentPlayer игрок, для которого считается оценка (1 — верхние шашки).
     * @return оценка позиции с точки зрения этого игрока.
     */
    public final int evaluate(int currentPlayer) {
        long oldTopPieces = this.topMask, topKings = oldTopPieces & this.kings,
                bottomPieces = this.bottomMask, bottomKings = bottomPieces & this.kings;

        // Нет нижних шашек
        if (0 == bottomPieces) {
            // No bottom pieces: top has won, +20000 for player 1 and -20000 for the other.
            return 1 == currentPlayer ? 20000 : -20000;
        }

        // Нет верхних шашек
        if (0 == oldTopPieces) {
            return 1 == currentPlayer ? -20000 : 20000;
        }

        // Материал каждой стороны и продвижение простых шашек
        int pieceScore = 0;
        int bottomScore = 0;
        int positionScore = 0;
        for (int i = 0; i < 64; ++i) {
            long square = Board.SQUARE_BITS[i];

            // Находится внутри верхних шашек
            if (0L != (this.topMask & square)) {
                if (0L != (square & topKings)) {
                    // Kings score a flat 330; men score the table entry plus an advance bonus, (63
                    // - i) / 8, so i = 10 gives 6.
                    pieceScore += 330;
                } else {
                    pieceScore += PositionEvaluator.POSITION_SCORES[i];
                    positionScore += (63 - i) / 8;
                }
            } else if (0L != (this.bottomMask & square)) {
                if (0L != (square & bottomKings)) {
                    bottomScore -= 330;
                } else {
                    bottomScore -= PositionEvaluator.POSITION_SCORES[63 - i];
                    positionScore -= i / 8;
                }
            }
        }

        int score = pieceScore + bottomScore;
        if (score > 100) {
            // Scales the lead by remaining material: top 1000 and bottom 800 give 200 + 200 * 200
            // / 1800 = 222.
            score += 200 * score / (pieceScore - bottomScore);
        } else if (score < 100) {
            score += 200 * score / (pieceScore - bottomScore);
        }
        // The advancement difference counts twice.
        score += positionScore + positionScore;

        // Оценка с точки зрения текущего игрока
        return 1 == currentPlayer ? score : -score;
    }
}
