// Stand-in for protobuf-lite's map-field type.
package unnamed;

public interface ProtoMap {
}
