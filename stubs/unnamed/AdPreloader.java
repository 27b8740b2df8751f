// Stand-in for the ad SDK's ad preloader: it preloads nothing.
package unnamed;

import android.content.Context;

public final class AdPreloader {
    public AdPreloader(Context context, AdType type) {
    }
}
