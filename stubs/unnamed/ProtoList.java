// Stand-in for protobuf-lite's repeated-field list type.
package unnamed;

public interface ProtoList {
}
