// Stand-in for the protobuf runtime's schema registry.
package unnamed;

public final class ProtoSchemas {
    public static final ProtoSchemas INSTANCE = new ProtoSchemas();
}
