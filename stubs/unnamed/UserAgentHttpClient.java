// Stand-in for an SDK HTTP client: no network.
package unnamed;

import java.util.concurrent.ExecutorService;

public final class UserAgentHttpClient {
    public UserAgentHttpClient(ExecutorService executor, String userAgent, Object deviceInfo) {
    }
}
