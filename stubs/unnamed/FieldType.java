// Stand-in for a protobuf-lite enum verifier (ConfigMessage2's).
package unnamed;

public final class FieldType {
    public static final FieldType VERIFIER = new FieldType();
}
