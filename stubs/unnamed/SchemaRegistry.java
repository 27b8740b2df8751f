// Stand-in for protobuf-lite's Protobuf schema registry.
package unnamed;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    public MessageSchema schemaFor(Class<?> type) {
        return new MessageSchema();
    }
}
