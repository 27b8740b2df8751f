// Stand-in for the ad SDK's view rectangle JSON.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewJson {
    public static JSONObject rect(int x, int y, int width, int height) {
        try {
            return new JSONObject().put("x", x).put("y", y).put("width", width).put("height", height);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
