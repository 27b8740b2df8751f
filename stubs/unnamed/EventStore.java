// Stand-in for the analytics transport runtime's event store: runs the operation against the database.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class EventStore {
    public static void execute(SQLiteDatabase db, StoreOperation operation) {
        operation.run(db);
    }
}
