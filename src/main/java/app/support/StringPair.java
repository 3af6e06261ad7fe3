package app.support;

import checkers.engine.MoveRecordBase;

/**
 * Adds no fields or behaviour; both cell strings go straight to the superclass.
 */
public final class StringPair extends MoveRecordBase {
        public StringPair(String iCell, String aCell) {
            super(iCell, aCell);
        }
    }
