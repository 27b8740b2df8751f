// Stand-in for the ad SDK's full-screen content callback type.
package unnamed;

public interface FullScreenCallback {
}
