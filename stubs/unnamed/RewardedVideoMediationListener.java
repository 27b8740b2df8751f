// Stand-in for the ad SDK's rewarded-video mediation listener interface.
package unnamed;

public interface RewardedVideoMediationListener {
    void onAdLoaded(RemoteWrapper wrapper);

    void onAdOpened();

    void onVideoStarted(RemoteWrapper wrapper);

    void onAdClicked(RemoteWrapper wrapper);

    void onAdImpression(RemoteWrapper wrapper);

    void onAdClosed(RemoteWrapper wrapper);

    void onRewarded(RemoteWrapper wrapper, RewardBalance balance);

    void onAdLeftApplication(RemoteWrapper wrapper);

    void onAdFailedToLoad(RemoteWrapper wrapper, int errorCode);

    void onVideoCompleted();

    void onVideoEnded(RemoteWrapper wrapper);

    void onAdCompleted(RemoteWrapper wrapper);
}
