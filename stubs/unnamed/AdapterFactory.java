// Stand-in for the ad SDK's mediation adapter factory (no adapters).
package unnamed;

public final class AdapterFactory {
}
