package app.support;

import elmelio.games.checkers.CheckersOpening;

/**
 * Adds no fields or behaviour; the title and move list go straight to the superclass.
 */
public final class StringPair extends CheckersOpening {
        public StringPair(String title, String list) {
            super(title, list);
        }

        @Override
        protected void parseMoves(String list) {
        }
    }
