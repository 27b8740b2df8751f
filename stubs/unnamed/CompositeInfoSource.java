// Stand-in for the protobuf runtime's composite message-info factory.
package unnamed;

public final class CompositeInfoSource implements MessageInfoSource {
    public MessageInfoSource[] sources;
}
