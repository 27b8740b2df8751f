// Stand-in for protobuf-lite's empty repeated-field list.
package unnamed;

public final class ProtoArrayList implements ProtoList {
    public static final ProtoArrayList EMPTY = new ProtoArrayList();
}
