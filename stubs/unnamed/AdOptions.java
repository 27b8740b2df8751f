// Stand-in for the ad SDK's server-side verification options type.
package unnamed;

public interface AdOptions {
}
