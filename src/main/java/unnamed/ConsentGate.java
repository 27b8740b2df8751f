/*
 * Holds a pending action until the consent flow and an interstitial step are done, then runs it
 * through finish. requestConsent starts a consent info update on the consent module's executor and
 * may begin a load. load fetches an ad, first making sure the ad settings manager is initialized.
 * Once its preconditions hold, tryShow either loads and shows the consent form or displays the
 * cached ad. All state lives in unsynchronized fields, and tryShow checks for the main thread
 * before building the form.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;

import com.ks.converter.MainActivity;

import java.util.concurrent.Executor;

/** Gates a pending action behind the consent flow and an interstitial ad. */
public final class ConsentGate {
    /**
     * 55 minutes, or 3,300,000 ms: a cached ad loaded at least this long ago is destroyed instead
     * of being kept or shown.
     */
    private static final long AD_FRESHNESS_MS = 55L * 60L * 1000L;

    public final Playback host;
    /**
     * Removed from the dispatcher handler whenever a show starts or the gate finishes.
     */
    public final GateTask timeoutRunnable = new GateTask(0, this);

    /**
     * Incremented by each load that gets past its guards; the new value goes to that load's
     * AdLoadCallback as its generation.
     */
    public int loadCount;
    /**
     * Incremented by every finish call; tryShow captures it into the dismiss listener when an ad
     * is displayed.
     */
    public int dismissCount;
    /**
     * Set by requestConsent and not cleared in this class. While it is true, tryShow neither shows
     * the form nor finishes with consent_unavailable.
     */
    public boolean requestPending;
    public boolean loadInProgress;
    public boolean loadAllowed;
    public boolean showPending;
    public boolean showing;
    public boolean displayed;
    public boolean consentUnavailable;
    public boolean destroyed;
    public GateAction pendingCallback;
    /**
     * Ad ready to show; lastLoadTime is its load time on the elapsedRealtime clock.
     */
    public LoadedAd loadedForm;
    /**
     * Ad being shown, moved here from loadedForm.
     */
    public LoadedAd currentForm;
    public long lastLoadTime;

    public ConsentGate(Playback host) {
        this.host = host;
    }

    public final void requestConsent() {
        // Only one consent request is started per gate, and none after destroy.
        if (destroyed || requestPending) {
            return;
        }
        requestPending = true;
        ConsentCallback consentCallback = new ConsentCallback(this, 0);
        ConsentInfoStore persistentInformation = (ConsentInfoStore) ((Dispatcher) host.delegate).consentInfo;
        MainActivity activity = (MainActivity) host.owner;
        ConsentRequestParams consentRequestParameters = new ConsentRequestParams();
        ConsentListener onConsentInfoUpdateSuccessListener = new ConsentListener(consentCallback);
        ConsentListener onConsentInfoUpdateFailureListener = new ConsentListener(consentCallback);
        // The started flag is set under the store's lock; the parameters and the request timestamp
        // are written after it, outside the lock.
        synchronized (persistentInformation.lock) {
            persistentInformation.requestStarted = true;
        }
        persistentInformation.requestParameters = consentRequestParameters;
        persistentInformation.stats.requestTimes.get().add(Long.valueOf(System.currentTimeMillis()));
        ConsentModule consentModule = persistentInformation.module;
        // Both listeners wrap the same ConsentCallback, so success and failure reach one handler.
        // The update runs on the module's executor rather than on this thread.
        ConsentUpdateTask updateTask =
                new ConsentUpdateTask(
                        consentModule,
                        activity,
                        consentRequestParameters,
                        onConsentInfoUpdateSuccessListener,
                        onConsentInfoUpdateFailureListener,
                        10,
                        false);
        Executor executor = (Executor) consentModule.executor;
        executor.execute(updateTask);
        // If ads may already be requested, loading starts now, in parallel with the consent
        // update.
        if (host.canRequestAds()) {
            load();
        }
    }

    public final void load() {
        // A load already running or an ad already displayed makes this a no-op.
        if (destroyed || loadInProgress || displayed) {
            return;
        }
        if (!host.canRequestAds()) {
            return;
        }
        // Example: an ad loaded 10 minutes ago is reused and nothing happens; one loaded 60
        // minutes ago (over 55) is destroyed below and a new load starts.
        boolean canReuseLoadedAd =
                loadedForm != null && SystemClock.elapsedRealtime() - lastLoadTime < AD_FRESHNESS_MS;
        if (canReuseLoadedAd) {
            return;
        }
        destroyLoadedForm();
        loadInProgress = true;
        int generation = ++loadCount;
        Playback.logEvent("load_requested", "");
        AdLoadCallback listener = new AdLoadCallback(generation, this);
        Dispatcher dispatcher = (Dispatcher) host.delegate;
        // With the SDK disabled, the load goes through Dispatcher.loadWithoutSdk and skips
        // settings initialization entirely.
        if (dispatcher.sdkDisabled) {
            Dispatcher.loadWithoutSdk(dispatcher, listener);
            return;
        }
        Context applicationContext = ((MainActivity) host.owner).getApplicationContext();
        InitListener initListener = new InitListener(host, listener);
        AdsSettingsManager manager = AdsSettingsManager.getInstance();
        // Under initLock only one caller claims initialization. Callers arriving while it runs
        // queue their InitListener, and once it is complete the load is posted to the dispatcher
        // handler instead of running inline.
        synchronized (manager.initLock) {
            if (manager.initializing) {
                manager.listeners.add(initListener);
                return;
            }
            if (manager.initialized) {
                manager.markComplete();
                ((Handler) ((Dispatcher) host.delegate).handler).post(new TaskDispatcher(0, host, listener));
                return;
            }
            manager.initializing = true;
            manager.listeners.add(initListener);
        }
        if (applicationContext == null) {
            Checks.reportError("Context cannot be null.");
            return;
        }
        synchronized (manager.settingsLock) {
            try {
                // Keeps the RemoteException handler valid for the compiler.
                if (false) {
                    throw (RemoteException) null;
                }
                // Connects to the settings service and, when one is available, registers an init
                // status listener and an adapter factory. A RemoteException here is logged and
                // initialization carries on.
                manager.connect(applicationContext);
                SettingsService settingsService = manager.settingsService;
                if (settingsService != null) {
                    settingsService.registerInitListener(new InitStatusListener(1, manager));
                    manager.settingsService.attachAdapterFactory(new AdapterFactory());
                }
            } catch (RemoteException e) {
                AdLog.error("MobileAdsSettingManager initialization failed", e);
            }
            FlagDefaults.initialize(applicationContext);
            // Picks where InitRunnable runs. It goes to the background executor when
            // INIT_ON_BG_THREAD and the background flag are both on, and to the lightweight
            // executor when INIT_ON_EXECUTOR and that flag are on. Otherwise initializeNow runs
            // inline on the calling thread.
            initialize: {
                if ((Boolean) InitFlags.INIT_ON_BG_THREAD.value()) {
                    Flag flag = FlagDefaults.BACKGROUND_INIT_FLAG;
                    if ((Boolean) FlagConfig.INSTANCE.reader.read(flag)) {
                        AdLog.info("Initializing on bg thread");
                        AdExecutors.BACKGROUND.execute(new InitRunnable(manager, 1));
                        // Leaves the labelled block so the executor check below is skipped.
                        break initialize;
                    }
                }
                if ((Boolean) InitFlags.INIT_ON_EXECUTOR.value()) {
                    Flag flag = FlagDefaults.BACKGROUND_INIT_FLAG;
                    if ((Boolean) FlagConfig.INSTANCE.reader.read(flag)) {
                        AdExecutors.LIGHTWEIGHT.execute(new InitRunnable(manager, 0));
                    } else {
                        AdLog.info("Initializing on calling thread");
                        manager.initializeNow();
                    }
                } else {
                    AdLog.info("Initializing on calling thread");
                    manager.initializeNow();
                }
            }
            // The three preloaders are created on every path that reaches here, whichever thread
            // initialization went to.
            manager.interstitialPreloader = new AdPreloader(applicationContext, AdType.INTERSTITIAL);
            manager.rewardedPreloader = new AdPreloader(applicationContext, AdType.REWARDED);
            manager.appOpenPreloader = new AdPreloader(applicationContext, AdType.APP_OPEN_AD);
        }
    }

    public final void tryShow() {
        Playback host = this.host;
        Dispatcher dispatcher = (Dispatcher) host.delegate;
        MainActivity activity = (MainActivity) host.owner;
        // Showing needs a pending action, no form or ad already up, and a live, focused activity.
        // loadAllowed lets the gate proceed even when ads may not be requested. Any failed
        // condition leaves all state untouched, so a later call can retry.
        if (destroyed
                || pendingCallback == null
                || displayed
                || showing
                || activity.isFinishing()
                || activity.isDestroyed()
                || !activity.hasWindowFocus()
                || (!loadAllowed && !host.canRequestAds())) {
            return;
        }
        // The consent form takes priority over an ad, but only while no consent request is
        // pending.
        boolean showForm = showPending && !requestPending;
        if (showForm) {
            // The flags flip before any other work, so a second tryShow during the form sees
            // showing and returns.
            showPending = false;
            showing = true;
            ((Handler) dispatcher.handler).removeCallbacks(timeoutRunnable);
            ConsentCallback consentCallback = new ConsentCallback(this, 1);
            ResultAdapter resultAdapter = new ResultAdapter(1, consentCallback);
            ConsentModule formHelper = ConsentModule.from(activity);
            boolean formNotRequired =
                    ((ConsentInfoStore) ((CachedProvider) formHelper.consentInfo).provide()).isFormNotRequired();
            // When no form is needed, the adapter is handed a null result at once and no form is
            // loaded.
            if (formNotRequired) {
                resultAdapter.onResult(null);
                return;
            }
            ((FormStats) ((CachedProvider) formHelper.statsProvider).provide()).loadTimes.get()
                    .add(Long.valueOf(System.currentTimeMillis()));
            FormLoader formLoader = (FormLoader) ((CachedProvider) formHelper.formLoader).provide();
            ThreadChecks.checkMainThread();
            Playback playback = new Playback(27, activity, resultAdapter);
            FailureCallback failureCallback = new FailureCallback(12, resultAdapter);
            ThreadChecks.checkMainThread();
            FormConfig formConfig =
                    formLoader.formHolder.get();
            // Without a form config, the failure callback receives a FormError with code 3 and
            // nothing is loaded.
            if (formConfig == null) {
                failureCallback.onFailure(new FormError("No available form can be built.", 3).toError());
                return;
            }
            ConsentModule service = (ConsentModule) ((ComponentHolder) formLoader.componentProvider.provide()).module;
            CachedProvider uriGenerator =
                    CachedProvider.of(
                            new IndexedFactory(
                                    15,
                                    (InstanceProvider) service.application));
            InstanceProvider configProvider = new InstanceProvider(formConfig);
            DelegateProvider delegateProvider = new DelegateProvider();
            FormClientFactory clientFactory =
                    new FormClientFactory(
                            (InstanceProvider) service.application,
                            uriGenerator,
                            (CachedProvider) service.clientProvider,
                            (FormEnvironment) service.environment,
                            delegateProvider,
                            (CachedProvider) service.executor);
            Playback clientPlayback = new Playback(29, uriGenerator, clientFactory);
            CachedProvider formProvider =
                    CachedProvider.of(
                            new FormFactory(
                                    (InstanceProvider) service.application,
                                    (CachedProvider) service.handlerProvider,
                                    uriGenerator,
                                    (CachedProvider) service.executor,
                                    configProvider,
                                    clientPlayback,
                                    (CachedProvider) service.statsProvider));
            if (((CachedProvider) delegateProvider.delegate) == null) {
                delegateProvider.delegate = formProvider;
                ConsentForm consentForm = (ConsentForm) delegateProvider.provide();
                consentForm.autoShow = true;
                consentForm.load(playback, failureCallback);
                return;
            }
            Checks.failAlreadySet();
            return;
        } else if (host.canRequestAds()) {
            // A stale ad is destroyed here rather than shown, so the null check below sends this
            // call to load.
            if (loadedForm != null
                    && SystemClock.elapsedRealtime() - lastLoadTime >= AD_FRESHNESS_MS) {
                destroyLoadedForm();
            }
            LoadedAd adToShow = loadedForm;
            // With nothing cached, this call only starts a load and returns.
            if (adToShow == null) {
                load();
                return;
            }
            // The ad leaves the cache before showing, so a later load or destroyLoadedForm cannot
            // destroy the one on screen.
            loadedForm = null;
            currentForm = adToShow;
            displayed = true;
            // The current dismissCount is captured into the listener together with the gate and
            // the ad.
            int displayGeneration = dismissCount;
            ((Handler) dispatcher.handler).removeCallbacks(timeoutRunnable);
            NativeAdHolder dismissListener = new NativeAdHolder();
            dismissListener.gate = this;
            dismissListener.generation = displayGeneration;
            dismissListener.ad = adToShow;
            try {
                adToShow.show(dismissListener);
                return;
            } catch (RuntimeException error) {
                dismissListener.fail("show_exception");
                return;
            }
        } else if (!requestPending) {
            finish("consent_unavailable");
            return;
        }
    }

    public final void finish(String reason) {
        ((Handler) ((Dispatcher) host.delegate).handler).removeCallbacks(timeoutRunnable);
        // The callback is cleared before it runs, so it runs at most once even if it calls back
        // into the gate.
        GateAction callback = pendingCallback;
        pendingCallback = null;
        // Counted even when there is no callback or the gate is destroyed.
        dismissCount++;
        if (callback != null && !destroyed) {
            Playback.logEvent("gate_finished", reason);
            callback.run();
        }
    }

    /**
     * When no ad is cached, this only clears the field.
     */
    public final void destroyLoadedForm() {
        LoadedAd form = loadedForm;
        if (form != null) {
            form.destroy();
        }
        loadedForm = null;
    }
}
