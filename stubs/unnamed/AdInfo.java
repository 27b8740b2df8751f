// Stand-in for the ad SDK's ad info type.
package unnamed;

public interface AdInfo {
}
