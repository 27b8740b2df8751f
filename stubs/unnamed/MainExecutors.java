// Stand-in for the ad SDK's executors.
package unnamed;

import java.util.concurrent.Executor;

public final class MainExecutors {
    public static final Executor background = AdExecutors.BACKGROUND;
}
