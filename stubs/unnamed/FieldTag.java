// Stand-in for protobuf-lite enum verifiers (StyleConfigMessage's and StatsConfigMessage's).
package unnamed;

public final class FieldTag {
    public static final FieldTag PRIMARY_VERIFIER = new FieldTag();
    public static final FieldTag SECONDARY_VERIFIER = new FieldTag();
    public static final FieldTag VERIFIER = new FieldTag();
}
