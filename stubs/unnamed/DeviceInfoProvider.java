// Stand-in for an SDK device information provider.
package unnamed;

public interface DeviceInfoProvider {
    Object getDeviceInfo();
}
