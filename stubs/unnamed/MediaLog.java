// Stand-in for the media player library's log: android.util.Log.
package unnamed;

import android.util.Log;

public final class MediaLog {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
