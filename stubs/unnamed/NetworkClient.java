// Stand-in for an SDK client built by the components library: no network.
package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

public final class NetworkClient {
    public NetworkClient(Context context, String persistenceKey, Set<?> consumers, Object userAgentPublisher, Executor backgroundExecutor) {
    }
}
