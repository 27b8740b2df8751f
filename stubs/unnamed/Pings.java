// Stand-in for the ad SDK's ping sender: no network, nothing is sent.
package unnamed;

import android.util.Pair;

public final class Pings {
    public static void send(Object target, String name, Pair[] query) {}
}
