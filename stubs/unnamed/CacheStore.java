// Stand-in for an SDK cache store: it stores nothing.
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class CacheStore {
    public CacheStore(Context context, ExecutorService executor) {
    }
}
