// Stand-in for an SDK data store: it stores nothing.
package unnamed;

import android.content.Context;

public final class DataStore {
    public DataStore(Context context, ConfigEntry config, Codec codec) {
    }
}
