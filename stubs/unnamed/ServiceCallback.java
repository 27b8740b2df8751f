// Stand-in for the ad SDK's app event listener type.
package unnamed;

public interface ServiceCallback {
}
