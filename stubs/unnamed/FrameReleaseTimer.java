// Stand-in for the media player library's video frame release timer: does nothing.
package unnamed;

import android.content.Context;

public final class FrameReleaseTimer {
    public FrameReleaseTimer(Context context) {}
}
