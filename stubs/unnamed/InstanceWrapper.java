// Stand-in for protobuf-lite's generated builder of ConfigMessage2.
package unnamed;

public final class InstanceWrapper extends ProtoMessageBuilder {
    public InstanceWrapper(ConfigMessage2 defaultInstance) {
        super(defaultInstance);
    }
}
