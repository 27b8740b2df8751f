// Stand-in for an SDK context provider.
package unnamed;

import android.content.Context;

public interface ContextSource {
    Context getContext();
}
