// Library code (androidx.work's WorkTagDao query) that was merged into SavedGameLoader; moved
// here unchanged, outside the build.
package app.checkers.game;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.ArrayList;

import elmelio.damasi.R;
import elmelio.ui.games.ColorCallback;
import elmelio.ui.games.SavedBoardGame;

import model.PieceColor;

import app.ui2.MessageDialog;

/**
 * Reads the distinct tags of one work spec from the WorkDatabase_Impl held as payload.
 */
final class SavedGameLoaderLibrary {
    public final Object payload;
    public final Object holder;

    public SavedGameLoaderLibrary(WorkDatabase_Impl workDatabase_Impl) {
        this.payload = workDatabase_Impl;
        this.holder = new o5.f_2(workDatabase_Impl, 1);
    }


    /**
     * Returns the tags as strings in cursor order, or an empty list when no row matches. The id
     * fills the query's one parameter, with a separate call when it is null.
     */
    public ArrayList findTags(String str) {
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.payload;
        p4.i_2 acquire = p4.i_2.c(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (str == null) {
            acquire.i(1);
        } else {
            acquire.j(1, str);
        }
        database.b();
        Cursor cursor = database.g(acquire);
        // The cursor and the query object are released in finally, so a failure while reading
        // still closes the cursor.
        try {
            // The list is sized to the row count up front.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            acquire.n();
        }
    }
}
