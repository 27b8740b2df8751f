// Stand-in for the protobuf runtime's MessageInfoFactory.
package unnamed;

public interface MessageInfoSource {
}
