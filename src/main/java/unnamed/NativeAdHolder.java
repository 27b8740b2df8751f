package unnamed;

/** Listens to one shown gate ad; generation is the gate's dismissCount when it was shown. */
public final class NativeAdHolder {
    public ConsentGate gate;
    public int generation;
    public LoadedAd ad;

    /** The ad could not be shown: the gate ends unless it already finished since. */
    public void fail(String reason) {
        gate.currentForm = null;
        if (generation == gate.dismissCount) {
            gate.finish(reason);
        }
    }
}
