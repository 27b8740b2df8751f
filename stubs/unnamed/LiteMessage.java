// Stand-in for protobuf-lite's GeneratedMessageLite (one-argument dynamicMethod): default instances, new instances, the init check; no parser.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Only a memoized 0 fails checkMessageInitialized; protobuf-lite also asks the schema when none is
 * memoized.
 */
public abstract class LiteMessage {
    static final Map<Class<?>, Object> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, LiteMessage instance) {
        DEFAULT_INSTANCES.put(type, instance);
    }

    public abstract Object dynamicMethod(int method);

    public LiteMessage newMutableInstance() {
        return (LiteMessage) dynamicMethod(4);
    }

    public static void checkMessageInitialized(LiteMessage message) throws InvalidMessageException {
        if (Byte.valueOf((byte) 0).equals(message.dynamicMethod(1))) {
            throw new UninitializedMessageException().toInvalidMessageException();
        }
    }
}
