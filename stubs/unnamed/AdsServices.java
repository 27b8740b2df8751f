// Stand-in for the ad SDK's shared services and error reporter: reports go nowhere (no network).
package unnamed;

public final class AdsServices {
    public static final AdsServices instance = new AdsServices();
    public final Reporter errorReporter = new Reporter();

    public static final class Reporter {
        public void report(String where, Throwable error) {}

        public void reportSampled(String where, Throwable error) {}
    }
}
