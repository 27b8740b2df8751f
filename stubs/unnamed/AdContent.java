// Stand-in for the ad SDK's loaded ad content: no ad ever loads.
package unnamed;

public interface AdContent {
}
