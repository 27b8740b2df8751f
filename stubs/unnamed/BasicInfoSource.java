// Stand-in for the protobuf runtime's generated and empty message-info factories.
package unnamed;

public final class BasicInfoSource implements MessageInfoSource {
    public static final BasicInfoSource generated = new BasicInfoSource(0);

    public BasicInfoSource(int kind) {}
}
