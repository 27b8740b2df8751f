// Stand-in for the ad SDK's ad loader interface (com.google.android.gms.ads.internal.client.IAdLoader).
package unnamed;

public interface IAdLoader {
    void loadAd(AdRequestParcel request);

    String getMediationAdapterClassName();

    boolean isLoading();

    String getMediationAdapterClassNameOrCustomEvent();

    void loadAds(AdRequestParcel request, int maxNumberOfAds);
}
