// Stand-in for the ad SDK's view state JSON provider.
package unnamed;

import org.json.JSONObject;

public interface JsonStateProvider {
    JSONObject getStateJson();

    JSONObject getMetadataJson();
}
