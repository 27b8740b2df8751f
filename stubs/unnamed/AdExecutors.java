// Stand-in for the ad SDK's executors: plain background executors.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {
    public static final Executor BACKGROUND = Executors.newSingleThreadExecutor();
    public static final Executor LIGHTWEIGHT = BACKGROUND;
}
