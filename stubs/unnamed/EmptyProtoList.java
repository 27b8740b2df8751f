// Stand-in for protobuf-lite's empty repeated-field list (as ProtoMessageDefaults names it).
package unnamed;

public final class EmptyProtoList implements ProtoList {
    public static final EmptyProtoList EMPTY = new EmptyProtoList();
}
