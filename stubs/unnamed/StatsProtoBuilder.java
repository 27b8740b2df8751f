// Stand-in for protobuf-lite's generated builder of StatsProtoMessage.
package unnamed;

public final class StatsProtoBuilder extends ProtoMessageBuilder {
    public StatsProtoBuilder(StatsProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
