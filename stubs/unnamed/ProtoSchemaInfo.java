// Stand-in for protobuf-lite's RawMessageInfo (as StatsConfigMessage names it).
package unnamed;

public final class ProtoSchemaInfo extends RawMessageInfo {
    public ProtoSchemaInfo(Object defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
