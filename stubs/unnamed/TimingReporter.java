// Stand-in for the ad SDK's timing reporter.
package unnamed;

public interface TimingReporter {
    void report(int index, int slot, long micros, Object detail, Object error);
}
