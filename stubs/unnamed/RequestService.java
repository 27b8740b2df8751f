// Stand-in for the ad SDK's request service: no network.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface RequestService {
    ListenableFuture handleRequest(RequestParcel request, int uid);
}
