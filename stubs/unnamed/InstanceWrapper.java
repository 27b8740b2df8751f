// Stand-in for protobuf-lite's generated builder of StyleConfigMessage.
package unnamed;

public final class InstanceWrapper extends ProtoMessageBuilder {
    public InstanceWrapper(StyleConfigMessage defaultInstance) {
        super(defaultInstance);
    }
}
