// Stand-in for protobuf-lite's DefaultInstanceBasedParser: holds the default instance; parses nothing.
package unnamed;

public final class DefaultMessageParser implements MessageParser {
    public final Object defaultInstance;

    public DefaultMessageParser(Object defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
