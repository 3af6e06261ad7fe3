/*
 * In its upload form, built from storage, a log name and a controller, call formats the game log
 * and uploads it under that name. The no-argument form instead fills the same three fields with
 * parallel lists of names, primary keys and secondary keys. insertSorted keeps these in ascending
 * order.
 */
package app.game.sync;

import java.io.Serializable;
import java.util.ArrayList;

import app.checkers.game.CheckersGameController;
import elmelio.ui.games.GameManager;

// Holds either a log upload request or names sorted by a primary and a secondary key
public final class ScoredRecordList implements ads.Callback
{
    /**
     * Either the LogStorage or the list of names, depending on the constructor used.
     */
    public final Object storageOrNames;
    public final Serializable logNameOrSecondaryKeys;
    public final Object controllerOrPrimaryKeys;

    @Override
    public void call(Object o)
    {
        ((LogStorage) storageOrNames).uploadLog((String) logNameOrSecondaryKeys, GameLogFormatter.format((GameManager) controllerOrPrimaryKeys), null);
    }

    public ScoredRecordList(LogStorage storage, String logName, CheckersGameController controller)
    {
        storageOrNames = storage;
        this.logNameOrSecondaryKeys = logName;
        this.controllerOrPrimaryKeys = controller;
    }

    public ScoredRecordList()
    {
        storageOrNames = new ArrayList<>();
        logNameOrSecondaryKeys = new ArrayList<>();
        controllerOrPrimaryKeys = new ArrayList<>();
    }

    /**
     * Stops at the first entry with a larger primary key, or an equal primary and a larger
     * secondary key, and inserts before it, so equal pairs go after existing ones. All three lists
     * must stay the same length. Example: keys (1,5),(2,0); inserting (1,7) passes index 0 and
     * stops at 1 because 1<2, giving (1,5),(1,7),(2,0).
     */
    public void insertSorted(double primaryKey, String name, double secondaryKey)
    {
        ArrayList secondaryKeys = (ArrayList) logNameOrSecondaryKeys;
        ArrayList primaryKeys = (ArrayList) controllerOrPrimaryKeys;
        ArrayList names = (ArrayList) storageOrNames;
        int i = 0;

        for (i = 0; i < names.size(); i++)
        {
            double k1 = (Double) primaryKeys.get(i);
            double k2 = (Double) secondaryKeys.get(i);

            if (primaryKey < k1 || (k1 == primaryKey && secondaryKey < k2))
            {
                break;
            }
        }

        names.add(i, name);
        primaryKeys.add(i, primaryKey);
        secondaryKeys.add(i, secondaryKey);
    }
}
