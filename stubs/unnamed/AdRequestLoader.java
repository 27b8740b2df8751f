// Stand-in for the ad SDK's interstitial loader: no network; every load fails at once with no fill (code 3).
package unnamed;

import android.content.Context;

public final class AdRequestLoader {
    public static void load(Context context, String adUnitId, StatusAdapter request, AdLoadListener callback) {
        callback.onFailed(new AdLoadError(3, "No fill."));
    }
}
