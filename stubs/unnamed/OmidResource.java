// Stand-in for the ad SDK's OMID script resource: no network.
package unnamed;

public final class OmidResource {
}
