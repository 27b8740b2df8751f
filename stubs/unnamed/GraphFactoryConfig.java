// Stand-in for the media player library's video graph factory builder.
package unnamed;

import android.content.Context;

public final class GraphFactoryConfig {
    public Context context;
    public FrameProcessor processor;
    public FrameReleaseTimer frameTimer;

    public GraphFactoryConfig(Context context) {
        this.context = context;
    }
}
