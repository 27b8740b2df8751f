// Stand-in for protobuf-lite's generated builder of ConfigMessage.
package unnamed;

public final class ConfigMessageBuilder extends ProtoMessageBuilder {
    public ConfigMessageBuilder(ConfigMessage defaultInstance) {
        super(defaultInstance);
    }
}
