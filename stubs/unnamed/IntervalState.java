// Stand-in for the ad SDK's tracking interval.
package unnamed;

public final class IntervalState {
    public final Object lock = new Object();
    public long interval;
}
