// Stand-in for protobuf-lite's GeneratedMessageLite as SettingsMessage/StatsConfigMessage name it (the same base as LiteMessage).
package unnamed;

public abstract class ProtoMessageBase extends LiteMessage {
    public static void registerDefault(Class<?> type, LiteMessage instance) {
        registerDefaultInstance(type, instance);
    }
}
