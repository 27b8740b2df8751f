// Stand-in for protobuf-lite's RawMessageInfo (as StyleConfigMessage names it).
package unnamed;

public final class MessageInfo extends RawMessageInfo {
    public MessageInfo(Object defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
