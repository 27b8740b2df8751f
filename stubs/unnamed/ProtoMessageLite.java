// Stand-in for protobuf-lite's GeneratedMessageLite (two-argument dynamicMethod): default instances, builders, the init check; no parser.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ProtoMessageLite {
    static final Map<Class<?>, Object> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, ProtoMessageLite instance) {
        DEFAULT_INSTANCES.put(type, instance);
    }

    public static void registerDefault(Class<?> type, ProtoMessageLite instance) {
        registerDefaultInstance(type, instance);
    }

    public abstract Object dynamicMethod(int method, ProtoMessageLite argument);

    public Object createBuilder() {
        return dynamicMethod(5, null);
    }

    public static ProtoMessageLite parsePartial(ProtoMessageLite defaultInstance, byte[] data, int length,
            ProtoExtensions registry) throws ProtoParseException {
        // Parsing always throws in this stub, whereas protobuf-lite's GeneratedMessageLite parses
        // the given bytes into a message.
        throw new ProtoParseException("Protocol message parsing is not available.");
    }

    public static void checkInitialized(ProtoMessageLite message) throws ProtoParseException {
        if (Byte.valueOf((byte) 0).equals(message.dynamicMethod(1, null))) {
            throw new ProtoParseException("Message was missing required fields.");
        }
    }
}
