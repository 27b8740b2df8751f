// Stand-in for the ad SDK's remote ad service interface.
package unnamed;

public interface AdService {
    void loadAd(AdRequestInfo request, AdServiceCallback callback);

    void loadRewardedAd(AdRequestInfo request, AdServiceCallback callback);

    void showAd(AdRequestInfo request, AdServiceCallback callback);

    void requestAd(String id, AdServiceCallback callback);

    void setAdUnitId(String id);
}
