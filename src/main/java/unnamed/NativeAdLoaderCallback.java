/*
 * Wraps one untyped target and plays a different role depending on which method is called. Each
 * method casts target to the type its role needs: a Dispatcher to load ads, a Playback to report
 * progress, a CountDownLatch released when an ffmpeg session ends, or a QualifiedKey that picks
 * the executor for a new NetworkClient. Calling a method whose cast does not fit the constructed
 * target throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.ks.converter.MainActivity;

import java.io.InterruptedIOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public final class NativeAdLoaderCallback implements NativeAdLoaderOwner, FFmpegSession.CompleteCallback {
    public final Object target;

    public NativeAdLoaderCallback(Object target) {
        this.target = target;
    }

    public void loadNativeAd(boolean shouldLoadNative, LoadCallback loadCallback) {
        Dispatcher dispatcher = (Dispatcher) target;
        // A closed dispatcher makes the call a no-op, and loadCallback is never invoked.
        if (dispatcher.closed) return;

        MainActivity activity = (MainActivity) dispatcher.activity;

        if (shouldLoadNative) {
            // A one-slot array, so the ad listener and the native listener both get the same slot
            // for the loaded ad.
            NativeAdHolder[] holder = new NativeAdHolder[1];

            AdLoaderBuilder builder = new AdLoaderBuilder(activity, "");
            AdLoaderBuilderStub stub = builder.stub;
            try {
                NativeAdOptionsParcel options = new NativeAdOptionsParcel(4, false, -1, false, 2, null, false, 0, 0, false, 0);
                // A failure to set the options is only logged, and the load still goes ahead.
                stub.setNativeAdOptions(options);
            } catch (RemoteException e) {
                AdLog.logError("Failed to specify native ad options", e);
            }

            builder.setAdListener(new DispatcherAdListener(dispatcher, loadCallback, holder));
            NativeAdListenerImpl listener = new NativeAdListenerImpl(dispatcher, loadCallback, holder);

            try {
                AdListenerWrapper wrapper = new AdListenerWrapper(1, listener);
                stub.addListener(wrapper);
            } catch (RemoteException e) {
                AdLog.logError("Failed to add google native ad listener", e);
            }

            AdLoaderInstance adLoader = builder.build();
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.testDevices.add("");
            AdRequestData request = new AdRequestData(requestBuilder);

            Context context = adLoader.context;
            // Ad settings are initialized with the loader's context before either load path runs.
            AdSettingsInitializer.initialize(context);

            // Load on the background executor when both flags allow it
            if ((Boolean) FeatureFlags.enabled.value()) {
                ConfigFlag flag = AdSettingsInitializer.experimentFlag;
                if ((Boolean) AdClientConfig.instance.flagStore.read(flag)) {
                    // After scheduling the background load, the method returns at once so the ad
                    // is not loaded a second time on the calling thread.
                    MainExecutors.background.execute(new SessionTask(8, adLoader, request));
                    return;
                }
            }

            try {
                // Without both flags, the request is built and sent to the loader's service on the
                // calling thread. A RemoteException is reported and not rethrown.
                adLoader.service.loadAd(FieldKind.buildRequest(context, request));
            } catch (RemoteException e) {
                AdLog.reportError("Failed to load ad.", e);
            }
        } else {
            // When shouldLoadNative is false, an interstitial-style load goes through
            // AdRequestLoader, and results reach loadCallback through InterstitialLoadCallback.
            StatusHolder status = new StatusHolder(2);
            StatusAdapter adapter = new StatusAdapter(status);
            AdRequestLoader.load(activity, "", adapter, new InterstitialLoadCallback(dispatcher, loadCallback));
        }
    }

    public void setProgress(int progress) throws InterruptedIOException {
        Playback playback = (Playback) target;
        // The cancellation check comes before the update, so a playback found cancelled is not
        // given the new progress value.
        MediaConverter.checkCancelled(playback);
        playback.setProgress(progress);
    }

    /** An ffmpeg session's end: releases the CountDownLatch its runner waits on. */
    @Override
    public void apply(FFmpegSession session) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public Object create(DependencyContainer container) {
        // The executor passed to NetworkClient is the one registered under this qualified key, and
        // the other dependencies come from the container by type.
        QualifiedKey key = (QualifiedKey) target;
        NetworkClient client = new NetworkClient(
                (Context) container.get(Context.class),
                ((FirebaseApp) container.get(FirebaseApp.class)).getPersistenceKey(),
                container.getSet(QualifiedKey.qualified(FieldKind.class)),
                container.getProvider(UserAgentPublisher.class),
                (Executor) container.getQualified(key)
        );
        return client;
    }
}
