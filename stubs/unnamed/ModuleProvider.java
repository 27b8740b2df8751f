// Stand-in for the ad SDK's module provider.
package unnamed;

public final class ModuleProvider {
    public ModuleProvider(ConfigModule module, int kind) {}
}
