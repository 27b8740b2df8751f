// Stand-in for a protobuf-lite enum verifier (StyleConfigMessage's).
package unnamed;

public final class FieldType {
    public static final FieldType VERIFIER = new FieldType();
}
