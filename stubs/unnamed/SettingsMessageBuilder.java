// Stand-in for protobuf-lite's generated builder of SettingsMessage.
package unnamed;

public final class SettingsMessageBuilder extends ProtoMessageBuilder {
    public SettingsMessageBuilder(SettingsMessage defaultInstance) {
        super(defaultInstance);
    }
}
