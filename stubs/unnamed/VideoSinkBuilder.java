// Stand-in for the media player library's video sink builder.
package unnamed;

import android.content.Context;

public final class VideoSinkBuilder {
    public boolean built;
    public EffectList effects;
    public VideoGraphFactory graphFactory;
    public FrameReleaseTimer frameTimer;
    public Clocks clock;
    public FrameProcessor defaultProcessor;

    public VideoSinkBuilder(Context context) {}
}
