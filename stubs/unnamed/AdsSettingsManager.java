// Stand-in for the ad SDK's settings manager: initialization completes at once, no settings service, no network.
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class AdsSettingsManager {
    private static final AdsSettingsManager INSTANCE = new AdsSettingsManager();

    public final Object initLock = new Object();
    public final Object settingsLock = new Object();
    public final ArrayList<InitListener> listeners = new ArrayList<>();
    public boolean initializing;
    public boolean initialized;
    public SettingsService settingsService;
    public AdPreloader interstitialPreloader;
    public AdPreloader rewardedPreloader;
    public AdPreloader appOpenPreloader;

    public static AdsSettingsManager getInstance() {
        return INSTANCE;
    }

    /** There is no settings service to bind to, so settingsService stays null. */
    public void connect(Context context) {
    }

    public void markComplete() {
    }

    /** Marks the SDK initialized and tells every waiting listener. */
    public void initializeNow() {
        ArrayList<InitListener> waiting;
        synchronized (initLock) {
            initializing = false;
            initialized = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (InitListener listener : waiting) {
            listener.onInitializationComplete();
        }
    }
}
