/*
 * Declares the operations of a binder-backed ad service (it extends IInterface): fetching standard
 * and rewarded ads with request parameters and a load callback, showing against a binder object,
 * reading readiness, expiry, ids and extras, and installing callbacks, listeners and playback
 * options.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface AdInfoService extends IInterface {
    void fetchAd(AdRequestParams request, LoadCallback callback);

    long getExpiryTime();

    AdInfo getInfo();

    AdConfig getConfig();

    boolean isReady();

    String getAdUnitId();

    String getMediationName();

    void fetchRewardedAd(AdRequestParams request, LoadCallback callback);

    void show(BinderObject activity);

    Bundle getExtras();

    void setCallback(ServiceCallback callback);

    void setFullScreenCallback(FullScreenCallback callback);

    void addListener(InfoListener listener);

    void setImmersive(boolean immersive);

    void setMuted(BinderObject target, boolean muted);

    void setOptions(AdOptions options);

    void setTimeout(long timeoutMillis);

    void setVideoCallback(VideoCallback callback);
}
