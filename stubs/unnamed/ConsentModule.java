// Stand-in for the consent SDK's component graph: consent is never required, the update runs at once, no network.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ConsentModule {
    private static ConsentModule instance;

    public final Object consentInfo;
    public final Object statsProvider;
    public final Object formLoader;
    public final Object application;
    public final Object clientProvider;
    public final Object environment;
    public final Object handlerProvider;
    /** Runs the consent info update on the calling thread. */
    public final Object executor = (Executor) Runnable::run;

    private ConsentModule() {
        ConsentInfoStore store = new ConsentInfoStore(this);
        consentInfo = CachedProvider.of(() -> store);
        statsProvider = CachedProvider.of(() -> store.stats);
        FormLoader loader = new FormLoader();
        formLoader = CachedProvider.of(() -> loader);
        application = new InstanceProvider(null);
        clientProvider = CachedProvider.of(() -> null);
        environment = new FormEnvironment();
        handlerProvider = CachedProvider.of(() -> null);
    }

    public static synchronized ConsentModule from(Context context) {
        if (instance == null) {
            instance = new ConsentModule();
        }
        return instance;
    }
}
