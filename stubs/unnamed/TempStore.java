// Stand-in for an SDK temporary store: it stores nothing.
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class TempStore {
    public TempStore(Context context, ExecutorService executor) {
    }
}
