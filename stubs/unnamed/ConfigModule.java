// Stand-in for the ad SDK's config module.
package unnamed;

public final class ConfigModule {
}
