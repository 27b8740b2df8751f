// Stand-in for the media player library's audio renderer builder.
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class AudioRendererBuilder {
    public Context context;
    public CodecSelector codecSelector;
    public CodecAdapterFactory adapterFactory;
    public Handler eventHandler;
    public PlaybackEventListener eventListener;
    public boolean built;
}
