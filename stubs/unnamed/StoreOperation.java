// Stand-in for the analytics transport runtime's stored event operation.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public interface StoreOperation {
    void run(SQLiteDatabase db);
}
