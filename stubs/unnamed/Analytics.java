// Stand-in for the analytics SDK's event calls: no network; events only go to the log.
package unnamed;

import android.util.Log;

import org.json.JSONObject;

public final class Analytics {
    private Analytics() {
    }

    public static void track(String name, JSONObject params) {
        Log.d("Analytics", name + " " + params);
    }

    /** keyValues alternate a parameter name and its value. */
    public static void logEvent(String name, Object... keyValues) {
        StringBuilder text = new StringBuilder(name);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            text.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        Log.d("Analytics", text.toString());
    }
}
