// Stand-in for the ad SDK's OMID session: none is ever made.
package unnamed;

public final class OmidSession {
}
