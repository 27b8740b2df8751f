// Stand-in for the ad SDK's service request handler.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncRequestHandler {
    ListenableFuture handleRequest(RequestParcel request);
}
