package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The activity's ad and consent state (MainActivity.converter): the main-thread handler the ad
 * gate posts to, the consent information, the privacy-options state and the load entry points.
 */
public final class Dispatcher {
    public final Object activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object consentInfo;
    public final Object privacyState = new PrivacyState();
    /** With the SDK disabled a load skips the SDK's initialization. */
    public boolean sdkDisabled;
    /** Set once the activity is gone; results that arrive later are dropped. */
    public boolean closed;
    public boolean loaded;
    public boolean suspended;

    public Dispatcher(Activity activity) {
        this.activity = activity;
        this.consentInfo = ((CachedProvider) ConsentModule.from(activity).consentInfo).provide();
    }

    /** Loads an interstitial for the gate without setting up the SDK first. */
    public static void loadWithoutSdk(Dispatcher dispatcher, AdLoadCallback callback) {
        new NativeAdLoaderCallback(dispatcher).loadNativeAd(false, callback);
    }

    /** Loads an interstitial for the gate once the SDK is initialized. */
    public static void onCdnsLoaded(Dispatcher dispatcher, AdLoadCallback callback) {
        new NativeAdLoaderCallback(dispatcher).loadNativeAd(false, callback);
    }
}
