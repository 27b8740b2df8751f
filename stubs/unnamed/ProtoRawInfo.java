// Stand-in for protobuf-lite's RawMessageInfo (as ByteFieldsMessage, StatsProtoMessage and ProtoMessageDefaults name it).
package unnamed;

public final class ProtoRawInfo extends RawMessageInfo {
    public ProtoRawInfo(Object defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
