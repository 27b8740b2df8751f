// Stand-in for the ad SDK's ad request builder.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RequestBuilder {
    public final List<String> testDevices = new ArrayList<>();
}
