package app.support;

import elmelio.games.checkers.CheckersOpening;

/**
 * Adds no fields or behaviour; both cell strings go straight to the superclass.
 */
public final class StringPair extends CheckersOpening {
        public StringPair(String iCell, String aCell) {
            super(iCell, aCell);
        }

        @Override
        protected void parseMoves(String list) {
        }
    }
