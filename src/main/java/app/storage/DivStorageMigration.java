/*
 * Database migration step whose migrate passes the open database straight to DivStorageImpl.c,
 * which does the actual schema work.
 */
package app.storage;

import com.yandex.div.storage.DivStorageImpl;
import com.yandex.div.storage.database.DatabaseOpenHelper;
import com.yandex.div.storage.database.Migration;

public final class DivStorageMigration implements Migration {
    @Override
    public final void migrate(DatabaseOpenHelper.Database database) {
        DivStorageImpl.c(database);
    }
}
