// Stand-in for protobuf-lite's ExtensionRegistryLite: no extensions.
package unnamed;

public final class ExtensionRegistry {
}
