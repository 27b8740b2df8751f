// Stand-in for the ad SDK's remote settings service (never bound).
package unnamed;

public interface SettingsService {
    void registerInitListener(InitStatusListener listener);

    void attachAdapterFactory(AdapterFactory factory);
}
