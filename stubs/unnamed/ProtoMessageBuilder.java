// Stand-in for protobuf-lite's GeneratedMessageLite.Builder: holds the message's default instance.
package unnamed;

public class ProtoMessageBuilder {
    public final Object defaultInstance;

    public ProtoMessageBuilder(Object defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
