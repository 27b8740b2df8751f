// Stand-in for the ad SDK's ad-unit exposure reporter: reporting is off, nothing is sent.
package unnamed;

import android.content.Context;

public final class ExposureReporter {
    public boolean isEnabled(Context context) {
        return false;
    }

    public void report(Context context, String adUnitId, String event) {
    }
}
