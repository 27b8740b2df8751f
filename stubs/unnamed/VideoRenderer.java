// Stand-in for the media player library's video renderer: renders nothing.
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class VideoRenderer implements MediaRenderer {
    public VideoRenderer(Context context, CodecAdapterFactory codecs, Handler handler, PlaybackEventListener listener,
            VideoSinkProvider sinks) {}
}
