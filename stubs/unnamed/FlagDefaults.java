// Stand-in for the ad SDK's flag defaults.
package unnamed;

import android.content.Context;

public final class FlagDefaults {
    public static final Flag BACKGROUND_INIT_FLAG = new Flag("init_on_bg_thread", false);

    public static void initialize(Context context) {
    }
}
