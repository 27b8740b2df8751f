// Stand-in for a protobuf-lite message type of a SettingsMessage field (never set).
package unnamed;

public final class NestedMessage {
}
