// Stand-in for protobuf-lite's generated builder of StatsConfigMessage.
package unnamed;

public final class StatsConfigBuilder extends ProtoMessageBuilder {
    public StatsConfigBuilder(StatsConfigMessage defaultInstance) {
        super(defaultInstance);
    }
}
