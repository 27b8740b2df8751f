// Stand-in for the ad SDK's video lifecycle callback type.
package unnamed;

public interface VideoCallback {
}
