package unnamed;

/** Waits for the ad SDK's initialization, then posts the gate's load (TaskDispatcher kind 0). */
public final class InitListener {
    public final Playback host;
    public final AdLoadCallback listener;

    public InitListener(Playback host, AdLoadCallback listener) {
        this.host = host;
        this.listener = listener;
    }

    public void onInitializationComplete() {
        ((Dispatcher) host.delegate).handler.post(new TaskDispatcher(0, host, listener));
    }
}
