// Stand-in for protobuf-lite's ExtensionRegistryLite (as ByteFieldsMessage names it): no extensions.
package unnamed;

public final class ProtoExtensions {
}
