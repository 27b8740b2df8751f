// Stand-in for the media player library's renderers factory config.
package unnamed;

import android.content.Context;

public final class RendererConfig {
    public Context context;
}
