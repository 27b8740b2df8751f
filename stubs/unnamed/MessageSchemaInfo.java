// Stand-in for protobuf-lite's RawMessageInfo (as SettingsMessage names it).
package unnamed;

public final class MessageSchemaInfo extends RawMessageInfo {
    public MessageSchemaInfo(Object defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
