// Stand-in for the media player library's codec adapter factory: does nothing.
package unnamed;

import android.content.Context;

public final class CodecAdapterFactory {
    public CodecAdapterFactory(Context context) {}
}
