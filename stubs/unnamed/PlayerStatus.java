// Stand-in for the ad SDK's video player status: no ad video plays.
package unnamed;

public final class PlayerStatus {
    public boolean prepared;
}
