// Stand-in for the ad SDK's settings initializer.
package unnamed;

import android.content.Context;

public final class AdSettingsInitializer {
    public static final ConfigFlag experimentFlag = new ConfigFlag("load_on_background", null, false);

    public static void initialize(Context context) {
    }
}
