// Stand-in for the ad SDK's ad metadata listener type.
package unnamed;

public interface InfoListener {
}
