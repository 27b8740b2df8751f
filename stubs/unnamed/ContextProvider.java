// Stand-in for the ad SDK's context provider.
package unnamed;

public final class ContextProvider {
}
