// Stand-in for the ad SDK's ad metadata: no ad ever loads.
package unnamed;

public final class AdMetadata {
}
