// Stand-in for protobuf-lite's generated builder of ByteFieldsMessage.
package unnamed;

public final class ByteFieldsMessageBuilder extends ProtoMessageBuilder {
    public ByteFieldsMessageBuilder(ByteFieldsMessage defaultInstance) {
        super(defaultInstance);
    }
}
