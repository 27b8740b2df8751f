// Stand-in for an SDK preference store: it stores nothing.
package unnamed;

import android.content.Context;

public final class PreferenceStore {
    public PreferenceStore(Context context, String name) {
    }
}
