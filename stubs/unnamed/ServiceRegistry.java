// Stand-in for the ad SDK's service registry.
package unnamed;

public final class ServiceRegistry {
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    public final ExposureReporter exposureReporter = new ExposureReporter();
}
