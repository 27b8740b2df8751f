// Stand-in for the ad SDK's executor provider.
package unnamed;

public final class ExecutorProvider {
}
