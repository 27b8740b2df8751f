// Stand-in for protobuf-lite's empty map field.
package unnamed;

public final class ProtoMapImpl implements ProtoMap {
    public static final ProtoMapImpl EMPTY = new ProtoMapImpl();
}
